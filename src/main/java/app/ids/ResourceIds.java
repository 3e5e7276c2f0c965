/*
 * Holds a single integer resource identifier as a compile-time constant.
 */
package app.ids;

public final class ResourceIds {

    public static final int resourceId = 0x7f0c001d;

}
