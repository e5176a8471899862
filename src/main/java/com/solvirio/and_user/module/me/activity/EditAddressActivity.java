/*
 * Edits one shipping address. initView asks the presenter to load the address named by the
 * addressId extra, and fillAddress puts the result into the form. The region comes from a
 * province-city-district picker and is kept in three fields, while name, phone and detail are read
 * from the edit boxes when save is tapped. All seven values then go to the presenter's
 * saveAddress. start launches the screen with the address id and returns the result as an
 * Observable, and finishWithOk closes it with RESULT_OK and no data.
 */
package com.solvirio.and_user.module.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.AddressResBean;
import com.solvirio.and_user.module.me.presenter.EditAddressPresenter;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.allavex.common.base.BaseActivity;

import result.ActivityResult2;
import result.ActivityResultLauncher;

import io.reactivex.Observable;

public class EditAddressActivity extends BaseActivity<EditAddressPresenter> {

  public EditText receiverNameEdit;
  public EditText receiverPhoneEdit;
  public EditText detailEdit;
  /**
   * Region parts sent on save. They are set only by fillAddress or the picker, so they stay null
   * if neither has run.
   */
  public String province;
  public String city;
  public String district;
  public TextView regionText;

  @Override
  public int getLayoutId() {
    return R.layout.activity_edit_address;
  }

  @Override
  public void initData() {

  }

  @Override
  public void initEvent() {
    super.initEvent();
  }

  @Override
  public void initView(Bundle bundle) {
    bindViews();
    setListeners();
    super.initView(bundle);
    // The loaded address comes back through fillAddress.
    String addressId = getIntent().getStringExtra("addressId");
    getP().loadAddress(addressId);
  }

  @Override
  public EditAddressPresenter newP() {
    return new EditAddressPresenter();
  }

  public final void bindViews() {
    receiverNameEdit = (EditText) findViewById(R.id.receiver_name_edit);
    regionText = (TextView) findViewById(R.id.region_text);
    receiverPhoneEdit = (EditText) findViewById(R.id.receiver_phone_edit);
    detailEdit = (EditText) findViewById(R.id.detail_edit);
  }

  public final void setListeners() {
    regionText.setOnClickListener(this::onViewClicked);
    findViewById(R.id.save_button).setOnClickListener(this::onViewClicked);
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.region_text:
        showCityPicker();
        break;
      case R.id.save_button:
        //保存按钮
        String receiverName = receiverNameEdit.getText().toString();
        String receiverPhone = receiverPhoneEdit.getText().toString();
        String detail = detailEdit.getText().toString();
        // The id is read from the Intent again instead of being stored, so it is the same id the
        // screen was loaded with.
        String addressId = getIntent().getStringExtra("addressId");
        getP().saveAddress(receiverName, receiverPhone, province, city, district, detail, addressId);
        break;
    }
  }

  /**
   * A new picker is built on each tap, using the default builder configuration.
   */
  public void showCityPicker() {
    //弹出城市选择器
    CityPickerView cityPickerView = new CityPickerView();
    CityConfig cityConfig = new CityConfig(new CityConfig.Builder());
    cityPickerView.setConfig(cityConfig);
    cityPickerView.init(this);
    cityPickerView.showCityPicker();
    // 城市选择器回调
    cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
      @Override
      public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
        super.onSelected(province, city, district);
        // The displayed region joins the three names with no separator, so "A", "B" and "C" show
        // as "ABC". Each part is also stored separately for saving.
        regionText.setText(province.toString() + city.toString() + district.toString());
        EditAddressActivity.this.province = province.toString();
        EditAddressActivity.this.city = city.toString();
        EditAddressActivity.this.district = district.toString();
      }

      @Override
      public void onCancel() {
        super.onCancel();
      }
    });
  }

  /**
   * Copies the region parts into the fields as well as into the text, so saving without reopening
   * the picker keeps the loaded region.
   */
  public void fillAddress(AddressResBean address) {
    receiverNameEdit.setText(address.getPersonAddressShoujianren());
    receiverPhoneEdit.setText(address.getPersonAddressShoujianrenPhone());
    province = address.getPersonAddressProvince();
    city = address.getPersonAddressCity();
    district = address.getPersonAddressQu();
    regionText.setText(address.getPersonAddressProvince() + address.getPersonAddressCity() + address.getPersonAddressQu());
    detailEdit.setText(address.getPersonAddressInfo());

  }

  /**
   * Sets RESULT_OK without an Intent, so the caller learns only that a save finished.
   */
  public void finishWithOk() {
    setResult(RESULT_OK);
    finish();
  }

  public static Observable<ActivityResult2> start(AppCompatActivity activity, String addressId) {
    ActivityResultLauncher activityResultLauncher = new ActivityResultLauncher(activity);
    Intent intent = new Intent(activity, EditAddressActivity.class);
    intent.putExtra("addressId", addressId);
    return activityResultLauncher.launch(intent);
  }
}
