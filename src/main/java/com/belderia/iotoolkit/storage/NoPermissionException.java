/*
 * Checked exception for a missing system permission. The message constructors put a fixed label
 * before the detail; the no-argument one leaves the message null.
 */
package com.belderia.iotoolkit.storage;

/**
 * Custom exception to throw if permission is not granted.<br>
 *
 */
public class NoPermissionException extends Exception {
    private static String PREFIX = "No System Permission: ";

    public NoPermissionException() {
        super();
    }

    public NoPermissionException(String detailMessage) {
        super(PREFIX + detailMessage);
    }

    public NoPermissionException(String detailMessage, Throwable throwable) {
        super(PREFIX + detailMessage, throwable);
    }
}
