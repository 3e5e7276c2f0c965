/*
 * The constructor creates the shared static cache only when enabled is true and no cache exists;
 * its arguments are not kept.
 */
package com.belderia.toolkit.utils;

import java.util.HashMap;
import java.util.Map;

public class ParamBuilder {

    private boolean enabled = false;
    private static Map<String, Object> cache;

    public ParamBuilder(int length, String tag) {
        if (enabled && cache == null) {
            cache = new HashMap<>();
        }
    }


}
