/*
 * Collects the details of a booking with a master or a store: the date and time, the service
 * address for non-type-1 bookings, and remarks. It then hands the filled AppointTimeBean to
 * AppointInfoPresenter. The date sits in reservationTime and the hour and minute sit apart in
 * selectedHour and selectedMinute; submitAppointment adds them together. launch and
 * launchWithFlags start the screen and return an Observable of its result. With the goods-details
 * flag the time card is hidden, the date and time default to now, and finishWithResult goes on to
 * SubmitOrderActivity.
 */
package com.solvirio.and_user.module.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.MasterBean;
import com.solvirio.and_user.module.shop.activity.SubmitOrderActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.view.TitleBar;

import image.ImageLoader;

import java.util.Calendar;
import java.util.stream.Stream;

import app.coroutine.CityPickerUtils;

import result.ActivityResult2;
import result.ActivityResultLauncher;

import session.UserSession;

import date.DateFormatter;

import app.goods.presenter.AppointInfoPresenter;

import io.reactivex.Observable;

public class AppointInfoActivity extends BaseActivity<AppointInfoPresenter> {
  public Button nextButton;

  public TextView storeName;

  public TextView appointCountText;

  public TextView businessText;

  public TextView contactName;

  public TextView contactPhone;

  public TextView timeText;

  public TextView dateText;

  public EditText detailAddressInput;

  public EditText remarksInput;

  public TextView regionText;

  public TextView dateLabel;

  public TextView timeLabel;

  public CardView timeCard;

  public CardView regionCard;

  public ImageView storeImage;

  public TextView addressLabel;

  public TextView bookingLabel;

  public TextView titleLabel;

  public TextView reservationLabel;

  public TextView regionPickLabel;

  public TextView staffLabel;

  public TitleBar titleBar;

  /**
   * Holds the chosen date and is passed to the date picker as its starting value.
   */
  public Calendar calendar = Calendar.getInstance();
  public String selectedProvince;
  public String selectedCity;
  public String selectedDistrict;
  public CityPickerView cityPicker;
  /**
   * A value of 0 or less means no date has been chosen; showTimePicker and submitAppointment both
   * check this.
   */
  public long reservationTime;
  /**
   * -1 in both selectedHour and selectedMinute means no time has been chosen yet.
   */
  public int selectedHour = -1;
  public int selectedMinute = -1;
  public AppointTimeBean appointTime;
  public MasterBean master;
  public boolean goodsDetailsMode;

  public static void hideView(View view) {
    view.setVisibility(View.GONE);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_appoint_info;
  }

  @Override
  public void initData() {
    master = getIntent().getParcelableExtra("masterData");
    appointTime = getIntent().getParcelableExtra("appointData");
    // initData runs before initEvent, so the "isGoodsDetails" extra is read here. In that mode the
    // date starts at the current moment.
    goodsDetailsMode = getIntent().getBooleanExtra("isGoodsDetails", false);
    if (goodsDetailsMode) {
      reservationTime = System.currentTimeMillis();
    } else {
      // appointTime must be non-null in both modes, because its reservation type is read further
      // down.
      reservationTime = appointTime.getReservationTime();
    }
    // A stored time of 0 leaves the date blank. For a stored time of 14:30, selectedHour becomes
    // 14 and selectedMinute becomes 30, and reservationTime moves back to 00:00 of the same day.
    // In goods-details mode this fills the time from the current clock, so the later time check
    // passes even though the time card is hidden.
    if (reservationTime > 0) {
      dateText.setText(DateFormatter.format(reservationTime));
      calendar.setTimeInMillis(reservationTime);
      selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
      selectedMinute = calendar.get(Calendar.MINUTE);
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      reservationTime = calendar.getTimeInMillis();
    }
    businessText.setText(master.getStoreZhuyingYewu());
    // Type 1 hides the region card and the address label; submitAppointment skips the address
    // checks for the same type.
    if (appointTime.getReservationType() == 1) {
      regionCard.setVisibility(View.GONE);
      addressLabel.setVisibility(View.GONE);
    }
    ImageLoader.getInstance().load(this, storeImage, master.getStoreZhengmianImg());
    storeName.setText(master.getStoreName());
    if (master.isStoreStaff()) {
      staffLabel.setText("店内员工");
    }
    appointCountText.setText(String.format("预约次数%d次", master.getReservationNumber()));
    businessText.setText(master.getStoreZhuyingYewu());
    contactName.setText(UserSession.getName());
    contactPhone.setText(UserSession.getUserPhone());
    // Type 0 uses the home title; any other type uses the store title.
    String title = getString(appointTime.getReservationType() == 0 ? R.string.appoint_title_home : R.string.appoint_title_store);
    titleBar.setTitleText(title);
    titleLabel.setText(title);
  }

