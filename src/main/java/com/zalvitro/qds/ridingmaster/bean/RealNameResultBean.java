/*
 * The check's status and ticket id inside the success-or-error envelope, filled by reflection
 * through fields with only getters.
 */
package com.zalvitro.qds.ridingmaster.bean;

/**
 * Server answer of the real-name check.
 */
public class RealNameResultBean {
    private boolean success;
    private ModuleBean module;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public ModuleBean getModule() {
        return module;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public static class ModuleBean {
        /** 0 in progress, 1 passed, 2 failed */
        private int statusCode;
        /**
         * Null when the answer carries no ticket.
         */
        private String ticketId;

        public int getStatusCode() {
            return statusCode;
        }

        public String getTicketId() {
            return ticketId;
        }
    }
}
