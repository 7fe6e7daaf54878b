package com.zalvitro.qds.ridingmaster.bean;

/**
 * One step of the use-flow strip; the adapter draws its four fixed steps itself.
 */
public class UseFlowBean {
}
