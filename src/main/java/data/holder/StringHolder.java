/*
 * Keeps a single string given at construction and returns it from getValue.
 */
package data.holder;

public class StringHolder {

    private String value;

    public StringHolder(String value, String t1, String t2) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
