/*
 * Holds a SQL string and an optional array of positional arguments, and binds them into a
 * SqlProgram through bindTo. Each argument is sent to the typed bind call that matches its Java
 * class. The static bindAll lets callers that only have an argument array reuse the same binding
 * rules.
 */
package app.sqlite2;

public final class SimpleSqlQuery implements SqlQuery {
    private final String mQuery;
    private final Object[] mBindArgs;

    public SimpleSqlQuery(String query) {
        this(query, null);
    }

    public SimpleSqlQuery(String query, Object[] bindArgs) {
        mQuery = query;
        mBindArgs = bindArgs;
    }

    /**
     * Checks null first, then the concrete boxed class. Float and Double both go to bindDouble,
     * and every integral type goes to bindLong. Any other class throws IllegalArgumentException,
     * which leaves the earlier indexes already bound.
     */
    private static void bindArg(SqlProgram program, int index, Object arg) {
        if (arg == null) {
            program.bindNull(index);
        } else if (arg instanceof byte[]) {
            program.bindBlob(index, (byte[]) arg);
        } else if (arg instanceof Float) {
            program.bindDouble(index, (Float) arg);
        } else if (arg instanceof Double) {
            program.bindDouble(index, (Double) arg);
        } else if (arg instanceof Long) {
            program.bindLong(index, (Long) arg);
        } else if (arg instanceof Integer) {
            program.bindLong(index, (Integer) arg);
        } else if (arg instanceof Short) {
            program.bindLong(index, (Short) arg);
        } else if (arg instanceof Byte) {
            program.bindLong(index, (Byte) arg);
        } else if (arg instanceof String) {
            program.bindString(index, (String) arg);
        } else if (arg instanceof Boolean) {
            // Booleans are stored as the integers 1 and 0.
            Boolean bool = (Boolean) arg;
            program.bindLong(index, bool ? 1 : 0);
        } else {
            throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " "
                    + "Supported types: null, byte[], float, double, long, int, short, byte," +
                    " string");
        }
    }

    /**
     * A null array binds nothing, so the single-argument constructor produces a query with no
     * bound parameters.
     */
    public static void bindAll(SqlProgram program, Object[] bindArgs) {
        if (bindArgs == null) {
            return;
        }
        final int count = bindArgs.length;
        for (int i = 0; i < count; i++) {
            Object arg = bindArgs[i];
            // SQL parameters are numbered from 1, so array slot 0 binds to index 1.
            bindArg(program, i + 1, arg);
        }
    }

    @Override
    public void bindTo(SqlProgram program) {
        bindAll(program, mBindArgs);
    }

    @Override
    public String getSql() {
        return mQuery;
    }
}
