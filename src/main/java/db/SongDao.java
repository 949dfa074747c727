/*
 * Stores download records in one SQLite table, one row per unique hash, and maps them to and from
 * DownloadItem. Every SongDao shares one SongDbHelper, which is built on first use from the
 * context held by SvEnvInnerManager, so that context must exist before the first SongDao is
 * created. Writes go through replaceItem and saveItem (insert or whole-row replace), updateItem
 * and updateStatus (change an existing row), recordSing (raw SQL counter) and deleteByHash, all
 * keyed by hash. queryItems and queryAll read rows back into new DownloadItem objects.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.entity.DownloadItem;

import java.util.ArrayList;
import java.util.List;

public class SongDao {
    private SongDbHelper helper;

    /**
     * Takes the shared helper; no database is opened until a query or write asks for one.
     */
    public SongDao(Context context) {
        helper = SongDbHelper.getInstance();
    }

    public void close() {
        // Closes the shared helper, so the database is closed for every SongDao; SQLiteOpenHelper
        // opens it again on the next getReadableDatabase or getWritableDatabase call, and any
        // exception thrown by close is dropped.
        try {
            helper.close();
        } catch (Exception e) {

        }
    }

    public int deleteByHash(String hash) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Returns the number of rows removed; because hash is a UNIQUE column, a non-null hash
        // matches at most one row.
        return db.delete(SongDbHelper.TABLE_NAME, "hash=?", new String[]{hash});
    }

    public void saveItem(DownloadItem item) {
        // Copies every item field except sing time and sing count; replaceItem then skips null
        // strings and zero numbers.
        replaceItem(item.getName(), item.getSize(), item.getProgress(), item.getHash(), item.getPath(), item.getStatus(), item
                        .getDuration(), item.getBitRate(), item.getSinger(), item.getDisplayName(), item.getSongId(),
                item.getMultiTrack()
        );
    }

    public void replaceItem(String name, int size, int progress,
                            String hash, String path, int status, int duration, int bitRate,
                            String singer, String diaplayNname, int songId, int multitrackswitch
    ) {
        // Only non-null strings and non-zero ints are put, so a size, progress, duration, bit rate
        // or song id of 0 ends up as NULL in the stored row, not 0.
        ContentValues contentValues = new ContentValues();
        if (name != null) {
            contentValues.put(SongDbHelper.SONG_NAME, name);
        }
        if (size != 0) {
            contentValues.put(SongDbHelper.SONG_SIZE, size);
        }
        if (progress != 0) {
            contentValues.put(SongDbHelper.SONG_PROGRESS, progress);
        }

        if (path != null) {
            contentValues.put(SongDbHelper.SONG_PATH, path);
        }

        if (duration != 0) {
            contentValues.put(SongDbHelper.SONG_DURATION, duration);
        }

        if (bitRate != 0) {
            contentValues.put(SongDbHelper.SONG_BITRATE, bitRate);
        }

        if (singer != null) {
            contentValues.put(SongDbHelper.SINGER, singer);
        }

        if (diaplayNname != null) {
            contentValues.put(SongDbHelper.DISPLAYMNAME, diaplayNname);
        }

        if (songId != 0) {
            contentValues.put(SongDbHelper.SONG_ID, songId);
        }
        // Hash, status and the multi-track flag are always written, even when zero; hash is the
        // unique column the replace below conflicts on.
        contentValues.put(SongDbHelper.SONG_HASH, hash);
        contentValues.put(SongDbHelper.SONG_STATUS, status);
        contentValues.put(SongDbHelper.MULTI_TRACK_SWITCH, multitrackswitch);
        SQLiteDatabase db = helper.getWritableDatabase();
        // replace runs INSERT OR REPLACE: a row with the same hash is deleted and a new row with a
        // new _id is inserted, so any column not put above, including sing_time and sing_count,
        // becomes NULL instead of keeping its stored value.
        db.replace(SongDbHelper.TABLE_NAME, null, contentValues);
    }

    public List<DownloadItem> queryItems(String hash) {
        List<DownloadItem> songs = new ArrayList<>();
        try {
            Cursor cursor;
            // A null or empty hash reads the whole table; any other value reads only the row with
            // that hash.
            if (TextUtils.isEmpty(hash)) {
                SQLiteDatabase db = helper.getReadableDatabase();
                cursor = db.query(SongDbHelper.TABLE_NAME, null, null, null, null, null, null);
            } else {
                SQLiteDatabase db = helper.getReadableDatabase();
                cursor = db.query(SongDbHelper.TABLE_NAME, null, SongDbHelper.SONG_HASH +
                        "=?", new String[]{hash}, null, null, null);
            }
            // Column indices are looked up once per cursor and reused for every row.
            int nameIndex = cursor.getColumnIndex(SongDbHelper.SONG_NAME);
            int sizeIndex = cursor.getColumnIndex(SongDbHelper.SONG_SIZE);
            int progressIndex = cursor.getColumnIndex(SongDbHelper.SONG_PROGRESS);
            int hashIndex = cursor.getColumnIndex(SongDbHelper.SONG_HASH);
            int pathIndex = cursor.getColumnIndex(SongDbHelper.SONG_PATH);
            int statusIndex = cursor.getColumnIndex(SongDbHelper.SONG_STATUS);
            int durationIndex = cursor.getColumnIndex(SongDbHelper.SONG_DURATION);
            int bitRateIndex = cursor.getColumnIndex(SongDbHelper.SONG_BITRATE);
            int singerIndex = cursor.getColumnIndex(SongDbHelper.SINGER);
            int displayNameIndex = cursor.getColumnIndex(SongDbHelper.DISPLAYMNAME);
            int songIdIndex = cursor.getColumnIndex(SongDbHelper.SONG_ID);
            int multiTrackIndex = cursor.getColumnIndex(SongDbHelper.MULTI_TRACK_SWITCH);
            int singTimeIndex = cursor.getColumnIndex(SongDbHelper.SING_TIME);
            int singCountIndex = cursor.getColumnIndex(SongDbHelper.SING_COUNT);

            // moveToFirst returns false for an empty result, leaving the list empty; otherwise
            // each row is added before the cursor moves on, and the loop stops once it passes the
            // last row.
            if (cursor.moveToFirst()) {
                while (true) {
                    DownloadItem item = new DownloadItem();
                    item.setName(cursor.getString(nameIndex));
                    item.setSize(cursor.getInt(sizeIndex));
                    item.setProgress(cursor.getInt(progressIndex));
                    item.setHash(cursor.getString(hashIndex));
                    item.setPath(cursor.getString(pathIndex));
                    item.setStatus(cursor.getInt(statusIndex));
                    item.setDuration(cursor.getInt(durationIndex));
                    item.setSinger(cursor.getString(singerIndex));
                    item.setDisplayName(cursor.getString(displayNameIndex));
                    item.setBitRate(cursor.getInt(bitRateIndex));
                    item.setSongId(cursor.getInt(songIdIndex));
                    // These last three reads are guarded: when the table has no such column its
                    // index is -1 and the item gets 0.
                    item.setMultiTrack(multiTrackIndex >= 0 ? cursor.getInt(multiTrackIndex) : 0);
                    item.setSingTime(singTimeIndex >= 0 ? cursor.getLong(singTimeIndex) : 0);
                    item.setSingCount(singCountIndex >= 0 ? cursor.getInt(singCountIndex) : 0);
                    songs.add(item);
                    cursor.moveToNext();
                    if (cursor.isAfterLast()) {
                        break;
                    }
                }
            }
            cursor.close();
        } catch (Exception exception) {
        }
        // Any exception while querying or reading is swallowed, and the caller gets whatever rows
        // were added before it.
        return songs;
    }

    public List<DownloadItem> queryAll() {
        // Passing null takes the whole-table branch of queryItems.
        return queryItems(null);
    }

    public int updateItem(String hash, String name, int size,
                          String path, int duration,
                          int bitRate, String singer, String diaplayNname, int songId,
                          int multitrackswitch) {
        // Unlike replaceItem this is an UPDATE: columns left out keep their stored values,
        // progress and status are never touched, and no row is inserted when the hash is not
        // found.
        ContentValues values = new ContentValues();
        if (name != null) {
            values.put(SongDbHelper.SONG_NAME, name);
        }
        if (size != 0) {
            values.put(SongDbHelper.SONG_SIZE, size);
        }
        if (path != null) {
            values.put(SongDbHelper.SONG_PATH, path);
        }
        if (duration != 0) {
            values.put(SongDbHelper.SONG_DURATION, duration);
        }
        if (bitRate != 0) {
            values.put(SongDbHelper.SONG_BITRATE, bitRate);
        }
        if (singer != null) {
            values.put(SongDbHelper.SINGER, singer);
        }

        if (diaplayNname != null) {
            values.put(SongDbHelper.DISPLAYMNAME, diaplayNname);
        }
        if (songId != 0) {
            values.put(SongDbHelper.SONG_ID, songId);
        }
        // The multi-track flag is always written, so passing 0 clears it.
        values.put(SongDbHelper.MULTI_TRACK_SWITCH, multitrackswitch);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Returns the number of updated rows, 0 when no row has this hash.
        return db.update(SongDbHelper.TABLE_NAME, values, SongDbHelper.SONG_HASH +
                "=?", new String[]{hash});
    }

    /**
     * Sets the sing time and increments sing_count in one statement. A count that was never set
     * is taken as 0 before the increment. The ContentValues built here is not used.
     */
    public void recordSing(String hash, long time) {
        ContentValues values = new ContentValues();
        values.put("sing_time", Long.valueOf(time));
        // The built statement is UPDATE svapp_song SET sing_time= ?
        // ,sing_count=IFNULL(sing_count,0)+1 WHERE hash= ? with two placeholders.
        StringBuilder sql = new StringBuilder(120);
        sql.append("UPDATE ").append(SongDbHelper.TABLE_NAME).append(" SET ").append
                ("sing_time= ? ");
        sql.append(",").append("sing_count=IFNULL(sing_count,0)+1");
        sql.append(" WHERE ").append("hash= ?");
        SQLiteDatabase db = helper.getWritableDatabase();
        // Arguments bind in placeholder order, time first and hash second; when no row has the
        // hash, nothing changes.
        db.execSQL(sql.toString(), new Object[]{Long.valueOf(time), hash});
    }

    public void updateStatus(String hash, int status) {
        // Changes only the status column of the matching row; the count of affected rows is not
        // returned.
        ContentValues values = new ContentValues();
        values.put(SongDbHelper.SONG_STATUS, status);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.update(SongDbHelper.TABLE_NAME, values, SongDbHelper.SONG_HASH + "=?",
                new String[]{hash});
    }

    /**
     * Process-wide open helper that names the database file, the table and its columns, and builds
     * the schema.
     */
    private static class SongDbHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "svapp_song.db";
        /**
         * SQLiteOpenHelper compares this with the version stored in the file and calls onCreate,
         * onUpgrade or onDowngrade to match.
         */
        private static final int DATABASE_VERSION = 6;
        /**
         * Column names shared by SongDao's queries and by onCreate; renaming one changes both the
         * schema of new databases and the name used to read existing ones.
         */
        public static final String SONG_NAME = "name";
        public static final String SONG_PROGRESS = "progress";
        public static final String SONG_PATH = "path";
        public static final String SONG_SIZE = "size";
        public static final String SONG_BITRATE = "bitRate";
        public static final String SONG_DURATION = "duration";
        public static final String SONG_STATUS = "status";
        public static final String SONG_HASH = "hash";
        public static final String SINGER = "singer";
        public static final String DISPLAYMNAME = "display_name";
        public static final String SONG_ID = "song_id";
        public static final String MULTI_TRACK_SWITCH = "multi_track";
        public static final String SING_TIME = "sing_time";
        public static final String SING_COUNT = "sing_count";

        /**
         * Private, yet SongDao reads it, since an enclosing class can reach the private members of
         * its nested classes.
         */
        private static final String TABLE_NAME = "svapp_song";

        private SongDbHelper() {
            // The context comes from SvEnvInnerManager at the moment the holder class is first
            // initialised.
            super(SvEnvInnerManager.getInstance().getContext(), DATABASE_NAME, null,
                    DATABASE_VERSION);
        }

        /**
         * The JVM initialises this holder once, on the first getInstance call, so concurrent first
         * callers all receive the same helper.
         */
        private static class InstanceHolder {
            private static final SongDbHelper instance = new SongDbHelper
                    ();
        }

        public static SongDbHelper getInstance() {
            return InstanceHolder.instance;
        }


        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuilder sqlBuilder = new StringBuilder("CREATE TABLE");
            // Drops any existing table before creating it with an autoincrement _id; hash is
            // declared UNIQUE, which gives replaceItem its conflict key.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            sqlBuilder.append(" ").append(TABLE_NAME).append(" (_id INTEGER PRIMARY KEY " +
                    "AUTOINCREMENT, ");

            sqlBuilder.append(SONG_NAME + " TEXT, ").append(SONG_SIZE + " INTEGER, ");
            sqlBuilder.append(SONG_PROGRESS + " INTEGER, ");
            sqlBuilder.append(SONG_HASH + " VARCHAR UNIQUE, ");
            sqlBuilder.append(SONG_PATH + " TEXT, ");
            sqlBuilder.append(SONG_DURATION + " INTEGER, ");
            sqlBuilder.append(SONG_BITRATE + " INTEGER, ");
            sqlBuilder.append(SINGER + " TEXT, ");
            sqlBuilder.append(DISPLAYMNAME + " TEXT, ");
            sqlBuilder.append(SONG_STATUS + " INTEGER, ");
            sqlBuilder.append(SONG_ID + " INTEGER, ");
            sqlBuilder.append(MULTI_TRACK_SWITCH + " INTEGER, ");
            sqlBuilder.append(SING_TIME + " INTEGER, ");
            sqlBuilder.append(SING_COUNT + " INTEGER);");
            db.execSQL(sqlBuilder.toString());
        }

        /**
         * Does nothing, so a table from an older version keeps the columns it had while the file
         * is stamped with version 6; queryItems' guarded reads return 0 for any of the last three
         * columns such a table lacks.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The default SQLiteOpenHelper behaviour throws an SQLiteException when the stored
            // version is newer than 6.
            super.onDowngrade(db, oldVersion, newVersion);
        }
    }
}
