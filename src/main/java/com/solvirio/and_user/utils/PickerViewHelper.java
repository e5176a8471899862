/*
 * Static helpers that build and show wheel-style pickers: single-column option lists, a date
 * picker, an hour/minute picker and two city pickers from different libraries. Most list pickers
 * go through getOptionsPickerBuilder. That method applies the shared colours and text sizes, keeps
 * the built view in the static pickerView field and clears the field again on dismiss. The caller
 * then supplies the list with setPicker and shows the picker. Each picker turns the chosen wheel
 * index back into the displayed string (or passes raw indices for hours and minutes), and the
 * callbacks written here check the listener for null before calling it.
 */
package com.solvirio.and_user.utils;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.solvirio.and_user.R;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择框工具类
 */
public class PickerViewHelper {

    /**
     * Holds the most recently built options picker. getOptionsPickerBuilder overwrites it on every
     * call, and its dismiss listener sets it back to null, so after a dismiss it stays null until
     * the next build.
     */
    private static OptionsPickerView pickerView;

    /**
     * Receives the chosen entry as the text shown in the wheel, not its index.
     */
    public interface OptionsSelectListener {
        void onOptionsSelect(String content);
    }

    /**
     * 图片来源选项：拍照上传、本地上传
     */
    private static final String[] IAMGE_TYPE = {"拍照上传", "本地上传"};

    /**
     * Offers the two image source options; the selected index from the first wheel is mapped back
     * through the same list, so index 1 yields "本地上传".
     */
    public static final void showImageSelectPicker(Context context, OptionsSelectListener onOptionsSelectListener) {
        List<String> timeList = Arrays.asList(IAMGE_TYPE);
        OptionsPickerView pickerView = getOptionsPickerBuilder(context,
                (options1, option2, options3, v) -> {
                    if (onOptionsSelectListener != null) {
                        onOptionsSelectListener.onOptionsSelect(timeList.get(options1));
                    }
                });
        // The builder receives no data, so the wheel contents come only from this setPicker call,
        // and the callback indexes this same list.
        pickerView.setPicker(timeList);
        pickerView.show();
    }

    /**
     * 店铺人数提示
     */
    private static final String[] SHOP_PLANTS = {"1~10人", "10~50人", "50~100人", "100~1000人", "1000~5000人"};

    /**
     * Same flow as showImageSelectPicker with the five staff-count ranges; choosing the third row
     * (index 2) returns "50~100人".
     */
    public static void showShopPlantsPicker(Context context, OptionsSelectListener onOptionsSelectListener) {
        List<String> timeList = Arrays.asList(SHOP_PLANTS);
        OptionsPickerView pickerView = getOptionsPickerBuilder(context,
                (options1, option2, options3, v) -> {
                    if (onOptionsSelectListener != null) {
                        onOptionsSelectListener.onOptionsSelect(timeList.get(options1));
                    }
                });
        pickerView.setPicker(timeList);
        pickerView.show();
    }

    /**
     * 选择拍照或者相册选图片
     */
    public static void AvatarMethodPicker(Context context, OptionsSelectListener onOptionsSelect) {
        // A local copy of the same two labels as IAMGE_TYPE, used both to fill the wheel and to
        // map the selected index back to text.
        String[] strings = {"拍照上传", "本地上传"};
        OptionsPickerView pickerView = getOptionsPickerBuilder(context,
                (options1, option2, options3, v) -> {
                    if (onOptionsSelect != null) {
                        onOptionsSelect.onOptionsSelect(strings[options1]);
                    }
                });
        pickerView.setPicker(Arrays.asList(strings));
        pickerView.show();
    }

    /**
     * 年龄选择
     */
    public static void AgePicker(Context context, OptionsSelectListener onOptionsSelectListener) {
        // Ages 1 to 99 as strings, so wheel index i maps to age i + 1; for example index 29
        // returns "30".
        List<String> data = new ArrayList<>();
        for (int i = 1; i <= 99; i++) {
            data.add(i + "");
        }
        OptionsPickerView pickerView = getOptionsPickerBuilder(context,
                (options1, option2, options3, v) -> {
                    if (onOptionsSelectListener != null) {
                        onOptionsSelectListener.onOptionsSelect(data.get(options1));
                    }
                });
        pickerView.setPicker(data);
        pickerView.show();
    }

