/*
 * Replaces a URL's host from the server.host property: the regex swaps the text after the first
 * "//" up to the next slash or colon.
 */
package cn.norvolin.sdk.commlib.utils;

public class UrlUtils {

    /** 系统属性 server.host 有值时替换地址中的主机（端口、路径不变）。 */
    public static String serverUrl(String url) {
        String host = System.getProperty("server.host");
        return host == null || host.length() == 0 ? url : url.replaceFirst("//[^/:]+", "//" + host);
    }
}
