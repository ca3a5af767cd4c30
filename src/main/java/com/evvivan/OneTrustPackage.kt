/*
 * Registers a single OneTrustModule for the given React context with the bridge and contributes no
 * view managers.
 */
package com.evvivan

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

class OneTrustPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<OneTrustModule> = listOf(OneTrustModule(reactContext))
    override fun createViewManagers(reactContext: ReactApplicationContext) = emptyList<Nothing>()
}
