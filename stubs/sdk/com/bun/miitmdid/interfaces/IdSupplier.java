package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK's id supplier (no registry serves the SDK).
 */
public interface IdSupplier {

    String getOAID();
}
