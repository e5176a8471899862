package com.lljjcoder.style.citylist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lljjcoder.style.citylist.bean.CityInfoBean;

/**
 * Stand-in for the lljjcoder city picker's city list screen (the library is not served by a
 * registry): a plain list of the hot cities it is started with. A tap returns RESULT_OK with the
 * city as a CityInfoBean under the extra "cityinfo"; back returns RESULT_CANCELED.
 */
public class CityListSelectActivity extends Activity {

    private static final String EXTRA_CITY = "city";
    private static final String EXTRA_HOT_CITIES = "hotCities";

    public static Intent getHotCityIntent(Activity activity, String city, String[] hotCities) {
        return new Intent(activity, CityListSelectActivity.class)
                .putExtra(EXTRA_CITY, city)
                .putExtra(EXTRA_HOT_CITIES, hotCities);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("当前城市：" + getIntent().getStringExtra(EXTRA_CITY));
        String[] cities = getIntent().getStringArrayExtra(EXTRA_HOT_CITIES);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities == null ? new String[0] : cities));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("cityinfo", new CityInfoBean(cities[position])));
            finish();
        });
        setContentView(list);
    }
}
