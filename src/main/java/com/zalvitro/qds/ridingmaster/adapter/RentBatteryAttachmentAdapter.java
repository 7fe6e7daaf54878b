/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.zalvitro.qds.ridingmaster.adapter;

public class RentBatteryAttachmentAdapter {
}
