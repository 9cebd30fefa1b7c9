/*
 * Two emptiness checks that accept null; they differ only in whether whitespace-only text such as
 * "  " counts as empty.
 */
package cn.norvolin.sdk.commlib.common;

public class StringUtils {

    /** null 或空串 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** null、空串或只有空白 */
    public static boolean empty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
