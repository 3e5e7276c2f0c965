/*
 * A bindable program that runs as an insert or an update/delete.
 */
package app.sqlite2;

public interface SqlStatement extends SqlProgram {
    int executeUpdateDelete();

    long executeInsert();
}
