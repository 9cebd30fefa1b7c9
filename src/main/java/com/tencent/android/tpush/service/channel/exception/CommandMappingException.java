/*
 * Declares a checked exception that must be built with both a description and the Throwable that
 * led to it.
 */
package com.tencent.android.tpush.service.channel.exception;

import com.android.internal.util.Predicate;

/**
 * Has no fields of its own, so everything it reports comes from the inherited message and cause.
 */
public class CommandMappingException extends Exception
{
  /**
   * This is the only constructor, so every instance carries a message and a cause slot. Exception
   * accepts a null throwable, which leaves getCause returning null, while a non-null one appears
   * as a Caused by section in printed stack traces.
   */
  public CommandMappingException(String description, Throwable throwable)
  {
    super(description, throwable);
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
