package cn.simonlee.xcodescanner.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Stand-in for XCodeScanner 1.1.6's AdjustTextureView (not on Maven Central): the preview
 * TextureView; setImageFrameMatrix scales the camera frame to fill the view without distortion
 * (centre crop; a 90/270 degree frame is taken with width and height swapped).
 * Once laid out, if no renderer has given it a surface yet (as under Robolectric, which never
 * draws a TextureView), it makes its own detached SurfaceTexture and announces it to its
 * SurfaceTextureListener, so the scanner's camera stand-in gets opened the same way.
 */
public class AdjustTextureView extends TextureView {

    public AdjustTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && !isAvailable()) {
            SurfaceTexture surface = new SurfaceTexture(false);
            surface.setDefaultBufferSize(w, h);
            setSurfaceTexture(surface);
            if (getSurfaceTextureListener() != null) {
                getSurfaceTextureListener().onSurfaceTextureAvailable(surface, w, h);
            }
        }
    }

    public void setImageFrameMatrix(int frameWidth, int frameHeight, int frameDegree) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0 || frameWidth == 0 || frameHeight == 0) {
            return;
        }
        boolean turned = frameDegree % 180 != 0;
        float imageWidth = turned ? frameHeight : frameWidth;
        float imageHeight = turned ? frameWidth : frameHeight;
        float scale = Math.max(viewWidth / imageWidth, viewHeight / imageHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(imageWidth * scale / viewWidth, imageHeight * scale / viewHeight,
                viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
    }
}
