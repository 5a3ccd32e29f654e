package cn.seltavex.framework.util;

import android.app.PendingIntent;

/**
 * 通知服务.
 * 
 */
public interface Notifier {

    /**
     * cancel all the notifications.
     */
    void cancelAll();

    /**
     * Enqueue a notification. this notification is like an alert for the user.
     * 
     * @param id
     * @param title
     * @param info
     */
    void showNotification(int id, CharSequence title, CharSequence info);

    /**
     * Show a toast with the text of the given string resource.
     * 
     * @param toastResId
     */
    void showToast(int toastResId);

    /**
     * Cancel the previously set Notification with the specified id. After calling this, your application's Notification is no longer shown to the
     * user, but the application is still responsible for cancelling any internal state associated with the notification.
     * 
     * @param id
     */
    void cancelNotification(int id);

    /**
     * Show a notification with the default notification icon and custom title and info.
     * 
     * @param id
     * @param title
     * @param info
     */
    void showDefaultNotification(int id, CharSequence title, CharSequence info);

    /**
     * show a notification(just for client) with the given {@code id},{@code title} and {@code info}.
     * 
     * @param id
     * @param title
     * @param info
     * @param icon
     * @param pi
     *            you can construct a {@link PendingIntent} by yourself if you see fit;or the default intent(just empty) will be constructed.
     */
    void showNotification(int id, CharSequence title, CharSequence info, int icon, PendingIntent pi);

    /**
     * Same as the five-argument form, with a flag asking for the default alert effects.
     */
    void showNotification(int id, CharSequence title, CharSequence info, int icon,
            PendingIntent pi, boolean defaultSound);

    /**
     * percentage is out of 100, so 45 shows a bar 45% full. Posting again with the same id updates
     * that notification in place.
     */
    void showProgressNotification(int id, CharSequence title, CharSequence info, int percentage);

    /**
     * A new toast replaces one that is still on screen.
     */
    void showToast(String toastMsg);

}
