/*
 * Read-only holder of one invoice's details. It keeps an integer state and type, the amount as a
 * double, the order number and the store name. It also keeps three groups of text: the payable,
 * personal or unit name and the unit's tax, address, phone and bank fields; the email for sending;
 * and the consignee's name, delivery address and phone. Last come the invoice code and number and
 * the logistics company and number. It has no setters, and any field missing from the data stays
 * null or 0.
 */
package com.solvirio.and_user.bean;

public class InvoiceDetailBean {

    private int invoiceState;
    /**
     * A binary double, so an amount such as 0.1 is not stored exactly and should be formatted
     * before display.
     */
    private double invoiceMoney;
    private String orderNo;
    private String storeName;
    private int invoiceType;
    private String invoicePayable;
    private String personalName;
    private String unitName;
    private String taxpayerNumber;
    private String unitAddress;
    private String phone;
    private String openingBank;
    private String bankAccount;
    private String invoiceSendEmail;
    private String consigneeName;
    private String invoiceDeliveryAdress;
    private String consigneePhone;
    private String invoiceCode;
    private String invoiceNumber;
    private String invoiceLogisticsCompany;
    private String invoiceLogisticsNumber;

    public int getInvoiceState() {
        return invoiceState;
    }

    public double getInvoiceMoney() {
        return invoiceMoney;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public String getInvoicePayable() {
        return invoicePayable;
    }

    public String getPersonalName() {
        return personalName;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getTaxpayerNumber() {
        return taxpayerNumber;
    }

    public String getUnitAddress() {
        return unitAddress;
    }

    public String getPhone() {
        return phone;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getInvoiceSendEmail() {
        return invoiceSendEmail;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getInvoiceDeliveryAdress() {
        return invoiceDeliveryAdress;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getInvoiceLogisticsCompany() {
        return invoiceLogisticsCompany;
    }

    public String getInvoiceLogisticsNumber() {
        return invoiceLogisticsNumber;
    }
}
