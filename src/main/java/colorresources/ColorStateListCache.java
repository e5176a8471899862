/*
 * Resolves a color state list for a resource id. On API 23 and later it defers to Context. Below
 * that it checks a per-Context cache first, then inflates the resource's XML through c_2.a and
 * caches the result, and finally falls back to a_2.c. The cache maps each Context, weakly held, to
 * a SparseArray of entries tagged with the Configuration in force when they were stored. A lookup
 * drops any entry whose configuration no longer matches. Every read and write of the cache holds
 * cacheLock.
 */
package colorresources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.w_2;

import java.util.WeakHashMap;

import w2.a_2;
import x2.c_2;

@SuppressLint("RestrictedAPI")
public final class ColorStateListCache {

    /**
     * Each thread gets its own reused TypedValue, because getValue overwrites its fields and
     * sharing one across threads would mix results.
     */
    public static final ThreadLocal<TypedValue> tlsTypedValue = new ThreadLocal<>();

    /**
     * WeakHashMap is not synchronized, so every access goes through cacheLock.
     */
    public static final WeakHashMap<Context, SparseArray<ColorStateEntry>>
            colorCaches = new WeakHashMap<>(0);
    public static final Object cacheLock = new Object();


    public static ColorStateList getColorStateList(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        final ColorStateList tint = getCachedColorStateList(context, resId);
        if (null != tint) {
            return tint;
        }
        final ColorStateList fileColorStateList = inflateColorStateList(context, resId);
        if (null != fileColorStateList) {
            cacheColorStateList(context, resId, fileColorStateList);
            return fileColorStateList;
        }
        // Reached when the resource is a plain color value or its XML could not be inflated.
        return a_2.c(context, resId);
    }

    public static ColorStateList inflateColorStateList(Context context, int resId) {
        // A resource that resolves to a color int literal has no XML to parse, so null sends the
        // caller on to the fallback.
        if (isColorType(context, resId)) {
            return null;
        }
        Resources r = context.getResources();
        XmlResourceParser xmlParser = r.getXml(resId);
        try {
            return c_2.a(r, xmlParser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        } finally {
            // Runs on success and on failure, so the parser is always released.
            xmlParser.close();
        }
    }

    public static boolean isColorType(Context context, int resId) {
        Resources resources = context.getResources();
        TypedValue value = getTypedValue();
        // With resolveRefs set to true, a reference chain that ends at a color literal also counts
        // as a color.
        resources.getValue(resId, value, true);
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    public static TypedValue getTypedValue() {
        TypedValue tv = tlsTypedValue.get();
        if (null == tv) {
            tv = new TypedValue();
            tlsTypedValue.set(tv);
        }
        return tv;
    }

    public static void cacheColorStateList(Context context, int resId, ColorStateList list) {
        synchronized (cacheLock) {
            SparseArray<ColorStateEntry> entries = colorCaches.get(context);
            if (null == entries) {
                entries = new SparseArray<>();
                colorCaches.put(context, entries);
            }
            // SparseArray.append is cheap when keys arrive in increasing order. Otherwise it
            // behaves like put, replacing any existing entry for resId.
            entries.append(resId, new ColorStateEntry(list, context.getResources().getConfiguration()));
        }
    }

    public static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (cacheLock) {
            final SparseArray<ColorStateEntry> entries = colorCaches.get(context);
            if (null != entries && entries.size() > 0) {
                final ColorStateEntry entry = entries.get(resId);
                if (null != entry) {
                    // A configuration change, such as a new orientation, makes the entry stale.
                    // Removing it lets the next getColorStateList call inflate and cache the list
                    // again.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colors;
                    } else {
                        entries.remove(resId);
                    }
                }
            }
        }
        return null;
    }

    public static Drawable getDrawable(Context context, int resId) {
        return w_2.h().j(context, resId);
    }


    /**
     * Pairs a cached list with the Configuration it was inflated under, so staleness can be
     * detected later.
     */
    public static class ColorStateEntry {

        public final ColorStateList colors;
        public final Configuration configuration;

        public ColorStateEntry(ColorStateList colors, Configuration configuration) {
            this.colors = colors;
            this.configuration = configuration;
        }
    }
}
