/*
 * A full-screen text entry dialog with a title bar, one EditText and an optional character
 * counter. Factories pack title, hint, limit and input type into the arguments Bundle, and
 * onCreateView reads them back to configure the field. The right title-bar action passes the
 * trimmed text to an optional callback, then hides the keyboard and dismisses. onStart sizes the
 * window from the screen height that measure() records during onCreateView.
 */
package com.allavex.common.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import java.math.BigInteger;

import com.blankj.utilcode.util.KeyboardUtils;
import com.allavex.common.R;
import com.allavex.common.widget.PriceInputFilter;
import com.allavex.ui.dialog.BaseDialog;
import com.allavex.ui.dialog.DialogViewHolder;
import com.allavex.ui.view.TitleBar;
import com.zaaach.citypicker.util.ScreenUtil;

public class EditDialog extends BaseDialog {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreateView, which reads them.
     */
    public static final String PARAM_TITLE = "TIELE";
    public static final String PARAM_HINT_TEXT = "HINT_TEXT";
    public static final String PARAM_TEXT_LIMIT = "TEXT_LIMIT";
    public static final String PARAM_TEXT_TYPE = "TEXT_TYPE";
    /**
     * Input type codes; onCreateView branches only on NUMBER and PRICE, so any other value behaves
     * as TEXT.
     */
    public static final int TEXT = 0; //文本
    public static final int NUMBER = 1; //数字
    public static final int PRICE = 2; //价格
    private int mInputType = TEXT; //输入数据类型
    /**
     * Zero means no length limit and a hidden counter.
     */
    private int mLimit = 0;
    private EditCallbacK editCallbacK;
    /**
     * Real screen size in pixels, set by measure().
     */
    private int height;
    private int width;

    public static EditDialog newInstance(String title, String hint) {
        return newInstance(title, hint, 0);
    }

    public static EditDialog newInstance(String title, String hint, int limit) {
        return newInstance(title, hint, limit, TEXT);
    }

    public static EditDialog newInstancePrice(String title, String hint) {
        return newInstance(title, hint, 0, PRICE);
    }

    public static EditDialog newInstanceNumber(String title, String hint, int limit) {
        return newInstance(title, hint, limit, NUMBER);
    }

    /**
     * All other factories funnel here, storing every parameter in the arguments Bundle rather than
     * in fields.
     */
    public static EditDialog newInstance(String title, String hint, int limit, int textType) {
        EditDialog editDialog = new EditDialog();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        bundle.putString(PARAM_HINT_TEXT, hint);
        bundle.putInt(PARAM_TEXT_LIMIT, limit);
        bundle.putInt(PARAM_TEXT_TYPE, textType);
        editDialog.setArguments(bundle);
        return editDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.common_layout_edit;
    }


    @Override
    public void onStart() {
        super.onStart();
        //设置宽度
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height - ScreenUtil.getStatusBarHeight(getActivity()));
        getDialog().getWindow().setWindowAnimations(R.style.common_EditDialogAnimation);
    }

    @Override
    public void onCreateView(DialogViewHolder viewHolder, BaseDialog dialog) {
        measure();
        TitleBar titleBar = viewHolder.getView(R.id.titlebar);

        titleBar.setTitleText(getArguments().getString(PARAM_TITLE));


        EditText editText = viewHolder.getView(R.id.et_edit);
        editText.setHint(getArguments().getString(PARAM_HINT_TEXT));
        // The type defaults to TEXT when the key is absent.
        mInputType = getArguments().getInt(PARAM_TEXT_TYPE, TEXT);
        if (mInputType == NUMBER) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (mInputType == PRICE) {
            // The decimal flag allows a point, and PriceInputFilter further restricts what can be
            // typed.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            editText.setFilters(new InputFilter[]{new PriceInputFilter()});
        }

        mLimit = getArguments().getInt(PARAM_TEXT_LIMIT);
        // A nonzero limit shows the counter starting at "0/20" for a limit of 20, and a
        // LengthFilter caps input at that length.
        if (mLimit != 0) {
            viewHolder.setVisibility(R.id.tv_text_limit, true);
            viewHolder.setText(R.id.tv_text_limit, String.format("%d/%d", 0, mLimit));
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLimit)});
        }

        titleBar.setLeftClickListener(() -> {
            KeyboardUtils.hideSoftInput(editText);
            dismiss();
        });

        titleBar.setRightClickListener(() -> {
            // The callback is invoked only when a callback exists and the text is non-empty, but
            // the dialog dismisses either way.
            if (editCallbacK != null && !TextUtils.isEmpty(editText.getText().toString())) {
                String result = editText.getText().toString().trim();
                if (mInputType == NUMBER) {
                    // Round-tripping through BigInteger drops leading zeros, so "007" becomes "7".
                    result = new BigInteger(result).toString();
                }
                editCallbacK.onEditResult(result);
            }
            KeyboardUtils.hideSoftInput(editText);
            dismiss();
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is refreshed after every edit, so 5 characters with a limit of 20
                // show "5/20"; it also runs with a limit of 0, while the counter view stays
                // hidden.
                viewHolder.setText(R.id.tv_text_limit, String.format("%d/%d", s.length(), mLimit));
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The callback is dropped on close, so a reused instance needs setEditCallback again.
        editCallbacK = null;
    }

    private void measure() {
        // On API 19 and above, getRealMetrics gives the full display size; older versions fall
        // back to the resource display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            height = dm.heightPixels;
            width = dm.widthPixels;
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            height = dm.heightPixels;
            width = dm.widthPixels;
        }

    }

    public interface EditCallbacK {
        void onEditResult(String result);
    }

    /**
     * Returns this so the call can be chained after a factory method.
     */
    public EditDialog setEditCallback(EditCallbacK editCallbacK) {
        this.editCallbacK = editCallbacK;
        return this;
    }
}
