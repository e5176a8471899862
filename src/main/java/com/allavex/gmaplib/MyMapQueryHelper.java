/*
 * Wraps the AMap search services behind callbacks for forward geocoding, reverse geocoding, input
 * tips and keyword POI search. Each start method builds a fresh query and search object from the
 * stored context, registers a listener and issues an asynchronous request. Results therefore
 * arrive later through the supplied listener, not as return values. Status codes are compared with
 * QUERY_SUCC_CODE to pick the success or failure callback. onDestory drops the context, so start
 * methods should not be called after it.
 */
package com.allavex.gmaplib;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.geocoder.StreetNumber;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.poisearch.PoiSearch;
import com.allavex.gmaplib.listener.GeocodeSearchListener;
import com.allavex.gmaplib.listener.RegeocodeSearchListener;

import java.util.List;

/**
 * @description: 地图搜索query
 */

public class MyMapQueryHelper{
    private static final String TAG = "MyMapQueryHelper";
    /**
     * The code the search callbacks report on success; any other code is passed unchanged to the
     * failure callbacks.
     */
    public static final int QUERY_SUCC_CODE = 1000;

    private Context mContext;

    public MyMapQueryHelper(Context mContext) {
        this.mContext = mContext;
    }

    public void startGeocodeSearchObserve(String cityAdcode, GeocodeSearchListener geocodeSearchListener){
        // The same adcode string serves as both the location name and the city of the query.
        GeocodeQuery query = new GeocodeQuery(cityAdcode, cityAdcode);
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            // Only forward geocoding is requested here, so the reverse callback is left empty.
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // On success the listener gets the result's geocode address list; a null listener
                // turns both branches into no-ops.
                if (rCode == QUERY_SUCC_CODE){
                    if(geocodeSearchListener != null) {
                        geocodeSearchListener.onGeocodeSearchSucc(result.getGeocodeAddressList());
                    }
                } else {
                    if(geocodeSearchListener != null) {
                        geocodeSearchListener.onGeocodeSearchFailure(rCode);
                    }
                }
            }
        });

        geocodeSearch.getFromLocationNameAsyn(query);
    }

    public void startRegeocodeSearch(Double latitude, Double longitude, int distance, RegeocodeSearchListener regeocodeSearchListener){
        // The boxed Double arguments are unboxed here, so null coordinates throw
        // NullPointerException.
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
        // distance is handed to the query as its search radius, and the third argument names the
        // coordinate system of the point.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, distance, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                Log.i(TAG, "onGeocodeSearched: ");
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if(QUERY_SUCC_CODE == i){
                    RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();

                    // Assembles a readable address for the log only. The listener still receives
                    // the raw RegeocodeAddress below.
                    StringBuffer stringBuffer=new StringBuffer();
                    String province =  regeocodeAddress.getProvince();   // 省或直辖市
                    String city =  regeocodeAddress.getCity();         // 地级市或县
                    String district =  regeocodeAddress.getDistrict();     // 区
                    String township=regeocodeAddress.getTownship();       // 乡镇

                    List<RegeocodeRoad> regeocodeRoadList = regeocodeAddress.getRoads();      // 道路
                    String road = null;
                    // Only the first road is used; a null or empty list leaves road null, so it is
                    // skipped when appending.
                    if (regeocodeRoadList != null && regeocodeRoadList.size()>0){
                        RegeocodeRoad regeocodeRoad =regeocodeRoadList.get(0);
                        if(regeocodeRoad != null)
                            road = regeocodeRoad.getName();
                    }

                    StreetNumber streetNumber = regeocodeAddress.getStreetNumber();           // 门牌
                    String strStreetNumber = null;
                    if(streetNumber != null)
                        strStreetNumber = streetNumber.getNumber();

                    String building = regeocodeAddress.getBuilding();

                    if (province != null)
                        stringBuffer.append(province + "");
                    // The city is skipped when it equals the province. Example: province "北京市" and
                    // city "北京市" give "北京市" once, followed by the district.
                    if (city != null && !city.equals(province))
                        stringBuffer.append(city);
                    if (district != null)
                        stringBuffer.append(district);
                    if (township != null)
                        stringBuffer.append(township);
                    if (road != null)
                        stringBuffer.append(road);
                    if (strStreetNumber != null)
                        stringBuffer.append(strStreetNumber);

                    // The building plus "附近" is a fallback used only when there is neither a road
                    // nor a street number, and only if the building name differs from the
                    // district.
                    if (road == null && strStreetNumber == null && building != null && !building.equals(district))
                        stringBuffer.append(building + "附近");

                    Log.i(TAG, "附近兴趣点：" + stringBuffer.toString());
                    if (regeocodeSearchListener != null){
                        regeocodeSearchListener.onRegeocodeSearchSucc(regeocodeAddress);
                    }
                }else {
                    if (regeocodeSearchListener != null){
                        regeocodeSearchListener.onRegeocodeSearchFailure(i);
                    }
                }
            }
        });
    }

    public void startInputTipQuery(String cityAdcode, String keywords, Inputtips.InputtipsListener inputtipsListener){
        //新建查询对象
        InputtipsQuery inputquery = new InputtipsQuery(keywords, cityAdcode);
        // Restricts tips to the given city instead of searching nationwide.
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(mContext, inputquery);
        inputTips.setInputtipsListener(inputtipsListener);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * 开始进行poi搜索
     */
    public void startPoiQuery(String cityAdcode, String keywords, PoiSearch.OnPoiSearchListener onPoiSearchListener) {
        // Defaults to a page size of 20 and the first page.
        startPoiQuery(cityAdcode, keywords, 20, 1, onPoiSearchListener);
    }

    /**
     * 开始进行poi搜索
     */
    public void startPoiQuery(String cityAdcode, String keywords, int pageSize, int pageNum,
                              PoiSearch.OnPoiSearchListener onPoiSearchListener) {
        // The empty second argument leaves the POI category unset, so only keyword and city narrow
        // the search.
        PoiSearch.Query query = new PoiSearch.Query(keywords, "", cityAdcode);
        query.setPageSize(pageSize);
        query.setPageNum(pageNum);
        PoiSearch poiSearch = new PoiSearch(mContext, query);
        poiSearch.setOnPoiSearchListener(onPoiSearchListener);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Only clears the reference; search objects already created keep the context they were given.
     */
    public void onDestory(){
        mContext = null;
    }
}
