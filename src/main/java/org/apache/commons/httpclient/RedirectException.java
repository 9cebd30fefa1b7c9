/*
 * Defines the exception used for redirect failures, one level below ProtocolException, so it is
 * also an HttpException. It has three constructors, with no details, with a message, and with a
 * message plus a cause. Each one forwards to the ProtocolException constructor with the same
 * parameters, and that constructor forwards in turn to HttpException. The class adds no fields or
 * behavior, so its only distinct feature is its type, which lets callers catch redirect problems
 * separately from other protocol errors.
 */
package org.apache.commons.httpclient;

import com.android.internal.util.Predicate;

/**
 * Catch order matters for callers: a catch for RedirectException must come before one for
 * ProtocolException or HttpException, or Java rejects it as unreachable.
 */
public class RedirectException extends ProtocolException {
   //~ Constructors ///////////////////////////////////////////////////////////

   /**
    * Creates a new RedirectException without details.
    */
   public RedirectException() {
      // Runs ProtocolException's no-argument constructor, which in turn runs HttpException's, so
      // no message or cause is set anywhere along the chain.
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
    * Creates a new RedirectException with a detail message.
    *
    * @param message the exception detail message
    */
   public RedirectException(String message) {
      // The message travels unchanged through ProtocolException(String) to HttpException, and no
      // null check is made on the way.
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
    * Constructor with a chained exception
    *
    * @param message the exception detail message
    * @param cause the {@link Throwable cause}
    */
   public RedirectException(String message, Throwable cause) {
      // Passes both values to ProtocolException(String, Throwable), which hands them directly to
      // HttpException, so the cause is set during construction rather than by a later initCause
      // call.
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
