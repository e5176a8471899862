/*
 * Carries one store's data as a mutable bean: the no-arg constructor and setters fill it, getters
 * read it back, and the Parcelable part flattens it into an Android Parcel and rebuilds it.
 * writeToParcel and the Parcel constructor must list the fields in the same order and with the
 * same types, because a Parcel holds values by position, not by name. The two lists go through the
 * platform's list helpers, and the goods entries are rebuilt through GoodsBean.CREATOR, so
 * GoodsBean must itself be Parcelable.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StoreBean implements Parcelable {

    /**
     * fuzeren : 负责人
     * juli : 距离
     * juliDanwei : 距离单位
     * juliMi : 距离米
     * storeDesc : 描述
     * storeGuimo : 规模
     * storeId : 商铺id
     * storeInfoAddress : 详细地址
     * storeShanghuWeixin : 商户微信
     * storeToCity : 市
     * storeToJiedao : 街道
     * storeToProvince : 省
     * storeToQu : 区
     * storeZhengmianImg : 正面图片
     * storeZhuyingYewu : 主营业务
     * storeZuojiPhone : 坐机
     * yueXiaoliang : 月销量
     * storeGoodsCount : 商品数量
     */

    private String fuzeren;
    /**
     * A primitive long, so an unset value reads as 0 and is written and read with writeLong and
     * readLong.
     */
    private long fuzerenPhone;
    private String juli;
    private String juliDanwei;
    private String juliMi;
    /**
     * Stored as a double; an unset value reads as 0.0.
     */
    private double pingfen;
    private int reservationNumber;
    /**
     * Both coordinate fields are doubles, so an unset pair reads as 0.0 and 0.0, the same as a
     * real zero value.
     */
    private double storeAddressJingdu;
    private double storeAddressWeidu;
    private String storeDesc;
    private String storeGuimo;
    private String storeId;
    private String storeInfoAddress;
    private String storeName;
    private String storeShanghuWeixin;
    private String storeToCity;
    private String storeToJiedao;
    private String storeToProvince;
    private String storeToQu;
    private String storeZhengmianImg;
    private String storeZhuyingYewu;
    private String storeZuojiPhone;
    /**
     * Kept as a String, so it round-trips through writeString and readString like the text fields
     * and is never used as a number here.
     */
    private String yueXiaoliang;
    /**
     * Unlike yueXiaoliang this is a primitive int, read with readInt at the same position it was
     * written.
     */
    private int storeGoodsCount;
    /**
     * May be null; writeStringList and createStringArrayList carry a null list through the Parcel
     * as null.
     */
    private List<String> storeShopImgs;
    /**
     * Elements are flattened by each GoodsBean's own writeToParcel and rebuilt with
     * GoodsBean.CREATOR; a null list round-trips as null.
     */
    private List<GoodsBean> goodsInfoVOList;
    /**
     * An int whose values are not interpreted anywhere in this class; it is written last and read
     * last.
     */
    private int storeShopType;

    /**
     * Leaves every reference null and every number zero until setters run.
     */
    public StoreBean() {
    }

    /**
     * Reads must follow writeToParcel exactly: strings with readString, the phone with readLong,
     * pingfen and the two coordinates with readDouble, the two counts with readInt. If a String
     * were read where the long fuzerenPhone was written, every later field would shift by one
     * slot, and the trailing storeShopType would be read from list data.
     */
    public StoreBean(Parcel in) {
        fuzeren = in.readString();
        fuzerenPhone = in.readLong();
        juli = in.readString();
        juliDanwei = in.readString();
        juliMi = in.readString();
        pingfen = in.readDouble();
        reservationNumber = in.readInt();
        storeAddressJingdu = in.readDouble();
        storeAddressWeidu = in.readDouble();
        storeDesc = in.readString();
        storeGuimo = in.readString();
        storeId = in.readString();
        storeInfoAddress = in.readString();
        storeName = in.readString();
        storeShanghuWeixin = in.readString();
        storeToCity = in.readString();
        storeToJiedao = in.readString();
        storeToProvince = in.readString();
        storeToQu = in.readString();
        storeZhengmianImg = in.readString();
        storeZhuyingYewu = in.readString();
        storeZuojiPhone = in.readString();
        yueXiaoliang = in.readString();
        storeGoodsCount = in.readInt();
        // The string list must be read before the goods list, because writeToParcel writes
        // storeShopImgs first.
        storeShopImgs = in.createStringArrayList();
        goodsInfoVOList = in.createTypedArrayList(GoodsBean.CREATOR);
        // Comes after the typed list, so it reads correctly only when that list was written and
        // read with matching element types.
        storeShopType = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR; createFromParcel hands off to the
     * Parcel constructor, and newArray only allocates an array whose slots are null.
     */
    public static final Creator<StoreBean> CREATOR = new Creator<StoreBean>() {
        @Override
        public StoreBean createFromParcel(Parcel in) {
            return new StoreBean(in);
        }

        @Override
        public StoreBean[] newArray(int size) {
            return new StoreBean[size];
        }
    };

    public String getFuzeren() {
        return fuzeren;
    }

    public long getFuzerenPhone() {
        return fuzerenPhone;
    }

    /**
     * Returns the stored list itself, or null if none was set, so edits through it change this
     * bean.
     */
    public List<GoodsBean> getGoodsInfoVOList() {
        return goodsInfoVOList;
    }

    public String getJuli() {
        return juli;
    }

    public String getJuliDanwei() {
        return juliDanwei;
    }

    public String getJuliMi() {
        return juliMi;
    }

    public double getPingfen() {
        return pingfen;
    }

    public int getReservationNumber() {
        return reservationNumber;
    }

    public double getStoreAddressJingdu() {
        return storeAddressJingdu;
    }

    public double getStoreAddressWeidu() {
        return storeAddressWeidu;
    }

    public String getStoreDesc() {
        return storeDesc;
    }

    public int getStoreGoodsCount() {
        return storeGoodsCount;
    }

    public String getStoreGuimo() {
        return storeGuimo;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreInfoAddress() {
        return storeInfoAddress;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreShanghuWeixin() {
        return storeShanghuWeixin;
    }

    /**
     * Same as the goods list: the stored reference is returned, which may be null.
     */
    public List<String> getStoreShopImgs() {
        return storeShopImgs;
    }

    public int getStoreShopType() {
        return storeShopType;
    }

    public String getStoreToCity() {
        return storeToCity;
    }

    public String getStoreToJiedao() {
        return storeToJiedao;
    }

    public String getStoreToProvince() {
        return storeToProvince;
    }

    public String getStoreToQu() {
        return storeToQu;
    }

    public String getStoreZhengmianImg() {
        return storeZhengmianImg;
    }

    public String getStoreZhuyingYewu() {
        return storeZhuyingYewu;
    }

    public String getStoreZuojiPhone() {
        return storeZuojiPhone;
    }

    public String getYueXiaoliang() {
        return yueXiaoliang;
    }

    public void setFuzeren(String fuzeren) {
        this.fuzeren = fuzeren;
    }

    public void setFuzerenPhone(long fuzerenPhone) {
        this.fuzerenPhone = fuzerenPhone;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show in
     * this bean and in what writeToParcel writes.
     */
    public void setGoodsInfoVOList(List<GoodsBean> goodsInfoVOList) {
        this.goodsInfoVOList = goodsInfoVOList;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public void setJuliDanwei(String juliDanwei) {
        this.juliDanwei = juliDanwei;
    }

    public void setJuliMi(String juliMi) {
        this.juliMi = juliMi;
    }

    public void setPingfen(double pingfen) {
        this.pingfen = pingfen;
    }

    public void setReservationNumber(int reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public void setStoreAddressJingdu(double storeAddressJingdu) {
        this.storeAddressJingdu = storeAddressJingdu;
    }

    public void setStoreAddressWeidu(double storeAddressWeidu) {
        this.storeAddressWeidu = storeAddressWeidu;
    }

    public void setStoreDesc(String storeDesc) {
        this.storeDesc = storeDesc;
    }

    public void setStoreGoodsCount(int storeGoodsCount) {
        this.storeGoodsCount = storeGoodsCount;
    }

    public void setStoreGuimo(String storeGuimo) {
        this.storeGuimo = storeGuimo;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreInfoAddress(String storeInfoAddress) {
        this.storeInfoAddress = storeInfoAddress;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreShanghuWeixin(String storeShanghuWeixin) {
        this.storeShanghuWeixin = storeShanghuWeixin;
    }

    /**
     * Stores the given list reference unchanged; null is accepted.
     */
    public void setStoreShopImgs(List<String> storeShopImgs) {
        this.storeShopImgs = storeShopImgs;
    }

    public void setStoreShopType(int storeShopType) {
        this.storeShopType = storeShopType;
    }

    public void setStoreToCity(String storeToCity) {
        this.storeToCity = storeToCity;
    }

    public void setStoreToJiedao(String storeToJiedao) {
        this.storeToJiedao = storeToJiedao;
    }

    public void setStoreToProvince(String storeToProvince) {
        this.storeToProvince = storeToProvince;
    }

    public void setStoreToQu(String storeToQu) {
        this.storeToQu = storeToQu;
    }

    public void setStoreZhengmianImg(String storeZhengmianImg) {
        this.storeZhengmianImg = storeZhengmianImg;
    }

    public void setStoreZhuyingYewu(String storeZhuyingYewu) {
        this.storeZhuyingYewu = storeZhuyingYewu;
    }

    public void setStoreZuojiPhone(String storeZuojiPhone) {
        this.storeZuojiPhone = storeZuojiPhone;
    }

    public void setYueXiaoliang(String yueXiaoliang) {
        this.yueXiaoliang = yueXiaoliang;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each write here has a matching read at the same position in the Parcel constructor; a
        // field added, removed or retyped must change in both places.
        parcel.writeString(this.fuzeren);
        // Written as a long to match readLong in the constructor; writing it as a String would
        // throw off every later read.
        parcel.writeLong(this.fuzerenPhone);
        parcel.writeString(this.juli);
        parcel.writeString(this.juliDanwei);
        parcel.writeString(this.juliMi);
        parcel.writeDouble(this.pingfen);
        parcel.writeInt(this.reservationNumber);
        parcel.writeDouble(this.storeAddressJingdu);
        parcel.writeDouble(this.storeAddressWeidu);
        parcel.writeString(this.storeDesc);
        parcel.writeString(this.storeGuimo);
        parcel.writeString(this.storeId);
        parcel.writeString(this.storeInfoAddress);
        parcel.writeString(this.storeName);
        parcel.writeString(this.storeShanghuWeixin);
        parcel.writeString(this.storeToCity);
        parcel.writeString(this.storeToJiedao);
        parcel.writeString(this.storeToProvince);
        parcel.writeString(this.storeToQu);
        parcel.writeString(this.storeZhengmianImg);
        parcel.writeString(this.storeZhuyingYewu);
        parcel.writeString(this.storeZuojiPhone);
        parcel.writeString(this.yueXiaoliang);
        parcel.writeInt(this.storeGoodsCount);
        // A null list is written with a marker that createStringArrayList turns back into null.
        parcel.writeStringList(this.storeShopImgs);
        // Calls writeToParcel on each GoodsBean; the constructor rebuilds them with
        // GoodsBean.CREATOR, so both sides must stay in step.
        parcel.writeTypedList(this.goodsInfoVOList);
        // Last value in the Parcel; the constructor reads it last with readInt.
        parcel.writeInt(this.storeShopType);
    }

}
