/*
 * Carries one store's invoice setting: its own id, the store id and four int support values. All
 * of them are set and read through plain accessors, with no checks and no defaults beyond Java's
 * null and 0.
 */
package com.solvirio.and_user.bean;

/**
 * 支持的发票类型获取
 */

public class StoreSupportInvoiceBean {


    private String invoiceSettingId;
    /**
     * Each support value is an int rather than a boolean and starts at 0 when unset. The class
     * attaches no meaning to any number, so callers decide how each one is read.
     */
    private int isSupportCommonInvoice;
    private int isSupportElectronInvoice;
    private int isSupportPaperInvoiceMail;
    private int isSupportVatInvoice;
    private String storeId;

    public String getInvoiceSettingId() {
        return invoiceSettingId;
    }

    public int getIsSupportCommonInvoice() {
        return isSupportCommonInvoice;
    }

    public int getIsSupportElectronInvoice() {
        return isSupportElectronInvoice;
    }

    public int getIsSupportPaperInvoiceMail() {
        return isSupportPaperInvoiceMail;
    }

    public int getIsSupportVatInvoice() {
        return isSupportVatInvoice;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setInvoiceSettingId(String invoiceSettingId) {
        this.invoiceSettingId = invoiceSettingId;
    }

    public void setIsSupportCommonInvoice(int isSupportCommonInvoice) {
        this.isSupportCommonInvoice = isSupportCommonInvoice;
    }

    public void setIsSupportElectronInvoice(int isSupportElectronInvoice) {
        this.isSupportElectronInvoice = isSupportElectronInvoice;
    }

    public void setIsSupportPaperInvoiceMail(int isSupportPaperInvoiceMail) {
        this.isSupportPaperInvoiceMail = isSupportPaperInvoiceMail;
    }

    public void setIsSupportVatInvoice(int isSupportVatInvoice) {
        this.isSupportVatInvoice = isSupportVatInvoice;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

}
