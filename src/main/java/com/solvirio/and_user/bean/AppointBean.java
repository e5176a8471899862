/*
 * One appointment entry for a physicist, holding the reservation id, time, phone, type and status
 * together with the person, physicist and store names and images. It has only getters and setters,
 * with no parsing or validation.
 */
package com.solvirio.and_user.bean;

public class AppointBean {

    private String address;
    private String personName;
    private String physicistImg;
    private String physicistName;
    private String physicistPhone;
    private String physicistReservationId;
    private String remarks;
    private String reservationPhone;
    /**
     * The reservation time is kept as a String, and nothing here parses or formats it.
     */
    private String reservationTime;
    /**
     * Status is an int code with no meaning assigned in this class.
     */
    private int resevationStatus;
    /**
     * resevationType is a String here, while AppointDetailBean holds the same-named field as an
     * int, so copying between the two beans needs an explicit conversion.
     */
    private String resevationType;
    private String storeName;
    /**
     * physicistImg and storeZhengMianImg are plain Strings, and nothing here loads or checks them.
     */
    private String storeZhengMianImg;

    public String getAddress() {
        return address;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPhysicistImg() {
        return physicistImg;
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

    public String getResevationType() {
        return resevationType;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreZhengMianImg() {
        return storeZhengMianImg;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPhysicistImg(String physicistImg) {
        this.physicistImg = physicistImg;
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

    public void setResevationType(String resevationType) {
        this.resevationType = resevationType;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreZhengMianImg(String storeZhengMianImg) {
        this.storeZhengMianImg = storeZhengMianImg;
    }
}
