/*
 * Holds a server answer that lists coupons, with a success flag and an error message; it is read
 * only through getters. Each ModuleBean is one coupon. ModuleBean is Serializable, so a single
 * coupon can travel as an Intent or Bundle extra.
 */
package com.zalvitro.qds.ridingmaster.bean;

import java.io.Serializable;
import java.util.List;

public class CanUseCouponBean {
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

    public static class ModuleBean implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized coupons readable after compatible changes to
         * the class.
         */
        private static final long serialVersionUID = 1L;

        private String id;
        /** "0" fixed amount, "1" discount rate */
        private String type;
        /**
         * amount is read together with type, which says whether the coupon is a sum or a rate. It
         * is kept as text, so callers must parse it.
         */
        private String amount;
        private String limitProduct;
        /**
         * startTime and endTime are plain strings; nothing here parses or checks their format.
         */
        private String startTime;
        private String endTime;
        private String name;
        private String remark;
        /** "1" usable; "0", "2" and "3" not */
        private String status;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getLimitProduct() {
            return limitProduct;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public String getStatus() {
            return status;
        }
    }
}
