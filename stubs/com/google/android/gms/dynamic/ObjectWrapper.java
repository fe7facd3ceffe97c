// Stand-in for com.google.android.gms.dynamic.ObjectWrapper (Google Play services): wraps an object to hand
// it to the ads SDK.
package com.google.android.gms.dynamic;

public final class ObjectWrapper<T> {

    private final T wrapped;

    public ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }
}
