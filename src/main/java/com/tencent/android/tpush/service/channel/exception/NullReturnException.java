/*
 * Declares a checked exception that reports a message, optionally with the exception that caused
 * it, plus a private status field that starts at -1. The two constructors differ only in whether a
 * cause is chained.
 */
package com.tencent.android.tpush.service.channel.exception;

import com.android.internal.util.Predicate;

/**
 * Direct subclass of Exception, so throwing it forces callers to catch it or declare it.
 */
public class NullReturnException extends Exception
{
  /**
   * Fixed serial version, so serialized instances stay compatible across builds as long as the
   * class shape does not change incompatibly.
   */
  private static final long serialVersionUID = -2623309261327598087L;
  /**
   * Set to -1 before either constructor body runs, and neither constructor takes a status value.
   */
  private int statusCode = -1;

  /**
   * Message-only form that leaves the cause unset, so getCause returns null.
   */
  public NullReturnException(String detailMessage)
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
   * Chains ex as the cause and keeps msg as the message. The parameter is typed Exception, so an
   * Error cannot be wrapped through this constructor, and a null ex simply leaves no cause.
   */
  public NullReturnException(String msg, Exception ex)
  {
    super(msg, ex);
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
