/* Stand-in for CameraX (not served; the camera is a device). */
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    /**
     * CameraX's constructor also takes an int error code; this one has none.
     */
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
