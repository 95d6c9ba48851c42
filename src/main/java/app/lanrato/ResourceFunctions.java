/*
 * Serves script functions for binary resources, a device id and cache clearing. getBinary and
 * getBinaryCrypt return bytes cached in ResourceManager under a key, loading them from a file or
 * the server through ResourceLoader on a miss. getUniqueDeviceId prefers the telephony id, then
 * ANDROID_ID, then a random UUID. clearCache empties the byte cache and returns null.
 */
package app.lanrato;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

import cade.android.RuntimeState;
import mww.cade.runtime.CommandArgs;
import mww.cade.runtime.CommandRegistry;

/**
 * Provides the script functions for resources:
 * <ul>
 * <li>Retrieving binary data</li>
 * <li>Retrieving the device id</li>
 * <li>Clearing the resource cache</li>
 * </ul>
 */
public final class ResourceFunctions extends CommandRegistry {
    protected static ResourceFunctions instance =
        new ResourceFunctions();

    public final void registerFunctions() {
        register("Resource::getBinary");
        register("Resource::getBinaryCrypt");
        register("Resource::getUniqueDeviceId");
        register("Resource::clearCache");
    }

    @Override
    protected final Value evaluate(String name, CommandArgs argv) {
        Value ret = null;
        if (name.equals("Resource::getBinary")) {
            ret = getResourceBytes(false, argv);
        } else if (name.equals("Resource::getBinaryCrypt")) {
            ret = getResourceBytes(true, argv);
        } else if (name.equals("Resource::getUniqueDeviceId")) {
            Activity activity = RuntimeState.currentActivity;
            // A new UUID is made on every call and used only when both ids are null, so that
            // fallback differs between calls.
            String uuid = UUID.randomUUID().toString();
            TelephonyManager manager = (TelephonyManager)
                activity.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = manager.getDeviceId();
            String androidId = Settings.Secure.getString(
                activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
            if (deviceId == null) {
                if (androidId != null) {
                    deviceId = androidId;
                } else {
                    deviceId = uuid;
                }
            }
            ret = CommandArgs.ofString(deviceId);
        } else if (name.equals("Resource::clearCache")) {
            // Later getBinary calls then reload from file or server.
            ResourceManager.instance.byteCache.clear();
        }
        return ret;
    }

    /**
     * Retrieves a resource from the cache, a file or the server.
     * @param encrypt whether the resource is encrypted
     * @param argv resource key and resource path
     */
    private static Value getResourceBytes(boolean encrypt, CommandArgs argv) {
        // The cache is keyed by the first argument alone, so a hit returns the stored bytes
        // whatever the path or encrypt flag.
        Value ret = null;
        String key = argv.getString(0);
        String path = argv.getString(1);
        ResourceManager resourcePool = ResourceManager.instance;
        byte[] data = resourcePool.get(key);
        if (data != null) {
            ret = CommandArgs.ofObject(data);
        } else {
            if (ResourceLoader.isFileUrl(path)) {
                data = ResourceLoader.readBytes(path, encrypt);
            } else {
                data = ResourceLoader.getBytes(path, encrypt);
            }

            // A failed load is not cached and returns null, so the next call tries again.
            if (data != null) {
                resourcePool.put(key, data);
                ret = CommandArgs.ofObject(data);
            }
        }
        return ret;
    }
}
