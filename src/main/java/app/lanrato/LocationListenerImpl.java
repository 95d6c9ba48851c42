/*
 * Receives location updates, keeps the best fix seen so far, and passes each accepted fix to the
 * owner's callback as "onLocationChanged". A fix more than a minute newer than the kept one is
 * always accepted, and one more than a minute older is always rejected. Within that window,
 * accuracy and provider decide the outcome. The provider enable, disable and status callbacks do
 * nothing.
 */
package app.lanrato;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import cade.android.BaseRuntimeActivity;

final class LocationListenerImpl implements LocationListener {
    /**
     * Null until the first fix is accepted; after that it is the fix each new one is compared
     * against.
     */
    protected Location lastLocation;
    protected LocationProviderWrapper owner;
    protected BaseRuntimeActivity activity;

    public LocationListenerImpl(LocationProviderWrapper owner) {
        this.owner = owner;
        this.activity = (BaseRuntimeActivity) owner.getActivity();
    }

    @Override
    public final void onLocationChanged(Location location) {
        int update;
        // The first fix is always accepted.
        if (this.lastLocation == null) {
            update = 1;
        } else {
            long timeDelta = location.getTime() - this.lastLocation.getTime();
            // 60000 ms is one minute. A fix taken 90 s after the kept one is accepted whatever its
            // accuracy, and one taken 90 s before is rejected.
            boolean isSignificantlyNewer = timeDelta > 60000L;
            boolean isSignificantlyOlder = timeDelta < -60000L;
            boolean isNewer = timeDelta > 0L;
            if (isSignificantlyNewer) {
                update = 1;
            } else if (isSignificantlyOlder) {
                update = 0;
            } else {
                // Android accuracy is a radius in metres, so a larger value is worse. The cast
                // truncates: 12.9 minus 5.0 gives 7.
                int accuracyDelta = (int) (location.getAccuracy() - this.lastLocation.getAccuracy());
                boolean isLessAccurate = accuracyDelta > 0;
                boolean isMoreAccurate = accuracyDelta < 0;
                // More than 200 m worse than the kept fix.
                boolean isSignificantlyLessAccurate = accuracyDelta > 200;
                String provider1 = location.getProvider();
                String provider2 = this.lastLocation.getProvider();
                // Compares providers in a way that handles null; two null providers count as the
                // same.
                boolean isFromSameProvider = provider1 == null ? provider2 == null : provider1.equals(provider2);
                // Examples: a fix 10 s older but more accurate is accepted. A fix 10 s newer with
                // accuracy 50 against 20 (delta 30) is accepted only if it comes from the same
                // provider.
                if (isMoreAccurate) {
                    update = 1;
                } else if (isNewer && !isLessAccurate) {
                    update = 1;
                } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
                    update = 1;
                } else {
                    update = 0;
                }
            }
        }
        // The accepted fix becomes the new reference before the callback is told.
        if (update != 0 && location != null) {
            this.lastLocation = location;
            this.owner.getCallback().callNative("onLocationChanged", location);
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
