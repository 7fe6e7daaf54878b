package cn.simonlee.xcodescanner.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for XCodeScanner 1.1.6's OldCameraScanner (not on Maven Central; the real one drives
 * android.hardware.Camera). There is no camera: openCamera reports openCameraError unless the
 * system property {@code xcodescanner.picture} names a picture file; then the picture is the
 * camera's view: openCameraSuccess(width, height, 0) follows, and while the camera is open the
 * picture is handed as a frame to the graphic decoder every 200 ms. All callbacks run on the
 * main thread. Preview size, surface, frame rect and flash are recorded only.
 */
public class OldCameraScanner implements CameraScanner {
    public static final String PICTURE_PROPERTY = "xcodescanner.picture";
    private static final long FRAME_INTERVAL_MS = 200;

    private static OldCameraScanner instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraListener cameraListener;
    private GraphicDecoder graphicDecoder;
    private SurfaceTexture surfaceTexture;
    private final Rect frameRect = new Rect();
    private int previewWidth;
    private int previewHeight;
    private boolean flashOn;
    private boolean open;
    private int[] framePixels;
    private int frameWidth;
    private int frameHeight;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!open) {
                return;
            }
            if (graphicDecoder != null) {
                graphicDecoder.decodeForResult(framePixels, frameWidth, frameHeight, 0);
            }
            mainHandler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    private OldCameraScanner() {
    }

    public static synchronized OldCameraScanner getInstance() {
        if (instance == null) {
            instance = new OldCameraScanner();
        }
        return instance;
    }

    @Override
    public void openCamera(Context context) {
        closeCamera();
        Bitmap picture = readPicture(System.getProperty(PICTURE_PROPERTY));
        if (picture == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (cameraListener != null) {
                        cameraListener.openCameraError();
                    }
                }
            });
            return;
        }
        frameWidth = picture.getWidth();
        frameHeight = picture.getHeight();
        framePixels = new int[frameWidth * frameHeight];
        picture.getPixels(framePixels, 0, frameWidth, 0, 0, frameWidth, frameHeight);
        picture.recycle();
        open = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraListener != null) {
                    cameraListener.openCameraSuccess(frameWidth, frameHeight, 0);
                }
            }
        });
        mainHandler.postDelayed(nextFrame, FRAME_INTERVAL_MS);
    }

    /** The picture at path, or null when there is none or it is no image. */
    private static Bitmap readPicture(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void closeCamera() {
        open = false;
        flashOn = false;
        framePixels = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void openFlash() {
        flashOn = open;
    }

    @Override
    public void closeFlash() {
        flashOn = false;
    }

    @Override
    public void detach() {
        closeCamera();
        cameraListener = null;
        graphicDecoder = null;
        surfaceTexture = null;
    }

    @Override
    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void setCameraListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    @Override
    public void setGraphicDecoder(GraphicDecoder decoder) {
        this.graphicDecoder = decoder;
    }

    @Override
    public void setFrameRect(int left, int top, int right, int bottom) {
        frameRect.set(left, top, right, bottom);
    }
}