    /**
     * 选择性别
     */
    public static void SexPicker(Context context, OptionsSelectListener onOptionsSelectListener) {
        // Labels come from the common_sex string array resource, so the returned text is whatever
        // that array holds at the chosen index.
        String[] strings = context.getResources().getStringArray(R.array.common_sex);
        OptionsPickerView pickerView = getOptionsPickerBuilder(context,
                (options1, option2, options3, v) -> {
                    if (onOptionsSelectListener != null) {
                        onOptionsSelectListener.onOptionsSelect(strings[options1]);
                    }
                });
        pickerView.setPicker(Arrays.asList(strings));
        pickerView.show();
    }

    /**
     * 城市选择器
     */
    public static void showCityPickerView(CityPickerView mCityPickerView, OnCityItemClickListener listener) {
        // Three-level province/city/district wheel that starts on 广东省 / 深圳市 / 南山区, with
        // wrap-around turned off on all three columns.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("请选择城市")
                .titleTextColor("#4274EE")
                .titleTextSize(12)
                .visibleItemsCount(6)
                .province("广东省")
                .city("深圳市")
                .district("南山区")
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .setShowGAT(true)
                .build();
        // Config and listener are applied to the caller's CityPickerView before it is shown;
        // selection results go straight to the given listener without a null check here.
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(listener);
        mCityPickerView.showCityPicker();
    }

    /**
     * 日期选择
     */
    public static void TimePicker(Context context, Calendar seleteDate, OnDateSelectListener onTimeSelectListener) {
        // When no date is given the picker starts at today, and seleteDate then becomes the very
        // same Calendar object as startDate.
        Calendar nowDate = Calendar.getInstance();
        if (seleteDate == null) {
            seleteDate = nowDate;
        }
        // startDate is the same object as nowDate, so zeroing its hour and minute also changes the
        // fallback selection; the range thus begins at midnight today and earlier days cannot be
        // chosen.
        Calendar startDate = nowDate;//起始日期
        //设置时分
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        // The caller's Calendar is modified in place here, its time set to 00:00 to match the
        // day-only wheels.
        seleteDate.set(Calendar.HOUR_OF_DAY, 0);
        seleteDate.set(Calendar.MINUTE, 0);

        Calendar endDate = Calendar.getInstance();//结束日期
        // Fixed upper bound of the selectable range, at midnight on the last day of the year given
        // here.
        endDate.set(2030, Calendar.DECEMBER, 31, 00, 00);

        // Only the year, month and day columns are shown (see the setType flags), and the chosen
        // Date is passed on with isEnd always false.
        new TimePickerBuilder(context, (date, v) -> {
            if (onTimeSelectListener != null) {
                onTimeSelectListener.onDateSelect(date, false);
            }
        })
                .setBgColor(ContextCompat.getColor(context, R.color.common_white))
                .setTitleBgColor(ContextCompat.getColor(context, R.color.common_white))
                .setCancelColor(ContextCompat.getColor(context, R.color.common_black_1a1a1a))
                .setSubmitColor(ContextCompat.getColor(context, R.color.common_green_56ce72))
                .setRangDate(startDate, endDate)
                .setDate(seleteDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build().show();
    }

    /**
     * Two linked wheels, hours 0–23 and minutes 0–59; every hour gets its own identical minute
     * list because the second level is indexed per first-level item.
     */
    public static void showTimePicker(Context context, int selectHour, int selectMinute, OnTimeSelectListener onTimeSelectListener) {
        ArrayList<String> options1Items = new ArrayList<String>();
        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            ArrayList<String> items = new ArrayList<>();
            for (int j = 0; j < 60; j++) {
                items.add(j + "");
            }
            options2Items.add(items);
            options1Items.add(i + "");
        }
        String optionSeleteHour = selectHour + "";
        String optionSeleteMin = selectMinute + "";
        // A value of -1 means no preset and falls back to 0 for that column; e.g. selectHour 9
        // with selectMinute -1 opens at 9 and 0.
        if (selectMinute == -1) {
            optionSeleteMin = 0 + "";
        }
        if (selectHour == -1) {
            optionSeleteHour = 0 + "";
        }
        // Positions are looked up by text, and since the lists hold "0", "1", … in order, each
        // index equals its value; the same holds for the indices later passed to onTimeSelect.
        int option1 = options1Items.indexOf(optionSeleteHour);
        int option2 = options2Items.get(0).indexOf(optionSeleteMin);

        //返回的分别是三个级别的选中位置
        OptionsPickerView pvOptionsxuanze = new OptionsPickerBuilder(context, (options1, option21, options3, v) -> {
            if (onTimeSelectListener != null) {
                onTimeSelectListener.onTimeSelect(options1, option21);
            }
        })
                .setOptionsSelectChangeListener((options1, option2Index, options3) -> {

                })
                .setBgColor(ContextCompat.getColor(context, R.color.common_white))
                .setTitleBgColor(ContextCompat.getColor(context, R.color.common_white))
                .setCancelColor(ContextCompat.getColor(context, R.color.common_black_1a1a1a))
                .setSubmitColor(ContextCompat.getColor(context, R.color.common_green_56ce72))
                .setSubCalSize(18)
                .setContentTextSize(18)
                .setSelectOptions(option1, option2)
                .setLabels("时", "分", "秒")
                .setSubCalSize(18)
                .build();
        // The nested minute lists let the second wheel follow the first; setSelectOptions above
        // has already positioned both wheels.
        pvOptionsxuanze.setPicker(options1Items, options2Items);
        pvOptionsxuanze.show();
    }

