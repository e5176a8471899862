/*
 * Holds a set of int counters for one person, each with a plain getter and setter; nothing here
 * checks, derives or combines values, so each count stays as set.
 */
package com.solvirio.and_user.bean;

public class PersonInfo {

    /**
     * All counters are primitive ints, so a count that was never set reads as 0 and can't be told
     * apart from a real zero.
     */
    private int daiFahuoCount;
    private int integral;
    private int yuYueCount;
    private int daiShouhuoCount;
    private int daiCommentCount;
    private int daiPayCount;
    private int couponCount;
    private int volumeCount;
    //浏览
    private int browseCount;

    public int getBrowseCount() {
        return browseCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public int getDaiCommentCount() {
        return daiCommentCount;
    }

    public int getDaiFahuoCount() {
        return daiFahuoCount;
    }

    public int getDaiPayCount() {
        return daiPayCount;
    }

    public int getDaiShouhuoCount() {
        return daiShouhuoCount;
    }

    public int getIntegral() {
        return integral;
    }

    public int getVolumeCount() {
        return volumeCount;
    }

    public int getYuYueCount() {
        return yuYueCount;
    }

    /**
     * Setters store the argument as given, so negative or very large values are kept unchanged; no
     * range is enforced anywhere in this class.
     */
    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setDaiCommentCount(int daiCommentCount) {
        this.daiCommentCount = daiCommentCount;
    }

    public void setDaiFahuoCount(int daiFahuoCount) {
        this.daiFahuoCount = daiFahuoCount;
    }

    public void setDaiPayCount(int daiPayCount) {
        this.daiPayCount = daiPayCount;
    }

    public void setDaiShouhuoCount(int daiShouhuoCount) {
        this.daiShouhuoCount = daiShouhuoCount;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setVolumeCount(int volumeCount) {
        this.volumeCount = volumeCount;
    }

    public void setYuYueCount(int yuYueCount) {
        this.yuYueCount = yuYueCount;
    }
}
