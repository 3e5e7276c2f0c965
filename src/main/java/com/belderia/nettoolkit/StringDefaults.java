/*
 * Falls back only when the string form is empty; null yields "null", not the default.
 */
package com.belderia.nettoolkit;

import android.text.TextUtils;

class StringDefaults {

    public static String valueOrDefault(Object value, String defaultValue) {
        return TextUtils.isEmpty(String.valueOf( value )) ? defaultValue : String.valueOf(value);
    }

}
