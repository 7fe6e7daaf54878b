/*
 * Centre-crops a Glide bitmap to the requested size, then draws it through a shader as a rounded
 * rectangle with 4dp corners in pixels. Both steps reuse pooled bitmaps, and the intermediate crop
 * is returned to the pool afterwards.
 */
package com.zalvitro.qds.ridingmaster.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation that centre-crops the picture to the target size and rounds its corners
 * with a 4dp radius (station pictures).
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final int RADIUS_DP = 4;

    private final float radius;

    public GlideRoundTransform(Context context) {
        super(context);
        // Uses the system display density, not the context's; at density 3 the radius is 12px.
        radius = Resources.getSystem().getDisplayMetrics().density * RADIUS_DP;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap recycled = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Bitmap cropped = TransformationUtils.centerCrop(recycled, toTransform, outWidth, outHeight);
        // The pooled bitmap is handed back unless centerCrop drew into it; if the pool refuses it,
        // it is freed.
        if (recycled != null && recycled != cropped && !pool.put(recycled)) {
            recycled.recycle();
        }

        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(cropped, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rect = new RectF(0f, 0f, cropped.getWidth(), cropped.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        // centerCrop can return the source when it already has the target size; only an
        // intermediate crop is pooled or freed.
        if (cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // The radius in pixels is part of the cache key, so screens of different density keep
        // separate cached results.
        return getClass().getName() + radius;
    }
}
