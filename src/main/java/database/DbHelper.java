package database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's SQLiteOpenHelper; subclasses create and upgrade the tables. */
public abstract class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /** Opens the database, creating or upgrading its tables. */
    public void initialize() {
        getWritableDatabase();
    }
}
