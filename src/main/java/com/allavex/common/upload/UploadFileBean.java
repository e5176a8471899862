package com.allavex.common.upload;

/**
 * One upload: its key, the URL it will be served at and its progress, which Qiniu reports from 0
 * to 1.
 */
public class UploadFileBean {

    private String key;
    private String fileUrl;
    private int percent;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isComplete() {
        return percent >= 1;
    }
}
