package com.zalvitro.qds.ridingmaster.callback;

import android.content.Context;
import android.content.Intent;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.NoNetWorkActivity;
import com.zalvitro.qds.ridingmaster.utils.NetworkUtil;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

/**
 * Base okgo string callback that leaves success handling to subclasses and handles failures
 * uniformly: a toast when the device is online; otherwise it cancels every request and shows the
 * offline screen or a toast.
 */
public abstract class BlankCallBack extends StringCallback {

    private Context mContext;

    public BlankCallBack(Context context) {
        mContext = context;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            ToastViewUtil.showErrorMsg(mContext,"当前网络不畅，请稍后再试哦");
        } else {
            // Cancels every pending okgo request, not only this one.
            OkGo.getInstance().cancelAll();
            // The offline activity opens only on the first offline error. The flag is then
            // cleared, so later offline errors show a toast.
            if (CacheLoginUtil.isFirstNoNetWork()) {
                CacheLoginUtil.setFirstNoNetWork(false);
                Intent intent = new Intent(mContext, NoNetWorkActivity.class);
                mContext.startActivity(intent);
            } else {
                ToastViewUtil.showErrorMsg(mContext, R.string.not_hava_network);
            }
        }
    }
}
