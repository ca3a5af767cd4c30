/*
 * Converts values into shapes the JS bridge accepts: null, String, Boolean, Int, Long, Float and
 * Double stay scalars, arrays, iterables, sequences and iterators become ArrayLists, and nested
 * Bundles are converted recursively. The Bundle and Iterator converters call each other to handle
 * any nesting depth. jsValueSelect applies the same classification to one value but hands it to a
 * callback instead of building a copy. Values of any other type are logged and dropped.
 */
package com.evvivan

import android.os.Bundle
import android.util.Log
import java.io.Serializable

/**
 * Builds a new Bundle and leaves this one unchanged; a key whose value fits no case is omitted, so
 * the result can have fewer keys. Example: {"a": intArrayOf(1, 2)} becomes {"a": [1, 2]}, stored
 * as a Serializable ArrayList.
 */
fun Bundle.sanitizeForJS(): Bundle {
    val bundle = Bundle()
    for (k in keySet()) {
        val v = get(k)
        // Arrays, iterables, sequences and iterators become JS arrays
        val w: Iterator<*>? = when (v) {
            is Array<*> -> v.iterator()
            is BooleanArray -> v.iterator()
            is IntArray -> v.iterator()
            is LongArray -> v.iterator()
            is FloatArray -> v.iterator()
            is DoubleArray -> v.iterator()
            is Iterable<*> -> v.iterator()
            is Sequence<*> -> v.iterator()
            is Iterator<*> -> v
            else -> null
        }
        when (w) {
            null -> Unit
            else -> {
                // ArrayList is Serializable, so the cast succeeds; continue skips the scalar and
                // Bundle checks below.
                bundle.putSerializable(k, w.sanitizeForJS() as Serializable)
                continue
            }
        }
        when {
            convertibleToJsScalar(v) -> bundle.putScalar(k, v)
            v is Bundle -> bundle.putBundle(k, v.sanitizeForJS())
            else -> Log.d("BundleUtilsKt", "entry ('$k': $v) is not convertible to JS")
        }
    }
    return bundle
}
/**
 * Consumes this iterator; unconvertible elements are skipped rather than kept as null, so the list
 * can be shorter than the source.
 */
fun Iterator<*>.sanitizeForJS(): ArrayList<Any?> {
    val a = ArrayList<Any?>()
    while (hasNext()) {
        val v = next()
        // Arrays, iterables, sequences and iterators become JS arrays
        val w: Iterator<*>? = when (v) {
            is Array<*> -> v.iterator()
            is BooleanArray -> v.iterator()
            is IntArray -> v.iterator()
            is LongArray -> v.iterator()
            is FloatArray -> v.iterator()
            is DoubleArray -> v.iterator()
            is Iterable<*> -> v.iterator()
            is Sequence<*> -> v.iterator()
            is Iterator<*> -> v
            else -> null
        }
        when (w) {
            null -> Unit
            else -> {
                a.add(w.sanitizeForJS())
                continue
            }
        }
        when {
            convertibleToJsScalar(v) -> {
                a.add(v)
            }
            v is Bundle -> a.add(v.sanitizeForJS())
            else -> Log.d("BundleUtilsKt", "$v is not convertible to JS")
        }
    }
    return a
}
/**
 * Calls exactly one of the four callbacks; array-like values reach isJsArray as a raw iterator,
 * not a converted list, so nested contents are left to the callback.
 */
fun Any?.jsValueSelect(
        isJsScalar: (jsScalar: Any?) -> Unit,
        isJsArray: (jsArray: Iterator<*>) -> Unit,
        isJsObject: (jsObject: Bundle) -> Unit,
        notConvertible: (bad: Any?) -> Unit
) {
    // Arrays, iterables, sequences and iterators become JS arrays
    val w: Iterator<*>? = when (this) {
        is Array<*> -> this.iterator()
        is BooleanArray -> this.iterator()
        is IntArray -> this.iterator()
        is LongArray -> this.iterator()
        is FloatArray -> this.iterator()
        is DoubleArray -> this.iterator()
        is Iterable<*> -> this.iterator()
        is Sequence<*> -> this.iterator()
        is Iterator<*> -> this
        else -> null
    }
    when (w) {
        null -> Unit
        else -> return isJsArray(w)
    }
    when {
        convertibleToJsScalar(this) -> isJsScalar(this)
        this is Bundle -> isJsObject(this)
        else -> notConvertible(this)
    }
}
/**
 * Only these six types plus null count as scalars; Short, Byte, Char and other numbers return
 * false and are logged and dropped by the converters.
 */
fun convertibleToJsScalar(value: Any?) = when (value) {
    null -> true
    is String, is Boolean, is Int, is Long, is Float, is Double -> true
    else -> false
}

/**
 * Null is stored as a null String; the else branch is never reached from sanitizeForJS, which
 * checks convertibleToJsScalar first.
 */
private fun Bundle.putScalar(k: String, v: Any?) = when (v) {
    null -> putString(k, null)
    is String -> putString(k, v)
    is Boolean -> putBoolean(k, v)
    is Int -> putInt(k, v)
    is Long -> putLong(k, v)
    is Float -> putFloat(k, v)
    is Double -> putDouble(k, v)
    else -> Unit
}
