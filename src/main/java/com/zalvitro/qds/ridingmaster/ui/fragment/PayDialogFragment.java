/*
 * Shows a frameless dialog whose bound views are a close icon, three payment options (each a label
 * plus a check box), a confirm icon and a background layout. onCreate sets the style, onCreateView
 * inflates the layout, binds the views through ButterKnife and removes the window background and
 * title, and onDestroyView releases the bindings. No listeners are attached yet.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseDialogFragment;

public class PayDialogFragment extends BaseDialogFragment {
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.text_zhifubao)
    TextView textZhifubao;
    @BindView(R.id.pay_zhifubao_check)
    CheckBox payZhifubaoCheck;
    @BindView(R.id.text_wexin)
    TextView textWexin;
    @BindView(R.id.pay_wechat_check)
    CheckBox payWechatCheck;
    @BindView(R.id.text_balance)
    TextView textBalance;
    @BindView(R.id.pay_balance_check)
    CheckBox payBalanceCheck;
    @BindView(R.id.sure)
    ImageView sure;
    @BindView(R.id.relative_background)
    RelativeLayout relativeBackground;

    Unbinder unbinder;
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog exists, because DialogFragment applies
        // STYLE_NO_FRAME and the Holo Light theme only when it creates the dialog.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_main_mobile_detail, container);
        unbinder = ButterKnife.bind(this, view);
        // A color of 0 is fully transparent, so the window paints nothing behind the inflated
        // layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initOperate();

        return view;
    }

    private void initOperate() {


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field; the binder throws if unbind is called a second time, so this
        // runs once per bind.
        unbinder.unbind();
    }


}
