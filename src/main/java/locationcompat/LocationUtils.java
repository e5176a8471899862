/*
 * Static wrappers over LocationManager checks and a one-shot location request; the class cannot be
 * instantiated.
 */
package locationcompat;

import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.location.LocationManagerCompat;
import androidx.core.os.CancellationSignal;
import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/**
 * Location queries through androidx.core's LocationManagerCompat.
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    public static boolean isLocationEnabled(@NonNull LocationManager locationManager) {
        // The compat call also answers on API levels where LocationManager has no
        // isLocationEnabled method.
        return LocationManagerCompat.isLocationEnabled(locationManager);
    }

    public static boolean isProviderEnabled(@NonNull LocationManager locationManager, @NonNull String provider) {
        return locationManager.isProviderEnabled(provider);
    }

    /**
     * Answers one current location of the provider, or null when it has none.
     */
    public static void requestSingleLocation(@NonNull LocationManager locationManager, @NonNull String provider,
                                             @Nullable CancellationSignal cancellationSignal,
                                             @NonNull Executor executor, @NonNull Consumer<Location> callback) {
        // The callback runs on executor, and a null signal means the request cannot be cancelled;
        // the method reference adapts the callback to the consumer type getCurrentLocation takes.
        LocationManagerCompat.getCurrentLocation(locationManager, provider, cancellationSignal, executor, callback::accept);
    }
}