  @Override
  public void initEvent() {
    super.initEvent();
    if (goodsDetailsMode) {
      // Only these four views are hidden. The hour and minute taken from the clock in initData are
      // still submitted.
      Stream.of(reservationLabel, timeCard, bookingLabel, titleLabel).forEach(AppointInfoActivity::hideView);
      nextButton.setText("下一步");
    }
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // setListeners and initData use the fields assigned here, so binding comes first.
    bindViews();
    setListeners();
    super.initView(savedInstanceState);
    // The city picker is created after super.initView and is used only when the region views are
    // tapped.
    cityPicker = new CityPickerView();
    cityPicker.init(this);
  }

  public final void bindViews() {
    bookingLabel = (TextView) findViewById(R.id.tv_booking_label);
    appointCountText = (TextView) findViewById(R.id.tv_appoint_count);
    detailAddressInput = (EditText) findViewById(R.id.et_address_detail);
    contactName = (TextView) findViewById(R.id.tv_contact_name);
    regionCard = (CardView) findViewById(R.id.cv_region);
    storeName = (TextView) findViewById(R.id.tv_info_master_name);
    timeLabel = (TextView) findViewById(R.id.tv_time_label);
    timeCard = (CardView) findViewById(R.id.cv_time);
    dateLabel = (TextView) findViewById(R.id.tv_date_label);
    contactPhone = (TextView) findViewById(R.id.tv_contact_phone);
    nextButton = (Button) findViewById(R.id.bt_next);
    timeText = (TextView) findViewById(R.id.tv_time);
    regionPickLabel = (TextView) findViewById(R.id.tv_region_pick);
    titleBar = (TitleBar) findViewById(R.id.titlebar);
    businessText = (TextView) findViewById(R.id.tv_business);
    staffLabel = (TextView) findViewById(R.id.tv_staff);
    storeImage = (ImageView) findViewById(R.id.iv_store_image);
    titleLabel = (TextView) findViewById(R.id.tv_appoint_title);
    remarksInput = (EditText) findViewById(R.id.et_remarks);
    addressLabel = (TextView) findViewById(R.id.tv_address_label);
    reservationLabel = (TextView) findViewById(R.id.tv_reservation_label);
    regionText = (TextView) findViewById(R.id.tv_region);
    dateText = (TextView) findViewById(R.id.tv_date);
  }

  public final void setListeners() {
    regionPickLabel.setOnClickListener(this::onViewClicked);
    regionText.setOnClickListener(this::onViewClicked);
    nextButton.setOnClickListener(this::onViewClicked);
    timeLabel.setOnClickListener(this::onViewClicked);
    timeText.setOnClickListener(this::onViewClicked);
    dateText.setOnClickListener(this::onViewClicked);
    dateLabel.setOnClickListener(this::onViewClicked);
  }

  /**
   * 显示日期选择器
   *
   * @param showTimePicker 是否在选择日期后选择时间
   */
  public final void showDatePicker(boolean showTimePicker) {
    CityPickerUtils.showDatePicker(
        this,
        calendar,
        (date, isToday) -> {
          // Both calendar and reservationTime take the picked date, so the next picker opens on
          // it.
          calendar.setTime(date);
          reservationTime = date.getTime();
          dateText.setText(DateFormatter.format(reservationTime));
          // This is true only when showTimePicker found no date, so the user picks the date first
          // and the time straight after.
          if (showTimePicker) {
            showTimePicker();
          }
        });
  }

  /** 显示时间选择器 */
  public final void showTimePicker() {
    // 没有设置日期时先选择日期
    if (reservationTime <= 0) {
      showDatePicker(true);
      return;
    }
    // 设置默认时间
    int hour;
    int minute;
    // On today's date with no time chosen yet, the picker opens at the current clock time;
    // otherwise it opens at the earlier choice.
    if (DateFormatter.isToday(reservationTime) && selectedHour == -1 && selectedMinute == -1) {
      hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
      minute = Calendar.getInstance().get(Calendar.MINUTE);
    } else {
      hour = selectedHour;
      minute = selectedMinute;
    }

    CityPickerUtils.showTimePicker(this, hour, minute, this::onTimeSelected);
  }

  private void onTimeSelected(int hour, int minute) {
    // 选择的时间不能早于当前时间
    if (isTimeInPast(hour, minute)) {
      ToastUtils.showShort("预约时间必须大于当前时间");
      return;
    }
    selectedHour = hour;
    selectedMinute = minute;
    // Values below 10 get a leading zero: 7 becomes "07" and 12 stays "12".
    String hourText = hour > 9 ? String.valueOf(hour) : String.format("0%d", hour);
    String minuteText = minute > 9 ? String.valueOf(minute) : String.format("0%d", minute);
    timeText.setText(String.format("%s:%s", hourText, minuteText));
  }

