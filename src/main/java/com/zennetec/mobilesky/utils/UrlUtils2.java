/*
 * Builds URLs and hosts from user-entered links, filling in a scheme and a default environment
 * suffix when they are missing.
 */
package com.zennetec.mobilesky.utils;

public class UrlUtils2 {

    public static String resolveHost(String host, String defaultEnv) {
        if (null != host && 0 != host.length()) {
            return host;
        } else {
            // A null or empty host falls back to the default, lower-cased and with its scheme
            // removed.
            return defaultEnv.toLowerCase().replace("https://", "").replace("http://", "");
        }
    }

    public static String normalizeUrl(String link, String defaultEnv) {
        String url;
        if (link.toLowerCase().startsWith("http://")) {
            url = "http://" + link.substring(7);
        } else if (link.toLowerCase().startsWith("https://")) {
            url = "https://" + link.substring(8);
        } else {
            url = "https://" + link;
        }

        if (!(url.endsWith(defaultEnv) || url.contains("."))) {
            url += defaultEnv;
        }
        return url;
    }

    public static String toHost(String url, String defaultEnv) {
        return normalizeUrl(url, defaultEnv).replace("https://", "").replace("http://", "");
    }
}
