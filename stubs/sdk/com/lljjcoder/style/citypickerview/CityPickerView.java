package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

/**
 * Stand-in for the lljjcoder city picker's wheel dialog (the library is not served by a registry,
 * and its bundled list of regions is not shipped): a dialog where province, city and district are
 * typed. OK hands them to the listener; cancel or back calls onCancel.
 */
public class CityPickerView {
    private Context context;
    private OnCityItemClickListener listener;

    public void setConfig(CityConfig config) {
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText province = field(form, "省");
        EditText city = field(form, "市");
        EditText district = field(form, "区/县");
        new AlertDialog.Builder(context)
                .setTitle("所在地区")
                .setView(form)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSelected(new ProvinceBean(province.getText().toString()),
                                new CityBean(city.getText().toString()),
                                new DistrictBean(district.getText().toString()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    private EditText field(LinearLayout form, String hint) {
        EditText field = new EditText(context);
        field.setHint(hint);
        form.addView(field);
        return field;
    }
}
