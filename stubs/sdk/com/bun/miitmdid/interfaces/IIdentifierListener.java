package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK's listener interface (no registry serves the SDK).
 */
public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
