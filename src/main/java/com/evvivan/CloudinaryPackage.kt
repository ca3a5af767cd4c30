/*
 * Registers a single CloudinaryModule for the given React context with the bridge and contributes
 * no view managers.
 */
package com.evvivan

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

class CloudinaryPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<CloudinaryModule> = listOf(CloudinaryModule(reactContext))
  override fun createViewManagers(reactContext: ReactApplicationContext) = emptyList<Nothing>()
}
