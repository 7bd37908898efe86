/*
 * Stand-in for CameraX (not served; the camera is a device): the preview is a plain dark frame.
 */
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    /**
     * Only this constructor exists here; CameraX's PreviewView also takes just a Context.
     */
    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setController(LifecycleCameraController controller) {
        // the stand-in camera has no frames to show
    }
}
