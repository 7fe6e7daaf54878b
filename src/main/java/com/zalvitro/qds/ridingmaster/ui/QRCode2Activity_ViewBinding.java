/*
 * Connects the fields of QRCode2Activity to views in its layout and clears them again, following
 * ButterKnife's Unbinder contract. The constructor looks up each view by id under a root view and
 * assigns it straight into the activity's fields, so those fields cannot be private. unbind drops
 * the activity reference and sets every bound field to null; it may run only once, and a second
 * call throws.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.simonlee.xcodescanner.view.AdjustTextureView;
import cn.simonlee.xcodescanner.view.ScannerFrameView;

import com.zalvitro.qds.ridingmaster.R;

public class QRCode2Activity_ViewBinding implements Unbinder {
  private QRCode2Activity target;

  @UiThread
  public QRCode2Activity_ViewBinding(QRCode2Activity target) {
    // The window's decor view is used as the search root, so any view in the activity's window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCode2Activity_ViewBinding(QRCode2Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is of another
    // type. The quoted field description is used only in that error message.
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureview, "field 'mTextureView'", AdjustTextureView.class);
    target.mScannerFrameView = Utils.findRequiredViewAsType(source, R.id.scannerframe, "field 'mScannerFrameView'", ScannerFrameView.class);
    target.mQrCodeFinderView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'mQrCodeFinderView'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.qrCodeLlFlashLight = Utils.findRequiredViewAsType(source, R.id.qr_code_ll_flash_light, "field 'qrCodeLlFlashLight'", LinearLayout.class);
    target.qrCodeIvFlashLight = Utils.findRequiredViewAsType(source, R.id.qr_code_iv_flash_light, "field 'qrCodeIvFlashLight'", ImageView.class);
    target.qrCodeTvFlashLight = Utils.findRequiredViewAsType(source, R.id.qr_code_tv_flash_light, "field 'qrCodeTvFlashLight'", TextView.class);
    target.qrCodeHeaderBlackPic = Utils.findRequiredViewAsType(source, R.id.qr_code_header_black_pic, "field 'qrCodeHeaderBlackPic'", TextView.class);
    target.qrCodeHeaderBar = Utils.findRequiredViewAsType(source, R.id.qr_code_header_bar, "field 'qrCodeHeaderBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCode2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind hits the check above
    // instead of clearing the fields a second time.
    this.target = null;

    target.mTextureView = null;
    target.mScannerFrameView = null;
    target.mQrCodeFinderView = null;
    target.back = null;
    target.qrCodeLlFlashLight = null;
    target.qrCodeIvFlashLight = null;
    target.qrCodeTvFlashLight = null;
    target.qrCodeHeaderBlackPic = null;
    target.qrCodeHeaderBar = null;
  }
}
