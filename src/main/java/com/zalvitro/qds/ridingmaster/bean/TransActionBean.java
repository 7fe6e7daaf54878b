/*
 * Server answer listing transactions. Each entry has a trade number, date, amount, type code,
 * return status and type name, all as text, set by reflection.
 */
package com.zalvitro.qds.ridingmaster.bean;

import java.util.List;

public class TransActionBean {
    private boolean success;
    private List<ModuleBean> module;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public List<ModuleBean> getModule() {
        return module;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public static class ModuleBean {
        private String tradeNo;
        /**
         * Kept as text, so sorting or reformatting needs parsing first.
         */
        private String date;
        /**
         * The amount is text and must be parsed before it is summed.
         */
        private String money;
        /**
         * The raw code and the display name arrive separately, so showing typeName needs no lookup
         * from type.
         */
        private String type;
        private String returnStatus;
        private String typeName;

        public String getTradeNo() {
            return tradeNo;
        }

        public String getDate() {
            return date;
        }

        public String getMoney() {
            return money;
        }

        public String getType() {
            return type;
        }

        public String getReturnStatus() {
            return returnStatus;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
