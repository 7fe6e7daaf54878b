/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalvitro.qds.ridingmaster.utils;

public class ZxingQrCodeUtil {
}
