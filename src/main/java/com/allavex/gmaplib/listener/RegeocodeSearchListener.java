/*
 * Callbacks for a reverse geocode search: one address on success, or the result code.
 */
package com.allavex.gmaplib.listener;

import com.amap.api.services.geocoder.RegeocodeAddress;

/**
 * Answer of MyMapQueryHelper.startRegeocodeSearch.
 */
public interface RegeocodeSearchListener {

    void onRegeocodeSearchSucc(RegeocodeAddress regeocodeAddress);

    void onRegeocodeSearchFailure(int rCode);
}
