/*
 * Exposes one JS-callable method, named under ComScoreModule, that builds a comScore publisher
 * configuration from an ID, secret and app name, adds it as an analytics client and then starts
 * analytics with the application context.
 */
package com.evvivan

import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ComScoreModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Nullable arguments from JS are handed to the builder unchanged, so a missing value from JS
     * reaches the configuration as null.
     */
    @ReactMethod
    fun init(publisherId: String?, publisherSecret: String?, appName: String?) {
        val configuration = PublisherConfiguration.Builder()
            .publisherId(publisherId)
            .publisherSecret(publisherSecret)
            .applicationName(appName)
            .build()
        Analytics.getConfiguration().addClient(configuration)
        Analytics.start(reactApplicationContext)
    }

    override fun getName(): String {
        return "ComScoreModule"
    }
}
