/*
 * Caches typefaces in one static map, keyed by file path, family name or a fixed key, so each is
 * built once per process. Every access holds the map's lock, which makes each check-then-insert
 * atomic. When building a typeface throws, a fallback is stored under the same key and returned.
 * Later calls then get that fallback without retrying.
 */
package app.system;

import android.graphics.Typeface;
import android.util.ArrayMap;

public class TypefaceUtils {
    public static final ArrayMap<String, Typeface> typefaceCache = new ArrayMap<>();

    public static Typeface getTypeface(String typefaceName) {
        ArrayMap<String, Typeface> arrayMap = typefaceCache;
        synchronized (arrayMap) {
            if (!arrayMap.containsKey(typefaceName)) {
                try {
                    // Typeface.createFromFile throws a RuntimeException when the typeface cannot
                    // be built, which stores Typeface.DEFAULT below.
                    arrayMap.put(typefaceName, Typeface.createFromFile(typefaceName));
                } catch (RuntimeException e) {
                    arrayMap.put(typefaceName, Typeface.DEFAULT);
                    return Typeface.DEFAULT;
                }
            }
            return arrayMap.get(typefaceName);
        }
    }

    public static Typeface getSysSansEnRegular() {
        return getTypeface("/system/fonts/SysSans-En-Regular.otf");
    }

    public static Typeface getSansSerifRegular() {
        return getTypeface("sans-serif-regular");
    }

    /**
     * Shares the cached entry of getSansSerifMediumBold.
     */
    public static Typeface getSansSerifMedium() {
        return getSansSerifMediumBold();
    }

    public static Typeface getSansSerifMediumBold() {
        String key = "sans_serif_medium_bold";
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(key)) {
                try {
                    // Style 0 is Typeface.NORMAL.
                    typefaceCache.put(key, Typeface.create("sans-serif-medium", 0));
                } catch (RuntimeException e) {
                    typefaceCache.put(key, Typeface.DEFAULT);
                    return Typeface.DEFAULT;
                }
            }
            return typefaceCache.get(key);
        }
    }

    public static Typeface getSansSerifMediumBold600() {
        String key = "sans_serif_medium_bold_600";
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(key)) {
                try {
                    // Weight 600 is applied to the medium family with italic off. On failure the
                    // same weight is applied to the default typeface and cached instead.
                    typefaceCache.put(key, Typeface.create(Typeface.create("sans-serif-medium", 0), 600, false));
                } catch (RuntimeException e) {
                    Typeface tf = Typeface.create(Typeface.DEFAULT, 600, false);
                    typefaceCache.put(key, tf);
                    return tf;
                }
            }
            return typefaceCache.get(key);
        }
    }

    public static Typeface getSansSerifMediumBold500() {
        String key = "sans_serif_medium_bold_500";
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(key)) {
                try {
                    // Same as the 600 variant, with weight 500 and its own key.
                    typefaceCache.put(key, Typeface.create(Typeface.create("sans-serif-medium", 0), 500, false));
                } catch (RuntimeException e) {
                    Typeface tf = Typeface.create(Typeface.DEFAULT, 500, false);
                    typefaceCache.put(key, tf);
                    return tf;
                }
            }
            return typefaceCache.get(key);
        }
    }

    /**
     * Warms the cache ahead of first use. getSansSerifMedium and getSansSerifMediumBold share one
     * key, so the second call is only a lookup. The 500 and 600 weights are not preloaded and are
     * built on first request.
     */
    public static void preloadTypefaces() {
        getSysSansEnRegular();
        getSansSerifRegular();
        getSansSerifMedium();
        getSansSerifMediumBold();
    }

}
