// Stand-in for React Native's Promise: what a module resolves reaches JS.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);
}
