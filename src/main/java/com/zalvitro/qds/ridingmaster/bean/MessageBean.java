package com.zalvitro.qds.ridingmaster.bean;

/**
 * Message pushed by the broker for a return: a status code and its text.
 */
public class MessageBean {
    /**
     * Not wrapped in success and module like the server answers.
     */
    private String message;
    private String content;

    public String getMessage() {
        return message;
    }

    public String getContent() {
        return content;
    }
}
