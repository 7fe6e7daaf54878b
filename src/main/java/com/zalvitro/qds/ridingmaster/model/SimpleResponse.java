package com.zalvitro.qds.ridingmaster.model;

import java.io.Serializable;

/**
 * A response wrapper without data (code and msg only); JsonConvert reads LzyResponse&lt;Void&gt;
 * answers through it.
 */
public class SimpleResponse implements Serializable {

    /**
     * Kept fixed so serialized instances still read back after the class changes.
     */
    private static final long serialVersionUID = -1477609349345966116L;

    public int code;
    public String msg;

    /**
     * Copies only code and msg; the result carries no data.
     */
    public LzyResponse<Void> toLzyResponse() {
        LzyResponse<Void> lzyResponse = new LzyResponse<>();
        lzyResponse.code = code;
        lzyResponse.msg = msg;
        return lzyResponse;
    }
}
