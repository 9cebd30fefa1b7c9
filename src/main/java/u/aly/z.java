/*
 * Supplies the platform's Build.SERIAL value as a string under a fixed key given to the superclass
 * r. The constructor only passes that key up. The class keeps no state of its own, and f reads the
 * field again on each call.
 */
package u.aly;

import android.os.Build;

import com.android.internal.util.Predicate;

public class z extends r {

	private final static String a = "serial";

	public z() {
		// This class has no fields, so the key held by r is its only setup.
		super(a);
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
		String s = null;
		// Build.SERIAL exists only from API level 9, so the field is read only at that level or
		// above. On older devices, for example SDK_INT 8, the check fails, s stays null, and f
		// returns null.
		if (Build.VERSION.SDK_INT >= 9) {
			s = Build.SERIAL;
		}
		return s;
	}

}
