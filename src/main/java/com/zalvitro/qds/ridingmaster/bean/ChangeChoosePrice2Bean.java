/*
 * Holds a server answer whose module is a list of swap prices, using the same ChangePriceBean
 * entries a cabinet push carries, together with the usual success flag and error message.
 */
package com.zalvitro.qds.ridingmaster.bean;

import java.util.List;

public class ChangeChoosePrice2Bean {
    private boolean success;
    private List<ChangePriceBean> module;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public List<ChangePriceBean> getModule() {
        return module;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
