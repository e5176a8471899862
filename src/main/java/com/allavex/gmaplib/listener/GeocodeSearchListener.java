/*
 * Callbacks for a forward geocode search: the matched addresses on success, or an error code on
 * failure.
 */
package com.allavex.gmaplib.listener;

import com.amap.api.services.geocoder.GeocodeAddress;

import java.util.List;

/**
 * Answer of MyMapQueryHelper.startGeocodeSearchObserve.
 */
public interface GeocodeSearchListener {

    void onGeocodeSearchSucc(List<GeocodeAddress> geocodeAddressList);

    void onGeocodeSearchFailure(int errorCode);
}
