package com.lljjcoder.style.citylist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the lljjcoder city picker's CleanableEditView (the library is not served by a
 * registry): the search box of SearchActivity, which reads its text and listens to its keys.
 */
public class CleanableEditView extends EditText {

    public CleanableEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
