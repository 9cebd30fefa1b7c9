/*
 * Returns a random UUID with its hyphens removed, which leaves 32 hexadecimal characters.
 */
package cn.norvolin.sdk.commlib.utils;

import java.util.UUID;

public class UUIDGenerator {

    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
