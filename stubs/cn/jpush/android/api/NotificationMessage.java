// Stand-in for JPush SDK (cn.jpush.android.api.NotificationMessage): a notification pushed to the app.
package cn.jpush.android.api;

public class NotificationMessage {
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{id=" + notificationId + ", title=" + notificationTitle + ", content=" + notificationContent
                + ", extras=" + notificationExtras + "}";
    }
}
