/*
 * Form for adding a delivery address. Tapping the area row opens a region picker, and its choice
 * fills the province, city and district fields and the area label. Save passes the receiver, phone
 * and detail text together with those three fields to the presenter's saveAddress. start launches
 * the screen through ActivityResultLauncher. onSaveSuccess sets RESULT_OK and finishes, so the
 * caller's Observable reports success.
 */
package com.solvirio.and_user.module.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvirio.and_user.R;
import com.solvirio.and_user.module.me.presenter.CreateAddressPresenter;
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

public class UserCreateAddressActivity extends BaseActivity<CreateAddressPresenter> {


    public Button saveButton;
    public EditText receiverInput;
    public EditText phoneInput;
    public TextView areaText;
    public EditText detailInput;
    /**
     * province, city and district are set only by a picker selection. If the user saves without
     * choosing an area, they are still null when passed to saveAddress.
     */
    public String province;
    public String city;
    public String district;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_create_address;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public CreateAddressPresenter newP() {
        return new CreateAddressPresenter();
    }

    @Override
    public void initData() {

    }

    /**
     * Returns an Observable that emits this screen's result once it finishes; RESULT_OK means an
     * address was saved.
     */
    public static Observable<ActivityResult2> start(AppCompatActivity activity) {
        return new ActivityResultLauncher(activity)
                .launch(new Intent(activity, UserCreateAddressActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViews();
        bindClickListeners();
        super.initView(savedInstanceState);
    }

    public final void findViews() {
        TextView view = (TextView) findViewById(R.id.tv_consignee_name);
        saveButton = (Button) findViewById(R.id.btn_save_address);
        receiverInput = (EditText) findViewById(R.id.et_receiver_name);
        phoneInput = (EditText) findViewById(R.id.et_receiver_phone);
        areaText = (TextView) findViewById(R.id.tv_receiver_zone);
        detailInput = (EditText) findViewById(R.id.et_detail_address);
    }

    public final void bindClickListeners() {
        areaText.setOnClickListener(this::onViewClicked);
        saveButton.setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save_address:
                // The three inputs are read untrimmed at the moment Save is tapped. The region
                // comes from the fields, not from areaText.
                String userName = receiverInput.getText().toString();
                String phone = phoneInput.getText().toString();
                String addressDetail = detailInput.getText().toString();
                getP().saveAddress(userName, phone, province, city, district, addressDetail);
                break;
            case R.id.tv_receiver_zone:
                showCityPicker();
                break;
        }
    }

    /**
     * A new picker with default CityConfig is built on every tap. init gets this activity before
     * the picker is shown.
     */
    public void showCityPicker() {
        final CityPickerView mCityPickerView = new CityPickerView();
        CityConfig cityConfig = new CityConfig(new CityConfig.Builder());
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.init(this);
        mCityPickerView.showCityPicker();
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onCancel() {
                super.onCancel();
            }

            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);
                //返回的省份
                areaText.setText(province.toString() + city.toString() + district.toString());
                // The qualified this is needed because the callback parameters share the fields'
                // names.
                UserCreateAddressActivity.this.province = province.toString();
                UserCreateAddressActivity.this.city = city.toString();
                UserCreateAddressActivity.this.district = district.toString();
            }
        });
    }

    //保存地址
    public void onSaveSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
