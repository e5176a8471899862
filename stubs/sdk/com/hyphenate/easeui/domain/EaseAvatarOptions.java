package com.hyphenate.easeui.domain;

/**
 * Stand-in for the EaseUI chat kit's EaseAvatarOptions: the shape (0 default, 1 round, 2
 * rectangle) and corner radius of the avatars the chat screens draw.
 */
public class EaseAvatarOptions {
    private int avatarShape;
    private int avatarRadius;

    public void setAvatarShape(int avatarShape) {
        this.avatarShape = avatarShape;
    }

    public void setAvatarRadius(int avatarRadius) {
        this.avatarRadius = avatarRadius;
    }
}
