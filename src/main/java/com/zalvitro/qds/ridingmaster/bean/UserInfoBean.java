/*
 * Holds the user-profile answer: a success flag, an errorMessage, and a ModuleBean with avatar,
 * mobile, nick and real names, birthday and the aliAuthStatus, wxAuthStatus and pwdState flags.
 * The fields have getters only, so any unset field stays false, null or 0.
 */
package com.zalvitro.qds.ridingmaster.bean;

public class UserInfoBean {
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
        /** 1 when the real name is verified */
        private int confirmStatus;
        private String avatarUrl;
        private String mobile;
        private String nickName;
        private String realName;
        private String birthday;
        /**
         * These booleans read false when unset, unlike confirmStatus, which is an int compared
         * with 1.
         */
        private boolean aliAuthStatus;
        private boolean wxAuthStatus;
        /** true when a payment password is set */
        private boolean pwdState;

        public int getConfirmStatus() {
            return confirmStatus;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRealName() {
            return realName;
        }

        public String getBirthday() {
            return birthday;
        }

        public boolean isAliAuthStatus() {
            return aliAuthStatus;
        }

        public boolean isWxAuthStatus() {
            return wxAuthStatus;
        }

        public boolean isPwdState() {
            return pwdState;
        }
    }
}
