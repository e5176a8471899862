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
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import locationcompat.LocationUtils;

import com.blankj.utilcode.util.ToastUtils;

import compatutil.Callback;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyMapLocationHelper {

    public final LocationManager locationManager;
    public final Lifecycle lifecycle;
    public final LifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {

        public ExecutorService executorService;

        @Override
        public void onCreate(@NonNull LifecycleOwner owner) {
            executorService = Executors.newSingleThreadExecutor();
            executor = executorService;
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            executorService.shutdown();
            lifecycle.removeObserver(lifecycleObserver);
        }
    };
    public Context context;
    public Executor executor;

    public MyMapLocationHelper(@NonNull ComponentActivity activity) {
        this(activity, activity.getLifecycle());
    }

    public MyMapLocationHelper(@NonNull Context context, @NonNull Lifecycle lifecycle) {
        this.context = context;
        this.locationManager = context.getSystemService(LocationManager.class);
        this.lifecycle = lifecycle;
        this.lifecycle.addObserver(lifecycleObserver);
    }

    private void reverseGeocodeAndAccept(@NonNull Callback<Address> callback, @NonNull Location location) {
        try {
            Address address = geocodeAddresses(location.getLatitude(), location.getLongitude(), 1).get(0);
            callback.accept(address);
        } catch (IOException e) {
            Log.e("MyMapLocationHelper", "定位失败", e);
        }
    }

    public void requestAddress(@NonNull Callback<Address> callback) {
        requestBestLocation(location -> reverseGeocodeAndAccept(callback, location));
    }

    public List<Address> geocodeAddresses(double latitude, double longitude, int maxResults) throws IOException {
        if (!Geocoder.isPresent())
            throw new IOException("不支持地理编码（Geocoder）查询");
        Geocoder geocoder = new Geocoder(context);
        return geocoder.getFromLocation(latitude, longitude, maxResults);
    }

    @SuppressLint("MissingPermission")
    public void requestLocation(@NonNull String provider, @NonNull Callback<Location> callback) {
        if (!LocationUtils.isLocationEnabled(locationManager)) {
            ToastUtils.showShort("未开启定位功能");
            return;
        }
        LocationUtils.requestSingleLocation(locationManager, provider, null, executor, callback);
    }

    public void requestBestLocation(@NonNull Callback<Location> callback) {
        String provider;
        if (LocationUtils.isProviderEnabled(locationManager, LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        requestLocation(provider, location -> acceptLocationOrFallback(callback, location));
    }

    private void acceptLocationOrFallback(@NonNull Callback<Location> callback, @Nullable Location location) {
        if (location == null) {
            requestLocation(LocationManager.NETWORK_PROVIDER, callback);
        } else {
            callback.accept(location);
        }
    }
}
