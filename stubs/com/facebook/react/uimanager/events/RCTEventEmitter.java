// Stand-in for React Native's RCTEventEmitter: the JS side that receives a view's events by its tag.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter {
    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
