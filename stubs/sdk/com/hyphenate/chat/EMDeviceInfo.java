package com.hyphenate.chat;

/**
 * Stand-in for the Easemob (Hyphenate) chat SDK's EMDeviceInfo: one device the user is logged in
 * on.
 */
public class EMDeviceInfo {
    private final String resource;
    private final String deviceUUID;
    private final String deviceName;

    public EMDeviceInfo(String resource, String deviceUUID, String deviceName) {
        this.resource = resource;
        this.deviceUUID = deviceUUID;
        this.deviceName = deviceName;
    }

    public String getResource() {
        return resource;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
