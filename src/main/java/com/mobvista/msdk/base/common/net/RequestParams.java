/*
 * Builds a form-encoded body, joining Uri-encoded key=value pairs with & in the order added;
 * toString returns it.
 */
package com.mobvista.msdk.base.common.net;

import android.net.Uri;

/**
 * Description: form-encoded body, pairs in the order added
 */
public class RequestParams {

    private final StringBuilder body = new StringBuilder();

    public final void add(String key, String value) {
        // A null value is sent empty and duplicate keys repeat, e.g. add("a", null) then add("b
        // c", "x") gives "a=&b%20c=x".
        body.append(body.length() > 0 ? "&" : "").append(Uri.encode(key)).append('=').append(Uri.encode(value == null ? "" : value));
    }

    @Override
    public final String toString() {
        return body.toString();
    }
}
