/*
 * Creates the file database's three tables, file, file_downloading and file_holder, plus one index
 * on file, all with IF NOT EXISTS so createTables can run repeatedly. Column names come mostly
 * from the public arrays, with extra columns written as literals between entries, and the order of
 * the appends fixes the column order. onUpgrade reruns the same creation.
 */
package app.filedb;

import com.zaltatro.framework.database.wrapper.SQLiteDatabase;
import com.zaltatro.framework.database.wrapper.SQLiteOpenHelperWrapper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FileDbSchema extends SQLiteOpenHelperWrapper {
	/**
	 * Read by index in createTables, so reordering entries changes which column gets which type;
	 * the file table also has columns not listed here.
	 */
	public static String[] FILE_COLUMNS = {"fileid", "fileuserkey", "filehash", "filesize", "extname",
			"filepath", "parentpath", "source", "musicname", "musichash", "qualitytype", "bitrate",
			"duration", "singer", "albumname", "mimetype", "classid", "downloadurl",
			"file_pinying_name", "file_pinying_name_simple", "file_digit_name", "file_digit_name_simple",
			"alphabet", "addedtime", "lastmotifytime"};

	/**
	 * Index 0 is the autoincrement key and index 1 the required fileid; createTables uses the
	 * entries by position.
	 */
	public static String[] DOWNLOADING_COLUMNS = {"_id", "fileid", "downloadsize", "downloadstate",
			"downloadurl", "temppath", "filehash", "musichash", "filekey", "filesize", "addtime"};

	/**
	 * Each file_holder row links a fileid to a holder type and name, all three NOT NULL.
	 */
	public static String[] HOLDER_COLUMNS = {"_id", "fileid", "holdertype", "holdername"};

	/**
	 * Each statement is built from "name type," pieces, so every piece but the last must end with
	 * a comma and the last must not, or the SQL fails to parse.
	 */
	public static void createTables(SQLiteDatabase db) {
		if ((SwordSwitches.switches2 == null) || (!SwordProxy.proxy1Arg(db, null, 145676701380117L).isSupported)) {
			StringBuilder sb = new StringBuilder();

			sb.append("CREATE TABLE IF NOT EXISTS file(");
			{
				// The other two tables store a fileid column but declare no foreign key to this
				// one.
				sb.append(FILE_COLUMNS[0]).append(" integer PRIMARY KEY AUTOINCREMENT,");
			}
			{
				sb.append(FILE_COLUMNS[1]).append(" text").append(",");
			}
			{
				// COLLATE NOCASE makes comparisons ignore ASCII letter case; musicname and
				// musichash below use it too.
				sb.append(FILE_COLUMNS[2]).append(" text COLLATE NOCASE").append(",");
			}
			{
				sb.append(FILE_COLUMNS[3]).append(" integer DEFAULT 0").append(",");
			}
			{
				sb.append(FILE_COLUMNS[4]).append(" text").append(",");
			}
			{
				sb.append(FILE_COLUMNS[5]).append(" text").append(",");
			}
			{
				sb.append(FILE_COLUMNS[6]).append(" text").append(",");
			}
			{
				sb.append(FILE_COLUMNS[7]).append(" text").append(",");
			}
			{
				sb.append(FILE_COLUMNS[8]).append(" text COLLATE NOCASE").append(",");
			}
			{
				sb.append(FILE_COLUMNS[9]).append(" text COLLATE NOCASE").append(",");
			}
			{
				sb.append(FILE_COLUMNS[10]).append(" integer DEFAULT 0").append(",");
			}
			{
				sb.append(FILE_COLUMNS[11]).append(" integer DEFAULT 0").append(",");
			}
			{
				sb.append(FILE_COLUMNS[12]).append(" integer DEFAULT 0").append(",");
			}
			{
				// songname and mix_id have no array entry, so their names appear only here, right
				// after the singer column.
				sb.append(FILE_COLUMNS[13]).append(" TEXT").append(", ");
				sb.append("songname TEXT").append(", ");
				sb.append("mix_id INTEGER DEFAULT 0").append(", ");
			}
			{
				sb.append(FILE_COLUMNS[14]).append(" TEXT").append(",");
			}
			{
				sb.append(FILE_COLUMNS[15]).append(" TEXT").append(",");
			}
			{
				sb.append(FILE_COLUMNS[16]).append(" integer").append(",");
			}
			{
				// After downloadurl, each nested block adds a name-form column from the array
				// followed by singer_ and song_ variants of it.
				sb.append(FILE_COLUMNS[17]).append(" text").append(",");
				{
					sb.append(FILE_COLUMNS[18]).append(" text").append(",");
				}
				{
					sb.append("singer_pinying_name").append(" text").append(",");
				}
				{
					sb.append("song_pinying_name").append(" text").append(",");
				}
			}
			{
				sb.append(FILE_COLUMNS[19]).append(" text").append(",");
				{
					sb.append("singer_pinying_name_simple").append(" text").append(",");
				}
				{
					sb.append("song_pinying_name_simple").append(" text").append(",");
				}
			}
			{
				sb.append(FILE_COLUMNS[20]).append(" text").append(",");
				{
					sb.append("singer_digit_name").append(" text").append(",");
				}
				{
					sb.append("song_digit_name").append(" text").append(",");
				}
			}
			{
				sb.append(FILE_COLUMNS[21]).append(" text").append(",");
				{
					sb.append("singer_digit_name_simple").append(" text").append(",");
				}
				{
					sb.append("song_digit_name_simple").append(" text").append(",");
				}
			}
			{
				sb.append(FILE_COLUMNS[22]).append(" text").append(",");
			}
			{
				sb.append(FILE_COLUMNS[23]).append(" integer").append(",");
			}
			{
				sb.append(FILE_COLUMNS[24]).append(" integer").append(",");
			}
			{
				sb.append("author_id").append(" integer").append(",");
			}
			{
				sb.append("thumbnail").append(" text").append(",");
			}
			{
				sb.append("is_form_yueku").append(" INTEGER DEFAULT 0").append(",");
			}
			{
				sb.append("guess_you_like_mark").append(" INTEGER DEFAULT -1").append(",");
			}
			{
				sb.append("guess_you_like_bi_string").append(" text").append(",");
			}
			{
				sb.append("channel_id").append(" text").append(",");
			}
			{
				sb.append("music_link_source").append(" INTEGER DEFAULT 0").append(",");
			}
			{
				sb.append("mgg_hash").append(" text").append(", ");
			}
			{
				// extra_info closes the column list, hence no trailing comma.
				sb.append("extra_info").append(" text");
			}
			sb.append(")");
			db.execSQL(sb.toString());

			StringBuilder dlSqlBuilder = new StringBuilder();
			dlSqlBuilder.append("CREATE TABLE IF NOT EXISTS file_downloading (");
			{
				dlSqlBuilder.append(DOWNLOADING_COLUMNS[0]).append(" integer PRIMARY KEY AUTOINCREMENT,");
			}
			{
				// NOT NULL means every downloading row must name a file id.
				dlSqlBuilder.append(DOWNLOADING_COLUMNS[1]).append(" integer NOT NULL").append(",");
			}
			{
				dlSqlBuilder.append(DOWNLOADING_COLUMNS[2]).append(" integer DEFAULT 0").append(",");
			}
			{
				dlSqlBuilder.append(DOWNLOADING_COLUMNS[3]).append(" integer DEFAULT 0").append(",");
			}
			{
				dlSqlBuilder.append(DOWNLOADING_COLUMNS[4]).append(" text").append(",");
			}
			{
				dlSqlBuilder.append(DOWNLOADING_COLUMNS[5]).append(" text").append(",");
			}
			{
				dlSqlBuilder.append(DOWNLOADING_COLUMNS[6]).append(" text").append(",");
			}
			{
				dlSqlBuilder.append(DOWNLOADING_COLUMNS[7]).append(" text").append(",");
			}
			{
				dlSqlBuilder.append(DOWNLOADING_COLUMNS[8]).append(" text").append(",");
			}
			{
				dlSqlBuilder.append(DOWNLOADING_COLUMNS[9]).append(" integer").append(",");
			}
			{
				// addtime is the last column, so no comma follows it.
				dlSqlBuilder.append(DOWNLOADING_COLUMNS[10]).append(" integer ").append(" DEFAULT 0");
			}
			dlSqlBuilder.append(")");
			db.execSQL(dlSqlBuilder.toString());

			StringBuilder holderBuilder = new StringBuilder();

			holderBuilder.append("CREATE TABLE IF NOT EXISTS file_holder (");
			{
				holderBuilder.append(HOLDER_COLUMNS[0]).append(" integer PRIMARY KEY AUTOINCREMENT,");
			}
			{
				holderBuilder.append(HOLDER_COLUMNS[1]).append(" integer NOT NULL").append(",");
			}
			{
				holderBuilder.append(HOLDER_COLUMNS[2]).append(" integer NOT NULL").append(",");
			}
			{
				holderBuilder.append(HOLDER_COLUMNS[3]).append(" text NOT NULL");
			}
			holderBuilder.append(")");
			db.execSQL(holderBuilder.toString());

			StringBuilder sbIndex = new StringBuilder();
			// IF NOT EXISTS means changing this column list will not replace an index already
			// present under this name.
			sbIndex.append("CREATE INDEX IF NOT EXISTS idx_kugou_file_hashvalue_filepath ON file (");
			{
				sbIndex.append(" ").append(FILE_COLUMNS[9]).append(",");
			}
			{
				sbIndex.append(FILE_COLUMNS[9]).append(",");
			}
			{
				sbIndex.append(FILE_COLUMNS[18]);
			}
			sbIndex.append(");");
			db.execSQL(sbIndex.toString());
		}
	}

	/**
	 * Protected, so only subclasses or this package construct it; every wrapper argument is null
	 * or 0.
	 */
	protected FileDbSchema() {
		super(null, null, null, 0, null);
	}

	/** The tables are made with IF NOT EXISTS, so an upgrade only adds the ones missing. */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both versions are ignored, and an existing table is left as is, so columns added in
		// createTables reach only newly created tables.
		createTables(db);
	}
}
