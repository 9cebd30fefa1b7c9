/* Stand-in for Android's hidden com.android.internal.util.Predicate, which the public SDK no longer has. */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
