/*
 * Read-only holder of one consume record: an integer status, the consumed money as a double, the
 * order number, three integer amounts, and purchase and effective dates as longs.
 */
package com.solvirio.and_user.bean;

public class VoucherConsumeDetailsBean {

    private int consumeStatus;
    /**
     * The only double among the amounts, so it is the only amount that can carry fractions.
     */
    private double consumeMoney;
    private String orderNo;
    private int rechargeAmount;
    private int returnAmout;
    private int rechargeMoney;
    private long effectiveDate;
    private long purchaseDate;

    public int getConsumeStatus() {
        return consumeStatus;
    }

    public double getConsumeMoney() {
        return consumeMoney;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getRechargeAmount() {
        return rechargeAmount;
    }

    public int getReturnAmout() {
        return returnAmout;
    }

    public int getRechargeMoney() {
        return rechargeMoney;
    }

    public long getEffectiveDate() {
        return effectiveDate;
    }

    public long getPurchaseDate() {
        return purchaseDate;
    }
}
