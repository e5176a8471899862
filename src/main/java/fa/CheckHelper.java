/*
 * Tracks one checked item across recycler rows. register supplies, per exact data class, how to
 * draw a row checked or unchecked, and addOnCheckListener adds callbacks told of each change. bind
 * records which item a holder shows and wires its check view to select. select moves the single
 * checked reference, redrawing the old and new rows and notifying the callbacks.
 */
package fa;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Single choice over the items of one binder: clicking an item's check view checks it and unchecks
 * the one checked before.
 */
public class CheckHelper {

    public interface OnCheckedChangeListener<T> {
        void onCheckedChanged(T data, LwViewHolder holder, boolean checked);
    }

    /**
     * Looked up by data.getClass(), so a subclass instance does not match a listener registered
     * for its parent class.
     */
    private final Map<Class<?>, Checkable.OnCheckListener<Object, LwViewHolder>> checkListeners = new HashMap<>();
    private final Map<Class<?>, List<OnCheckedChangeListener<Object>>> changeListeners = new HashMap<>();
    /**
     * Which item each holder shows now; weak keys let dropped holders be collected.
     */
    private final Map<LwViewHolder, Object> boundData = new WeakHashMap<>();
    /**
     * Compared by identity, so an equal but distinct object counts as unchecked.
     */
    private Object checked;
    private LwViewHolder checkedHolder;

    @SuppressWarnings("unchecked")
    public <T> void register(Class<T> clazz, Checkable.OnCheckListener<T, ? extends LwViewHolder> listener) {
        checkListeners.put(clazz, (Checkable.OnCheckListener<Object, LwViewHolder>) listener);
    }

    @SuppressWarnings("unchecked")
    public <T> void addOnCheckListener(Class<T> clazz, OnCheckedChangeListener<T> listener) {
        changeListeners.computeIfAbsent(clazz, c -> new ArrayList<>()).add((OnCheckedChangeListener<Object>) listener);
    }

    public void bind(Object data, LwViewHolder holder, int checkViewId) {
        boundData.put(holder, data);
        if (data == checked) {
            checkedHolder = holder;
        }
        show(data, holder, data == checked);
        // Clicks always pass true, so tapping the checked item again leaves it checked.
        holder.setOnClickListener(checkViewId, v -> select(data, holder, true));
    }

    public void select(Object data, LwViewHolder holder, boolean check) {
        // Returns when nothing changes: checking the checked item, or unchecking one that is not
        // checked.
        if (check == (data == checked)) {
            return;
        }
        if (check) {
            Object old = checked;
            LwViewHolder oldHolder = checkedHolder;
            checked = data;
            checkedHolder = holder;
            if (old != null) {
                // The old holder may show another item by now; it is redrawn only if it still shows the old one.
                notifyChange(old, oldHolder != null && boundData.get(oldHolder) == old ? oldHolder : null, false);
            }
        } else {
            checked = null;
            checkedHolder = null;
        }
        notifyChange(data, holder, check);
    }

    @SuppressWarnings("unchecked")
    public <T> T getChecked() {
        return (T) checked;
    }

    private void show(Object data, LwViewHolder holder, boolean check) {
        // Data must not be null, since getClass is called on it; with no registered listener
        // nothing is drawn.
        Checkable.OnCheckListener<Object, LwViewHolder> listener = checkListeners.get(data.getClass());
        if (listener == null) {
            return;
        }
        if (check) {
            listener.check(data, holder);
        } else {
            listener.unCheck(data, holder);
        }
    }

    private void notifyChange(Object data, LwViewHolder holder, boolean check) {
        if (holder != null) {
            show(data, holder, check);
        }
        List<OnCheckedChangeListener<Object>> listeners = changeListeners.get(data.getClass());
        if (listeners != null) {
            for (OnCheckedChangeListener<Object> listener : listeners) {
                // holder is null here when the old row has been rebound to another item.
                listener.onCheckedChanged(data, holder, check);
            }
        }
    }
}
