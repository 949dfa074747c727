/*
 * Holds an org.sqlite cursor driver under the framework wrapper's cursor-driver type; no calls
 * reach the delegate.
 */
package app.database3;

public class CursorDriverAdapter implements com.zaltatro.framework.database.wrapper.SQLiteCursorDriver {
    private final org.sqlite.database.sqlite.SQLiteCursorDriver delegate;

    public CursorDriverAdapter(org.sqlite.database.sqlite.SQLiteCursorDriver delegate) {
        this.delegate = delegate;
    }
}
