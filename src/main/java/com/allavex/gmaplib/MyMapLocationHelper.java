/*
 * Gets a single device location fix, using GPS when that provider is enabled and otherwise the
 * network provider. It can reverse-geocode the fix into an Address, or into an AMapLocation filled
 * with province, city, district and address line. A lifecycle observer creates a single-thread
 * executor when the host is created and stores it in the shared executor field, which
 * requestLocation hands to LocationUtils. On destroy the observer shuts that executor down and
 * unregisters itself. Results reach callers through Consumer or OnLocationListener callbacks, and
 * an optional AMap lets moveToCenter move the camera.
 */
package com.allavex.gmaplib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import locationcompat.LocationUtils;

import com.allavex.gmaplib.listener.OnLocationListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyMapLocationHelper {

    public final LocationManager locationManager;
    public final Lifecycle lifecycle;
    /**
     * Owns the executor's life. The executor field stays null until onCreate runs, so any request
     * made earlier passes a null executor.
     */
    public final LifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {

        public ExecutorService executorService;

        @Override
        public void onCreate(@NonNull LifecycleOwner owner) {
            // Lifecycle replays onCreate when an observer is added to an owner that is already
            // created. A helper built inside a running activity therefore gets its executor during
            // construction.
            executorService = Executors.newSingleThreadExecutor();
            executor = executorService;
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            // shutdown lets queued tasks finish but accepts no new ones. Removing the observer
            // keeps later events away from a helper whose executor is closed.
            executorService.shutdown();
            lifecycle.removeObserver(lifecycleObserver);
        }
    };
    public Context context;
    public Executor executor;
    public AMap aMap;

    public MyMapLocationHelper(@NonNull ComponentActivity activity) {
        this(activity, activity.getLifecycle());
    }

    public MyMapLocationHelper(@NonNull Context context, @NonNull Lifecycle lifecycle) {
        this.context = context;
        this.locationManager = context.getSystemService(LocationManager.class);
        this.lifecycle = lifecycle;
        // Registers the observer at once, so the lifecycle decides when the executor exists.
        this.lifecycle.addObserver(lifecycleObserver);
    }

    /**
     * Only this constructor sets aMap; a helper built any other way makes moveToCenter throw
     * NullPointerException.
     */
    public MyMapLocationHelper(AMap aMap, @NonNull ComponentActivity activity) {
        this(activity);
        this.aMap = aMap;
    }

    /**
     * One fix of the best provider with the names of its address, told on the main thread. It is
     * asked once the host is created, which gives the executor.
     */
    public void addMapLocationListener(@NonNull OnLocationListener listener, boolean onceLocation) {
        Executor mainExecutor = ContextCompat.getMainExecutor(context);
        // The geocoding blocks, so both outcomes are re-posted to the main executor rather than
        // delivered from wherever the location callback runs.
        mainExecutor.execute(() -> requestBestLocation(location -> {
            try {
                AMapLocation aMapLocation = new AMapLocation(location);
                // A null location or an empty geocoder result throws a RuntimeException inside the
                // try. Each then ends in onLocationFailure, just as an IOException does.
                Address address = geocodeAddresses(location.getLatitude(), location.getLongitude(), 1).get(0);
                aMapLocation.setProvince(address.getAdminArea());
                aMapLocation.setCity(address.getLocality());
                aMapLocation.setDistrict(address.getSubLocality());
                aMapLocation.setAddress(address.getAddressLine(0));
                mainExecutor.execute(() -> listener.onLocationSucc(aMapLocation));
            } catch (IOException | RuntimeException e) {
                mainExecutor.execute(() -> listener.onLocationFailure(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位失败"));
            }
        }));
    }

    public void moveToCenter(int zoom, double latitude, double longitude) {
        // The int zoom widens to the float zoom level. Latitude comes before longitude, matching
        // LatLng.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
    }

    /**
     * Drops a fix still pending, so that no answer comes after the host is gone.
     */
    public void onDestroyLocation() {
        // shutdownNow interrupts the running task and drops any queued ones. Before onCreate the
        // field is null, so nothing happens. The later onDestroy shutdown on an already stopped
        // executor does nothing more.
        if (executor instanceof ExecutorService) ((ExecutorService) executor).shutdownNow();
    }

    /**
     * Failures are only logged and the callback is never invoked. Callers of requestAddress
     * therefore get no answer when there is no fix, no geocoder or no match.
     */
    private void reverseGeocodeAndAccept(@NonNull Consumer<Address> callback, @NonNull Location location) {
        try {
            Address address = geocodeAddresses(location.getLatitude(), location.getLongitude(), 1).get(0);
            callback.accept(address);
        } catch (IOException | RuntimeException e) {
            Log.e("MyMapLocationHelper", "定位失败", e);
        }
    }

    public void requestAddress(@NonNull Consumer<Address> callback) {
        requestBestLocation(location -> reverseGeocodeAndAccept(callback, location));
    }

    /**
     * Geocoder.getFromLocation blocks, so this belongs off the main thread. On a device with no
     * geocoder backend it throws an IOException instead of querying.
     */
    public List<Address> geocodeAddresses(double latitude, double longitude, int maxResults) throws IOException {
        if (!Geocoder.isPresent())
            throw new IOException("不支持地理编码（Geocoder）查询");
        Geocoder geocoder = new Geocoder(context);
        return geocoder.getFromLocation(latitude, longitude, maxResults);
    }

    /**
     * The permission lint is suppressed, so callers must already hold a location permission.
     */
    @SuppressLint("MissingPermission")
    public void requestLocation(@NonNull String provider, @NonNull Consumer<Location> callback) {
        // With location services off, a toast is shown and null is delivered synchronously.
        // Through requestBestLocation this happens twice, once per provider attempt: the toast
        // appears twice and the final callback gets null.
        if (!LocationUtils.isLocationEnabled(locationManager)) {
            ToastUtils.showShort("未开启定位功能");
            callback.accept(null);
            return;
        }
        LocationUtils.requestSingleLocation(locationManager, provider, null, executor, callback);
    }

    /**
     * Picks GPS only when that provider is enabled. For example, with GPS off the network provider
     * is asked, and a null answer from it is retried once more on the same network provider.
     */
    public void requestBestLocation(@NonNull Consumer<Location> callback) {
        String provider;
        if (LocationUtils.isProviderEnabled(locationManager, LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        requestLocation(provider, location -> acceptLocationOrFallback(callback, location));
    }

    /**
     * A null fix triggers exactly one retry on the network provider. That result, null or not,
     * goes straight to the callback with no further fallback.
     */
    private void acceptLocationOrFallback(@NonNull Consumer<Location> callback, @Nullable Location location) {
        if (location == null) {
            requestLocation(LocationManager.NETWORK_PROVIDER, callback);
        } else {
            callback.accept(location);
        }
    }
}
