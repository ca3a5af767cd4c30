/*
 * A React Native native module with no @ReactMethod members, which JS finds by the name getName
 * returns.
 */
package com.evvivan

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class CloudinaryModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "CloudinaryModule"
    }
}
