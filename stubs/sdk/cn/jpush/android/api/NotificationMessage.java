package cn.jpush.android.api;

/**
 * Stand-in for the JPush SDK's NotificationMessage: one notification the push service showed.
 */
public class NotificationMessage {
    public String notificationTitle;
    public int notificationType;
    public String notificationExtras;
}
