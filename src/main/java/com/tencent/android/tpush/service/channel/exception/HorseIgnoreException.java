/*
 * Declares a checked exception with three constructors that match the common Exception forms:
 * message only, wrapped exception only, and message plus cause. It adds no state beyond an
 * explicit serial version, so handlers tell it apart from other failures purely by its type.
 */
package com.tencent.android.tpush.service.channel.exception;

import com.android.internal.util.Predicate;

/**
 * Subclasses Exception rather than RuntimeException, so any method that throws it has to declare
 * it.
 */
public class HorseIgnoreException extends Exception
{
  /**
   * Pinned so that a serialized instance keeps the same stream identity across recompilations.
   * Changing the number makes copies serialized earlier fail to deserialize with
   * InvalidClassException.
   */
  private static final long serialVersionUID = 8810013461438153758L;

  /**
   * Message-only form: getMessage returns detailMessage, and getCause returns null.
   */
  public HorseIgnoreException(String detailMessage)
  {
    super(detailMessage);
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
   * Wraps another exception, and through Exception(Throwable) the message becomes ex.toString().
   * For example, a wrapped IOException with message x yields the message java.io.IOException: x,
   * and a null ex yields a null message. The parameter is typed Exception, so an Error cannot be
   * passed here, though it can through the two-argument form.
   */
  public HorseIgnoreException(Exception ex)
  {
    super(ex);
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
   * Sets both an explicit message and a cause, so the message stays exactly as given instead of
   * being derived from the cause. The cause may be any Throwable, including an Error.
   */
  public HorseIgnoreException(String message, Throwable cause)
  {
    super(message, cause);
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
