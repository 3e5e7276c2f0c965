/* Stand-in for androidx.room.RoomDatabase (Room's own works on androidx.sqlite types, not the app's
   app.sqlite2 ones): compileStatement(sql) compiles a statement on its database,
   assertNotMainThread() refuses the main thread. */
package androidx.room;

import android.os.Looper;

import app.sqlite2.SqlDatabase;
import app.sqlite2.SqlStatement;

public class RoomDatabase {
    private final SqlDatabase database;

    public RoomDatabase(SqlDatabase database) {
        this.database = database;
    }

    public SqlStatement compileStatement(String sql) {
        return database.compileStatement(sql);
    }

    public void assertNotMainThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread");
        }
    }
}
