package app.sqlite;

import android.database.sqlite.SQLiteProgram;

import app.sqlite2.SqlProgram;

/**
 * An adapter on top of the native SQLite program that implements the
 * {@link SqlProgram} interface.
 */
class SqliteProgramAdapter implements SqlProgram {
    /** The wrapped native SQLite program. */
    private final SQLiteProgram program;

    /**
     * Constructs an adapter for the native SQLite program.
     *
     * @param program program to adapt.
     */
    SqliteProgramAdapter(SQLiteProgram program) {
        // The program is shared with its creator. For a SqliteStatementAdapter it is the same
        // object as the subclass's statement field.
        this.program = program;
    }

    /** Releases the program's resources. */
    @Override
    public void close(){
        // Closing also releases the underlying statement when this adapter wraps a
        // SQLiteStatement.
        program.close();
    }

    /**
     * Bind a {@code String} value to this program.
     *
     * @param index the 1-based index to bind at
     * @param value the value to bind
     */
    @Override
    public void bindString(int index, String value){
        // Android rejects a null value here with IllegalArgumentException, so null must go through
        // bindNull instead.
        program.bindString(index, value);
    }

    /**
     * Bind a {@code double} value to this program.
     *
     * @param index the 1-based index to bind at
     * @param value the value to bind
     */
    @Override
    public void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    /**
     * Bind a {@code long} value to this program.
     *
     * @param index the 1-based index to bind at
     * @param value the value to bind
     */
    @Override
    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    /**
     * Bind a byte array value to this program.
     *
     * @param index the 1-based index to bind at
     * @param value the value to bind
     */
    @Override
    public void bindBlob(int index, byte[] value) {
        // As with bindString, a null array is rejected. Use bindNull.
        program.bindBlob(index, value);
    }

    /**
     * Binds a null to the given index.
     *
     * @param index the 1-based index to bind at
     */
    @Override
    public void bindNull(int index) {
        program.bindNull(index);
    }
}
