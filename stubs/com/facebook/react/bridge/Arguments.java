// Stand-in for React Native's Arguments: makes maps without the bridge's native libraries.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
