/*
 * Hands out a compiled statement for the query a subclass supplies. One instance is cached and
 * compiled on first use; it goes to whichever caller sets the running flag. Callers that arrive
 * while it is in use get a freshly compiled statement instead.
 */
package db.room;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

import app.sqlite2.SqlStatement;

public abstract class SharedSqliteStatement {

    private final AtomicBoolean running = new AtomicBoolean(false);
    private final RoomDatabase database;
    private volatile SqlStatement statement;

    public SharedSqliteStatement(RoomDatabase database) {
        this.database = database;
    }

    private SqlStatement createStatement() {
        String query = createQuery();
        return database.compileStatement(query);
    }

    private SqlStatement getStatement(boolean canUseCached) {
        SqlStatement stmt;
        if (canUseCached) {
            if (statement == null) {
                statement = createStatement();
            }
            stmt = statement;
        } else {
            stmt = createStatement();
        }
        return stmt;
    }


    protected void assertNotMainThread() {
        database.assertNotMainThread();
    }

    public SqlStatement acquire() {
        assertNotMainThread();
        // compareAndSet succeeds for only one caller until release; that caller gets the cached
        // statement, and the others each compile a new one.
        return getStatement(running.compareAndSet(false, true));
    }

    public void release(SqlStatement statement) {
        // Only returning the cached statement clears the flag; uncached statements leave it
        // untouched.
        if (statement == this.statement) {
            running.set(false);
        }
    }

    protected abstract String createQuery();
}
