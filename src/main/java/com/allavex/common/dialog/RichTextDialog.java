/*
 * Shows a dialog with a title bar (cancel on the left, save on the right) and one text field,
 * optionally capped in length with a live "count/limit" counter. newInstance packs the title,
 * hint, existing text and limit into the arguments Bundle, and onCreateView reads them back, fills
 * the views and wires the buttons. onCreateView also calls measure, and onStart uses the screen
 * height it stores to size the window. Save hands the trimmed text to the registered callback, and
 * dismiss then drops that callback.
 */
package com.allavex.common.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.allavex.common.R;
import com.allavex.ui.dialog.BaseDialog;
import com.allavex.ui.dialog.DialogViewHolder;
import com.allavex.ui.view.TitleBar;
import com.zaaach.citypicker.util.ScreenUtil;

/**
 * 单一的输入
 * 标题区： 取消、标题、保存
 * 输入区域： 输入框，文字限制
 */

public class RichTextDialog extends BaseDialog {

    /**
     * Argument keys written by newInstance and read in onCreateView; both sides must use the same
     * constant.
     */
    public static final String PARAM_TITLE = "TIELE";
    public static final String PARAM_HINT_TEXT = "HINT_TEXT";
    public static final String PARAM_TEXT_LIMIT = "TEXT_LIMIT";
    public static final String PARAM_TEXT_CONTENT = "PARAM_TEXT_CONTENT";

    /**
     * @param title       输入框顶部的标题
     * @param hintText    输入的提示文字
     * @param content     已有的输入框文本
     * @param limitLength 文字长度限制 0：可输入的长度不受限制，大于0可输入的长度受限
     */
    public static RichTextDialog newInstance(String title, String hintText, String content, int limitLength) {

        Bundle args = new Bundle();
        RichTextDialog fragment = new RichTextDialog();
        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_HINT_TEXT, hintText);
        args.putInt(PARAM_TEXT_LIMIT, limitLength);
        args.putString(PARAM_TEXT_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    private String mInputContent;
    private int mLimit = 0;
    /**
     * Real screen size in pixels, set by measure(); onStart reads height.
     */
    private int height;
    private int width;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_rich_text;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window height is the screen height minus the status bar, e.g. 2340 − 80 = 2260 px;
        // height stays 0 until measure() has run.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,//
                height - ScreenUtil.getStatusBarHeight(getActivity()));
        getDialog().getWindow().setWindowAnimations(R.style.common_EditDialogAnimation);
    }

    @Override
    public void onCreateView(DialogViewHolder viewHolder, BaseDialog dialog) {
        measure();
        TitleBar titleBar = viewHolder.getView(R.id.titlebar);
        titleBar.setTitleText(getArguments().getString(PARAM_TITLE));

        EditText editText = viewHolder.getView(R.id.et_edit);
        editText.setHint(getArguments().getString(PARAM_HINT_TEXT));

        mLimit = getArguments().getInt(PARAM_TEXT_LIMIT);

        // A limit of 0 keeps the counter hidden and the input unbounded. Any other value shows
        // "length/limit" and caps the length.
        if (mLimit != 0) {
            viewHolder.setVisibility(R.id.tv_text_limit, true);
            viewHolder.setText(R.id.tv_text_limit, String.format("%d/%d", 0, mLimit));
            // The filter also applies to the preset text set below, so 150 preset characters with
            // a limit of 100 are cut to 100.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLimit)});
        }

        mInputContent = getArguments().getString(PARAM_TEXT_CONTENT);
        // The text is set before the watcher is added, so no afterTextChanged fires for it, and
        // the counter is refreshed by hand right after.
        editText.setText(mInputContent);
        if (mLimit != 0) {
            viewHolder.setText(R.id.tv_text_limit, String.format("%d/%d", editText.length(), mLimit));
        }
        titleBar.setLeftClickListener(() -> {
            KeyboardUtils.hideSoftInput(editText);
            dismiss();
        });

        titleBar.setRightClickListener(() -> {
            // Empty text skips the callback but still closes the dialog; whitespace-only text
            // passes this check and is delivered as an empty string after trim, e.g. "  hi "
            // becomes "hi".
            if (null != editCallbacK && !TextUtils.isEmpty(editText.getText().toString())) {
                editCallbacK.onEditResult(editText.getText().toString().trim());
            }
            KeyboardUtils.hideSoftInput(editText);
            dismiss();
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs even when mLimit is 0, writing "n/0"; this code makes the counter visible
                // only when a limit is set.
                viewHolder.setText(R.id.tv_text_limit, String.format("%d/%d", editable.length(), mLimit));
            }
        });

    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing after dismissal means a dialog shown again reports nothing until
        // setEditCallback is called again.
        editCallbacK = null;
    }

    private void measure() {
        // API 19 and above reads the display's real metrics; older versions use the resource
        // display metrics.
        if (Build.VERSION.SDK_INT >= 19) {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(localDisplayMetrics);
            height = localDisplayMetrics.heightPixels;
            width = localDisplayMetrics.widthPixels;
        } else {
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            height = displayMetrics.heightPixels;
            width = displayMetrics.widthPixels;
        }
    }

    private EditDialog.EditCallbacK editCallbacK;

    public RichTextDialog setEditCallback(EditDialog.EditCallbacK editResultCallback) {

        // Returns this so it can be chained onto newInstance.
        editCallbacK = editResultCallback;
        return this;
    }

    public interface EditCallbacK {
        void onEditResult(String result);
    }
}
