/*
 * Holds one store's detail data as plain mutable fields: a coupon list, a goods-category list, a
 * StoreInfoBean and a boolean flag, each reached only through its getter and setter. The nested
 * StoreInfoBean and CouponVOListBean implement Parcelable, so each can be passed on its own
 * through a Parcel. The outer bean and StoreGoodsCateBean do not implement it. Each Parcelable
 * type writes its fields in one fixed sequence in writeToParcel, and its Parcel constructor,
 * called by CREATOR, reads them back in that same sequence, so the two must change together. No
 * method checks or copies its input.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StoreDetailsBean {
    /**
     * Null until setCouponVOList is called. The getter hands back this same list reference, so
     * changes a caller makes to it show through this bean.
     */
    private List<CouponVOListBean> couponVOList;
    /**
     * Follows the same reference rules as couponVOList: null until set, and never copied on get or
     * set.
     */
    private List<StoreGoodsCateBean> storeGoodsCate;
    private StoreInfoBean storeInfo;
    /**
     * Defaults to false when never set. Its accessors keep the field's is prefix, giving
     * isIsGuanzhuStore and setIsGuanzhuStore.
     */
    private boolean isGuanzhuStore;

    public List<CouponVOListBean> getCouponVOList() {
        return couponVOList;
    }

    public List<StoreGoodsCateBean> getStoreGoodsCate() {
        return storeGoodsCate;
    }

    /**
     * Returns null until setStoreInfo is called. This outer bean is not Parcelable, so code that
     * needs store details in a Parcel must send this StoreInfoBean or single coupons instead.
     */
    public StoreInfoBean getStoreInfo() {
        return storeInfo;
    }

    public boolean isIsGuanzhuStore() {
        return isGuanzhuStore;
    }

    public void setCouponVOList(List<CouponVOListBean> couponVOList) {
        this.couponVOList = couponVOList;
    }

    public void setIsGuanzhuStore(boolean isGuanzhuStore) {
        this.isGuanzhuStore = isGuanzhuStore;
    }

    public void setStoreGoodsCate(List<StoreGoodsCateBean> storeGoodsCate) {
        this.storeGoodsCate = storeGoodsCate;
    }

    public void setStoreInfo(StoreInfoBean storeInfo) {
        this.storeInfo = storeInfo;
    }

    /**
     * Parcelable snapshot of the store's own fields. Most fields are private behind accessors, but
     * storeMonthlySales and storeIsShangmenLiangti are public and may also be written directly. In
     * either case a value reaches a Parcel only because writeToParcel lists it.
     */
    public static class StoreInfoBean implements Parcelable {

        private String fuzeren;
        private String fuzerenPhone;
        /**
         * The int fields from here on default to 0 when never set, so a 0 read back cannot be told
         * apart from a value that was never supplied.
         */
        private int pingfen;
        private int subscribeCount;
        private int reservationNumber;
        /**
         * Both coordinates are doubles defaulting to 0.0. They travel as two adjacent doubles,
         * storeAddressJingdu first.
         */
        private double storeAddressJingdu;
        private double storeAddressWeidu;
        private String storeDesc;
        private String storeGuimo;
        private String storeId;
        private String storeInfoAddress;
        private String storeMenmianImgs;
        private String storeName;
        private String storeShanghuWeixin;
        private String storeToCity;
        private String storeToJiedao;
        private String storeToProvince;
        private String storeToQu;
        private String storeZhengmianImg;
        private String storeZhuyingYewu;
        private String storeZuojiPhone;
        private String yueXiaoliang;
        /**
         * Sent with writeStringList and rebuilt with createStringArrayList. After a Parcel round
         * trip it is a new ArrayList holding the same strings, and a null list comes back as null.
         */
        private List<String> storeShopImgs;
        /**
         * 当月销售
         */
        public int storeMonthlySales;
        /**
         * Public like storeMonthlySales, so code may set it without setStoreIsShangmenLiangti. In
         * the Parcel it is the second of the four ints written after the image list.
         */
        public int storeIsShangmenLiangti;
        private int storeShopType;
        private int storeIsCustomizedGoods;

        public String getFuzeren() {
            return fuzeren;
        }

        public String getFuzerenPhone() {
            return fuzerenPhone;
        }

        public int getPingfen() {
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

        public String getStoreGuimo() {
            return storeGuimo;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getStoreInfoAddress() {
            return storeInfoAddress;
        }

        public int getStoreIsCustomizedGoods() {
            return storeIsCustomizedGoods;
        }

        public int getStoreIsShangmenLiangti() {
            return storeIsShangmenLiangti;
        }

        public String getStoreMenmianImgs() {
            return storeMenmianImgs;
        }

        public int getStoreMonthlySales() {
            return storeMonthlySales;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreShanghuWeixin() {
            return storeShanghuWeixin;
        }

        public List<String> getStoreShopImgs() {
            // Returns the stored list itself, not a copy. After unparceling, this is the ArrayList
            // made by createStringArrayList.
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

        public int getSubscribeCount() {
            return subscribeCount;
        }

        public String getYueXiaoliang() {
            return yueXiaoliang;
        }

        public void setFuzeren(String fuzeren) {
            this.fuzeren = fuzeren;
        }

        public void setFuzerenPhone(String fuzerenPhone) {
            this.fuzerenPhone = fuzerenPhone;
        }

        public void setPingfen(int pingfen) {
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

        public void setStoreGuimo(String storeGuimo) {
            this.storeGuimo = storeGuimo;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setStoreInfoAddress(String storeInfoAddress) {
            this.storeInfoAddress = storeInfoAddress;
        }

        public void setStoreIsCustomizedGoods(int storeIsCustomizedGoods) {
            this.storeIsCustomizedGoods = storeIsCustomizedGoods;
        }

        public void setStoreIsShangmenLiangti(int storeIsShangmenLiangti) {
            this.storeIsShangmenLiangti = storeIsShangmenLiangti;
        }

        public void setStoreMenmianImgs(String storeMenmianImgs) {
            this.storeMenmianImgs = storeMenmianImgs;
        }

        public void setStoreMonthlySales(int storeMonthlySales) {
            this.storeMonthlySales = storeMonthlySales;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public void setStoreShanghuWeixin(String storeShanghuWeixin) {
            this.storeShanghuWeixin = storeShanghuWeixin;
        }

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

        public void setSubscribeCount(int subscribeCount) {
            this.subscribeCount = subscribeCount;
        }

        public void setYueXiaoliang(String yueXiaoliang) {
            this.yueXiaoliang = yueXiaoliang;
        }


        /**
         * No field holds a file descriptor, so 0 is reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fuzeren);
            dest.writeString(this.fuzerenPhone);
            dest.writeInt(this.pingfen);
            dest.writeInt(this.subscribeCount);
            dest.writeInt(this.reservationNumber);
            dest.writeDouble(this.storeAddressJingdu);
            dest.writeDouble(this.storeAddressWeidu);
            dest.writeString(this.storeDesc);
            dest.writeString(this.storeGuimo);
            dest.writeString(this.storeId);
            dest.writeString(this.storeInfoAddress);
            dest.writeString(this.storeMenmianImgs);
            dest.writeString(this.storeName);
            dest.writeString(this.storeShanghuWeixin);
            dest.writeString(this.storeToCity);
            dest.writeString(this.storeToJiedao);
            dest.writeString(this.storeToProvince);
            dest.writeString(this.storeToQu);
            dest.writeString(this.storeZhengmianImg);
            dest.writeString(this.storeZhuyingYewu);
            dest.writeString(this.storeZuojiPhone);
            dest.writeString(this.yueXiaoliang);
            // writeStringList records the size before the strings, so a null list and an empty
            // list stay distinct on the reading side.
            dest.writeStringList(this.storeShopImgs);
            dest.writeInt(this.storeMonthlySales);
            dest.writeInt(this.storeIsShangmenLiangti);
            dest.writeInt(this.storeShopType);
            dest.writeInt(this.storeIsCustomizedGoods);
        }

        /**
         * Leaves every field at its default, so the bean can be filled through setters instead of
         * from a Parcel.
         */
        public StoreInfoBean() {
        }

        /**
         * Reads the 27 values back in exactly the order writeToParcel wrote them. The reads carry
         * no field names, so position alone decides which field each value lands in.
         */
        public StoreInfoBean(Parcel in) {
            this.fuzeren = in.readString();
            this.fuzerenPhone = in.readString();
            this.pingfen = in.readInt();
            this.subscribeCount = in.readInt();
            this.reservationNumber = in.readInt();
            this.storeAddressJingdu = in.readDouble();
            this.storeAddressWeidu = in.readDouble();
            this.storeDesc = in.readString();
            this.storeGuimo = in.readString();
            this.storeId = in.readString();
            this.storeInfoAddress = in.readString();
            this.storeMenmianImgs = in.readString();
            this.storeName = in.readString();
            this.storeShanghuWeixin = in.readString();
            this.storeToCity = in.readString();
            this.storeToJiedao = in.readString();
            this.storeToProvince = in.readString();
            this.storeToQu = in.readString();
            this.storeZhengmianImg = in.readString();
            this.storeZhuyingYewu = in.readString();
            this.storeZuojiPhone = in.readString();
            this.yueXiaoliang = in.readString();
            // Must stay between the yueXiaoliang string and the four trailing ints to match the
            // write side.
            this.storeShopImgs = in.createStringArrayList();
            this.storeMonthlySales = in.readInt();
            this.storeIsShangmenLiangti = in.readInt();
            this.storeShopType = in.readInt();
            this.storeIsCustomizedGoods = in.readInt();
        }

        /**
         * Parcel finds this public static final field by the name CREATOR when rebuilding a
         * StoreInfoBean, so it must keep that name and type.
         */
        public static final Creator<StoreInfoBean> CREATOR = new Creator<StoreInfoBean>() {
            @Override
            public StoreInfoBean createFromParcel(Parcel source) {
                return new StoreInfoBean(source);
            }

            @Override
            public StoreInfoBean[] newArray(int size) {
                return new StoreInfoBean[size];
            }
        };
    }

    /**
     * Plain category holder that does not implement Parcelable.
     */
    public static class StoreGoodsCateBean {
        /**
         * goodsCategoryId :
         * goodsCategoryName : 家具
         */

        private String goodsCategoryId;
        private String goodsCategoryName;

        /**
         * This is the only constructor, so every instance needs a name, and goodsCategoryId stays
         * null until setGoodsCategoryId is called.
         */
        public StoreGoodsCateBean(String goodsCategoryName) {
            this.goodsCategoryName = goodsCategoryName;
        }

        public String getGoodsCategoryId() {
            return goodsCategoryId;
        }

        public String getGoodsCategoryName() {
            return goodsCategoryName;
        }

        public void setGoodsCategoryId(String goodsCategoryId) {
            this.goodsCategoryId = goodsCategoryId;
        }

        public void setGoodsCategoryName(String goodsCategoryName) {
            this.goodsCategoryName = goodsCategoryName;
        }
    }

    /**
     * Parcelable holder for one coupon's values. Like StoreInfoBean, it stores what it is given
     * and never checks ranges, so manMoney, money and num keep whatever the setters or the Parcel
     * supply.
     */
    public static class CouponVOListBean implements Parcelable {

        private String couponId;
        /**
         * The int fields default to 0 and hold whatever numbers the data source sends. This class
         * gives those numbers no meaning of its own.
         */
        private int couponIsReceive;
        /**
         * Dates here are kept as unparsed strings, so their format is whatever the setter or
         * Parcel supplied.
         */
        private String couponReceiveDate;
        private String couponReceiveId;
        private String couponReceivePersonId;
        private int couponUse;
        private String createDate;
        private String descri;
        /**
         * Both amounts are doubles defaulting to 0.0. In the Parcel they sit side by side,
         * manMoney first.
         */
        private double manMoney;
        private double money;
        private String name;
        private int num;
        private String outDate;
        private String startDate;
        private int status;
        private int useGoods;

        public String getCouponId() {
            return couponId;
        }

        public int getCouponIsReceive() {
            return couponIsReceive;
        }

        public String getCouponReceiveDate() {
            return couponReceiveDate;
        }

        public String getCouponReceiveId() {
            return couponReceiveId;
        }

        public String getCouponReceivePersonId() {
            return couponReceivePersonId;
        }

        public int getCouponUse() {
            return couponUse;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDescri() {
            return descri;
        }

        public double getManMoney() {
            return manMoney;
        }

        public double getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public String getOutDate() {
            return outDate;
        }

        public String getStartDate() {
            return startDate;
        }

        public int getStatus() {
            return status;
        }

        public int getUseGoods() {
            return useGoods;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setCouponIsReceive(int couponIsReceive) {
            this.couponIsReceive = couponIsReceive;
        }

        public void setCouponReceiveDate(String couponReceiveDate) {
            this.couponReceiveDate = couponReceiveDate;
        }

        public void setCouponReceiveId(String couponReceiveId) {
            this.couponReceiveId = couponReceiveId;
        }

        public void setCouponReceivePersonId(String couponReceivePersonId) {
            this.couponReceivePersonId = couponReceivePersonId;
        }

        public void setCouponUse(int couponUse) {
            this.couponUse = couponUse;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setDescri(String descri) {
            this.descri = descri;
        }

        public void setManMoney(double manMoney) {
            this.manMoney = manMoney;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setOutDate(String outDate) {
            this.outDate = outDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUseGoods(int useGoods) {
            this.useGoods = useGoods;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.couponId);
            dest.writeInt(this.couponIsReceive);
            dest.writeString(this.couponReceiveDate);
            dest.writeString(this.couponReceiveId);
            dest.writeString(this.couponReceivePersonId);
            dest.writeInt(this.couponUse);
            dest.writeString(this.createDate);
            dest.writeString(this.descri);
            dest.writeDouble(this.manMoney);
            dest.writeDouble(this.money);
            dest.writeString(this.name);
            dest.writeInt(this.num);
            dest.writeString(this.outDate);
            dest.writeString(this.startDate);
            dest.writeInt(this.status);
            dest.writeInt(this.useGoods);
        }

        /**
         * Leaves strings null and numbers 0, for filling through setters.
         */
        public CouponVOListBean() {
        }

        /**
         * Mirrors writeToParcel read for read, starting with the couponId string and the
         * couponIsReceive int and ending with useGoods: 16 reads in all.
         */
        public CouponVOListBean(Parcel in) {
            this.couponId = in.readString();
            this.couponIsReceive = in.readInt();
            this.couponReceiveDate = in.readString();
            this.couponReceiveId = in.readString();
            this.couponReceivePersonId = in.readString();
            this.couponUse = in.readInt();
            this.createDate = in.readString();
            this.descri = in.readString();
            this.manMoney = in.readDouble();
            this.money = in.readDouble();
            this.name = in.readString();
            this.num = in.readInt();
            this.outDate = in.readString();
            this.startDate = in.readString();
            this.status = in.readInt();
            this.useGoods = in.readInt();
        }

        /**
         * Parcel finds this field by the name CREATOR when rebuilding a CouponVOListBean.
         */
        public static final Creator<CouponVOListBean> CREATOR = new Creator<CouponVOListBean>() {
            @Override
            public CouponVOListBean createFromParcel(Parcel source) {
                return new CouponVOListBean(source);
            }

            @Override
            public CouponVOListBean[] newArray(int size) {
                // Returns an array of the requested size with all slots null.
                return new CouponVOListBean[size];
            }
        };
    }
}
