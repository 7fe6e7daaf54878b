package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

/**
 * Stand-in for AMap's MapView (SDK not on Maven Central; the real one is an OpenGL view showing
 * tiles from AMap's servers): a plain View owning one AMap. It draws no tiles, only a plain
 * background with the map's polylines and marker icons (icon bottom-centre on its point), and
 * turns a tap on a marker icon into the marker click and a drag into a camera move.
 * The lifecycle calls keep the map until onDestroy, which clears it.
 */
public class MapView extends View {
    private static final int BACKGROUND = 0xfff2efe9;

    private final AMap map = new AMap(this);
    private final SparseArray<Drawable> icons = new SparseArray<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    private final Rect iconBounds = new Rect();
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * This does nothing, and neither do onResume, onPause or onSaveInstanceState. In AMap these
     * drive the map's rendering lifecycle and onSaveInstanceState saves the map's state, so here
     * nothing is carried over when the view is recreated.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        for (Polyline polyline : map.livePolylines()) {
            PolylineOptions options = polyline.getOptions();
            List<LatLng> points = options.getPoints();
            linePath.reset();
            for (int i = 0; i < points.size(); i++) {
                double[] xy = map.toScreen(points.get(i));
                if (i == 0) {
                    linePath.moveTo((float) xy[0], (float) xy[1]);
                } else {
                    linePath.lineTo((float) xy[0], (float) xy[1]);
                }
            }
            linePaint.setColor(options.getColor());
            linePaint.setStrokeWidth(options.getWidth());
            canvas.drawPath(linePath, linePaint);
        }
        for (Marker marker : map.liveMarkers()) {
            Drawable icon = placeIcon(marker);
            if (icon != null) {
                icon.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only single-pointer taps and drags are handled. AMap's pinch zoom, double-tap zoom and
        // fling have no counterpart here, so the zoom changes only through camera updates.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.dragBy(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.dragFinished();
                } else {
                    Marker marker = markerAt(x, y);
                    if (marker != null) {
                        map.markerTapped(marker);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.dragFinished();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The topmost clickable marker whose icon covers (x, y), or null. */
    private Marker markerAt(float x, float y) {
        List<Marker> markers = map.liveMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.isClickable() && placeIcon(marker) != null && iconBounds.contains((int) x, (int) y)) {
                return marker;
            }
        }
        return null;
    }

    /** Loads the marker's icon and sets its bounds (and iconBounds) bottom-centre on the marker's point. */
    private Drawable placeIcon(Marker marker) {
        BitmapDescriptor descriptor = marker.getOptions().getIcon();
        if (descriptor == null || marker.getPosition() == null) {
            return null;
        }
        Drawable icon = icons.get(descriptor.getResourceId());
        if (icon == null) {
            icon = getContext().getDrawable(descriptor.getResourceId());
            icons.put(descriptor.getResourceId(), icon);
        }
        int fallback = Math.round(24 * getResources().getDisplayMetrics().density);
        int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : fallback;
        int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : fallback;
        double[] xy = map.toScreen(marker.getPosition());
        int left = (int) Math.round(xy[0] - width / 2.0);
        int bottom = (int) Math.round(xy[1]);
        iconBounds.set(left, bottom - height, left + width, bottom);
        icon.setBounds(iconBounds);
        return icon;
    }
}
