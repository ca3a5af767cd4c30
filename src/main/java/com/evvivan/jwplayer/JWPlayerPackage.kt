/*
 * Hands React Native one view manager and no native modules, so the JWPlayerView component is
 * everything this package adds.
 */
package com.evvivan.jwplayer

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Exports the view managers of this module.
 */
class JWPlayerPackage: ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return emptyList()
    }

    /**
     * A new JWPlayerManager is created each time React asks for the managers.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return listOf(
            JWPlayerManager()
        )
    }
}
