/*
 * Holds one node of a category tree as a bean with getters and setters, and makes it Parcelable so
 * it can travel between Android components. Each node keeps its own id, level, two names, sort
 * value and parent id, and categoryVOList holds its child nodes as further instances of this same
 * class. writeToParcel and the Parcel constructor handle the fields in one fixed order. The child
 * list is written and rebuilt through this class's own CREATOR, so a whole subtree is copied in a
 * single call.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsCategoryBean implements Parcelable {
    /**
     * Child nodes of the same type. It may be null: writeTypedList records a null list as a length
     * of -1, and createTypedArrayList turns that back into null.
     */
    private List<GoodsCategoryBean> categoryVOList;

    private String goodsCategoryId;
    private int goodsCategoryLevel;
    private String goodsCategoryName;
    private String goodsCategoryNameEn;
    private int goodsCategoryOrderBy;
    private String goodsCategoryParentId;

    public List<GoodsCategoryBean> getCategoryVOList() {
        return categoryVOList;
    }

    public String getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public int getGoodsCategoryLevel() {
        return goodsCategoryLevel;
    }

    public String getGoodsCategoryName() {
        return goodsCategoryName;
    }

    public String getGoodsCategoryNameEn() {
        return goodsCategoryNameEn;
    }

    public int getGoodsCategoryOrderBy() {
        return goodsCategoryOrderBy;
    }

    public String getGoodsCategoryParentId() {
        return goodsCategoryParentId;
    }

    public GoodsCategoryBean(){}

    public void setCategoryVOList(List<GoodsCategoryBean> categoryVOList) {
        this.categoryVOList = categoryVOList;
    }

    public void setGoodsCategoryId(String goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }

    public void setGoodsCategoryLevel(int goodsCategoryLevel) {
        this.goodsCategoryLevel = goodsCategoryLevel;
    }

    public void setGoodsCategoryName(String goodsCategoryName) {
        this.goodsCategoryName = goodsCategoryName;
    }

    public void setGoodsCategoryNameEn(String goodsCategoryNameEn) {
        this.goodsCategoryNameEn = goodsCategoryNameEn;
    }

    public void setGoodsCategoryOrderBy(int goodsCategoryOrderBy) {
        this.goodsCategoryOrderBy = goodsCategoryOrderBy;
    }

    public void setGoodsCategoryParentId(String goodsCategoryParentId) {
        this.goodsCategoryParentId = goodsCategoryParentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel values carry no names and are read back purely by position, so this order is a
     * contract with the Parcel constructor. A new field must be added at the same place in both
     * methods, or every value after it is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsCategoryId);
        dest.writeInt(this.goodsCategoryLevel);
        dest.writeString(this.goodsCategoryName);
        dest.writeString(this.goodsCategoryNameEn);
        dest.writeInt(this.goodsCategoryOrderBy);
        dest.writeString(this.goodsCategoryParentId);
        // Each child is written by its own writeToParcel, which in turn writes its own children. A
        // tree three levels deep is therefore flattened depth first into this one parcel.
        dest.writeTypedList(this.categoryVOList);
    }

    public GoodsCategoryBean(Parcel in) {
        this.goodsCategoryId = in.readString();
        this.goodsCategoryLevel = in.readInt();
        this.goodsCategoryName = in.readString();
        this.goodsCategoryNameEn = in.readString();
        this.goodsCategoryOrderBy = in.readInt();
        this.goodsCategoryParentId = in.readString();
        this.categoryVOList = in.createTypedArrayList(GoodsCategoryBean.CREATOR);
    }

    public static final Parcelable.Creator<GoodsCategoryBean> CREATOR = new Parcelable.Creator<GoodsCategoryBean>() {
        @Override
        public GoodsCategoryBean createFromParcel(Parcel source) {
            return new GoodsCategoryBean(source);
        }

        @Override
        public GoodsCategoryBean[] newArray(int size) {
            return new GoodsCategoryBean[size];
        }
    };
}
