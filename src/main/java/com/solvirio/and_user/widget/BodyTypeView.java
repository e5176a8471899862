/*
 * Radio group whose buttons carry String tags as their values. A check change recolors the old and
 * new buttons, stores the new button's tag in value and passes it to the callback. setCheckValue
 * works the other way: it checks the child whose tag matches, which then runs the same listener
 * path.
 */
package com.solvirio.and_user.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solvirio.and_user.R;

import resource.ResourceUtils;

public class BodyTypeView extends CommonRadioGroup {

    public OnCheckCallback callback;
    public RadioButton checkedButton;
    public String value;

    public BodyTypeView(Context context) {
        this(context, null);
    }

    public BodyTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    /**
     * 设置按钮被点击的监听事件
     */
    public void initListener() {
        setOnCheckedChangeListener((group, checkedId) -> onButtonChecked(group, checkedId));
    }

    private void onButtonChecked(RadioGroup group, int checkId) {
        RadioButton button = (RadioButton) findViewById(checkId);
        // The previous button goes back to gray before it is replaced, so only the latest
        // selection shows white text.
        if (checkedButton != null) {
            checkedButton.setTextColor(ResourceUtils.getColor(getContext(), R.color.gray_6666666));
        }
        checkedButton = button;
        button.setTextColor(ResourceUtils.getColor(getContext(), R.color.white));
        // Each button's tag must be a String or null, otherwise this cast fails.
        value = (String) checkedButton.getTag();
        if (callback != null) {
            callback.onValueSelected(value);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setCheckValue(String selectValue) {
        // The value is stored even when no child's tag matches it.
        value = selectValue;
        for (int i = 0; i < getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) getChildAt(i);
            // TextUtils.equals counts two nulls as equal. check() fires the change listener, so
            // the callback also runs for this programmatic selection.
            if (TextUtils.equals((String) radioButton.getTag(), value)) {
                check(radioButton.getId());
            }
        }
    }

    public interface OnCheckCallback {
        void onValueSelected(String value);
    }

    public void setOnCheckCallback(OnCheckCallback callback) {
        this.callback = callback;
    }

}
