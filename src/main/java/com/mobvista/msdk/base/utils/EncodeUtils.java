/*
 * Converts strings to and from Base64 of their UTF-8 bytes with no line breaks; encode("abc")
 * gives "YWJj" and decode reverses it.
 */
package com.mobvista.msdk.base.utils;

import android.util.Base64;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Description: Base64 (NO_WRAP) of UTF-8
 */
public final class EncodeUtils {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        // Malformed Base64 input makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(text, Base64.NO_WRAP), UTF_8);
    }
}
