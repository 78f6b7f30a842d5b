/*
 * Runs as a foreground service with an ongoing, low-importance notification, and asks the system
 * to recreate it after it is killed. Every start command builds the notification again and calls
 * startForeground again.
 */
package com.telvonix.launcher.kiosk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.telvonix.launcher.R;

/**
 * Foreground service that keeps the launcher's process alive; the system restarts it.
 */
public final class KeepAliveService extends Service {
    private static final String CHANNEL_ID = "keep_alive";

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // Notification channels exist from API 26. Creating one that already exists with this ID
        // changes nothing but its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.keep_alive_channel), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        startForeground(1, builder.setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(getString(R.string.keep_alive_text)).setOngoing(true).build());
        // After a kill the system restarts the service with a null intent, which does no harm here
        // because the intent is never read.
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound.
        return null;
    }
}
