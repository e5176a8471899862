/*
 * Holds one person's body profile as plain mutable data: height, weight and sex, physicist
 * details, usage counters, a list of image strings and two lists of nested records. Each accessor
 * only reads or writes a field, with no computation or validation. Unset fields read as null or 0,
 * and each list is shared by reference with whoever set or read it.
 */
package com.solvirio.and_user.bean;

import java.util.List;

public class BodyDataBean {

    /**
     * Each total and its used count are set independently. Nothing keeps bodyTypeUseCount at or
     * below bodyTypeCount, and any remainder, such as 5 - 2 = 3, must be computed by the caller.
     */
    private int bodyTypeCount;
    private int bodyTypeUseCount;
    private long createTime;
    /**
     * Paired with massingUseCount in the same way as the body-type counts, with no check between
     * the two.
     */
    private int massingCount;
    private int massingUseCount;
    /**
     * Height and weight are ints, so they carry no fractional part.
     */
    private int personHeight;
    private String personName;
    private String personNickName;
    /**
     * Stored as a long rather than a String, so it holds digits only.
     */
    private long personPhone;
    private String personPhysicistId;
    private int personSex;
    private int personWeight;
    private String physicistId;
    private String physicistImg;
    private String physicistName;
    private long updateTime;
    private List<String> massingImagesList;
    private List<PersonBodyTypeVOListBean> personBodyTypeVOList;
    private List<PersonMassingVOListBean> personMassingVOList;

    public int getBodyTypeCount() {
        return bodyTypeCount;
    }

    public int getBodyTypeUseCount() {
        return bodyTypeUseCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getMassingCount() {
        return massingCount;
    }

    public List<String> getMassingImagesList() {
        return massingImagesList;
    }

    public int getMassingUseCount() {
        return massingUseCount;
    }

    public List<PersonBodyTypeVOListBean> getPersonBodyTypeVOList() {
        return personBodyTypeVOList;
    }

    public int getPersonHeight() {
        return personHeight;
    }

    /**
     * Reads the personMassingVOList field even though the accessor name ends in X. Code that
     * discovers properties by accessor name sees this list under the X name.
     */
    public List<PersonMassingVOListBean> getPersonMassingVOListX() {
        return personMassingVOList;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPersonNickName() {
        return personNickName;
    }

    public long getPersonPhone() {
        return personPhone;
    }

    public String getPersonPhysicistId() {
        return personPhysicistId;
    }

    public int getPersonSex() {
        return personSex;
    }

    public int getPersonWeight() {
        return personWeight;
    }

    public String getPhysicistId() {
        return physicistId;
    }

    public String getPhysicistImg() {
        return physicistImg;
    }

    public String getPhysicistName() {
        return physicistName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setBodyTypeCount(int bodyTypeCount) {
        this.bodyTypeCount = bodyTypeCount;
    }

    public void setBodyTypeUseCount(int bodyTypeUseCount) {
        this.bodyTypeUseCount = bodyTypeUseCount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setMassingCount(int massingCount) {
        this.massingCount = massingCount;
    }

    public void setMassingImagesList(List<String> massingImagesList) {
        this.massingImagesList = massingImagesList;
    }

    public void setMassingUseCount(int massingUseCount) {
        this.massingUseCount = massingUseCount;
    }

    public void setPersonBodyTypeVOList(List<PersonBodyTypeVOListBean> personBodyTypeVOList) {
        this.personBodyTypeVOList = personBodyTypeVOList;
    }

    public void setPersonHeight(int personHeight) {
        this.personHeight = personHeight;
    }

    /**
     * The setter pair of getPersonMassingVOListX. It stores the given list reference without
     * copying it.
     */
    public void setPersonMassingVOListX(List<PersonMassingVOListBean> personMassingVOList) {
        this.personMassingVOList = personMassingVOList;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPersonNickName(String personNickName) {
        this.personNickName = personNickName;
    }

    public void setPersonPhone(long personPhone) {
        this.personPhone = personPhone;
    }

    public void setPersonPhysicistId(String personPhysicistId) {
        this.personPhysicistId = personPhysicistId;
    }

    public void setPersonSex(int personSex) {
        this.personSex = personSex;
    }

    public void setPersonWeight(int personWeight) {
        this.personWeight = personWeight;
    }

    public void setPhysicistId(String physicistId) {
        this.physicistId = physicistId;
    }

    public void setPhysicistImg(String physicistImg) {
        this.physicistImg = physicistImg;
    }

    public void setPhysicistName(String physicistName) {
        this.physicistName = physicistName;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
