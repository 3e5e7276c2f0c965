/*
 * Loads ColorStateList resources, handing the call to the framework on API 23 and later and
 * otherwise using its own lookup. On older versions loadColorStateList first checks a per-Context
 * cache, then inflates the resource XML with ColorStateListParser and stores any result, and
 * finally falls back to ContextCompat. A cached entry keeps the Configuration that was active when
 * it was stored and is dropped once that no longer matches. One lock guards the shared cache, and
 * loadDrawable only forwards to ResourceManagerInternal.
 */
package app.appcompat.resources;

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

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

import java.util.WeakHashMap;

import inflate.ColorStateListParser;

@SuppressLint("RestrictedAPI")
public final class ColorStateListCache {
    /**
     * Gives each thread its own reusable TypedValue, so resource lookups neither allocate each
     * time nor share one mutable instance across threads.
     */
    private static final ThreadLocal<TypedValue> typedValueCache;
    /**
     * Weak keys let an entry disappear once its Context is no longer strongly reachable; each
     * value maps resource ids to cached lists.
     */
    private static final WeakHashMap<Context, SparseArray<CacheEntry>> colorStateCache;
    /**
     * Both cache methods synchronize on this, since neither WeakHashMap nor SparseArray is
     * thread-safe.
     */
    private static final Object cacheLock;

    static {
        typedValueCache = new ThreadLocal<>();
        colorStateCache = new WeakHashMap<>(0);
        cacheLock = new Object();
    }

    private static void cacheColorStateList(final Context context, final int resId, final ColorStateList list) {
        synchronized (ColorStateListCache.cacheLock) {
            SparseArray<CacheEntry> sparseArray;
            if ((sparseArray = ColorStateListCache.colorStateCache.get(context)) == null) {
                sparseArray = new SparseArray<>();
                ColorStateListCache.colorStateCache.put(context, sparseArray);
            }
            // The current configuration is saved with the list so that a later lookup can detect a
            // configuration change; append replaces any existing entry for the same id.
            sparseArray.append(resId, new CacheEntry(list, context.getResources().getConfiguration()));
        }
    }

    /**
     * Returns null on a miss, on an empty or absent map, or when the stored configuration differs
     * from the current one.
     */
    private static ColorStateList getCachedColorStateList(final Context context, final int resId) {
        synchronized (ColorStateListCache.cacheLock) {
            final SparseArray<CacheEntry> sparseArray = ColorStateListCache.colorStateCache.get(context);
            if (sparseArray != null && sparseArray.size() > 0) {
                final CacheEntry cacheEntry = sparseArray.get(resId);
                if (cacheEntry != null) {
                    if (cacheEntry.configuration.equals(context.getResources().getConfiguration())) {
                        return cacheEntry.colors;
                    }
                    // A stale entry is evicted here, so the caller inflates again and stores a
                    // fresh one.
                    sparseArray.remove(resId);
                }
            }
            return null;
        }
    }

    public static ColorStateList loadColorStateList(final Context context, final int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }
        final ColorStateList cachedColorStateList = getCachedColorStateList(context, resId);
        if (cachedColorStateList != null) {
            return cachedColorStateList;
        }
        final ColorStateList inflated = inflateColorStateList(context, resId);
        if (inflated != null) {
            cacheColorStateList(context, resId, inflated);
            return inflated;
        }
        // Reached for plain color values and for failed inflation; this result is not cached.
        return ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable loadDrawable(final Context context, final int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    private static TypedValue getTypedValue() {
        TypedValue value;
        if ((value = ColorStateListCache.typedValueCache.get()) == null) {
            value = new TypedValue();
            ColorStateListCache.typedValueCache.set(value);
        }
        return value;
    }

    /**
     * Returns null instead of throwing, which tells loadColorStateList to fall back to
     * ContextCompat.
     */
    private static ColorStateList inflateColorStateList(final Context context, final int resId) {
        // A plain color value has no XML to parse, so it is left to the fallback.
        if (isColorResourceType(context, resId)) {
            return null;
        }
        final Resources resources = context.getResources();
        final XmlResourceParser xml = resources.getXml(resId);
        try {
            return ColorStateListParser.parse(resources, xml, context.getTheme());
        }
        catch (Exception ex) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", ex);
            return null;
        }
    }

    /**
     * getValue is called with reference resolution on, so an alias to a color still reports a
     * color type.
     */
    private static boolean isColorResourceType(final Context context, final int resId) {
        final Resources resources = context.getResources();
        final TypedValue typedValue = getTypedValue();
        resources.getValue(resId, typedValue, true);
        final int type = typedValue.type;
        return type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    /**
     * Pairs a cached list with the configuration that was active when it was cached.
     */
    private static class CacheEntry
    {
        final ColorStateList colors;
        final Configuration configuration;

        CacheEntry(final ColorStateList colors, final Configuration configuration) {
            this.colors = colors;
            this.configuration = configuration;
        }
    }
}
