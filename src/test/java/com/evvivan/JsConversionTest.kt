/*
 * Checks the Bundle helpers that prepare values for JS. A Bundle's values are converted
 * recursively into a copy, and values with no JS form are dropped. jsValueSelect must route each
 * value to exactly one of four callbacks by its kind.
 */
package com.evvivan

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsConversionTest {

    @Test
    fun sanitizeForJSConvertsNestedValuesAndDropsUnconvertibleOnes() {
        val input = Bundle().apply {
            // The int array is expected back as an ArrayList, while the short is expected to be
            // dropped from the nested bundle.
            putBundle("nested", Bundle().apply { putIntArray("ints", intArrayOf(1, 2)); putShort("short", 3) })
            // Inside the list, the short element is expected to vanish, the inner list to become
            // an ArrayList and the null to stay.
            putSerializable("list", arrayListOf<Any?>("a", 7.toShort(), listOf(true), null))
            putString("none", null)
            putShort("short", 3)
        }

        val output = input.sanitizeForJS()

        val nested = output.getBundle("nested")!!
        assertEquals(arrayListOf(1, 2), nested.getSerializable("ints"))
        assertFalse(nested.containsKey("short"))
        assertEquals(arrayListOf("a", arrayListOf(true), null), output.getSerializable("list"))
        // A key holding null is kept with a null value rather than removed.
        assertTrue(output.containsKey("none"))
        assertNull(output.getString("none"))
        assertFalse(output.containsKey("short"))
        // Conversion builds a new bundle, so the input still holds the dropped short.
        assertTrue("the receiver stays unchanged", input.containsKey("short"))
    }

    @Test
    fun jsValueSelectChoosesExactlyOneCallback() {
        // Records every callback that fires; single() fails the test when none or more than one
        // fires.
        fun select(value: Any?): String {
            val chosen = mutableListOf<String>()
            value.jsValueSelect({ chosen += "scalar" }, { chosen += "array:" + it.asSequence().toList() },
                { chosen += "object" }, { chosen += "notConvertible" })
            return chosen.single()
        }
        assertEquals("array:[1, 2]", select(intArrayOf(1, 2)))
        // null takes the scalar path.
        assertEquals("scalar", select(null))
        assertEquals("object", select(Bundle()))
        // A Char has none of the JS forms, so it takes the notConvertible path.
        assertEquals("notConvertible", select('c'))
    }
}
