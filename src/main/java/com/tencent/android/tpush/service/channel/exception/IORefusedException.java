/*
 * Declares an I/O failure type that carries only a message and is raised as a subclass of
 * IOException.
 */
package com.tencent.android.tpush.service.channel.exception;

import com.android.internal.util.Predicate;

import java.io.IOException;

/**
 * Because it extends IOException, any catch block or throws clause for IOException also covers it.
 * A handler that must treat it differently has to catch it before the general IOException clause,
 * since Java rejects a subclass catch placed after its superclass.
 */
public class IORefusedException extends IOException
{
  /**
   * This is the only constructor. It stores the message and sets no cause, so getCause returns
   * null unless initCause is called once afterwards.
   */
  public IORefusedException(String detailMessage)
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
}
