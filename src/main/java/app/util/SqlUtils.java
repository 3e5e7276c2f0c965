package app.util;

/**
 * Utility for building SQL parameter placeholders and string builders.
 */
public class SqlUtils {

    /**
     * Appends SQL placeholders "?" separated by commas to the given StringBuilder.
     *
     * @param sb    the StringBuilder to append to
     * @param count number of placeholders to add
     */
    public static void appendPlaceholders(StringBuilder sb, int count) {
        for (int i = 0; i < count; i++) {
            sb.append("?");
            // A comma goes only between placeholders, so count 3 gives "?,?,?"; zero or negative
            // adds nothing.
            if (i < count - 1) {
                sb.append(",");
            }
        }
    }

    /**
     * Creates a new StringBuilder.
     *
     * @return a new empty StringBuilder
     */
    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }
}
