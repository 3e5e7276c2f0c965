/*
 * Typed parameter binding by index; SimpleSqlQuery.bindAll calls these starting at index 1.
 */
package app.sqlite2;

import java.io.Closeable;

public interface SqlProgram extends Closeable {
    void bindString(int index, String value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);

    void bindNull(int index);
}
