/*
 * Lets the user pick a point of interest and returns it as the activity result. On create it wires
 * the map view and starts location through MyMapLocationHelper. When location succeeds it
 * reverse-geocodes the position into nearby POIs, centres the map and shows the city. Typing in
 * the search box runs a city-limited keyword POI search, and clearing it falls back to the nearby
 * POIs; both paths fill the same PoiItemAdapter through setAdapterData. Tapping an item returns it
 * under SELECT_ADDRESS_PARAM with RESULT_OK, while the back icon returns RESULT_CANCELED.
 */
package com.allavex.gmaplib;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.allavex.gmaplib.listener.OnLocationListener;
import com.allavex.gmaplib.listener.RegeocodeSearchListener;
import com.allavex.common.widget.RecyclerViewForEmpty;
import com.blankj.utilcode.util.KeyboardUtils;
import com.solvirio.and_user.R;

import java.util.List;

/**
 * @description : 兴趣点搜索activity
 */

public class PoiAddressActivity extends AppCompatActivity {
    private static final String TAG = "SelectedAddressActivity";

    /**
     * Extra key under which the tapped PoiItem is put into the result intent.
     */
    public final static String SELECT_ADDRESS_PARAM = "param_poi";

    MapView mMapView;
    RecyclerViewForEmpty mRvAddress;
    EditText mEtSearch;
    ImageView mIvClear;
    TextView mTvCity;

    /**
     * The latest location fix. Nearby searches and the POI area fields read it, so it must be set
     * before getInterestPoi runs.
     */
    private AMapLocation mAMapLocation;
    private PoiItemAdapter mAdapter;

    private ImageView mIvBack;
    private AMap aMap;

