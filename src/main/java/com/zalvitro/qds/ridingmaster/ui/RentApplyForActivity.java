package com.zalvitro.qds.ridingmaster.ui;

/**
 * Holds no fields or methods.
 */
public class RentApplyForActivity {
}
