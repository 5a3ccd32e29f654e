/*
 * Posts, updates and cancels status-bar notifications and shows toasts through one shared instance
 * built on the application context. The showNotification overloads all end in the six-argument
 * form. It sets the ticker and title from title, makes the notification auto-cancel, and uses an
 * empty broadcast PendingIntent keyed by the id when none is given. Toasts are posted to a Handler
 * on the main looper and built by ToastRunnable. ToastRunnable stores the newest Toast in the
 * toast field so the next showToast can cancel it.
 */
package cn.seltavex.framework.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import co.jaldera.superuser.R;

public final class NotificationHelper implements Notifier {

    private static Notifier instance;
    final Context context;
    private final Handler handler;
    /**
     * ToastRunnable writes this on the main thread; showToast reads it on the caller's thread.
     */
    Toast toast;

    private NotificationHelper(final Context context) {
        this.context = context;
        // A main-looper Handler makes the toast code run on the UI thread, whatever thread calls.
        this.handler = new Handler(this.context.getMainLooper());
    }

    public static Notifier getInstance(final Context context) {
        if (instance == null) {
            // Only the first caller's context is used, converted to the application context.
            instance = new NotificationHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public final void cancelAll() {
        ((NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE))
                .cancelAll();
    }

    @Override
    public final void showToast(final int toastResId) {
        this.showToast(this.context.getString(toastResId));
    }

    @Override
    public final void showNotification(final int id, final CharSequence title, final CharSequence info) {
        // Uses the logo icon, while showDefaultNotification uses notification_icon.
        this.showNotification(id, title, info, R.drawable.logo, null, false);
    }

    @Override
    public final void showProgressNotification(final int id, final CharSequence title, final CharSequence info,
            final int percentage) {
        // Below API 14 it posts an ordinary notification, so percentage is not shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            showNotification(id, title, info,
                    R.drawable.notification_icon, null);
        } else {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setTicker(title);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(title);
            builder.setContentText(info);
            // The maximum is 100, so percentage is read as 0 to 100; for example, 45 fills the bar
            // to 45%.
            builder.setProgress(100, percentage, false);
            builder.setWhen(System.currentTimeMillis());
            // This notification does not set auto-cancel, so tapping it does not dismiss it.
            builder.setContentIntent(PendingIntent.getBroadcast(context, id, new Intent(),
                    PendingIntent.FLAG_UPDATE_CURRENT));
            nm.notify(id, builder.build());
        }
    }

    @Override
    public final void showNotification(final int id, final CharSequence title, final CharSequence info, final int icon,
            final PendingIntent pi) {
        this.showNotification(id, title, info, icon, pi, false);
    }

    @Override
    public final void showNotification(final int id, final CharSequence title, final CharSequence info, final int icon,
            final PendingIntent pi, final boolean defaultSound) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setSmallIcon(icon);
        // Auto-cancel removes the notification when the user taps it.
        builder.setAutoCancel(true);
        // vibrate with the default pattern
        if (defaultSound) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
        if (info != null) {
            builder.setContentText(info);
        }
        if (pi != null) {
            builder.setContentIntent(pi);
        } else {
            // Using the id as request code gives each notification id its own PendingIntent;
            // FLAG_UPDATE_CURRENT reuses a matching one.
            builder.setContentIntent(PendingIntent.getBroadcast(this.context, id, new Intent(),
                    PendingIntent.FLAG_UPDATE_CURRENT));
        }

        final NotificationManager nm = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already shown replaces that notification.
        nm.notify(id, builder.build());
    }

    @Override
    public final void showToast(final String toastMsg) {
        // prevent multiple toasts
        if (toast != null) {
            // Cancels the previous toast at once, before the new one is posted.
            toast.cancel();
        }
        // all toasts must be executed from the main thread.
        this.handler.post(new ToastRunnable(this, toastMsg));
    }

    @Override
    public final void cancelNotification(final int id) {
        ((NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(id);
    }

    @Override
    public final void showDefaultNotification(final int id, final CharSequence title, final CharSequence info) {
        // Same as the three-argument showNotification except for the icon.
        this.showNotification(id, title, info, R.drawable.notification_icon, null, false);
    }
}
