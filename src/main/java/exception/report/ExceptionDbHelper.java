/*
 * Opens and creates the exception_report.db SQLite file, schema version 1, which holds a single
 * exceptions table. Each callback first defers to the proxy hook when one is installed and
 * supports the call. getWritableDatabase tries the normal open path, then opens the file directly,
 * and returns null if both fail, so callers must check the result for null.
 */
package exception.report;

import android.content.Context;

import androidx.annotation.Nullable;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.database.SQLiteMonitorCallback;
import com.zaltatro.framework.database.wrapper.SQLiteDatabase;
import com.zaltatro.framework.database.wrapper.SQLiteOpenHelperWrapper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.sqlite.database.sqlite.SQLiteException;

public class ExceptionDbHelper extends SQLiteOpenHelperWrapper {

    private Context context;

    public ExceptionDbHelper(Context context) {
        super(context, "exception_report.db", null, 1, SQLiteMonitorCallback.create(false));
        // Kept so the fallback path in getWritableDatabase can find the database file on disk.
        this.context = context;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy3Arg(database, oldVersion, newVersion, this, 102091374147081L);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // When the hook reports the call as supported, the table statement below is skipped.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(database, this, 102087079179784L).isSupported) {
            return;
        }
        // Each row stores an event id, a crc, a message and a time; _id is assigned on insert, and
        // an insert that gives an _id already present replaces that row.
        database.execSQL("CREATE TABLE IF NOT EXISTS exceptions (_id INTEGER PRIMARY KEY AUTOINCREMENT, e_id INTEGER, crc INTEGER, msg VARCHAR(100), time INTEGER,  UNIQUE (_id) ON CONFLICT REPLACE );");
    }

    @Override
    @Nullable
    public SQLiteDatabase getWritableDatabase() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 102095669114378L);
            if (proxy.isSupported) {
                return ((SQLiteDatabase) proxy.result);
            }
        }
        try {
            return super.getWritableDatabase();
        } catch (SQLiteException e) {
            // Fall back to opening the database file directly
            try {
                // The path comes from Context.getDatabasePath for the same file name passed to the
                // constructor; a failure here is logged and turned into a null result.
                return SQLiteDatabase.open(this.context.getDatabasePath("exception_report.db").getPath(), null, 16, null);
            } catch (Exception e1) {
                if (DebugLog.loggingActive) {
                    DebugLog.logException(e1);
                }
                return null;
            }
        }
    }
}
