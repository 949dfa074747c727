/*
 * Stores RallaTiaSample rows in MellaNex_table and reads them back by mixId. Every method takes
 * ClusterDBHelper.sLock, opens a database from the shared helper and closes it in a finally block,
 * so calls that use this lock run one at a time and no database handle is kept between calls.
 * insert and updateAll write the same set of columns inside a transaction, and findByMixId maps a
 * row back field by field, so the column names in all three methods must match each other and the
 * table.
 */
package app.mellanex;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.AppState;

import com.zaltatro.cluster.sustaincluster.database.ClusterDBHelper;

import music.predict2.RallaTiaSample;

import java.util.ArrayList;

public class MellaNexDao {
    /**
     * Fetched once per DAO instance from the application context; each method asks it for a
     * database and closes that database before returning.
     */
    ClusterDBHelper dbHelper = ClusterDBHelper.getHelper(AppState.getContext());

    /**
     * Adds one row for the sample without checking for an existing mixId. The _id column is not
     * written, so the database assigns the key and any sampleId on the passed object is ignored;
     * the row id returned by db.insert is not read.
     */
    public void insert(RallaTiaSample sample) {
        synchronized (ClusterDBHelper.sLock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                // The row is committed only when setTransactionSuccessful is reached; if a put or
                // the insert throws, endTransaction in the finally block rolls it back.
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("mixId", sample.mixId);

                values.put("music_tag", sample.musicTag);
                values.put("years", sample.years);
                values.put("bpm", sample.bpm);
                values.put("language", sample.language);

                values.put("filed_singers", sample.filedSingers);
                values.put("filed_base", sample.filedBase);
                values.put("filed_extra", sample.filedExtra);
                values.put("filed_album_info", sample.filedAlbumInfo);

                // Booleans are stored as 1 or 0; findByMixId turns the value back with == 1, so
                // any other stored value reads as false.
                values.put("isInfoReady", sample.infoReady ? 1 : 0);
                values.put("recordTime", sample.recordTime);
                values.put("infoReadyTime", sample.infoReadyTime);

                values.put("stateFlag", sample.stateFlag);

                db.insert("MellaNex_table", null, values);

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }

        }
    }

    /**
     * Returns a sample built from the first row whose mixId matches, or null when no row does.
     * Each column is looked up with getColumnIndexOrThrow, so a column missing from the table
     * throws IllegalArgumentException rather than leaving a field at its default.
     */
    public RallaTiaSample findByMixId(long mixId) {
        synchronized (ClusterDBHelper.sLock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            RallaTiaSample sample = null;
            try {
                String selection = "mixId" + " = ?";
                // The id goes in as a bound argument string, e.g. mixId 42 becomes "42", and is
                // not spliced into the SQL text.
                String[] selectionArgs = {String.valueOf(mixId)};
                Cursor cursor = db.query("MellaNex_table", null, selection, selectionArgs, null, null, null);
                // The cursor is closed after this block whether or not a row was found.
                if (cursor != null && cursor.moveToFirst()) {
                    sample = new RallaTiaSample();
                    // Only this reader fills sampleId, from the table's _id key; samples passed to
                    // insert or updateAll do not need it set.
                    sample.sampleId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    sample.mixId = cursor.getLong(cursor.getColumnIndexOrThrow("mixId"));
                    sample.musicTag = cursor.getInt(cursor.getColumnIndexOrThrow("music_tag"));
                    sample.years = cursor.getInt(cursor.getColumnIndexOrThrow("years"));
                    sample.bpm = cursor.getInt(cursor.getColumnIndexOrThrow("bpm"));
                    sample.language = cursor.getString(cursor.getColumnIndexOrThrow("language"));

                    sample.filedSingers = cursor.getString(cursor.getColumnIndexOrThrow("filed_singers"));
                    sample.filedBase = cursor.getString(cursor.getColumnIndexOrThrow("filed_base"));
                    sample.filedExtra = cursor.getString(cursor.getColumnIndexOrThrow("filed_extra"));
                    sample.filedAlbumInfo = cursor.getString(cursor.getColumnIndexOrThrow("filed_album_info"));

                    sample.infoReady = cursor.getInt(cursor.getColumnIndexOrThrow("isInfoReady")) == 1;
                    sample.recordTime = cursor.getLong(cursor.getColumnIndexOrThrow("recordTime"));
                    sample.infoReadyTime = cursor.getLong(cursor.getColumnIndexOrThrow("infoReadyTime"));

                    sample.stateFlag = cursor.getInt(cursor.getColumnIndexOrThrow("stateFlag"));
                }
                if (cursor != null) {
                    cursor.close();
                }

            } finally {
                db.close();
            }

            return sample;
        }
    }

    /**
     * Rewrites existing rows keyed by each sample's mixId in one transaction, so either every
     * update commits or, if one throws, none does. A sample with no matching row changes nothing,
     * and a mixId that matches several rows updates all of them. recordTime is not written, so the
     * value stored at insert time is kept. An empty list commits an empty transaction.
     */
    public void updateAll(ArrayList<RallaTiaSample> pushSamples) {
        synchronized (ClusterDBHelper.sLock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                for (RallaTiaSample sample : pushSamples) {
                    ContentValues values = new ContentValues();
                    values.put("mixId", sample.mixId);

                    values.put("music_tag", sample.musicTag);
                    values.put("years", sample.years);
                    values.put("bpm", sample.bpm);
                    values.put("language", sample.language);

                    values.put("filed_singers", sample.filedSingers);
                    values.put("filed_base", sample.filedBase);
                    values.put("filed_extra", sample.filedExtra);
                    values.put("filed_album_info", sample.filedAlbumInfo);

                    values.put("isInfoReady", sample.infoReady ? 1 : 0);
                    values.put("infoReadyTime", sample.infoReadyTime);

                    values.put("stateFlag", sample.stateFlag);

                    String selection = "mixId" + " = ?";
                    String[] selectionArgs = {String.valueOf(sample.mixId)};

                    db.update("MellaNex_table", values, selection, selectionArgs);
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }


}