    private MyMapQueryHelper mMyMapQuery;
    private MyMapLocationHelper myMapLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_address);

        mIvBack = findViewById(R.id.iv_back);
        mMapView = (MapView) findViewById(R.id.map_view);
        mRvAddress = (RecyclerViewForEmpty)findViewById(R.id.rv_address);
        mEtSearch = (EditText)findViewById(R.id.et_search);
        mIvClear = (ImageView)findViewById(R.id.iv_clear);
        mTvCity = (TextView)findViewById(R.id.tv_city);

        initView(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState){
        // Starting unfocused keeps the map visible, because the focus listener hides the map while
        // the box has focus.
        mEtSearch.clearFocus();

        //创建地图
        mMapView.onCreate(savedInstanceState);
        //初始化地图控制器对象
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        // Location setup must come before initEvent, since the text watcher calls into
        // mMyMapQuery, which initLocation creates.
        checkPermission();
        initAdapter();
        initEvent();
    }

    private void checkPermission() {
        initLocation();
    }

    private void initLocation(){
        mMyMapQuery = new MyMapQueryHelper(this);

        //定位相关
        myMapLocation = new MyMapLocationHelper(aMap, this);
        myMapLocation.addMapLocationListener(new OnLocationListener() {
            @Override
            public void onLocationSucc(AMapLocation aMapLocation) {
                // The location is stored first because getInterestPoi's callback copies area codes
                // and names from this field.
                mAMapLocation = aMapLocation;

                getInterestPoi(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                myMapLocation.moveToCenter(17, aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // The city label loses a trailing "市" and is later reused as the city for keyword
                // searches.
                mTvCity.setText(cuteCityStr(aMapLocation.getCity()));
            }

            @Override
            public void onLocationFailure(int errorCode, String errorMsg) {
                Toast.makeText(PoiAddressActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }, true);
    }

    public void getInterestPoi(Double lat, Double lon){
        // The radius of 20000 is passed as the distance to startRegeocodeSearch.
        mMyMapQuery.startRegeocodeSearch(lat, lon, 20000, new RegeocodeSearchListener() {
            @Override
            public void onRegeocodeSearchSucc(RegeocodeAddress regeocodeAddress) {
                // An empty POI list returns early, leaving the current list untouched.
                if (regeocodeAddress.getPois().size() <= 0) return;
                // Each POI is stamped with the area codes and names of the current location,
                // overwriting what the search returned, so the item handed back as the result
                // carries them.
                for (PoiItem poiItem: regeocodeAddress.getPois()){
                    poiItem.setAdCode(mAMapLocation.getAdCode());
                    poiItem.setCityCode(mAMapLocation.getCityCode());
                    poiItem.setProvinceCode(mAMapLocation.getCityCode());
                    poiItem.setAdName(mAMapLocation.getDistrict());
                    poiItem.setCityName(mAMapLocation.getCity());
                    poiItem.setProvinceName(mAMapLocation.getProvince());
                }
                setAdapterData(regeocodeAddress.getPois());
            }

            @Override
            public void onRegeocodeSearchFailure(int rCode) {
                Toast.makeText(PoiAddressActivity.this, String.format("code = %d", rCode), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public String cuteCityStr(String city){
        // Example: "杭州市" becomes "杭州"; a name without the trailing character is returned as is.
        if (city.endsWith("市")) return city.subSequence(0, city.length() - 1).toString();
        return city;
    }

    private void initAdapter(){
        mAdapter = new PoiItemAdapter(this);
        mAdapter.setOnItemClickListener(new PoiItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PoiItem poiItem) {
                // The keyboard is hidden before finishing so it does not linger over the calling
                // screen.
                KeyboardUtils.hideSoftInput(mEtSearch);
                Intent intent = new Intent();
                intent.putExtra(SELECT_ADDRESS_PARAM, poiItem);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mRvAddress.setLayoutManager(new LinearLayoutManager(this));
        mRvAddress.setAdapter(mAdapter);
    }

    public void initEvent(){
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(mEtSearch);
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(mEtSearch);
            }
        });

        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtSearch.setText("");

                // Making the box non-focusable drops its focus, which brings the map back through
                // the focus listener.
                mEtSearch.setFocusable(false);
                mEtSearch.setFocusableInTouchMode(false);
            }
        });

        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.showSoftInput(mEtSearch);
            }
        });

        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The map is gone while the search box has focus and visible otherwise.
                mMapView.setVisibility(b ? View.GONE : View.VISIBLE);
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit triggers a search, including clearing to empty, which
                // startPoiSearchQuery routes to nearby POIs; the city comes from the label's
                // current text.
                startPoiSearchQuery(mTvCity.getText().toString(), s.toString());

                if (s.length() > 0){
                    mIvClear.setVisibility(View.VISIBLE);
                }else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        });
    }

    public void startPoiSearchQuery(String city, String keyword){
        // An empty keyword with a known location shows nearby POIs. Without a location, even an
        // empty keyword goes to the keyword search.
        if (TextUtils.isEmpty(keyword) && mAMapLocation != null){
            getInterestPoi(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
            return;
        }

        // The city text is trimmed again so a trailing "市" never reaches the query.
        mMyMapQuery.startPoiQuery(cuteCityStr(city), keyword, new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (rCode == MyMapQueryHelper.QUERY_SUCC_CODE) {
                    setAdapterData(poiResult.getPois());
                } else {
                    Toast.makeText(PoiAddressActivity.this, String.format("code = %d", rCode), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
    }

    private void setAdapterData(List<PoiItem> datas){
        // An empty result returns before clearing, so the previous items stay on screen.
        if (datas.isEmpty()) return;
        mAdapter.clear();
        mAdapter.addAll(datas);
        if (mAdapter.getItemCount() > 0){
            mRvAddress.setVisibility(View.VISIBLE);
        }else {
            mRvAddress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view gets its destroy call, then location and the query helper are shut down.
        if (mMapView != null){
            mMapView.onDestroy();
        }

        myMapLocation.onDestroyLocation();

        mMyMapQuery.onDestory();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the default back handling finishes the activity.
        KeyboardUtils.hideSoftInput(this);
        super.onBackPressed();
    }
}
