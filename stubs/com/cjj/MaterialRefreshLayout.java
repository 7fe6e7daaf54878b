package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for MaterialRefreshLayout 1.3.0 (not on Maven Central): a FrameLayout around one
 * content view (its first child). Dragging the content down when it is at its top, or up when
 * it is at its bottom, moves it with the finger (at half speed); letting go after more than
 * 48dp of movement shows a spinning ProgressBar above (or below) it and calls the listener's
 * onRefresh (or onRefreshLoadMore) until finishRefresh (or finishRefreshLoadMore). Load-more is
 * always on. A shorter drag springs back.
 */
public class MaterialRefreshLayout extends FrameLayout {
    private static final int TRIGGER_DP = 48;
    private static final int MAX_PULL_DP = 96;
    private static final int SPINNER_DP = 40;
    private static final int HOLD_DP = 56;

    private final int touchSlop;
    private final float density;
    private MaterialRefreshListener listener;
    private View content;
    private ProgressBar headerSpinner;
    private ProgressBar footerSpinner;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    /** +1 pulling down (refresh), -1 pulling up (load more), 0 not pulling. */
    private int pullDirection;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        headerSpinner = addSpinner(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footerSpinner = addSpinner(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar addSpinner(int gravity) {
        // A platform ProgressBar takes the place of the library's own header and footer drawing.
        ProgressBar spinner = new ProgressBar(getContext());
        spinner.setIndeterminate(true);
        spinner.setVisibility(GONE);
        int size = dp(SPINNER_DP);
        LayoutParams params = new LayoutParams(size, size, gravity);
        params.topMargin = params.bottomMargin = (dp(HOLD_DP) - size) / 2;
        addView(spinner, params);
        return spinner;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
        headerSpinner.setVisibility(GONE);
        content.setTranslationY(0);
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
        footerSpinner.setVisibility(GONE);
        content.setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                pullDirection = pullDirectionFor(event.getY() - downY);
                break;
            default:
                break;
        }
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float offset = pullOffset(event.getY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0) {
                    pullDirection = pullDirectionFor(event.getY() - downY);
                }
                if (pullDirection != 0) {
                    content.setTranslationY(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pullDirection == 0) {
                    pullDirection = pullDirectionFor(event.getY() - downY);
                }
                release(offset);
                return true;
            case MotionEvent.ACTION_CANCEL:
                release(0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Which pull a vertical drag of dy starts, if the content is at that end and nothing is running. */
    private int pullDirectionFor(float dy) {
        if (content == null || listener == null || refreshing || loadingMore || Math.abs(dy) <= touchSlop) {
            return 0;
        }
        if (dy > 0 && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < 0 && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    /** Content offset for a drag of dy in the current pull direction: half the drag, capped. */
    private float pullOffset(float dy) {
        float offset = Math.min(Math.abs(dy) / 2, dp(MAX_PULL_DP));
        return pullDirection > 0 && dy > 0 ? offset : pullDirection < 0 && dy < 0 ? -offset : 0;
    }

    private void release(float offset) {
        int direction = pullDirection;
        pullDirection = 0;
        if (direction > 0 && offset >= dp(TRIGGER_DP)) {
            refreshing = true;
            content.setTranslationY(dp(HOLD_DP));
            headerSpinner.setVisibility(VISIBLE);
            listener.onRefresh(this);
        } else if (direction < 0 && -offset >= dp(TRIGGER_DP)) {
            loadingMore = true;
            content.setTranslationY(-dp(HOLD_DP));
            footerSpinner.setVisibility(VISIBLE);
            listener.onRefreshLoadMore(this);
        } else if (direction != 0) {
            content.setTranslationY(0);
        }
    }

    private int dp(int value) {
        return Math.round(value * density);
    }
}
