/*
 * Declares an empty BaseFragment subclass with no views or behavior of its own.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.annotation.SuppressLint;

import com.zalvitro.qds.ridingmaster.base.BaseFragment;

@SuppressLint("ValidFragment")
public class ElectroMobileFragment extends BaseFragment {
}
