/*
 * Declares the database operations the package relies on: transaction control, statement
 * compilation, plain and argument-bound execution, and cursor queries, both raw and built from a
 * SqlQuery, with an optional CancellationSignal. Extending Closeable lets it be closed with
 * try-with-resources.
 */
package app.sqlite2;

import android.database.Cursor;
import android.database.SQLException;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SqlDatabase extends Closeable {
    boolean inTransaction();

    void beginTransaction();

    void endTransaction();

    void setTransactionSuccessful();

    String getPath();

    List<Pair<String, String>> getAttachedDatabases();

    SqlStatement compileStatement(String sql);

    void execSql(String sql) throws SQLException;

    void execSqlWithArgs(String sql, Object[] bindArgs) throws SQLException;

    Cursor rawQuery(String selection);

    Cursor query(SqlQuery query);

    Cursor rawQueryWithCancel(SqlQuery query, CancellationSignal cancellationSignal);

    boolean isOpen();

}
