/*
 * Holds one message row. It has an id, an integer status, type and classify codes, a creation time
 * as text, the receive and send texts, the receiving and sending store ids, and a busId.
 */
package com.solvirio.and_user.bean;

public class MessageBean {

    private String massageId;
    private int status;
    private String createTime;
    private int type;
    private int classify;
    private String receiveMassage;
    private String sendMassage;
    private String receiveStoreId;
    private String sendStoreId;
    private String busId;

    public String getMassageId() {
        return massageId;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public int getClassify() {
        return classify;
    }

    public String getReceiveMassage() {
        return receiveMassage;
    }

    public String getSendMassage() {
        return sendMassage;
    }

    public String getReceiveStoreId() {
        return receiveStoreId;
    }

    public String getSendStoreId() {
        return sendStoreId;
    }

    public String getBusId() {
        return busId;
    }

    /**
     * This is the only setter. It changes this instance in place, so every holder of the same
     * object sees the new status.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
