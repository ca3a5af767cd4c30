// Stand-in for React Native's ReadableArray: an array that JS hands to native code.
package com.facebook.react.bridge;

public interface ReadableArray {
}
