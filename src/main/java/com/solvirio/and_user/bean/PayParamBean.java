/*
 * Groups three values, charge, payStatus and personOrderId, reachable both as public fields and
 * through getters and setters that add no checks.
 */
package com.solvirio.and_user.bean;

public class PayParamBean {

    /**
     * Typed as Object, so callers get no compile-time type and must cast or convert what they
     * read.
     */
    public Object charge;
    public int payStatus;
    public String personOrderId;

    public Object getCharge() {
        return charge;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPersonOrderId() {
        return personOrderId;
    }

    public void setCharge(Object charge) {
        this.charge = charge;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPersonOrderId(String personOrderId) {
        this.personOrderId = personOrderId;
    }
}
