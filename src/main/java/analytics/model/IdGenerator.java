/*
 * Each call returns a new random version-4 UUID in its usual hyphenated text form.
 */
package analytics.model;

import java.util.UUID;

/**
 * Keys for events stored without one.
 */
public class IdGenerator {
    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
