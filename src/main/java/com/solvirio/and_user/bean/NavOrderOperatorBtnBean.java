/*
 * Describes one order action button: its label, a style code, and a Jumper callback that receives
 * the Context and this same bean when the action runs.
 */
package com.solvirio.and_user.bean;

import android.content.Context;

public class NavOrderOperatorBtnBean {
    /**
     * Four style codes, 0 to 3. resType accepts any int and is never checked against them.
     */
    public static final int TYPE_HIGH_LIGHT = 0;
    public static final int TYPE_DARK = 1;
    public static final int TYPE_HIGH_LIGHT_ROUND = 2;
    public static final int TYPE_DARK_ROUND = 3;
    private int resType;
    private Jumper jumper;
    private String text;

    public NavOrderOperatorBtnBean(String text, int resType, Jumper jumper) {
        this.jumper = jumper;
        this.text = text;
        this.resType = resType;
    }

    public Jumper getJumper() {
        return jumper;
    }

    public int getResType() {
        return resType;
    }

    public String getText() {
        return text;
    }

    public void setJumper(Jumper jumper) {
        this.jumper = jumper;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Implementations decide what the button does. The bean only stores the reference, and the
     * constructor accepts null.
     */
    public interface Jumper {
        void jump(Context context, NavOrderOperatorBtnBean bean);
    }
}