    /**
     * Gets hour and minute as wheel indices, which equal the actual values in showTimePicker.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(int hour, int min);
    }

    /**
     * TimePicker always sends false for isEnd.
     */
    public interface OnDateSelectListener {
        void onDateSelect(Date date, boolean isEnd);
    }

    /**
     * isAddAll puts a whole-country entry first in the hot-city list; only the picked city's name
     * reaches the listener.
     */
    public static void showCityPicker(boolean isAddAll, Activity activity, OptionsSelectListener optionsSelectListener) {
        List<HotCity> hotCities = new ArrayList<>();
        if (isAddAll) {
            hotCities.add(new HotCity("全国", "全国", "101010100"));
        }
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));
        hotCities.add(new HotCity("成都", "四川", "101210101"));
        hotCities.add(new HotCity("苏州", "浙江", "101210101"));
        hotCities.add(new HotCity("南京", "浙江", "101210101"));
        hotCities.add(new HotCity("天津", "浙江", "101210101"));
        hotCities.add(new HotCity("重庆", "浙江", "101210101"));
        hotCities.add(new HotCity("武汉", "浙江", "101210101"));
        hotCities.add(new HotCity("西安", "浙江", "101210101"));
        hotCities.add(new HotCity("厦门", "福建", "101230201"));
        // The Activity must be a FragmentActivity, or this cast throws ClassCastException.
        CityPicker.from((FragmentActivity) activity)
                .enableAnimation(true)
                .setLocatedCity(null)
                .setHotCities(hotCities)
                .setAnimationStyle(R.style.common_picker_view_animation)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        if (optionsSelectListener != null) {
                            // Only the name is forwarded; the other fields of the picked City are
                            // not passed on.
                            optionsSelectListener.onOptionsSelect(data.getName());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onLocate() {

                    }
                })
                .show();
    }

    /**
     * Builds a styled options picker around the given selection callback, stores it in the static
     * field and returns it without data, so callers must still call setPicker and show. Each call
     * replaces the previously stored picker.
     */
    public static OptionsPickerView getOptionsPickerBuilder(Context context, OnOptionsSelectListener onOptionsSelectListener) {
        //返回的分别是三个级别的选中位置
        pickerView =
                new OptionsPickerBuilder(context, onOptionsSelectListener)
                        .setBgColor(ContextCompat.getColor(context, R.color.common_white))
                        .setTitleBgColor(ContextCompat.getColor(context, R.color.common_white))
                        .setCancelColor(ContextCompat.getColor(context, R.color.common_black_1a1a1a))
                        .setSubmitColor(ContextCompat.getColor(context, R.color.common_green_56ce72))
                        .setSubCalSize(18)
                        .setContentTextSize(18)
                        .setSubCalSize(18)
                        .build();
        // Clearing the static reference on dismiss keeps the field from holding a dismissed picker
        // and its Context.
        pickerView.setOnDismissListener(o -> pickerView = null);
        return pickerView;
    }
}
