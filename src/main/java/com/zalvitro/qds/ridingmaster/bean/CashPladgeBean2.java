/*
 * Carries the server's answer to creating a payment order. After checking success, a caller reads
 * module: its flag says whether anything is left to pay, and otherwise the nested part for the
 * chosen channel holds the details. There are only getters; the fields are filled from JSON by
 * matching field names.
 */
package com.zalvitro.qds.ridingmaster.bean;

/**
 * Server answer when a payment order is created: the payload for Alipay, WeChat or the balance.
 */
public class CashPladgeBean2 {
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
        /** true when nothing is left to pay */
        private boolean flag;
        /**
         * Any of the three channel parts may be missing from the JSON, and a missing part stays
         * null, so check each one before use.
         */
        private AliRechargeDtoBean aliRechargeDto;
        private WxRechargeDtoBean wxRechargeDto;
        private BalancePayDtoBean balancePayDto;

        public boolean isFlag() {
            return flag;
        }

        public AliRechargeDtoBean getAliRechargeDto() {
            return aliRechargeDto;
        }

        public WxRechargeDtoBean getWxRechargeDto() {
            return wxRechargeDto;
        }

        public BalancePayDtoBean getBalancePayDto() {
            return balancePayDto;
        }

        public static class AliRechargeDtoBean {
            private String orderInfo;

            public String getOrderInfo() {
                return orderInfo;
            }
        }

        /**
         * The fields carry the parameters of a WeChat Pay app request. "package" is a Java
         * keyword, so that value is held in wxpackage; with no name mapping declared, the JSON key
         * must also be "wxpackage".
         */
        public static class WxRechargeDtoBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * The timestamp stays as the text the server sent; nothing converts it to a number
             * here.
             */
            private String timestamp;
            private String wxpackage;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getWxpackage() {
                return wxpackage;
            }

            public String getSign() {
                return sign;
            }
        }

        public static class BalancePayDtoBean {
            /**
             * The fee is text, as sent; callers parse it if they need a number.
             */
            private String fee;
            private String innerBusiNo;

            public String getFee() {
                return fee;
            }

            public String getInnerBusiNo() {
                return innerBusiNo;
            }
        }
    }
}
