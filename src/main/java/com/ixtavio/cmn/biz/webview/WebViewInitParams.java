package com.ixtavio.cmn.biz.webview;

import android.content.Context;

import com.ixtavio.cmn.biz.webview.listener.IWebActionListener;

import java.util.Map;

/**
 * What a web page is set up with: the context, the listener told when the page shows or closes,
 * and the objects that its scripts reach by name.
 */
public class WebViewInitParams {
    public final Context context;
    public final IWebActionListener iWebActionListener;
    public final Map<String, Object> jsInterfaces;

    private WebViewInitParams(Builder builder) {
        context = builder.context;
        iWebActionListener = builder.webActionListener;
        jsInterfaces = builder.jsInterfaces;
    }

    public static class Builder {
        private Context context;
        private IWebActionListener webActionListener;
        private Map<String, Object> jsInterfaces;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setWebActionListener(IWebActionListener webActionListener) {
            this.webActionListener = webActionListener;
            return this;
        }

        public Builder setJsInterfaces(Map<String, Object> jsInterfaces) {
            this.jsInterfaces = jsInterfaces;
            return this;
        }

        public WebViewInitParams build() {
            return new WebViewInitParams(this);
        }
    }
}
