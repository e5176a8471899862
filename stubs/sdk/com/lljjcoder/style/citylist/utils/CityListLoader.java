package com.lljjcoder.style.citylist.utils;

import android.content.Context;

/**
 * Stand-in for the lljjcoder city picker's CityListLoader (the library is not served by a
 * registry). The library reads its bundled city list here for its city list screen; nothing in
 * the app reads that list, so there is none to load.
 */
public class CityListLoader {
    private static final CityListLoader INSTANCE = new CityListLoader();

    public static CityListLoader getInstance() {
        return INSTANCE;
    }

    public void loadCityData(Context context) {
    }
}
