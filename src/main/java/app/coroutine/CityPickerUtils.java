/*
 * Static helpers that open wheel pickers and hand the chosen value back through small listener
 * interfaces. The city wheel is configured and shown in one call. The upload-source and sex
 * pickers share their styling through buildOptionsPicker, which also keeps the latest built picker
 * in a static field until it is dismissed. The date picker and the hour/minute picker build their
 * own styled pickers. Each listener receives a value only if it is non-null.
 */
package app.coroutine;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.solvirio.and_user.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class CityPickerUtils {

    /**
     * Configures the supplied wheel as a province–city–district cascade that starts on
     * Guangdong/Shenzhen/Nanshan, with non-cyclic wheels and the Hong Kong, Macau and Taiwan
     * entries included. The config and listener are set before showCityPicker, so the first
     * display already uses them.
     */
    public static void showCityPicker(CityPickerView cityPickerView,OnCityItemClickListener onCityItemClickListener){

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
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)                   //显示省，市，县三级联动
                .setShowGAT(true)                                                      //显示港澳台
                .build();
        cityPickerView.setConfig(cityConfig);
        cityPickerView.setOnCityItemClickListener(onCityItemClickListener);
        cityPickerView.showCityPicker();

    }

    /**
     * Receives the text of the chosen entry, read back from the array the picker was filled with.
     */
    public interface StringSelectListener {
        void onSelected(String value);
    }


    /**
     * Holds the picker most recently built by buildOptionsPicker. Each new build replaces it, and
     * its dismiss listener resets it to null.
     */
    public static OptionsPickerView pickerView;
    /**
     * The argument is the dismissed object and is not used. The method only drops the static
     * reference, and its signature matches the dismiss listener so it can be passed as a method
     * reference.
     */
    public static void clearPickerView(Object options) {
        pickerView = null;
    }

    public static void showUploadPicker(Context context, StringSelectListener listener) {

        // Two fixed entries, camera upload and local upload. The picker's options1 index maps
        // straight into this array, so index 1 yields the local-upload text.
        String[] uploadTypeArray = new String[]{"拍照上传", "本地上传"};
        OptionsPickerView pickerView = buildOptionsPicker(context, (options1, options2, options3, v) -> {
            if (listener != null) {
                listener.onSelected(uploadTypeArray[options1]);
            }
        });

        pickerView.setPicker(Arrays.asList(uploadTypeArray));
        pickerView.show();
    }

    public static void showSexPicker(Context context, StringSelectListener listener) {
        // Entries come from a string-array resource, and the selected index options1 is read back
        // from this same array.
        String[] sexList = context.getResources().getStringArray(R.array.common_sex);
        OptionsPickerView pickerView = buildOptionsPicker(context, (options1, options2, options3, v) -> {
            if (listener != null) {
                listener.onSelected(sexList[options1]);
            }
        });

        pickerView.setPicker(Arrays.asList(sexList));
        pickerView.show();
    }

    /**
     * Applies the shared white background, dark cancel and green submit colours and text size 18,
     * then stores the picker in the static field. The picker is returned unfilled, so callers must
     * call setPicker before show.
     */
    public static OptionsPickerView buildOptionsPicker(Context context, OnOptionsSelectListener listener) {
        pickerView = new OptionsPickerBuilder(context, listener)
                .setBgColor(ContextCompat.getColor(context, R.color.common_white))
                .setTitleBgColor(ContextCompat.getColor(context, R.color.common_white))
                .setCancelColor(ContextCompat.getColor(context, R.color.common_black_1a1a1a))
                .setSubmitColor(ContextCompat.getColor(context, R.color.common_green_56ce72))
                .setSubCalSize(18)
                .setContentTextSize(18)
                .setSubCalSize(18)
                .build();
        // 关闭后释放静态引用
        pickerView.setOnDismissListener(CityPickerUtils::clearPickerView);
        return pickerView;
    }


    /**
     * justHour tells whether only an hour was picked; showDatePicker always passes false.
     */
    public interface DateSelectListener {
        void onSelected(Date date, boolean justHour);
    }

    /**
     * Opens a year-month-day picker whose range runs from today at 00:00 to 31 December 2030. A
     * null initDate starts it on today. A non-null initDate is changed in place to 00:00 of its
     * day before use.
     */
    public static void showDatePicker(Context context, Calendar initDate, DateSelectListener listener) {

        Calendar now = Calendar.getInstance();
        if (initDate == null) {
            initDate = now;
        }

        // Zeroing hour and minute moves the lower bound back to the start of today, so today
        // itself stays selectable.
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        initDate.set(Calendar.HOUR_OF_DAY, 0);
        initDate.set(Calendar.MINUTE, 0);

        Calendar endDate = Calendar.getInstance();
        // Upper bound of the range, also set to 00:00.
        endDate.set(2030, Calendar.DECEMBER, 31, 0, 0);

        // The chosen date is passed on with justHour false. The type flags below show only the
        // year, month and day columns.
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(context, (date, v) -> {
            if (listener != null) {
                listener.onSelected(date, false);
            }
        }).setBgColor(ContextCompat.getColor(context, R.color.common_white))
                .setTitleBgColor(ContextCompat.getColor(context, R.color.common_white))
                .setCancelColor(ContextCompat.getColor(context, R.color.common_black_1a1a1a))
                .setSubmitColor(ContextCompat.getColor(context, R.color.common_green_56ce72))
                .setRangDate(now, endDate)
                .setDate(initDate)
                .setType(new boolean[]{true, true, true, false, false, false});

        pickerBuilder.build().show();
    }


    /**
     * Receives the picked hour (0–23) and minute (0–59).
     */
    public interface TimeSelectListener {
        void onSelected(int hour, int minute);
    }

    /**
     * Opens a two-column hour/minute picker. A value of -1 for hour or minute means unset and
     * starts that wheel at 0.
     */
    public static void showTimePicker(Context context, int hour, int minute, TimeSelectListener listener) {
        ArrayList<String> hourList = new ArrayList<>();
        ArrayList<ArrayList<String>> minuteList = new ArrayList<>();
        // Builds 24 hour labels "0".."23", each paired with its own list of 60 minute labels
        // "0".."59", because the linked picker needs one child list per parent entry.
        for (int i = 0; i < 24; i++) {
            ArrayList<String> minuteItemList = new ArrayList<>();
            for (int j = 0; j < 60; j++) {
                minuteItemList.add("" + j);
            }
            minuteList.add(minuteItemList);
            hourList.add("" + i);
        }
        hour = hour == -1 ? 0 : hour;
        minute = minute == -1 ? 0 : minute;

        // Each label equals its own position, so indexOf turns the value into its wheel index; for
        // example, hour 9 finds "9" at index 9. A value outside the lists gives -1.
        int hourIndex = hourList.indexOf(String.valueOf(hour));
        int minuteIndex = minuteList.get(0).indexOf(String.valueOf(minute));
        // For the same reason, the selected indices options1 and options2 are passed on directly
        // as hour and minute.
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            if (listener != null) {
                listener.onSelected(options1, options2);
            }
        }).setOptionsSelectChangeListener((options1, options2, options3) -> {

        }).setBgColor(ContextCompat.getColor(context, R.color.common_white))
                .setTitleBgColor(ContextCompat.getColor(context, R.color.common_white))
                .setCancelColor(ContextCompat.getColor(context, R.color.common_black_1a1a1a))
                .setSubmitColor(ContextCompat.getColor(context, R.color.common_green_56ce72))
                .setSubCalSize(18)
                .setContentTextSize(18)
                .setSelectOptions(hourIndex, minuteIndex)
                .setLabels("时", "分", "秒")
                .setSubCalSize(18)
                .build();

        // The hour list fills the first column and the per-hour minute lists fill the second.
        pickerView.setPicker(hourList, minuteList);
        pickerView.show();
    }
}
