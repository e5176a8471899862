/*
 * Carries a store's detail record, including a list of comments, across Android components through
 * a Parcel. The outer writeToParcel and Parcel constructor must agree field by field. The nested
 * list is written with writeTypedList and read with createTypedArrayList using
 * CommentListBean.CREATOR, so each comment in turn goes through its own paired writer and reader.
 * Any layout change in either class needs matching edits to both its writer and its reader, or
 * every later read in the outer record shifts.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MasterDetailsBean implements Parcelable {

    private String addressInfo;
    /**
     * A stored int. It is not recomputed from the commentScore values in volumedivisionCommentList
     * when that list changes.
     */
    private int commentTotalScore;
    private String physicistId;
    private int reservationNumber;
    private String storeBusinessImg;
    private String storeEmpInfoPhone;
    private String storeIsSubscribe;
    private String storeName;
    private String storeZhengmianImg;
    private String storeZhuyingYewu;
    /**
     * May be null or empty. A null list survives the parcel round trip as null, because
     * writeTypedList records a null marker that createTypedArrayList turns back into null.
     */
    private List<CommentListBean> volumedivisionCommentList;

    public String getAddressInfo() {
        return addressInfo;
    }

    public int getCommentTotalScore() {
        return commentTotalScore;
    }

    public String getPhysicistId() {
        return physicistId;
    }

    public int getReservationNumber() {
        return reservationNumber;
    }

    public String getStoreBusinessImg() {
        return storeBusinessImg;
    }

    public String getStoreEmpInfoPhone() {
        return storeEmpInfoPhone;
    }

    public String getStoreIsSubscribe() {
        return storeIsSubscribe;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreZhengmianImg() {
        return storeZhengmianImg;
    }

    public String getStoreZhuyingYewu() {
        return storeZhuyingYewu;
    }

    /**
     * Returns the stored list itself, so edits through it change this bean and what the next
     * writeToParcel sends.
     */
    public List<CommentListBean> getVolumedivisionCommentList() {
        return volumedivisionCommentList;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setCommentTotalScore(int commentTotalScore) {
        this.commentTotalScore = commentTotalScore;
    }

    public void setPhysicistId(String physicistId) {
        this.physicistId = physicistId;
    }

    public void setReservationNumber(int reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public void setStoreBusinessImg(String storeBusinessImg) {
        this.storeBusinessImg = storeBusinessImg;
    }

    public void setStoreEmpInfoPhone(String storeEmpInfoPhone) {
        this.storeEmpInfoPhone = storeEmpInfoPhone;
    }

    public void setStoreIsSubscribe(String storeIsSubscribe) {
        this.storeIsSubscribe = storeIsSubscribe;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreZhengmianImg(String storeZhengmianImg) {
        this.storeZhengmianImg = storeZhengmianImg;
    }

    public void setStoreZhuyingYewu(String storeZhuyingYewu) {
        this.storeZhuyingYewu = storeZhuyingYewu;
    }

    public void setVolumedivisionCommentList(List<CommentListBean> volumedivisionCommentList) {
        this.volumedivisionCommentList = volumedivisionCommentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order differs from declaration order: storeBusinessImg comes after
        // storeZhuyingYewu, the comment list follows it, and storeIsSubscribe is written last. The
        // constructor mirrors this exact sequence.
        dest.writeString(this.addressInfo);
        dest.writeInt(this.commentTotalScore);
        dest.writeString(this.physicistId);
        dest.writeInt(this.reservationNumber);
        dest.writeString(this.storeEmpInfoPhone);
        dest.writeString(this.storeName);
        dest.writeString(this.storeZhengmianImg);
        dest.writeString(this.storeZhuyingYewu);
        dest.writeString(this.storeBusinessImg);
        // Writes the element count, then each comment through its own writeToParcel. An empty list
        // writes a count of zero and reads back as an empty list.
        dest.writeTypedList(this.volumedivisionCommentList);
        // Written after the list, so reading it correctly depends on every comment having been
        // fully read first.
        dest.writeString(this.storeIsSubscribe);
    }

    public MasterDetailsBean() {
    }

    public MasterDetailsBean(Parcel in) {
        this.addressInfo = in.readString();
        this.commentTotalScore = in.readInt();
        this.physicistId = in.readString();
        this.reservationNumber = in.readInt();
        this.storeEmpInfoPhone = in.readString();
        this.storeName = in.readString();
        this.storeZhengmianImg = in.readString();
        this.storeZhuyingYewu = in.readString();
        this.storeBusinessImg = in.readString();
        // Uses CommentListBean.CREATOR to rebuild each element. For a written count of 2, it calls
        // the CommentListBean constructor twice, and the next readString then picks up
        // storeIsSubscribe where the second comment ended.
        this.volumedivisionCommentList = in.createTypedArrayList(CommentListBean.CREATOR);
        this.storeIsSubscribe = in.readString();
    }

    public static final Creator<MasterDetailsBean> CREATOR = new Creator<MasterDetailsBean>() {
        @Override
        public MasterDetailsBean createFromParcel(Parcel source) {
            return new MasterDetailsBean(source);
        }

        @Override
        public MasterDetailsBean[] newArray(int size) {
            return new MasterDetailsBean[size];
        }
    };

    /**
     * One comment inside the store record. It implements Parcelable so it can travel inside the
     * outer typed list. Unlike the outer class, its write and read order follow its field
     * declaration order.
     */
    public static class CommentListBean implements Parcelable {

        private long commentDate;
        private String commentId;
        private String commentMsg;
        /**
         * An int, not a boolean; this class defines no mapping for its values, and it is parcelled
         * with writeInt.
         */
        private int commentMsgIsShow;
        private String commentOrderNo;
        /**
         * Score for one comment. Nothing here bounds its range or ties it to the outer
         * commentTotalScore.
         */
        private int commentScore;
        private String commentToVd;
        private String goodsId;
        private String personId;
        private String personNickName;
        private String personOrderDetailId;
        private String volumeDivisionDesc;
        private String volumeDivisionImg;
        private String volumeDivisionName;

        public long getCommentDate() {
            return commentDate;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getCommentMsg() {
            return commentMsg;
        }

        public int getCommentMsgIsShow() {
            return commentMsgIsShow;
        }

        public String getCommentOrderNo() {
            return commentOrderNo;
        }

        public int getCommentScore() {
            return commentScore;
        }

        public String getCommentToVd() {
            return commentToVd;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getPersonId() {
            return personId;
        }

        public String getPersonNickName() {
            return personNickName;
        }

        public String getPersonOrderDetailId() {
            return personOrderDetailId;
        }

        public String getVolumeDivisionDesc() {
            return volumeDivisionDesc;
        }

        public String getVolumeDivisionImg() {
            return volumeDivisionImg;
        }

        public String getVolumeDivisionName() {
            return volumeDivisionName;
        }

        public void setCommentDate(long commentDate) {
            this.commentDate = commentDate;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setCommentMsg(String commentMsg) {
            this.commentMsg = commentMsg;
        }

        public void setCommentMsgIsShow(int commentMsgIsShow) {
            this.commentMsgIsShow = commentMsgIsShow;
        }

        public void setCommentOrderNo(String commentOrderNo) {
            this.commentOrderNo = commentOrderNo;
        }

        public void setCommentScore(int commentScore) {
            this.commentScore = commentScore;
        }

        public void setCommentToVd(String commentToVd) {
            this.commentToVd = commentToVd;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public void setPersonNickName(String personNickName) {
            this.personNickName = personNickName;
        }

        public void setPersonOrderDetailId(String personOrderDetailId) {
            this.personOrderDetailId = personOrderDetailId;
        }

        public void setVolumeDivisionDesc(String volumeDivisionDesc) {
            this.volumeDivisionDesc = volumeDivisionDesc;
        }

        public void setVolumeDivisionImg(String volumeDivisionImg) {
            this.volumeDivisionImg = volumeDivisionImg;
        }

        public void setVolumeDivisionName(String volumeDivisionName) {
            this.volumeDivisionName = volumeDivisionName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence is: date (long), id, message, show flag (int), order number, score
            // (int), then eight strings. The constructor below must read the same types in the
            // same positions.
            dest.writeLong(this.commentDate);
            dest.writeString(this.commentId);
            dest.writeString(this.commentMsg);
            dest.writeInt(this.commentMsgIsShow);
            dest.writeString(this.commentOrderNo);
            dest.writeInt(this.commentScore);
            dest.writeString(this.commentToVd);
            dest.writeString(this.goodsId);
            dest.writeString(this.personId);
            dest.writeString(this.personNickName);
            dest.writeString(this.personOrderDetailId);
            dest.writeString(this.volumeDivisionDesc);
            dest.writeString(this.volumeDivisionImg);
            dest.writeString(this.volumeDivisionName);
        }

        public CommentListBean() {
        }

        /**
         * createTypedArrayList calls this once per list element. It reads exactly what
         * writeToParcel wrote, so the parent's next read starts at the right position.
         */
        public CommentListBean(Parcel in) {
            this.commentDate = in.readLong();
            this.commentId = in.readString();
            this.commentMsg = in.readString();
            this.commentMsgIsShow = in.readInt();
            this.commentOrderNo = in.readString();
            this.commentScore = in.readInt();
            this.commentToVd = in.readString();
            this.goodsId = in.readString();
            this.personId = in.readString();
            this.personNickName = in.readString();
            this.personOrderDetailId = in.readString();
            this.volumeDivisionDesc = in.readString();
            this.volumeDivisionImg = in.readString();
            this.volumeDivisionName = in.readString();
        }

        /**
         * Used both by the outer Parcel constructor to rebuild the comment list and by Parcel to
         * rebuild standalone comments.
         */
        public static final Creator<CommentListBean> CREATOR = new Creator<CommentListBean>() {
            @Override
            public CommentListBean createFromParcel(Parcel source) {
                return new CommentListBean(source);
            }

            @Override
            public CommentListBean[] newArray(int size) {
                return new CommentListBean[size];
            }
        };
    }
}
