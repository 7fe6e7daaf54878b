package cn.simonlee.xcodescanner.core;

import android.content.Context;
import android.graphics.SurfaceTexture;

/**
 * Stand-in for XCodeScanner 1.1.6's CameraScanner (not on Maven Central): the camera side of the
 * scanner. OldCameraScanner is the stand-in camera (a picture file, see there).
 */
public interface CameraScanner {
    interface CameraListener {
        void openCameraSuccess(int frameWidth, int frameHeight, int frameDegree);

        void openCameraError();

        void noCameraPermission();

        void cameraDisconnected();
    }

    void openCamera(Context context);

    void closeCamera();

    void openFlash();

    void closeFlash();

    void detach();

    void setPreviewSize(int width, int height);

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    void setCameraListener(CameraListener listener);

    /** The decoder that gets the preview frames; null stops decoding. */
    void setGraphicDecoder(GraphicDecoder decoder);

    void setFrameRect(int left, int top, int right, int bottom);
}
