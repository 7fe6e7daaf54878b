/*
 * A full-screen dialog for paying from the wallet balance. The owner builds it with the fee text
 * and a Handler, sets an OnFinishedListener, then shows it. Each newly created view resets the
 * stored password and the failure flag. Typing the sixth character stores the text and calls the
 * listener, which must clear isPayFail before dismissing, or onDismiss reports a failure through
 * the Handler.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseDialogFragment;

/**
 * Balance-payment dialog: shows the fee and takes the 6-digit pay password. The sixth digit calls
 * the listener, which reads getStrPassword() and settles the payment. Closing the dialog any other
 * way while isPayFail is still true sends "8000" (failed) to the payment handler.
 */
@SuppressLint("ValidFragment")
public class WalletPayFragment extends BaseDialogFragment {

    /**
     * Set back to true each time the dialog view is created; the listener clears it before it
     * dismisses the dialog.
     */
    public boolean isPayFail = true;
    private String fee;
    private Handler mHandler;
    private String strPassword = "";
    private OnFinishedListener onFinishedListener;

    public interface OnFinishedListener {
        void onFinished();
    }

    /**
     * Takes the fee shown after the currency sign and the Handler that onDismiss posts to;
     * mHandler is used without a null check, so it must not be null.
     */
    @SuppressLint("ValidFragment")
    public WalletPayFragment(String fee, Handler mHandler) {
        this.fee = fee;
        this.mHandler = mHandler;
    }

    public void setOnFinishedListener(OnFinishedListener onFinishedListener) {
        this.onFinishedListener = onFinishedListener;
    }

    public String getStrPassword() {
        return strPassword;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with a Holo light theme drops the standard dialog frame, so the layout
        // draws its own look.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_pay, container, false);
        // A transparent window background (colour 0) lets the layout's own shape show instead of
        // the theme's. SOFT_INPUT_STATE_VISIBLE on the next line asks for the keyboard as soon as
        // the dialog opens.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        isPayFail = true;
        strPassword = "";
        TextView feeText = view.findViewById(R.id.wallet_pay_fee);
        ImageView close = view.findViewById(R.id.close);
        EditText password = view.findViewById(R.id.wallet_pay_password);
        feeText.setText("¥" + fee);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly 6 triggers the listener; deleting and retyping the
                // sixth character calls it again with the new text.
                if (s.length() == 6) {
                    strPassword = s.toString();
                    if (onFinishedListener != null) {
                        onFinishedListener.onFinished();
                    }
                }
            }
        });
        password.requestFocus();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // msg.what stays 0, so the receiving handler can tell this message apart by its obj alone.
        if (isPayFail) {
            Message msg = new Message();
            msg.obj = "8000";
            mHandler.sendMessage(msg);
        }
    }
}
