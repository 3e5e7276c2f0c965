package app.sqlite;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.IOException;
import java.util.List;

import app.sqlite2.SimpleSqlQuery;
import app.sqlite2.SqlDatabase;
import app.sqlite2.SqlQuery;
import app.sqlite2.SqlStatement;

/**
 * An adapter on top of the native SQLite database that implements the
 * {@link SqlDatabase} interface.
 */
class SqliteDatabaseAdapter implements SqlDatabase {
    /** Shared empty array of arguments. */
    private final static String[] NO_ARGS = new String[0];

    /** The wrapped native SQLite database. */
    private final SQLiteDatabase db;

    /**
     * Constructs an adapter for the native SQLite database.
     *
     * @param db database to adapt.
     */
    SqliteDatabaseAdapter(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public void beginTransaction() {
        db.beginTransaction();
    }

    @Override
    public List<Pair<String, String>> getAttachedDatabases() {
        return db.getAttachedDbs();
    }

    @Override
    public void execSql(String sql) throws SQLException {
        db.execSQL(sql);
    }

    @Override
    public void close() throws IOException {
        db.close();
    }

    @Override
    public SqlStatement compileStatement(String sql) {
        // Each call compiles a new native statement. The returned adapter releases it through
        // close().
        return new SqliteStatementAdapter(db.compileStatement(sql));
    }

    @Override
    public Cursor rawQueryWithCancel(final SqlQuery query,
        CancellationSignal signal) {
        // Arguments are bound inside the cursor factory rather than passed to rawQueryWithFactory,
        // which always gets NO_ARGS. This lets the SqlQuery bind typed values such as longs,
        // doubles, blobs and nulls before the cursor is built. A string array could carry text
        // only.
        return db.rawQueryWithFactory(
            new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(
                    SQLiteDatabase db, SQLiteCursorDriver trace,
                    String editable, SQLiteQuery sqliteQuery) {
                    query.bindTo(new SqliteProgramAdapter(sqliteQuery));
                    return new SQLiteCursor(trace, editable, sqliteQuery);
                }
            },
            query.getSql(), NO_ARGS, null, signal);
    }

    @Override
    public boolean isOpen() {
        return db.isOpen();
    }

    /**
     * Marks the current transaction as successful.
     */
    @Override
    public void setTransactionSuccessful() {
        // Must be called between beginTransaction and endTransaction. No further database work
        // should run after it before endTransaction.
        db.setTransactionSuccessful();
    }

    @Override
    public void execSqlWithArgs(String sql, Object[] args) throws SQLException {
        db.execSQL(sql, args);
    }

    /**
     * Returns {@code true} if this adapter instance wraps {@code database}.
     *
     * @param database database to check.
     * @return whether this adapter wraps {@code database}.
     */
    boolean wraps(SQLiteDatabase database) {
        // Compares by reference, so a different SQLiteDatabase object opened on the same file does
        // not match.
        return db == database;
    }

    @Override
    public Cursor rawQuery(String sql) {
        // Plain SQL goes through the same factory path as a query with no bind arguments.
        return query(new SimpleSqlQuery(sql));
    }

    @Override
    public void endTransaction() {
        // Android commits only if setTransactionSuccessful was called after beginTransaction.
        // Otherwise the transaction is rolled back.
        db.endTransaction();
    }

    /**
     * Returns the path to this database.
     *
     * @return path to this database.
     */
    @Override
    public String getPath() {
        return db.getPath();
    }

    @Override
    public boolean inTransaction() {
        return db.inTransaction();
    }

    @Override
    public Cursor query(final SqlQuery query) {
        // Same binding path as rawQueryWithCancel, but with no cancellation signal.
        return db.rawQueryWithFactory(
            new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(
                    SQLiteDatabase db, SQLiteCursorDriver trace,
                    String editable, SQLiteQuery sqliteQuery) {
                    query.bindTo(new SqliteProgramAdapter(sqliteQuery));
                    return new SQLiteCursor(trace, editable, sqliteQuery);
                }
            },
            query.getSql(), NO_ARGS, null);
    }
}
