package app.sqlite;

import android.database.sqlite.SQLiteStatement;

import app.sqlite2.SqlStatement;

/**
 * An adapter on top of a native SQLite statement that implements the
 * {@link SqlStatement} interface.
 */
class SqliteStatementAdapter extends SqliteProgramAdapter
    implements SqlStatement {
    /** The wrapped native SQLite statement. */
    private final SQLiteStatement statement;

    /**
     * Constructs an adapter for the native SQLite statement.
     *
     * @param statement statement to adapt.
     */
    SqliteStatementAdapter(SQLiteStatement statement) {
        // The superclass keeps this object typed as SQLiteProgram for binding and closing. The
        // field below keeps the SQLiteStatement type needed by the execute methods.
        super(statement);
        this.statement = statement;
    }

    /**
     * Execute this SQL statement and return the number of rows affected.
     *
     * @return the number of rows affected by this SQL statement execution.
     */
    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    /**
     * Execute this SQL statement as an insert and return the ID of the
     * inserted row.
     *
     * @return the row ID reported by the native statement.
     */
    @Override
    public long executeInsert() {
        // Android returns -1 when the insert fails.
        return statement.executeInsert();
    }
}
