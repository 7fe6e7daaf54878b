package com.zalvitro.qds.ridingmaster.bean;

import java.util.List;

/**
 * Cabinet push (over the message broker) with the swap prices; message "71" carries them.
 */
public class ChangeChoosePriceBean {
    /**
     * Compared as text, for example "71".
     */
    private String message;
    private List<ChangePriceBean> content;

    public String getMessage() {
        return message;
    }

    public List<ChangePriceBean> getContent() {
        return content;
    }
}
