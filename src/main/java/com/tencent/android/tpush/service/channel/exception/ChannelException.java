/*
 * Defines a checked exception that carries an integer error code next to its message, so a catcher
 * can branch on the code instead of parsing text. Both constructors store the code, and the second
 * one also chains a cause, which getCause then returns.
 */
package com.tencent.android.tpush.service.channel.exception;

import com.android.internal.util.Predicate;

/**
 * Extends Exception directly, so it is checked: any method that throws it must either declare it
 * or catch it.
 */
public class ChannelException extends Exception
{
  /**
   * Public and not final, so any holder of the instance can read the value set by a constructor
   * and can also overwrite it. Nothing here limits its range, and both constructors assign it, so
   * no default ever applies.
   */
  public int errorCode;

  /**
   * Passes descritpion up as the message that getMessage returns, then records code. getCause
   * stays null because no cause is given.
   */
  public ChannelException(int code, String descritpion)
  {
    super(descritpion);
    this.errorCode = code;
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
   * Same as the two-argument form, but it also chains throwable as the cause, so a printed stack
   * trace shows both this exception and the one it wraps under a Caused by section.
   */
  public ChannelException(int code, String descritpion, Throwable throwable)
  {
    super(descritpion, throwable);
    this.errorCode = code;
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
