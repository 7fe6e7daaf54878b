/*
 * Holds the notification list and unread count inside the success-or-error envelope. Fields have
 * only getters and are filled by reflection when the answer is parsed.
 */
package com.zalvitro.qds.ridingmaster.bean;

import java.util.List;

/**
 * Server answer of the message centre: the unread count and the notifications.
 */
public class MessageCenterBean {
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
         * Sent separately from the list, so it is not derived by counting entries whose isRead is
         * false, and the two can disagree.
         */
        private int unreadNum;
        /**
         * Null, not empty, when the answer has no list.
         */
        private List<UserNotificationDtosBean> userNotificationDtos;

        public int getUnreadNum() {
            return unreadNum;
        }

        public List<UserNotificationDtosBean> getUserNotificationDtos() {
            return userNotificationDtos;
        }

        public static class UserNotificationDtosBean {
            /**
             * Defaults to 0 if the key is missing, which cannot be told apart from a real id of 0.
             */
            private int notificationId;
            private String title;
            private String content;
            /**
             * Kept as the server's text, so any sorting or display formatting must parse it first.
             */
            private String createTime;
            /**
             * The getter is isIsRead, so reflection-based bean tools see a property named isRead.
             */
            private boolean isRead;
            /** class name of the screen to open */
            private String androidNotificationUrl;

            public int getNotificationId() {
                return notificationId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public boolean isIsRead() {
                return isRead;
            }

            public String getAndroidNotificationUrl() {
                return androidNotificationUrl;
            }
        }
    }
}
