/*
 * Records SQL text and typed argument values and replays them onto another SqlProgram, reusing
 * instances from a shared pool keyed by capacity. acquire takes the smallest pooled statement
 * whose capacity covers the argument count, or builds a new one. Callers bind values, call bindTo
 * to copy them in order, then call release to return the instance to the pool.
 */
package db.room;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.sqlite2.SqlProgram;
import app.sqlite2.SqlQuery;

public class RoomStatement implements SqlQuery, SqlProgram {

    /**
     * Access is guarded by synchronizing on the map itself. It holds one entry per capacity, so
     * releasing a second statement of the same capacity replaces the first.
     */
    static final TreeMap<Integer, RoomStatement> POOL = new TreeMap<>();
    final int capacity;
    int argCount;
    final long[] longs;
    final double[] doubles;
    final String[] strings;
    final byte[][] blobs;
    private volatile String sql;
    private final int[] types;

    private RoomStatement(int capacity) {
        this.capacity = capacity;
        // Bind indexes are 1-based, so each array gets one extra slot and index 0 stays unused.
        int limit = capacity + 1;
        types = new int[limit];
        longs = new long[limit];
        doubles = new double[limit];
        strings = new String[limit];
        blobs = new byte[limit][];
    }

    public static RoomStatement acquire(String query, int argumentCount) {
        synchronized (POOL) {
            // ceilingEntry picks the smallest capacity at or above the request; with pooled
            // capacities 2 and 6, a request for 4 gets the 6.
            final Map.Entry<Integer, RoomStatement> entry = POOL.ceilingEntry(argumentCount);
            if (entry != null) {
                POOL.remove(entry.getKey());
                final RoomStatement sqliteQuery = entry.getValue();
                sqliteQuery.init(query, argumentCount);
                return sqliteQuery;
            }
        }
        RoomStatement statement = new RoomStatement(argumentCount);
        statement.init(query, argumentCount);
        return statement;
    }

    private static void trimPool() {
        // Once the pool holds more than 15 entries, it drops the largest capacities until 10
        // remain; with 16 entries, 6 are removed.
        if (POOL.size() > 15) {
            int toBeRemoved = POOL.size() - 10;
            final Iterator<Integer> iterator = POOL.descendingKeySet().iterator();
            while (toBeRemoved-- > 0) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    @Override
    public void bindString(int index, String value) {
        // Type codes read by bindTo are 1 null, 2 long, 3 double, 4 string and 5 blob; a slot with
        // code 0 matches no case and is skipped.
        types[index] = 4;
        strings[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        types[index] = 3;
        doubles[index] = value;
    }

    @Override
    public void bindLong(int index, long value) {
        types[index] = 2;
        longs[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        types[index] = 5;
        blobs[index] = value;
    }

    @Override
    public void bindTo(SqlProgram statement) {
        // Only indexes 1 to argCount are replayed, even when the capacity is larger.
        for (int index = 1; index <= argCount; index++) {
            switch (types[index]) {
                case 1:
                    statement.bindNull(index);
                    break;
                case 2:
                    statement.bindLong(index, longs[index]);
                    break;
                case 3:
                    statement.bindDouble(index, doubles[index]);
                    break;
                case 4:
                    statement.bindString(index, strings[index]);
                    break;
                case 5:
                    statement.bindBlob(index, blobs[index]);
                    break;
            }
        }
    }

    @Override
    public void bindNull(int index) {
        types[index] = 1;
    }

    @Override
    public String getSql() {
        return sql;
    }

    public void release() {
        synchronized (POOL) {
            POOL.put(capacity, this);
            trimPool();
        }
    }

    void init(String query, int argCount) {
        this.sql = query;
        this.argCount = argCount;
    }

    @Override
    public void close() {
    }
}
