/*
 * Stand-in for CameraX (not served; the camera is a device): the image capture types that
 * LifecycleCameraController.takePicture uses.
 */
package androidx.camera.core;

import android.net.Uri;

import java.io.File;

public final class ImageCapture {
    private ImageCapture() {
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }

        /**
         * This Builder takes only a File. CameraX's Builder also takes an OutputStream, or a
         * ContentResolver with a Uri and ContentValues.
         */
        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }
}
