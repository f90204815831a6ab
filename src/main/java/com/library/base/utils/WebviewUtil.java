package com.library.base.utils;

import android.net.Uri;

import java.util.Map;

/**
 * URL helpers for the web pages.
 */
public class WebviewUtil {
    /**
     * Appends the URL-encoded params with ? or &; a null or empty map gives the url back.
     */
    public static String getUrlWithParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) return url;
        StringBuilder sb = new StringBuilder(url);
        String sep = url.endsWith("?") || url.endsWith("&") ? "" : url.contains("?") ? "&" : "?";
        for (Map.Entry<String, String> param : params.entrySet()) {
            sb.append(sep).append(Uri.encode(param.getKey())).append('=')
                    .append(Uri.encode(param.getValue() == null ? "" : param.getValue()));
            sep = "&";
        }
        return sb.toString();
    }
}
