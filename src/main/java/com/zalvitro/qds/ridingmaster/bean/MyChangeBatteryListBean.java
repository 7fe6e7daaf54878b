/*
 * Server answer for the battery swap history. It carries a success flag, error text, a resultCode,
 * and a module with a total, a count and one ListBean per swap. Only getters exist, so reflection
 * sets the fields.
 */
package com.zalvitro.qds.ridingmaster.bean;

import java.util.List;

public class MyChangeBatteryListBean {
    private boolean success;
    private ModuleBean module;
    private String errorMessage;
    /**
     * Present here but not in most other answers, so it is null whenever the server leaves it out.
     */
    private String resultCode;

    public boolean isSuccess() {
        return success;
    }

    public ModuleBean getModule() {
        return module;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getResultCode() {
        return resultCode;
    }

    public static class ModuleBean {
        /**
         * Text, not a number, so adding it to other amounts needs parsing first.
         */
        private String totalMoney;
        /**
         * Sent by the server, not taken from list.size(), so the two may differ, for example when
         * the list is one page.
         */
        private int listSize;
        private List<ListBean> list;

        public String getTotalMoney() {
            return totalMoney;
        }

        public int getListSize() {
            return listSize;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One swap: the site, the battery taken out and the one put in, when, and what it cost.
         */
        public static class ListBean {
            private String siteName;
            private String oldBatteryNo;
            private String newBatteryNo;
            /** "yyyy-MM-dd HH:mm:ss" */
            private String createTime;
            /**
             * Also text. For example, summing fees to check totalMoney means parsing each
             * changeFee.
             */
            private String changeFee;

            public String getSiteName() {
                return siteName;
            }

            public String getOldBatteryNo() {
                return oldBatteryNo;
            }

            public String getNewBatteryNo() {
                return newBatteryNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getChangeFee() {
                return changeFee;
            }
        }
    }
}
