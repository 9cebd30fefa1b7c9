/*
 * Models the case where a request got no response from the server, as a subclass of
 * java.io.IOException rather than of HttpException. Any catch block for IOException therefore also
 * catches it, and so does any method declared to throw IOException. It has three constructors: one
 * with no message, one with a message, and one with a message plus a cause. The last one sets the
 * message through IOException and then attaches the cause in a separate step through
 * ExceptionUtil.initCause.
 */
package org.apache.commons.httpclient;

import com.android.internal.util.Predicate;

import java.io.IOException;

import org.apache.commons.httpclient.util.ExceptionUtil;

/**
 * Signals that no response was received from the server.
 */
public class NoHttpResponseException extends IOException {
    /**
     * Constructs a new <code>NoHttpResponseException</code> with a
     * <code>null</code> detail message.
     */
    public NoHttpResponseException() {
        // Calls IOException's no-argument constructor, which leaves both the detail message and
        // the cause unset.
        super();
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

    /**
     * Constructs a new <code>NoHttpResponseException</code> with the
     * specified detail message.
     *
     * @param message The exception detail message
     */
    public NoHttpResponseException(String message) {
        // Passes the message to IOException(String); no cause is recorded, so getCause stays empty
        // unless a caller sets it later.
        super(message);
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

    /**
     * Constructs a new {@link NoHttpResponseException} with a detail message
     * and cause.
     *
     * @param message detail message
     * @param cause cause
     */
    public NoHttpResponseException(String message, Throwable cause) {
        // Uses the one-argument IOException constructor so that the cause slot is still unset
        // afterwards; Throwable accepts a cause only once, and a constructor that had already set
        // it would make a later attach attempt fail.
        super(message);
        // The cause is attached after construction, by passing this exception and the given
        // Throwable to ExceptionUtil.initCause; what happens when the cause is null or cannot be
        // set is decided inside that helper, not here.
        ExceptionUtil.initCause(this, cause);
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
}
