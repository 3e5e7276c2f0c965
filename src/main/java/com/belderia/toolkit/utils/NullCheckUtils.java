/*
 * Null-tolerant string checks, plus integer parsing that falls back to zero.
 */
package com.belderia.toolkit.utils;

public final class NullCheckUtils {

    private static ThreadLocal<ParamBuilder> builderThreadLocal = new ThreadLocal<ParamBuilder>() {
        @Override
        protected ParamBuilder initialValue() {
            return new ParamBuilder(256, "appendParam");
        }
    };


    /**
     * 判断字符串是否为空或"null"
     */
    public static boolean isNullOrNullString(String value) {
        // True for null, empty, or null in any letter case such as NULL; a padded value such as "
        // null" is false.
        return value == null || "".equals(value) || "null".equals(value) || (value.length() == 4 && value.toLowerCase().equals("null"));
    }


    public static final int parseIntOrZero(String number) {
        if (isNullOrNullString(number)) {
            return 0;
        }
        int result = 0;
        try {
            // Unparsable text such as 12a, or a number out of int range, prints the trace and
            // leaves the result at 0.
            result = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }
}
