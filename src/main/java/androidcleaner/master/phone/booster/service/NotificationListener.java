/*
 * Keeps the current status bar notifications in memory. It publishes itself through instance only
 * between connect and disconnect, so readers must check instance for null.
 */
package androidcleaner.master.phone.booster.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.List;

/** Holds the notifications on the status bar while the system has it connected. */
public class NotificationListener extends NotificationListenerService {

    public static NotificationListener instance;
    public final List<StatusBarNotification> notifications = new ArrayList<>();

    @Override
    public void onListenerConnected() {
        instance = this;
    }

    @Override
    public void onListenerDisconnected() {
        instance = null;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Removing by key first turns a repost of the same notification into a replacement:
        // posting key k twice leaves one entry, the newer one, at the end of the list.
        onNotificationRemoved(sbn);
        notifications.add(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        notifications.removeIf(held -> held.getKey().equals(sbn.getKey()));
    }
}
