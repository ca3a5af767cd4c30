/*
 * Registers a single ComScoreModule for the given React context with the bridge and contributes no
 * view managers.
 */
package com.evvivan

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

class ComScorePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ComScoreModule> = listOf(ComScoreModule(reactContext))
    override fun createViewManagers(reactContext: ReactApplicationContext) = emptyList<Nothing>()
}
