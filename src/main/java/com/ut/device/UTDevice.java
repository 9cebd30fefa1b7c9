/*
 * Exposes a static getUtdid that hands the given context to the class of the same simple name in
 * the com.ta.utdid2.device package and returns its result. The constructor holds nineteen blocks,
 * each guarded by Boolean.FALSE, which unboxes to false. None of them runs, so constructing an
 * instance has no observable effect beyond referencing the Predicate class.
 */
package com.ut.device;

import android.content.Context;

import com.android.internal.util.Predicate;

public class UTDevice {
    /**
     * Every guard here is false, so no print statement executes.
     */
    public UTDevice() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static String getUtdid(Context context) {
        // The fully qualified name is required: the target class shares the simple name UTDevice,
        // and an unqualified call would resolve to this method itself.
        return com.ta.utdid2.device.UTDevice.getUtdid(context);
    }
}
