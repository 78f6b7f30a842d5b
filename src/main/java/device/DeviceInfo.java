/*
 * Holds the device facts and writes them out as a JSON string. The static provider builds
 * instances, and because the field is not final it can be replaced.
 */
package device;

import common.DeviceInfoProvider;

import org.json.JSONException;
import org.json.JSONObject;

/** The device facts injected into the web app as window.TelvonixDevice. */
public final class DeviceInfo {
    public static DeviceInfoProvider provider = new DeviceInfoProvider();

    public final String deviceId;
    public final String model;
    public final String manufacturer;
    public final String release;
    public final int sdk;
    public final String appVersion;

    public DeviceInfo(String deviceId, String model, String manufacturer, String release, int sdk, String appVersion) {
        this.deviceId = deviceId;
        this.model = model;
        this.manufacturer = manufacturer;
        this.release = release;
        this.sdk = sdk;
        this.appVersion = appVersion;
    }

    /**
     * JSONObject.put with a null value removes the key, so a null deviceId or release is left out
     * rather than written as null. sdk goes out as a number.
     */
    public final String toJson() throws JSONException {
        return new JSONObject()
                .put("deviceId", deviceId)
                .put("model", model)
                .put("manufacturer", manufacturer)
                .put("release", release)
                .put("sdk", sdk)
                .put("appVersion", appVersion)
                .toString();
    }
}
