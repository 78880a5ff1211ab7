/*
 * A process-wide cache of typefaces loaded from the app's assets under fonts/, keyed by file name,
 * so each font file is read only once.
 */
package ui.theme;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public class TypefaceCache {

    public static final SimpleArrayMap<String, Typeface> cache = new SimpleArrayMap<>();

    public static Typeface loadTypeface(Context context, String file) {
        // Every lookup locks the shared map, so concurrent first requests for one file create its
        // typeface only once.
        synchronized (cache) {
            if (!cache.containsKey(file)) {
                Typeface temp;
                try {
                    // A file name of Medium.ttf loads the asset path fonts/Medium.ttf.
                    temp = Typeface.createFromAsset(context.getAssets(),
                            String.format("fonts/%s", file));
                    cache.put(file, temp);
                } catch (RuntimeException e) {
                    // A failed load caches nothing, so the next call for that file tries again.
                    return null;
                }
            }
            return cache.get(file);
        }
    }
}
