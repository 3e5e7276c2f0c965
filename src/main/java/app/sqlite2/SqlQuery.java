/*
 * Pairs SQL text with the code that binds its arguments into a program.
 */
package app.sqlite2;

public interface SqlQuery {
    String getSql();

    void bindTo(SqlProgram statement);
}
