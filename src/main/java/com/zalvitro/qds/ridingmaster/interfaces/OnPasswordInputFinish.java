/*
 * Single no-argument callback, inputFinish, that lets an implementer react once input is done.
 */
package com.zalvitro.qds.ridingmaster.interfaces;

public interface OnPasswordInputFinish {
    void inputFinish();
}
