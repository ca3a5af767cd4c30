// Stand-in for React Native's ThemedReactContext: the context of a view, over the host's React context,
// with the JS side that the host gave it.
package com.facebook.react.uimanager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import com.facebook.react.bridge.ReactApplicationContext;

public class ThemedReactContext extends ContextWrapper {
    private final ReactApplicationContext reactApplicationContext;
    private final Object jsModule;

    public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base, Object jsModule) {
        super(base);
        this.reactApplicationContext = reactApplicationContext;
        this.jsModule = jsModule;
    }

    public Activity getCurrentActivity() {
        return reactApplicationContext.getCurrentActivity();
    }

    public <T> T getJSModule(Class<T> type) {
        return type.cast(jsModule);
    }
}
