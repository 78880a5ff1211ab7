/*
 * Process-wide singleton that turns a creative type into an ITemplateAdView by delegating to a
 * view factory chosen per type. generateTemplateView looks up a cached factory in a SparseArray
 * keyed by creative, creates and caches one on a miss, and asks it to create the view with the
 * given attributes. Unsupported creative types yield null after logging.
 */
package com.ixtavio.overseas.ad.api.template;

import android.content.Context;
import android.util.SparseArray;

import com.ixtavio.overseas.ad.api.utils.AdDataUtil;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger;
import com.ixtavio.overseas.ad.cmn.interapi.factory.IconTemplateViewFactory;
import com.ixtavio.overseas.ad.cmn.interapi.factory.LargeTemplateViewFactory;
import com.ixtavio.overseas.ad.cmn.interapi.factory.SmallTemplateViewFactory;

/**
 * @desc 变现广告模板view工厂
 */
public class TemplateViewManager {
    private final static String TAG = "TemplateViewManager";
    /**
     * One factory per creative value; the initial capacity of 4 matches the four types
     * createTemplateViewFactory handles.
     */
    private final SparseArray<AbstractTemplateViewFactory> factoryCache;

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first initialized, which the JVM
     * does once, on the first use of the holder, for example the first getInstance call.
     */
    public static class SingletonHolder {
        private static final TemplateViewManager INSTANCE = new TemplateViewManager();

        public static TemplateViewManager getInstance5() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static TemplateViewManager getInstance() {
        return SingletonHolder.getInstance5();
    }

    private TemplateViewManager() {
        factoryCache = new SparseArray<>(4);
    }

    /**
     * create template view
     * 
     * @param creative          广告创意类型
     * @param templateAdViewAttributes     上层的ui属性
     */
    public ITemplateAdView generateTemplateView(Context context, int creative, TemplateAdViewAttributes templateAdViewAttributes) {
        AdLogUtils.d(TAG, "generateTemplateView...creative=" + AdDataUtil.getCreativeName(creative));
        // A stored null and a missing entry both read as null. So for an unsupported creative such
        // as 3, every call runs createTemplateViewFactory again, stores null again and logs twice.
        AbstractTemplateViewFactory factory = factoryCache.get(creative);
        if (factory == null) {
            factory = createTemplateViewFactory(creative);
            factoryCache.put(creative, factory);
        }
        if (factory != null) {
            return factory.createTemplateView(context, templateAdViewAttributes);
        } 

        OverseasAdLoaderLogger.e(TAG, " generateTemplateView ====>  return null!!!! creative:"+ AdDataUtil.getCreativeName(creative));
        return null;
    }

    /**
     * 根据广告样式创建视图
     * 
     * @param creative 广告样式
     */
    private AbstractTemplateViewFactory createTemplateViewFactory(int creative) {
        AbstractTemplateViewFactory viewFactory = null;
        // Mapping by value: 2 gives the large factory, 1 the small, 8 the icon and 12 the
        // full-screen factory. Every other value logs and returns null.
        if (creative == 2) {
        	viewFactory = new LargeTemplateViewFactory();
        } else if (creative == 1) {
        	viewFactory = new SmallTemplateViewFactory();
        } else if (creative == 8) {
            viewFactory = new IconTemplateViewFactory();
        } else if (creative == 12) {
            viewFactory = new com.ixtavio.overseas.ad.cmn.interapi.factory.FullScreenTemplateViewFactory();
        } else {
            OverseasAdLoaderLogger.e(TAG, " createTemplateViewFactory ====>  return null!!!! creative:" + AdDataUtil.getCreativeName(creative));
            return null;
        }
        return viewFactory;

    }


}
