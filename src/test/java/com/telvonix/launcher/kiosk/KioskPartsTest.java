/*
 * Covers the launcher's kiosk pieces. A starter and a foreground service keep the process alive.
 * An accessibility guard brings the main activity back when another app's window shows. A boot
 * receiver starts the main activity and retries. The guard's pause deadline is static and shared
 * with the settings screen, so it is reset after each test.
 */
package com.telvonix.launcher.kiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.accessibility.AccessibilityEvent;

import app.keepalive.KeepAliveStarter;

import com.telvonix.launcher.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KioskPartsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetGuard() {
        // Zero puts the deadline in the past, so the guard acts again.
        HomeGuardService.pauseUntilMs = 0;
    }

    /**
     * Activities started from a non-activity context need FLAG_ACTIVITY_NEW_TASK, so every start
     * of the main activity is checked for it.
     */
    private void assertMainStarted(Intent started) {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void keepAliveStartsForegroundServiceOrLogsRefusal() {
        KeepAliveStarter.startKeepAlive(app);
        assertEquals(KeepAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        KeepAliveService service = Robolectric.setupService(KeepAliveService.class);
        // START_STICKY asks the system to recreate the service if it is killed, and a foreground
        // notification is in place afterwards.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("Telvonix launcher is running", notification.extras.getString(Notification.EXTRA_TITLE));

        // A context whose startForegroundService throws, so the refusal path runs. The starter
        // logs the exception message instead of failing.
        KeepAliveStarter.startKeepAlive(new ContextWrapper(app) {
            @Override
            public ComponentName startForegroundService(Intent service) {
                throw new IllegalStateException("refused");
            }
        });
        assertEquals("could not start keep-alive: refused", ShadowLog.getLogsForTag("TelvonixKeepAlive").get(0).msg);
    }

    @Test
    public void guardBringsMainBackUnlessPausedOrOwnWindow() {
        HomeGuardService service = Robolectric.setupService(HomeGuardService.class);
        // The guard reacts to a window state change from a foreign package.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.other.app");
        service.onAccessibilityEvent(event);
        Intent started = shadowOf(service).getNextStartedActivity();
        assertMainStarted(started);
        // REORDER_TO_FRONT brings an existing main activity forward instead of stacking a new one.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        // A deadline one second ahead of the uptime clock suppresses the relaunch.
        HomeGuardService.pauseUntilMs = SystemClock.uptimeMillis() + 1000;
        service.onAccessibilityEvent(event);
        assertNull(shadowOf(service).getNextStartedActivity());

        HomeGuardService.pauseUntilMs = 0;
        // Events from the launcher's own package are ignored even when there is no pause.
        event.setPackageName(app.getPackageName());
        service.onAccessibilityEvent(event);
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    @Test
    public void bootStartsMainAndRetries() {
        // The broadcast is delivered on the main looper, so the first start appears only after
        // idling.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertMainStarted(shadowOf(app).getNextStartedActivity());
        // Within two minutes the receiver starts the main activity twice more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertMainStarted(shadowOf(app).getNextStartedActivity());
        assertMainStarted(shadowOf(app).getNextStartedActivity());
    }
}
