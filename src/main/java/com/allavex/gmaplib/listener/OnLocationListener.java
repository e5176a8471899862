package com.allavex.gmaplib.listener;

import com.amap.api.location.AMapLocation;

/**
 * Answer of MyMapLocationHelper.addMapLocationListener, on the main thread.
 */
public interface OnLocationListener {

    void onLocationSucc(AMapLocation aMapLocation);

    void onLocationFailure(int errorCode, String errorInfo);
}
