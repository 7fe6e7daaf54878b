/*
 * Shows a non-looping pager of three local launch images once, after which the launch screen goes
 * straight to the main screen. The first-open flag is cleared as soon as this screen is created,
 * and tapping the last image opens MainActivity and closes the guide.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.zalvitro.qds.ridingmaster.MainActivity;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：引导页
 */

public class GuideActivity extends BaseActivity {
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    private List<Integer> mList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initData();
        // The flag is cleared in onCreate rather than when the guide is finished, so leaving the
        // guide early still keeps it from showing on the next launch.
        CacheLoginUtil.setFirstOpen(false);
    }

    private void initData() {
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        mList = new ArrayList<>();
        mList.add(R.drawable.launch_image01);
        mList.add(R.drawable.launch_image02);
        mList.add(R.drawable.launch_image03);
        setLoopView(mList);
    }

    /**
     * 轮播图
     */
    public void setLoopView(List<Integer> imageIds) {
        Log.d("setLoopView", "size:" + imageIds.size());
        if (imageIds.size() > 0) {
            Log.d("setLoopView2", "size:" + imageIds.size());
            // Swiping is disabled only when there is a single image. With the three images added
            // in initData it is enabled.
            convenientBanner.setManualPageable(imageIds.size() != 1);//设置是否可以手动滑动
            convenientBanner.setCanLoop(false);//设置是否循环播放
            convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // This compares against mList, which initData also passes in as imageIds. With
                    // three images only a tap on position 2 leaves the guide, and taps on earlier
                    // pages do nothing.
                    if (position == mList.size() - 1) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            convenientBanner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, mList);
        }
    }

    /**
     * One holder per page: createView builds a centre-cropped ImageView once, and UpdateUI loads
     * that page's drawable resource id into it through Glide.
     */
    private class LocalImageHolderView implements Holder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, Integer data) {
            Glide.with(activity)
                    .load(data)
                    .into(imageView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
