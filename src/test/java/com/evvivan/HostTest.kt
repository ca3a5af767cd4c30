/*
 * Checks the names that a host relies on, package by package, and that ComScore's init both
 * registers the publisher client and starts analytics on the React context it was built with.
 */
package com.evvivan

import com.comscore.Analytics
import com.evvivan.jwplayer.JWPlayerPackage
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HostTest {
    private val reactContext = ReactApplicationContext(RuntimeEnvironment.getApplication())

    @Test
    fun hostFindsEachPackagesModulesAndViewManagersByName() {
        val packages = listOf(ComScorePackage(), OneTrustPackage(), CloudinaryPackage(), JWPlayerPackage())
        // Mapping package by package keeps the results in package order, so the expected lists
        // line up with the packages; a package with nothing gives an empty list.
        val modules = packages.map { p -> p.createNativeModules(reactContext).map { it.name } }
        val viewManagers = packages.map { p -> p.createViewManagers(reactContext).map { it.name } }

        assertEquals(listOf(listOf("ComScoreModule"), listOf("OneTrustModule"), listOf("CloudinaryModule"), listOf()), modules)
        assertEquals(listOf(listOf(), listOf(), listOf(), listOf("JWPlayerView")), viewManagers)
    }

    @Test
    fun comScoreInitAddsThePublisherClientAndStartsAnalyticsWithTheReactContext() {
        val module = ComScorePackage().createNativeModules(reactContext).single()

        module.init("publisher", "secret", "app")

        // The configuration is static and outlives a single test, so earlier clients may remain;
        // last() is the one this init added.
        val client = Analytics.getConfiguration().publisherConfigurations.last()
        assertEquals(listOf("publisher", "secret", "app"), listOf(client.publisherId, client.publisherSecret, client.applicationName))
        // assertSame requires the very context object, not just an equal one.
        assertSame(reactContext, Analytics.getStartedContext())
    }
}
