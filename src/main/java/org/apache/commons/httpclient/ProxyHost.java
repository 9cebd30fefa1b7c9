/*
 * Represents a proxy endpoint as a kind of HttpHost, always built with the protocol registered
 * under the name "http" unless it is copied from another ProxyHost. Three constructors lead to the
 * superclass. The copy constructor passes the source straight to HttpHost's copy constructor. The
 * host-and-port constructor looks up the "http" Protocol and passes it along, and the host-only
 * constructor chains to the host-and-port form with a port of -1. clone works by calling the copy
 * constructor rather than Object.clone. The class keeps no fields of its own, so all host, port
 * and protocol state lives in HttpHost.
 */
package org.apache.commons.httpclient;

import com.android.internal.util.Predicate;

import org.apache.commons.httpclient.protocol.Protocol;

/**
 * As a subclass of HttpHost, a ProxyHost can be passed wherever an HttpHost is expected, but its
 * constructors fix the protocol lookup to the "http" scheme name.
 */
public class ProxyHost extends HttpHost {
   //~ Constructors ///////////////////////////////////////////////////////////

   /**
    * Creates a copy of the given ProxyHost.
    *
    * @param httpproxy the proxy host to copy
    */
   public ProxyHost(ProxyHost httpproxy) {
      // All copying of host name, port and protocol is done by HttpHost's copy constructor;
      // ProxyHost adds nothing to copy, and what happens with a null argument is left to that
      // constructor.
      super(httpproxy);
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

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
    * Creates a new ProxyHost object using the "http" protocol.
    *
    * @param hostname the proxy host name
    * @param port the proxy port
    */
   public ProxyHost(String hostname, int port) {
      // The protocol is resolved by name through Protocol.getProtocol each time a ProxyHost is
      // built this way, so the result depends on what is registered under "http" at that moment,
      // and any failure of that lookup surfaces from this constructor.
      super(hostname, port, Protocol.getProtocol("http"));
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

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
    * Creates a new ProxyHost object with port -1.
    *
    * @param hostname the proxy host name
    */
   public ProxyHost(String hostname) {
      // Chaining with this(...) sends the call through the two-argument constructor, so this path
      // also runs the "http" protocol lookup; the -1 port is passed on unchanged and its meaning
      // is up to HttpHost.
      this(hostname, -1);
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }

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

   //~ Methods ////////////////////////////////////////////////////////////////

   @Override
   public Object clone() {
      // Builds the copy through the copy constructor instead of super.clone, so no
      // CloneNotSupportedException can arise and the copy is always a plain ProxyHost; a subclass
      // that does not override clone would get a ProxyHost back, not an instance of itself.
      return new ProxyHost(this);
   }
}
