/*
 * Server answer for an app update check. It carries the offered version, whether the update is
 * forced, where to download it, and a description, with a success flag and error text around them.
 * Only getters exist, so reflection fills the fields.
 */
package com.zalvitro.qds.ridingmaster.bean;

public class DownLoadBean {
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
        /**
         * Text rather than a number, so comparing it with the installed version needs parsing
         * first.
         */
        private String versionCode;
        /** 1 forced update, 0 optional */
        private int isUpdate;
        private String downloadUrl;
        private String description;

        public String getVersionCode() {
            return versionCode;
        }

        public int getIsUpdate() {
            return isUpdate;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getDescription() {
            return description;
        }
    }
}
