/*
 * Feeds InstallResultReceiver PackageInstaller status intents built in memory, then checks what it
 * does. For success and failure it checks the lines logged under the TelvonixOTA tag. For a
 * pending user action it checks the confirmation activity that is started, or the log line written
 * when starting it throws. Robolectric's ShadowLog collects the log, and the application's shadow
 * records started activities.
 */
package com.telvonix.launcher.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InstallResultReceiverTest {
    /**
     * ShadowLog is reset between tests, so the log indices used below count from 0 within each
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static Intent status(int status) {
        return new Intent().putExtra(PackageInstaller.EXTRA_STATUS, status);
    }

    private static String log(int i) {
        // Index i counts the messages under this tag in the order they were logged; an index past
        // the end throws IndexOutOfBoundsException, which fails the test.
        return ShadowLog.getLogsForTag("TelvonixOTA").get(i).msg;
    }

    @Test
    public void successAndFailureAreLogged() {
        new InstallResultReceiver().onReceive(app, status(PackageInstaller.STATUS_SUCCESS));
        new InstallResultReceiver().onReceive(app, status(PackageInstaller.STATUS_FAILURE)
                .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "no space"));
        // Each receiver call logs one line, so success is entry 0. The failure is entry 1, with
        // EXTRA_STATUS_MESSAGE after the colon.
        assertEquals("launcher update installed", log(0));
        assertEquals("install failed: no space", log(1));
    }

    @Test
    public void pendingUserActionLaunchesConfirmationOrLogsFailure() {
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        new InstallResultReceiver().onReceive(app, status(PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(confirm.getAction(), started.getAction());
        // The receiver starts the activity from a non-activity context, which Android allows only
        // with FLAG_ACTIVITY_NEW_TASK; the mask isolates that one bit.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The wrapper makes startActivity throw, so the receiver must catch the SecurityException
        // and log its message rather than crash.
        new InstallResultReceiver().onReceive(new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                throw new SecurityException("denied");
            }
        }, status(PackageInstaller.STATUS_PENDING_USER_ACTION).putExtra(Intent.EXTRA_INTENT, confirm));
        // The failure line is expected second under the tag, so the successful pending-action call
        // above must have logged exactly one line first.
        assertEquals("could not launch install confirm: denied", log(1));
    }
}
