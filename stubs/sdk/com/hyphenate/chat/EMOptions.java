package com.hyphenate.chat;

/**
 * Stand-in for the Easemob (Hyphenate) chat SDK's EMOptions: settings given to the SDK at init.
 */
public class EMOptions {
    private boolean acceptInvitationAlways = true;
    private boolean autoTransferMessageAttachments;
    private boolean autoDownloadThumbnail = true;
    private boolean autoLogin = true;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setAutoTransferMessageAttachments(boolean value) {
        autoTransferMessageAttachments = value;
    }

    public void setAutoDownloadThumbnail(boolean value) {
        autoDownloadThumbnail = value;
    }

    public void setAutoLogin(boolean value) {
        autoLogin = value;
    }
}
