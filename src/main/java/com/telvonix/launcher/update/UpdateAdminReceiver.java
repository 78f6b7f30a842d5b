package com.telvonix.launcher.update;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin receiver of the launcher; it overrides no callbacks.
 */
public final class UpdateAdminReceiver extends DeviceAdminReceiver {
}
