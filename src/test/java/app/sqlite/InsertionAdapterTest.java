/*
 * Tests InsertionAdapter on an in-memory SQLite database wrapped by SqliteDatabaseAdapter. One
 * test inserts rows holding text, integer, real and blob-or-null values from a worker thread, then
 * reads them back through a RoomStatement query and a raw count. The other test expects an insert
 * on the test thread, which Robolectric runs as the main thread, to throw IllegalStateException.
 */
package app.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sqlite2.SqlStatement;
import db.room.InsertionAdapter;
import db.room.RoomStatement;

@RunWith(RobolectricTestRunner.class)
public class InsertionAdapterTest {

    /**
     * SQLiteDatabase.create(null) opens an in-memory database, so each test instance starts empty.
     */
    private final SqliteDatabaseAdapter db = new SqliteDatabaseAdapter(SQLiteDatabase.create(null));
    private final InsertionAdapter<Object[]> scores = new InsertionAdapter<Object[]>(new RoomDatabase(db)) {
        @Override
        protected String createQuery() {
            return "INSERT INTO score (name, points, ratio, data) VALUES (?, ?, ?, ?)";
        }

        @Override
        protected void bind(SqlStatement statement, Object[] row) {
            // Parameter indexes are 1-based and follow the placeholders of createQuery in order.
            statement.bindString(1, (String) row[0]);
            statement.bindLong(2, (Long) row[1]);
            statement.bindDouble(3, (Double) row[2]);
            if (row[3] == null) {
                statement.bindNull(4);
            } else {
                statement.bindBlob(4, (byte[]) row[3]);
            }
        }
    };

    @After
    public void close() throws Exception {
        db.close();
    }

    @Test
    public void insertsTypedRowsOffTheMainThreadAndQueriesThemBack() throws Exception {
        db.execSql("CREATE TABLE score (name TEXT, points INTEGER, ratio REAL, data BLOB)");
        // The inserts run on a separate thread because the adapter refuses the main thread; join
        // waits so that the rows exist before the query.
        Thread worker = new Thread(() -> {
            scores.insert(new Object[]{"ann", 120L, 0.5, new byte[]{1, 2}});
            scores.insert(new Object[]{"bob", 80L, 1.5, null});
        });
        worker.start();
        worker.join();

        // The statement is sized for 2 bindings. points > 100 keeps only ann's row (bob has 80 and
        // a null blob), so exactly one row comes back.
        RoomStatement query = RoomStatement.acquire("SELECT name, ratio, data FROM score WHERE points > ? AND data IS NOT ?", 2);
        query.bindLong(1, 100);
        query.bindNull(2);
        try (Cursor c = db.query(query)) {
            assertTrue(c.moveToFirst());
            assertEquals("ann", c.getString(0));
            assertEquals(0.5, c.getDouble(1), 0);
            assertEquals(2, c.getBlob(2).length);
            assertFalse(c.moveToNext());
        } finally {
            query.release();
        }
        try (Cursor c = db.rawQuery("SELECT count(*) FROM score")) {
            c.moveToFirst();
            assertEquals(2, c.getInt(0));
        }
    }

    @Test
    public void insertOnTheMainThreadIsRefused() {
        try {
            scores.insert(new Object[]{"ann", 1L, 1.0, null});
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
