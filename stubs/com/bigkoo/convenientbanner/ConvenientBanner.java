package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ConvenientBanner 2.0.x (not on Maven Central): a FrameLayout showing one page at
 * a time. setPages makes one Holder per item (createView, then UpdateUI with the item); a
 * horizontal swipe moves to the next / previous page when manual paging is on (wrapping round
 * when looping is on), and a tap on a page calls the OnItemClickListener with its position.
 * No page indicator is drawn (as in the library when no indicator images are set), so the
 * indicator alignment is only recorded. No automatic turning.
 */
public class ConvenientBanner<T> extends FrameLayout {
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final List<View> pages = new ArrayList<>();
    private final int touchSlop;
    private OnItemClickListener onItemClickListener;
    private PageIndicatorAlign pageIndicatorAlign = PageIndicatorAlign.CENTER_HORIZONTAL;
    private boolean canLoop = true;
    private boolean manualPageable = true;
    private int currentItem;
    private float downX;
    private float downY;
    private boolean swiping;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressWarnings("unchecked")
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> data) {
        removeAllViews();
        pages.clear();
        for (int i = 0; i < data.size(); i++) {
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View page = holder.createView(getContext());
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            holder.UpdateUI(getContext(), i, data.get(i));
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            pages.add(page);
        }
        showPage(0);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public void setManualPageable(boolean manualPageable) {
        this.manualPageable = manualPageable;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        this.pageIndicatorAlign = align;
        return this;
    }

    /** Position of the page shown. */
    public int getCurrentItem() {
        return currentItem;
    }

    private void showPage(int position) {
        currentItem = position;
        for (int i = 0; i < pages.size(); i++) {
            // Pages switch at once by visibility; the library's ViewPager slides them across.
            pages.get(i).setVisibility(i == position ? VISIBLE : GONE);
        }
    }

    private void turn(int step) {
        int count = pages.size();
        int target = currentItem + step;
        if (canLoop) {
            target = (target % count + count) % count;
        }
        if (target >= 0 && target < count) {
            showPage(target);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        trackSwipe(event);
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackSwipe(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP && swiping) {
            float dx = event.getX() - downX;
            // Any swipe past the touch slop turns exactly one page on lift; the library's
            // ViewPager follows the finger and may snap back.
            turn(dx < 0 ? 1 : -1);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            swiping = false;
        }
        return true;
    }

    /** Notes the down point and whether the gesture has become a horizontal swipe. */
    private void trackSwipe(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (manualPageable && pages.size() > 1 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                }
                break;
            default:
                break;
        }
    }
}
