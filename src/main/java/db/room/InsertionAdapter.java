/*
 * Inserts entities through a shared compiled statement: insert acquires it, has the subclass bind
 * the entity's values, executes the insert, then releases the statement.
 */
package db.room;

import androidx.room.RoomDatabase;

import app.sqlite2.SqlStatement;

public abstract class InsertionAdapter<T> extends SharedSqliteStatement {

    public InsertionAdapter(RoomDatabase db) {
        super(db);
    }

    protected abstract void bind(SqlStatement statement, T entity);

    public final void insert(T entity) {
        final SqlStatement stmt = acquire();
        try {
            bind(stmt, entity);
            stmt.executeInsert();
        } finally {
            // Release runs in finally, so a bind or insert that throws still frees the cached
            // statement for the next caller.
            release(stmt);
        }
    }
}
