/* Stand-in for the minified androidx.room.RoomDatabase (no served package holds these names):
   d(sql) compiles a statement on its database, a() refuses the main thread. */
package androidx.room;

import android.os.Looper;

import app.sqlite2.SqlDatabase;
import app.sqlite2.SqlStatement;

public class RoomDatabase {
    private final SqlDatabase database;

    public RoomDatabase(SqlDatabase database) {
        this.database = database;
    }

    public SqlStatement d(String sql) {
        return database.compileStatement(sql);
    }

    public void a() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread");
        }
    }
}
