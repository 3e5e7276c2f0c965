/*
 * Tests DAOContentProvider through a Robolectric ContentResolver. The tables come from a DbHelper
 * subclass, and per-table selectors are registered before the provider is created under the
 * dao.test authority. The player selector matches rows by name, so inserting a name that already
 * exists updates that row, and the returned id is the count of updated rows. The log selector
 * returns null, so every insert adds a row. Plain update, delete and a batch of insert then delete
 * also run, and scores reads back which players are left.
 */
package com.belderia.iotoolkit.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import database.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class DAOContentProviderTest {

    private static ContentValues player(String name, int score) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("score", score);
        return v;
    }

    private static String scores(ContentResolver resolver, Uri uri) {
        StringBuilder sb = new StringBuilder();
        // Only rows with a score above 0 come back, sorted by name, so the result reads like
        // "ann=9 ann'; --=3".
        try (Cursor c = resolver.query(uri, new String[]{"name", "score"}, "score > ?", new String[]{"0"}, "name")) {
            while (c.moveToNext()) {
                sb.append(c.getString(0)).append('=').append(c.getInt(1)).append(' ');
            }
        }
        return sb.toString().trim();
    }

    @Test
    public void insertUpdatesByTheSelectorElseInsertsAndTheOtherOperationsRunOnTheHelpersDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DAOContentProvider.setDbHelper(new DbHelper(context, "dao.db", 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE player (name TEXT, score INTEGER)");
                db.execSQL("CREATE TABLE log (name TEXT, score INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        });
        DAOContentProvider.addTable("dao.test", "player", new DAOContentProvider.ValueSelector() {
            @Override
            public String buildSelection(ContentValues values) {
                return "name = ?";
            }

            @Override
            public String[] buildSelectionArgs(ContentValues values) {
                return new String[]{values.getAsString("name")};
            }
        });
        DAOContentProvider.addTable("dao.test", "log", new DAOContentProvider.ValueSelector() {
            @Override
            public String buildSelection(ContentValues values) {
                return null;
            }

            @Override
            public String[] buildSelectionArgs(ContentValues values) {
                return null;
            }
        });
        // The helper and both tables are registered first; the provider is then created under the
        // same dao.test authority the tables were added for.
        Robolectric.buildContentProvider(DAOContentProvider.class).create("dao.test");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse("content://dao.test/player");

        // The name with a quote and comment marker is bound as an argument, so it is stored as-is;
        // as the first row, its id is 1.
        assertEquals(1, ContentUris.parseId(resolver.insert(uri, player("ann'; --", 3))));
        assertEquals(2, ContentUris.parseId(resolver.insert(uri, player("ann", 5))));
        // The name ann already exists, so the selector turns this insert into an update, and 1 is
        // the number of rows changed, not a row id.
        assertEquals(1, ContentUris.parseId(resolver.insert(uri, player("ann", 9)))); // rows updated
        assertEquals("ann=9 ann'; --=3", scores(resolver, uri));

        // Renames the quoted-name row to cid with score 4; the batch below then deletes it.
        assertEquals(1, resolver.update(uri, player("cid", 4), "name = ?", new String[]{"ann'; --"}));
        assertEquals(1, resolver.delete(uri, "name = ?", new String[]{"ann"}));
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        batch.add(ContentProviderOperation.newInsert(uri).withValues(player("dan", 2)).build());
        batch.add(ContentProviderOperation.newDelete(uri).withSelection("name = ?", new String[]{"cid"}).build());
        // Result index 1 is the delete, which removes cid's single row; ann was deleted above, so
        // only dan, inserted by the batch, remains.
        assertEquals(1, (int) resolver.applyBatch("dao.test", batch)[1].count);
        assertEquals("dan=2", scores(resolver, uri));

        Uri log = Uri.parse("content://dao.test/log"); // no update condition: always inserts
        resolver.insert(log, player("ann", 1));
        // With no selection, the second identical row is inserted again and gets row id 2.
        assertEquals(2, ContentUris.parseId(resolver.insert(log, player("ann", 1))));
    }
}
