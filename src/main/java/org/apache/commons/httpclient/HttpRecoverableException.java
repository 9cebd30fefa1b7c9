/*
 * Defines a checked exception type that sits under HttpException and carries only what its
 * superclass stores. It has two constructors, one without details and one taking a detail message,
 * and each passes its argument straight to the matching HttpException constructor. The class
 * declares no fields or methods of its own, so its message and stack trace come entirely from
 * HttpException and Throwable. Code that catches HttpException also catches this type, since it is
 * a subclass.
 */
package org.apache.commons.httpclient;

import com.android.internal.util.Predicate;

/**
 * Callers can catch this type on its own or through HttpException; it adds no state, so the
 * exception's type is the only thing that sets it apart from its parent.
 */
public class HttpRecoverableException extends HttpException {
   //~ Constructors ///////////////////////////////////////////////////////////

   /**
    * Creates a new HttpRecoverableException without details.
    */
   public HttpRecoverableException() {
      // Delegates to the no-argument HttpException constructor, so no detail message is set here
      // and the later getMessage result depends on what that superclass does with an empty
      // constructor call.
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
    * Creates a new HttpRecoverableException with a detail message.
    *
    * @param message  the exception detail message
    */
   public HttpRecoverableException(String message) {
      // The message is handed to HttpException unchanged; this constructor does no null check, so
      // a null message reaches the superclass as is.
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
}
