/*
 * Gathers the device id, model, maker, release, SDK level and app version into a DeviceInfo.
 */
package common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import appinfo.AppInfo;

import device.DeviceInfo;

/** Reads the device's facts for the web app. */
public final class DeviceInfoProvider {
    public final DeviceInfo getInfo(Context context) {
        // From API 26, ANDROID_ID differs for each app signing key and user.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new DeviceInfo(deviceId, Build.MODEL, Build.MANUFACTURER, Build.VERSION.RELEASE, Build.VERSION.SDK_INT, AppInfo.versionLabel(context));
    }
}