  /**
   * 时间不能小于当前的时间
   *
   * @param hour   小时
   * @param minute 分钟
   * @return 时间过期
   */
  public final boolean isTimeInPast(int hour, int minute) {
    // This assumes reservationTime is the day's midnight. The extra minute lets a time in the
    // current minute pass. If it is now 10:15:30, picking 10:15 gives 10:16:00, which is not in
    // the past, while picking 10:14 gives 10:15:00, which is. The products fit in int:
    // 23*3600*1000 = 82,800,000.
    long selectedTime = reservationTime + hour * 3600 * 1000 + (minute + 1) * 60 * 1000;
    return selectedTime < System.currentTimeMillis();
  }

  @Override
  public AppointInfoPresenter newP() {
    return new AppointInfoPresenter();
  }

  public void onViewClicked(View view) {
    // The date views open only the date picker. The time views open the time picker, which may
    // first ask for a date.
    switch (view.getId()) {
      case R.id.bt_next:
        submitAppointment();
        break;
      case R.id.tv_date:
      case R.id.tv_date_label:
        showDatePicker(false);
        break;
      case R.id.tv_region:
      case R.id.tv_region_pick:
        CityPickerUtils.showCityPicker(
            cityPicker,
            new OnCityItemClickListener() {
              @Override
              public void onSelected(
                  ProvinceBean province, CityBean city, DistrictBean district) {
                // These three names are joined with the detail address in submitAppointment.
                selectedProvince = province.getName();
                selectedCity = city.getName();
                selectedDistrict = district.getName();
                regionText.setText(
                    String.format(
                        "%s-%s-%s",
                        province.getName(), city.getName(), district.getName()));
              }
            });
        break;
      case R.id.tv_time_label:
      case R.id.tv_time:
        showTimePicker();
        break;
    }
  }

  /** 提交预约 */
  public final void submitAppointment() {
    // Only type 1 skips the address; any other type needs a province and a detail address.
    if (appointTime.getReservationType() != 1) {
      // 检查位置
      if (TextUtils.isEmpty(selectedProvince)) {
        ToastUtils.showShort("请选择地址");
        return;
      }
      if (TextUtils.isEmpty(detailAddressInput.getText().toString())) {
        ToastUtils.showShort("请填写详细地址");
        return;
      }
      // The parts are joined with no separator.
      appointTime.setAddress(
          selectedProvince + selectedCity + selectedDistrict + detailAddressInput.getText().toString());
    }
    // 备注
    String remarks = remarksInput.getText().toString();
    // Address and remarks are written to appointTime before the date and time checks, so an early
    // return below still leaves them on the bean.
    if (!TextUtils.isEmpty(remarks)) {
      appointTime.setRemarks(remarks);
    } else {
      appointTime.setRemarks("无");
    }
    // 检查时间
    if (reservationTime <= 0) {
      ToastUtils.showShort("请选择预约日期");
      return;
    }
    // Only the state where both are -1 counts as unset, the state onTimeSelected and initData
    // replace together.
    if (selectedHour == -1 && selectedMinute == -1) {
      ToastUtils.showShort("请填写选择时间");
      return;
    }
    // 设置预约时间
    long timestamp = reservationTime + (selectedHour * 3600 * 1000) + (selectedMinute * 60 * 1000);
    appointTime.setReservationTime(timestamp);

    appointTime.setReservationPhone(UserSession.getUserPhone());
    getP().submitAppoint(appointTime);
  }

  public void finishWithResult() {
    setResult(RESULT_OK);
    // In goods-details mode, SubmitOrderActivity is started with the filled appointTime before
    // this screen closes.
    if (goodsDetailsMode) {
      SubmitOrderActivity.start(this, appointTime);
    }
    finish();
  }

  public static Observable<ActivityResult2> launch(FragmentActivity activity, MasterBean master, AppointTimeBean appointTime) {
    // Always starts outside goods-details mode.
    return launchWithFlags(activity, master, appointTime, false);
  }

  public static Observable<ActivityResult2> launchWithFlags(FragmentActivity activity, MasterBean master, AppointTimeBean appointTime, boolean isGoodsDetails) {
    Intent intent = new Intent(activity, AppointInfoActivity.class);
    intent.putExtra("appointData", appointTime);
    intent.putExtra("masterData", master);
    intent.putExtra("isGoodsDetails", isGoodsDetails);
    return new ActivityResultLauncher(activity).startForResult(intent);
  }
}
