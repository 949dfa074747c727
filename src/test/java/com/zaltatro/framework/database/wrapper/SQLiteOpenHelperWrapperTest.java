package com.zaltatro.framework.database.wrapper;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import app.AppState;
import database.DatabaseSetup;
import process.ProcessDescriptor;
import singer.name.SingerNameDao;

/**
 * A worker thread that finds the singer database locked past SQLite's busy wait waits a moment
 * and opens it again, then reads what the lock's holder wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class SQLiteOpenHelperWrapperTest {

    @Test
    public void aLockedOpenOffTheMainThreadIsRetriedSoon() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // The holder opens the database file directly, so its lock is on the same file the DAO
        // will open.
        SQLiteDatabase holder = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("kugou_singer.db"), null);
        // This transaction keeps the file locked until the worker is sleeping, so the DAO's first
        // open must fail.
        holder.beginTransaction();
        holder.execSQL("CREATE TABLE singer_name (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL UNIQUE)");
        holder.execSQL("INSERT INTO singer_name (name) VALUES ('Adele')");
        // The table, row and version are written inside the locked transaction, so the worker sees
        // them only after the commit.
        holder.setVersion(1);

        // The retry is the custom SQLite's, the path that devices other than x86 take.
        boolean compat = DatabaseSetup.sqliteCompat;
        // The flag is static, and the finally block restores it so later tests keep the value they
        // expect.
        DatabaseSetup.sqliteCompat = false;
        try {
            AtomicBoolean found = new AtomicBoolean();
            Thread worker = new Thread(() -> found.set(SingerNameDao.checkSingerNameExists("Adele")));
            worker.start();
            // The lock is let go once the open has failed and the worker sleeps before its retry.
            for (int i = 0; i < 2000 && worker.getState() != Thread.State.TIMED_WAITING; i++) Thread.sleep(10);
            // The polling above waits at most 2000 × 10 ms, about 20 s. Committing only once the
            // worker sleeps shows the row was found by the retry, not by the first open.
            holder.setTransactionSuccessful();
            holder.endTransaction();
            holder.close();
            worker.join(10000);
            // The join is capped at 10 s. The interrupt then wakes a worker still sleeping, so it
            // does not outlive the test.
            worker.interrupt();
            assertTrue(found.get());
        } finally {
            DatabaseSetup.sqliteCompat = compat;
        }
    }
}
