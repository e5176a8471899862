/*
 * Vertical RecyclerView that lists label/text pairs, binding each into an inflated row with a
 * label view, a text view and an optional tag view. The styleable value at index 0, read in the
 * constructor, picks the row layout. setupAdapter then builds the LabelAdapter, copies the items
 * list into it and attaches a LinearLayoutManager. Because this happens during construction, later
 * additions, clears, padding changes and the copy callback all go through the adapter. Tapping a
 * row's tag view hands that row's item to the copy callback.
 */
package com.solvirio.and_user.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;

import java.util.ArrayList;
import java.util.List;

public final class RightLabelText extends RecyclerView {

    /**
     * Read by setupAdapter. After construction the adapter keeps its own list, so addItem and
     * clearItems leave this one unchanged.
     */
    public List<LabelItem> items = new ArrayList<>();
    public int paddingHorizontal;
    public int paddingVertical;
    public int layoutType = 0;
    public LabelAdapter adapter;

    public RightLabelText(Context context) {
        this(context, null);
    }

    public RightLabelText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightLabelText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources.Theme theme = context.getTheme();
        TypedArray array = theme.obtainStyledAttributes(attrs, com.solvirio.and_user.R.styleable.RightLabelText, defStyleAttr, 0);
        // 0 keeps the default row layout; any other value selects right_label_text_item_layout_2
        // in setupAdapter.
        layoutType = array.getInt(0, 0);
        array.recycle();
        setupAdapter();
    }

    public void addItem(LabelItem item) {
        if (adapter != null) {
            adapter.addItem(item);
            // adapter.addItem already notifies the insertion; this call also rebinds every row.
            adapter.notifyDataSetChanged();
        } else {
            items.add(item);
        }
    }

    public void clearItems() {
        // Only the adapter's list is emptied.
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    public final void setupAdapter() {
        if (layoutType == 0) {
            adapter = new LabelAdapter(getContext());
        } else {
            adapter = new LabelAdapter(getContext(), R.layout.right_label_text_item_layout_2);
        }
        // The padding fields are still 0 here, so the adapter starts with no custom padding until
        // a setter is called.
        adapter.setPaddingHorizontal2(paddingHorizontal);
        adapter.setPaddingVertical(paddingVertical);
        adapter.addAll(items);
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(adapter);
    }

    public void setOnCopyCallback(OnCopyCallback callback) {
        if (adapter != null) {
            adapter.setOnCopyCallback2(callback);
        }
    }

    public void setPaddingHorizontal(int padding) {
        this.paddingHorizontal = padding;
        if (adapter != null) {
            adapter.setPaddingHorizontal2(padding);
        }
    }

    public void setPaddingVertial(int padding) {
        // Rows already bound keep their padding until they are rebound, since the adapter is not
        // notified.
        this.paddingVertical = padding;
        if (adapter != null) {
            adapter.setPaddingVertical(padding);
        }
    }

    public static class LabelItem {

        public String label;
        public String text;
        /**
         * Defaults to false, so the tag view stays hidden unless setVisible(true) is called.
         */
        public boolean visible;
        /**
         * A color of 0 means the row layout's own color is used.
         */
        public int labelColor;
        public int textColor;

        public LabelItem(String label, String text) {
            this.label = label;
            this.text = text;
        }

        public LabelItem(String label, String text, int labelColor, int textColor) {
            this.label = label;
            this.text = text;
            this.labelColor = labelColor;
            this.textColor = textColor;
        }

        public String getLabel() {
            return label;
        }

        public int getLabelColor() {
            return labelColor;
        }

        public String getText() {
            return text;
        }

        public int getTextColor() {
            return textColor;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

    }

    public interface OnCopyCallback {

        void onCopy(LabelItem item);

    }

    public static final class LabelAdapter extends Adapter<LabelAdapter.LabelViewHolder> {

        public List<LabelItem> items = new ArrayList<>();
        public OnCopyCallback copyCallback;
        public int paddingHorizontal;
        public int paddingVertical;
        /**
         * Row layout used unless the two-argument constructor passes another.
         */
        public int itemLayoutRes = R.layout.right_label_text_item_layout;

        public LabelAdapter(Context context) {
        }

        public LabelAdapter(Context context, int itemLayoutRes) {
            this.itemLayoutRes = itemLayoutRes;
        }

        public void addAll(List<LabelItem> list) {
            this.items.addAll(list);
            notifyDataSetChanged();
        }

        public void addItem(LabelItem item) {
            this.items.add(item);
            // The new item is last, so its position is size − 1.
            notifyItemInserted(items.size() - 1);
        }

        public void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        public void setOnCopyCallback2(OnCopyCallback callback) {
            this.copyCallback = callback;
        }

        public void setPaddingHorizontal2(int padding) {
            this.paddingHorizontal = padding;
        }

        public void setPaddingVertical(int padding) {
            this.paddingVertical = padding;
        }

        private void onItemClick(View parentView) {
            // The tag is the position stored at bind time, so the click resolves to the item last
            // bound to that row.
            LabelItem item = items.get((int) parentView.getTag());
            if (copyCallback != null) {
                copyCallback.onCopy(item);
            }
        }

        @Override
        public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(itemLayoutRes, parent, false);
            return new LabelViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(LabelViewHolder holder, int position) {
            // Skips binding for a position beyond the current list.
            if (position >= items.size()) {
                return;
            }
            // Padding is applied only when either value is nonzero; otherwise the layout's own
            // padding stays.
            if (paddingHorizontal != 0 || paddingVertical != 0) {
                holder.labelView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                holder.labelView.invalidate();
            }
            LabelItem item = items.get(position);
            holder.labelView.setText(item.getLabel());
            holder.textView.setText(item.getText());
            // Falling back to the colors captured at creation keeps a recycled row from showing
            // the previous item's color.
            if (item.getLabelColor() != 0) {
                holder.labelView.setTextColor(item.getLabelColor());
            } else {
                holder.labelView.setTextColor(holder.defaultLabelColors);
            }
            if (item.getTextColor() != 0) {
                holder.textView.setTextColor(item.getTextColor());
            } else {
                holder.textView.setTextColor(holder.defaultTextColors);
            }
            // A row layout without tv_tag leaves tagView null, so this step is skipped.
            if (holder.tagView != null) {
                holder.tagView.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
                holder.tagView.setTag(position);
                // The listener reads the position back from the tag set just above.
                holder.tagView.setOnClickListener(v -> onItemClick(v));
            }
        }

        public class LabelViewHolder extends ViewHolder {

            public TextView labelView, textView;
            public TextView tagView;
            ColorStateList defaultLabelColors, defaultTextColors;

            public LabelViewHolder(View itemView) {
                super(itemView);
                labelView = itemView.findViewById(R.id.tv_label);
                textView = itemView.findViewById(R.id.tv_text);
                tagView = itemView.findViewById(R.id.tv_tag);
                // Captured before any bind changes them, for the fallback colors in
                // onBindViewHolder.
                defaultLabelColors = labelView.getTextColors();
                defaultTextColors = textView.getTextColors();
            }

        }
    }

}
