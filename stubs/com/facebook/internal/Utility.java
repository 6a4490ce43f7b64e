// Stand-in for the Facebook SDK utilities: parses a URL query string ("a=1&b=2") into a Bundle, URL-decoded.
package com.facebook.internal;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class Utility {

    private Utility() {
    }

    public static Bundle parseUrlQueryString(String queryString) {
        Bundle params = new Bundle();
        if (queryString == null || queryString.isEmpty()) {
            return params;
        }
        for (String parameter : queryString.split("&")) {
            String[] keyValue = parameter.split("=", 2);
            try {
                if (keyValue.length == 2) {
                    params.putString(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
                } else if (keyValue.length == 1 && !keyValue[0].isEmpty()) {
                    params.putString(URLDecoder.decode(keyValue[0], "UTF-8"), "");
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // a malformed pair is skipped
            }
        }
        return params;
    }
}
