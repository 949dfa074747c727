/*
 * Lets the framework wrapper close an org.sqlite query; closing is skipped when the adapter was
 * built with a null query.
 */
package app.database3;

import org.sqlite.database.sqlite.SQLiteQuery;

public class QueryAdapter implements com.zaltatro.framework.database.wrapper.SQLiteQuery {
    private SQLiteQuery query;

    public QueryAdapter(SQLiteQuery query) {
        this.query = query;
    }

    @Override
    public void close() {
        if (this.query != null) {
            query.close();
        }
    }
}
