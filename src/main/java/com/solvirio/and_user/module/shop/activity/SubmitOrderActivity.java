/*
 * Shows an order-confirmation screen either for one item bought immediately (an AppointTimeBean
 * extra) or for a set of cart entries (a list of cart ids), and assembles a SubmitOrderReqBean
 * from the user's choices. initView reads the intent, fills what it can of the request and asks
 * the presenter to load order data; the presenter answers through onDataLoaded, which fills the
 * address, price breakdown and goods list and then asks for usable vouchers. Address, coupon, card
 * voucher and per-goods customer picks come back from other screens as subscribed results that
 * update both the request and the price shown by refreshPrice. Tapping pay hands the request to
 * the presenter, and the submitting flag blocks repeat taps until a pay callback or resetPayState
 * clears it.
 */
package com.solvirio.and_user.module.shop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import app.goods.binder.CartGoodsItem;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.AddressResBean;
import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.CartSubmitRespBean;
import com.solvirio.and_user.bean.OrderCouponBean;
import com.solvirio.and_user.bean.SubmitOrderReqBean;
import com.solvirio.and_user.bean.UserVoucherBean;
import com.solvirio.and_user.module.me.activity.AddressListActivity;
import com.solvirio.and_user.module.me.activity.DiscountActivity;
import com.solvirio.and_user.module.me.activity.SelectCardVoucherActivity;
import com.solvirio.and_user.module.me.order.OrderDetailsActivity;
import com.solvirio.and_user.widget.RightLabelText;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BaseActivity;

import com.allavex.rxbus.RxBus;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.model.IndexedItem;

import app.shop.presenter.SubmitOrderPresenter;

import resource.ResourceUtils;

import result.ActivityResult2;

import app.coroutine.DisplayTextUtils;

public class SubmitOrderActivity extends BaseActivity<SubmitOrderPresenter> {
    public TextView addressText;
    public LinearLayout addressLayout;
    public RecyclerView goodsRecyclerView;
    public TextView couponText;
    public TextView discountText;
    public RightLabelText priceDetailList;
    public TextView payAmountText;
    public Button submitButton;
    public ImageView addAddressIcon;
    public RadioGroup payTypeGroup;
    public TextView cardVoucherText;
    public LinearLayout cardVoucherLayout;
    public EditText remarkEdit;
    /**
     * Filled by onDataLoaded with the goods id of each loaded entry, then passed to voucher
     * loading and to the voucher and discount pickers.
     */
    public ArrayList<String> goodsIds = new ArrayList<>();
    /**
     * Set in onDataLoaded; when the loaded entries span several stores, it holds the store of the
     * last one.
     */
    public String storeId;
    /**
     * Null when the screen was opened through start, which puts no cart ids in the intent.
     */
    public ArrayList<String> goodsCartIds;
    /**
     * Currently chosen coupon, or null for none; choosing a card voucher clears it, so a coupon
     * and a voucher are never both applied.
     */
    public OrderCouponBean coupon;
    /**
     * Remaining amount of the chosen card voucher; refreshPrice caps the card deduction at this
     * value, and 0 means no card payment.
     */
    public double cardBalance = 0;
    public AddressResBean address;
    /**
     * Request object created in initView and mutated by every selection handler before being
     * submitted as a whole.
     */
    public SubmitOrderReqBean submitReq;
    /**
     * Null until onDataLoaded runs; refreshPrice reads it directly, so prices can only be computed
     * after the order data has arrived.
     */
    public CartSubmitRespBean cartSubmitResp;
    public UserVoucherBean cardVoucher;
    public AppointTimeBean appointTime;
    public CartGoodsItem goodsAdapter;
    public LwAdapter multiTypeAdapter;
    public Items items;
    /**
     * At most one entry per goods id, mapping that goods to the customer chosen for it;
     * addMeasureBody keeps this rule.
     */
    public List<SubmitOrderReqBean.MeasureBodyDataBean> measureBodies;

    /**
     * True while a submission is in progress; set from the presenter's return value and cleared by
     * resetPayState and the pay callbacks.
     */
    public boolean submitting;

