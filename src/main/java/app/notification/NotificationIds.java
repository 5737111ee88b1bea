package app.notification;

/**
 * Ids of the app's notifications.
 */
public class NotificationIds {

    public static final int reminderNotificationId = 1001;
    public static final String reminderChannelId = "drink_reminder";
}
