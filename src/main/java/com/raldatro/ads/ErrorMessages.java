/*
 * Builds error text as the bare code, or as code followed by the message.
 */
package com.raldatro.ads;

import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdError;

public class ErrorMessages {
    public static String describe(int code, String message) {
        // Example: 300 with "no fill" gives "300: no fill", while 300 with a null or empty message
        // gives "300".
        return TextUtils.isEmpty(message) ? String.valueOf(code) : code + ": " + message;
    }

    public static String format(MMAdError error, String defaultMessage) {
        // A null error returns defaultMessage unchanged.
        return error == null ? defaultMessage : describe(error.errorCode, error.errorMessage);
    }

    public static String getMessage(MMAdError error, String defaultMessage) {
        return format(error, defaultMessage);
    }
}