    /**
     * Opens the immediate-purchase flow; the intent carries no cart ids, so goodsCartIds stays
     * null.
     */
    public static void start(Activity activity, AppointTimeBean appointTime) {
        Intent intent = new Intent(activity, SubmitOrderActivity.class);
        intent.putExtra("appointTimeBean", appointTime);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Opens the cart flow; the intent carries no AppointTimeBean, so initView takes the cart
     * branch.
     */
    public static void startWithCartIds(Context context, ArrayList<String> ids) {
        Intent intent = new Intent(context, SubmitOrderActivity.class);
        intent.putExtra("goodsCartIdList", ids);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Uses goodsAdapter and payTypeGroup, which initView and initAdapter create, so it depends on
     * initView having run first.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initEvent() {
        super.initEvent();
        // Only the two known radio ids change the pay type; any other id leaves the previous value
        // in the request.
        payTypeGroup.setOnCheckedChangeListener((group, checkedId) -> onPayTypeChanged(group, checkedId));
        // A tap on ll_discount inside a goods row opens the customer picker for that row's entry.
        goodsAdapter.setOnChildClickListener(R.id.ll_discount, (holder, view, data) -> showCustomerSelect(holder, view, data));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views are looked up and wired before the base class setup runs.
        bindViews();
        bindClickListeners();
        super.initView(savedInstanceState);
        goodsCartIds = getIntent().getStringArrayListExtra("goodsCartIdList");
        appointTime = (AppointTimeBean) getIntent().getParcelableExtra("appointTimeBean");
        submitReq = new SubmitOrderReqBean();
        measureBodies = new ArrayList<>();
        // A non-null AppointTimeBean selects the immediate-order path; its goods, fabric, size and
        // store details are copied into the request.
        if (appointTime != null) {
            submitReq.setFabricName(appointTime.getFabricName());
            submitReq.setFabricSpecId(appointTime.getFabricSpecId());
            submitReq.setGoodsNum(appointTime.getGooodsNum());
            submitReq.setGoodsDiyParame(appointTime.getDiySubmitBeans());
            submitReq.setStoreId(appointTime.getStoreId());
            submitReq.setGoodsNum(appointTime.getGooodsNum());
            submitReq.setGoodsShopType(appointTime.getGoodsShopType());
            submitReq.setGoodsStockId(appointTime.getGoodsStockId());
            submitReq.setGoodsStockName(appointTime.getGoodsStockName());
            submitReq.setGoodsSizeName(appointTime.getGoodsSizeName());
            submitReq.setGoodsId(appointTime.getGoodsId());
            // Kept so the discount picker can be given the fabric spec and quantity; both stay
            // null and 0 in the cart flow.
            fabricSpecId = appointTime.getFabricSpecId();
            goodsNum = appointTime.getGooodsNum();
            getP().loadImmediateOrderData(appointTime);
        } else {
            // Cart path: the request only carries the cart ids, and the server-side data comes
            // back through onDataLoaded.
            submitReq.setShopCarIds(goodsCartIds);
            getP().loadPlaceOrderData(goodsCartIds);
        }
        // Creates items and multiTypeAdapter, which onDataLoaded fills and refreshes.
        initAdapter();
    }

    private void onPayTypeChanged(RadioGroup group, int id) {
        if (id == R.id.rbtn_zfb) {
            submitReq.setPayType("zfb");
        } else if (id == R.id.rbtn_wx) {
            submitReq.setPayType("wx");
        }
    }

    public String fabricSpecId;
    public int goodsNum;

    /**
     * Any result code other than OK is ignored, leaving the row text and the earlier pick
     * unchanged.
     */
    private void onCustomerSelected(LwViewHolder holder, CartSubmitRespBean.ShopCarQueryListBean model, ActivityResult2 result2) throws Exception {
        if (result2.getResultCode() == Activity.RESULT_OK) {
            String physicistId = result2.getData().getStringExtra("mPersonPhysicistId");
            String customerName = result2.getData().getStringExtra("mPersonPhysicistName");
            // Shows the chosen customer's name in the row that was tapped, not in the page-level
            // coupon text.
            holder.setText(R.id.tv_card_coupon, customerName);
            addMeasureBody(physicistId, model.getGoodsId());
        }
    }

    /**
     * Replaces the customer for a goods id that already has an entry, otherwise appends one. With
     * [{g1,p1}], a call (p2, g1) gives [{g1,p2}] and a call (p3, g2) gives [{g1,p2},{g2,p3}];
     * TextUtils.equals also treats two null ids as equal.
     */
    public final void addMeasureBody(String physicistId, String goodsId) {
        SubmitOrderReqBean.MeasureBodyDataBean measureBodyDataBean = new SubmitOrderReqBean.MeasureBodyDataBean();
        measureBodyDataBean.setPersonPhysicistId(physicistId);
        measureBodyDataBean.setGoodsId(goodsId);
        // an entry for this goods already exists: update it instead of adding another
        for (SubmitOrderReqBean.MeasureBodyDataBean measureBody : measureBodies) {
            if (TextUtils.equals(measureBody.getGoodsId(), goodsId)) {
                measureBody.setPersonPhysicistId(measureBodyDataBean.getPersonPhysicistId());
                return;
            }
        }
        measureBodies.add(measureBodyDataBean);
    }

    @SuppressLint("CheckResult")
    private void showCustomerSelect(LwViewHolder holder, View view, CartSubmitRespBean.ShopCarQueryListBean model) {
        // The result arrives asynchronously once the picker closes; holder and model are captured
        // so the right row is updated.
        SelectCustomerActivity.launch(this).subscribe(result2 -> onCustomerSelected(holder, model, result2));
    }

    /**
     * Single handler for all four views wired in bindClickListeners, dispatched by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
                AddressListActivity.createIntentFor(this, true, address).subscribe(result2 -> onAddressResult(result2));
                break;
            case R.id.ll_card_voucher:
                SelectCardVoucherActivity.launchForResult(this, storeId, goodsIds, cardVoucher).subscribe(result2 -> onVoucherResult(result2));
                break;
            case R.id.btn_pay_now:
                // Ignores taps while a submission is pending, so the order is not sent twice.
                if (submitting) return;
                // The remark is trimmed, and the whole customer list is sent in the request before
                // submission.
                submitReq.setPersonLeaveMsg(remarkEdit.getText().toString().trim());
                submitReq.setPersonPhysicistId(measureBodies);
                // The immediate and cart flows use different presenter calls; their boolean result
                // becomes the busy flag, so a false return lets the user tap again.
                if (appointTime != null) {
                    submitting = getP().submitOrderForCheckout(submitReq);
                } else {
                    submitting = getP().submitOrderForPay(submitReq);
                }
                break;
            case R.id.ll_discount:
                // Passes the current coupon so the picker can show it as selected.
                DiscountActivity.startForResult(this, goodsCartIds, goodsIds, storeId, fabricSpecId, coupon, goodsNum, true).subscribe(result2 -> onCouponResult(result2));
                break;
        }
    }

    /**
     * On OK, the returned address (which may be null) goes through setAddress; other result codes
     * keep the current one.
     */
    private void onAddressResult(ActivityResult2 result2) throws Exception {
        if (result2.getResultCode() == Activity.RESULT_OK) {
            setAddress(result2.getData().getParcelableExtra("PARAM_ADDRESS"));
        }
    }

    /**
     * Clears the card voucher first, which keeps coupon and voucher mutually exclusive before the
     * new coupon is applied.
     */
    private void onCouponResult(ActivityResult2 result2) throws Exception {
        if (result2.getResultCode() == Activity.RESULT_OK) {
            clearDiscount(true);
            coupon = result2.getData().getParcelableExtra("COUPON");
            if (coupon != null) {
                // Shows the coupon as its spending threshold and the amount it takes off, both
                // formatted as money.
                couponText.setText(String.format("满%s减%s", DisplayTextUtils.formatMoney(coupon.getManMoney()), DisplayTextUtils.formatMoney(coupon.getMoney())));
                submitReq.setCouponId(coupon.getCouponReceiveId());
            } else {
                couponText.setText("");
                submitReq.setCouponId(null);
            }
            refreshPrice();
        }
    }

    /**
     * Clears the coupon first, for the same mutual exclusion as in onCouponResult.
     */
    private void onVoucherResult(ActivityResult2 result2) throws Exception {
        if (result2.getResultCode() == Activity.RESULT_OK) {
            clearDiscount(false);
            cardVoucher = result2.getData().getParcelableExtra("CardVoucherBean");
            if (cardVoucher != null) {
                submitReq.setCardBalanceId(cardVoucher.getCardBalanceId());
                cardBalance = cardVoucher.getSumCardTicketAmout();
                // The voucher row is shown and its remaining-amount text updated only when the
                // amount is positive.
                if (cardVoucher.getSumCardTicketAmout() > 0) {
                    cardVoucherLayout.setVisibility(View.VISIBLE);
                    cardVoucherText.setText(String.format("使用（剩余额度%s）", DisplayTextUtils.formatMoney(cardVoucher.getSumCardTicketAmout())));
                }
            } else {
                submitReq.setCardBalanceId(null);
                cardBalance = 0;
                cardVoucherText.setText("");
            }
            refreshPrice();
        }
    }

    /**
     * true clears the card voucher, false clears the coupon; in both cases the request id, the
     * amount and the label are reset together.
     */
    public final void clearDiscount(boolean clearVoucher) {
        if (clearVoucher) {
            cardVoucher = null;
            submitReq.setCardBalanceId(null);
            cardBalance = 0;
            cardVoucherText.setText("");
        } else {
            coupon = null;
            submitReq.setCouponId(null);
            couponText.setText("");
        }
    }

    /**
     * A null address or one with an empty id shows the add-new-address prompt and sends no address
     * id; otherwise the id goes into the request.
     */
    public final void setAddress(AddressResBean address) {
        this.address = address;
        if (address == null || TextUtils.isEmpty(address.getPersonAddressId())) {
            submitReq.setPersonAddressId(null);
            addAddressIcon.setVisibility(View.VISIBLE);
            addressText.setText("添加新地址");
        } else {
            submitReq.setPersonAddressId(address.getPersonAddressId());
            addAddressIcon.setVisibility(View.GONE);
            StringBuffer sb = new StringBuffer();
            // Recipient and phone on the first line, then province, city, district and detail
            // joined with no separators.
            sb.append(address.getPersonAddressShoujianren()).append("\t\t\t")
                    .append(address.getPersonAddressShoujianrenPhone()).append("\n")
                    .append(address.getPersonAddressProvince())
                    .append(address.getPersonAddressCity())
                    .append(address.getPersonAddressQu())
                    .append(address.getPersonAddressInfo());

            addressText.setText(sb.toString());
        }
    }


    @Override
    public SubmitOrderPresenter newP() {
        return new SubmitOrderPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_submit_order2;
    }

    public void exitPage() {
        finish();
    }

    public void updateVoucherVisibility(List<UserVoucherBean> list) {
        if (list != null && !list.isEmpty()) {
            cardVoucherLayout.setVisibility(View.VISIBLE);
        } else {
            cardVoucherLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Example: goods 100, coupon 20 off at 80, shipping 10, card balance 50. 100 meets the
     * threshold, so 100 - 20 = 80, plus shipping gives a total of 90; the card covers 50, so 40 is
     * payable. With goods 70 the coupon does not apply; a coupon larger than the goods clamps to 0
     * before shipping is added.
     */
    public final void refreshPrice() {
        int textColor = ResourceUtils.getColor(this, R.color.color_363636);
        int textColorLight = ResourceUtils.getColor(this, R.color.color_363636);
        double fullMoney = cartSubmitResp.getSumGoodsMoney();
        //优惠券
        double discount = 0f;
        if (coupon != null && fullMoney >= coupon.getManMoney()) {
            discount = coupon.getMoney();
        }
        // The coupon can lower only the goods amount; shipping is added after the clamp and is
        // never discounted.
        fullMoney = fullMoney - discount;
        if (fullMoney <= 0) {
            fullMoney = 0f;
        }
        //运费
        fullMoney = fullMoney + cartSubmitResp.getExpressCostMoney();
        // The breakdown is rebuilt from scratch on every call, so repeated refreshes do not stack
        // rows.
        priceDetailList.clearItems();
        priceDetailList.addItem(new RightLabelText.LabelItem("商品金额", DisplayTextUtils.formatYuan(cartSubmitResp.getSumGoodsMoney()), textColor, textColor));
        priceDetailList.addItem(new

                RightLabelText.LabelItem("优惠券", "-" + DisplayTextUtils.formatYuan(discount), textColor, textColor));
        //卡券支付，最多抵扣总计
        discount = 0f;
        // Card deduction is the smaller of the card balance and the total, so the payable amount
        // never goes below 0.
        if (cardBalance - fullMoney >= 0) {
            discount = fullMoney;
        } else {
            discount = cardBalance;
        }
        priceDetailList.addItem(new
                RightLabelText.LabelItem("卡券支付", "-" + DisplayTextUtils.formatYuan(discount), textColor, textColor));
        priceDetailList.addItem(new RightLabelText.LabelItem("邮费", DisplayTextUtils.formatYuan(cartSubmitResp.getExpressCostMoney()), textColor, textColor));
        priceDetailList.addItem(new

                RightLabelText.LabelItem("总计", DisplayTextUtils.formatYuan(fullMoney), textColor, textColorLight));
        // Payable amount is the total minus the card deduction computed just above.
        payAmountText.setText(String.format("应付金额：%s", DisplayTextUtils.formatYuan(fullMoney - discount)));
    }

    public void onReset() {
    }

    /**
     * Lets the pay button submit again after a submission has ended.
     */
    public void resetPayState() {
        submitting = false;
    }

    @Override
    public void initData() {

    }

    /**
     * Cancel and failure behave alike: clear the flag, post index 1 on the bus, close this page
     * and open the order's detail page.
     */
    public void onPayCancelled(String billDeliveryId) {
        submitting = false;
        ToastUtils.showShort("取消支付");
        RxBus.getInstance().post(new IndexedItem(1));
        finish();
        OrderDetailsActivity.start2(this, billDeliveryId);
    }

    public void onPayFailed(String billDeliveryId) {
        submitting = false;
        ToastUtils.showShort("支付失败");
        RxBus.getInstance().post(new IndexedItem(1));
        finish();
        OrderDetailsActivity.start2(this, billDeliveryId);
    }

    /**
     * Success posts index 0 instead of 1 and, unlike the other outcomes, delays the page change.
     */
    public void onPaySucceeded(String billDeliveryId) {
        submitting = false;
        ToastUtils.showShort("支付成功");
        RxBus.getInstance().post(new IndexedItem(0));
        // Opens the success page after 500 ms. The task runs on the Timer's own thread, not the
        // main thread, and cancels its Timer after one run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                PaySuccActivity.start(SubmitOrderActivity.this, billDeliveryId);
                finish();
                timer.cancel();
            }
        }, 500);
    }

    /**
     * The response is stored first because setAddress and refreshPrice both read it.
     */
    public void onDataLoaded(CartSubmitRespBean resp) {
        cartSubmitResp = resp;
        setAddress(cartSubmitResp.getPersonAddresses());
        refreshPrice();
        // goodsIds is only appended to here, so it collects every entry of each response
        // delivered.
        for (CartSubmitRespBean.ShopCarQueryListBean queryList : cartSubmitResp.getShopCarQueryList()) {
            goodsIds.add(queryList.getGoodsId());
            storeId = queryList.getStoreId();
        }
        // Needs storeId and goodsIds, which the loop above fills.
        getP().loadUserVouchers(storeId, goodsIds);
        // The shared items list is replaced in place and the adapter notified, so the adapter
        // keeps the same backing list.
        items.clear();
        items.addAll(resp.getShopCarQueryList());
        multiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Must run before bindClickListeners and initEvent, which use these references.
     */
    public final void bindViews() {
        addressText = (TextView) findViewById(R.id.tv_address);
        priceDetailList = (RightLabelText) findViewById(R.id.r_price_list);
        submitButton = (Button) findViewById(R.id.btn_pay_now);
        payTypeGroup = (RadioGroup) findViewById(R.id.rdogp_layout);
        cardVoucherLayout = (LinearLayout) findViewById(R.id.ll_card_voucher);
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        addAddressIcon = (ImageView) findViewById(R.id.iv_add_address);
        addressLayout = (LinearLayout) findViewById(R.id.ll_address);
        couponText = (TextView) findViewById(R.id.tv_card_coupon);
        discountText = (TextView) findViewById(R.id.ll_discount);
        payAmountText = (TextView) findViewById(R.id.tv_order_price);
        goodsRecyclerView = (RecyclerView) findViewById(R.id.rl_goods);
        cardVoucherText = (TextView) findViewById(R.id.tv_card_voucher);
    }

    /**
     * All four views go through onViewClicked.
     */
    public final void bindClickListeners() {
        addressLayout.setOnClickListener(this::onViewClicked);
        discountText.setOnClickListener(this::onViewClicked);
        submitButton.setOnClickListener(this::onViewClicked);
        cardVoucherLayout.setOnClickListener(this::onViewClicked);
    }

    /**
     * Registers CartGoodsItem as the binder for cart entries, so each item in items renders as a
     * goods row; goodsAdapter is also the object initEvent wires for row clicks.
     */
    public final void initAdapter() {
        goodsAdapter = new CartGoodsItem();
        items = new Items();
        multiTypeAdapter = new LwAdapter(items);
        multiTypeAdapter.register(CartSubmitRespBean.ShopCarQueryListBean.class, goodsAdapter);
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsRecyclerView.setAdapter(multiTypeAdapter);
    }
}
