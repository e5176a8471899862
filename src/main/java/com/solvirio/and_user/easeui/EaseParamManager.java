/*
 * Keeps the back and front camera resolution strings in LocalSave under two fixed keys. The lazily
 * created singleton holds no state of its own, so every getter reads from storage and every setter
 * writes straight to it.
 */
package com.solvirio.and_user.easeui;

import com.allavex.common.utils.LocalSave;

public class EaseParamManager {
    /**
     * 分辨率
     */
    public static final String LOCAL_KEY_BACK_CAMERA_RESOLUTION = "LOCAL_KEY_BACK_CAMERA_RESOLUTION";
    public static final String LOCAL_KEY_FRONT_CAMERA_RESOLUTION = "LOCAL_KEY_FRONT_CAMERA_RESOLUTION";

    static EaseParamManager instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static EaseParamManager getInstance() {
        if (instance == null) {
            instance = new EaseParamManager();
        }
        return instance;
    }

    public String getBackCameraResolution() {
        return LocalSave.getInstance().getString(LOCAL_KEY_BACK_CAMERA_RESOLUTION);
    }

    /**
     * Writes the back-camera key, the same key that getBackCameraResolution reads.
     */
    public void setCallBackCameraResolution(String resolution) {
        LocalSave.getInstance().saveString(LOCAL_KEY_BACK_CAMERA_RESOLUTION, resolution);
    }

    public String getFrontCameraResolution() {
        return LocalSave.getInstance().getString(LOCAL_KEY_FRONT_CAMERA_RESOLUTION);
    }

    public void setFrontCameraResolution(String resolution) {
        LocalSave.getInstance().saveString(LOCAL_KEY_FRONT_CAMERA_RESOLUTION, resolution);
    }
}
