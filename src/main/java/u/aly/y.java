/*
 * Supplies one string value under a fixed key passed to the superclass r. The constructor stores
 * an Android Context, and f later hands that context to bk.u. Any exception from that call is
 * swallowed, so f returns either the call's result or null.
 */
package u.aly;

import android.content.Context;

import com.android.internal.util.Predicate;

public class y extends r {

	private final static String a = "mac";
	/**
	 * Set once in the constructor and read only by f, so every call to f uses the same context.
	 */
	private Context b;
	
	public y(Context context) {
		// The key string goes to r first, since Java requires the super call before anything else
		// in a constructor.
		super(a);
		this.b = context;
		// Never runs; only keeps a reference to Predicate in the bytecode.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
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

	@Override
	public String f() {
		// Starting at null means a thrown exception leaves f returning null instead of propagating
		// to the caller.
		String mac = null;
		try {
			mac = bk.u(b);
		} catch (Exception e) {
		}
		return mac;
	}

}
