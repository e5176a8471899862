package com.lljjcoder.style.citylist.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the lljjcoder city picker's CityInfoBean (the library is not served by a
 * registry): the city that CityListSelectActivity hands back under the extra "cityinfo".
 */
public class CityInfoBean implements Parcelable {

    private String name;

    public CityInfoBean(String name) {
        this.name = name;
    }

    protected CityInfoBean(Parcel in) {
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityInfoBean> CREATOR = new Creator<CityInfoBean>() {
        @Override
        public CityInfoBean createFromParcel(Parcel in) {
            return new CityInfoBean(in);
        }

        @Override
        public CityInfoBean[] newArray(int size) {
            return new CityInfoBean[size];
        }
    };
}
