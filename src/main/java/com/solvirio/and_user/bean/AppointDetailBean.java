/*
 * The detail of a single appointment. Compared with AppointBean it adds a cancellation reason and
 * a goods name and drops the image and store fields. It has only getters and setters.
 */
package com.solvirio.and_user.bean;

public class AppointDetailBean {

    private String address;
    /**
     * A plain String that stays null until set, and nothing here ties it to a particular status.
     */
    private String cancelReservationReason;
    private String goodsName;
    private String personName;
    private String physicistName;
    private String physicistPhone;
    private String physicistReservationId;
    private String remarks;
    private String reservationPhone;
    /**
     * The time is a String, as in AppointBean, and no parsing happens here.
     */
    private String reservationTime;
    /**
     * Status is an int code that defaults to 0, and this class gives it no meaning.
     */
    private int resevationStatus;
    /**
     * An int here but a String in AppointBean, so the two beans cannot share this value without
     * conversion.
     */
    private int resevationType;

    public String getAddress() {
        return address;
    }

    public String getCancelReservationReason() {
        return cancelReservationReason;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPhysicistName() {
        return physicistName;
    }

    public String getPhysicistPhone() {
        return physicistPhone;
    }

    public String getPhysicistReservationId() {
        return physicistReservationId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReservationPhone() {
        return reservationPhone;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public int getResevationStatus() {
        return resevationStatus;
    }

    public int getResevationType() {
        return resevationType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCancelReservationReason(String cancelReservationReason) {
        this.cancelReservationReason = cancelReservationReason;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPhysicistName(String physicistName) {
        this.physicistName = physicistName;
    }

    public void setPhysicistPhone(String physicistPhone) {
        this.physicistPhone = physicistPhone;
    }

    public void setPhysicistReservationId(String physicistReservationId) {
        this.physicistReservationId = physicistReservationId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReservationPhone(String reservationPhone) {
        this.reservationPhone = reservationPhone;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public void setResevationStatus(int resevationStatus) {
        this.resevationStatus = resevationStatus;
    }

    public void setResevationType(int resevationType) {
        this.resevationType = resevationType;
    }
}
