/*
 * Keeps profiles in one "profiles" table, opened through a SQLiteOpenHelper. A profile is first
 * stored by insertProfileIfNew, which finds rows by profile id. Its row id is then passed to
 * updateProfileAddFavorite or updateProfileRemoveFavorite, which flip is_favorite between 1 and 0.
 * allFavoritesCount and getAllFavoritesFromDB read only the rows with a 1.
 */
package helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import classes.Profile;

import java.util.ArrayList;

/**
 * The local store of profiles, in one SQLite table. Every call opens the database again if close
 * was called before.
 */
public class DBAdapter {
	private static final String DATABASE_NAME = "analytics.db";
	/**
	 * Raising this makes onUpgrade drop the table, losing every stored profile.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_PROFILES = "profiles";

	private static final String KEY_ROWID = "_id";
	private static final String KEY_PROFILEID = "profile_id";
	private static final String KEY_ACCOUNTID = "account_id";
	private static final String KEY_ACCOUNTROWID = "account_row_id";
	private static final String KEY_PROFILENAME = "profile_name";
	private static final String KEY_CURRENCY = "currency";
	private static final String KEY_TIMEZONE = "timezone";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_ISFAVORITE = "is_favorite";

	private final DatabaseHelper helper;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// profile_id is the only required text column, and is_favorite defaults to 0, so a
			// freshly inserted row is not a favorite.
			db.execSQL("CREATE TABLE " + TABLE_PROFILES + " (" + KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ KEY_PROFILEID + " TEXT NOT NULL, " + KEY_ACCOUNTID + " TEXT, " + KEY_ACCOUNTROWID + " TEXT, "
					+ KEY_PROFILENAME + " TEXT, " + KEY_CURRENCY + " TEXT, " + KEY_TIMEZONE + " TEXT, "
					+ KEY_TOKEN + " TEXT, " + KEY_ISFAVORITE + " INTEGER NOT NULL DEFAULT 0)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade recreates the table empty instead of carrying rows over.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROFILES);
			onCreate(db);
		}
	}

	public DBAdapter(Context context) {
		helper = new DatabaseHelper(context);
	}

	public void close() {
		helper.close();
	}

	public int allFavoritesCount() {
		// queryNumEntries returns a long; the cast to int keeps the count.
		return (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE_PROFILES,
				KEY_ISFAVORITE + " = ?", new String[] { "1" });
	}

	public ArrayList<Profile> getAllFavoritesFromDB() {
		ArrayList<Profile> profiles = new ArrayList<Profile>();
		// A null column list returns every column; rows come sorted by profile_name, so
		// "a.example.com" precedes "b.example.com".
		Cursor c = helper.getReadableDatabase().query(TABLE_PROFILES, null, KEY_ISFAVORITE + " = ?",
				new String[] { "1" }, null, null, KEY_PROFILENAME);
		try {
			while (c.moveToNext()) {
				Profile p = new Profile();
				// The INTEGER _id is read as text, for example "1", matching Profile's String ID.
				p.setID(c.getString(c.getColumnIndexOrThrow(KEY_ROWID)));
				p.setProfileID(c.getString(c.getColumnIndexOrThrow(KEY_PROFILEID)));
				p.setAccountID(c.getString(c.getColumnIndexOrThrow(KEY_ACCOUNTID)));
				p.setAccountRowID(c.getString(c.getColumnIndexOrThrow(KEY_ACCOUNTROWID)));
				p.setProfileName(c.getString(c.getColumnIndexOrThrow(KEY_PROFILENAME)));
				p.setCurrency(c.getString(c.getColumnIndexOrThrow(KEY_CURRENCY)));
				p.setTimeZone(c.getString(c.getColumnIndexOrThrow(KEY_TIMEZONE)));
				p.setAccountToken(c.getString(c.getColumnIndexOrThrow(KEY_TOKEN)));
				p.setIsFavorite(c.getInt(c.getColumnIndexOrThrow(KEY_ISFAVORITE)));
				profiles.add(p);
			}
		} finally {
			// Closed in finally so the cursor is released even when a column lookup throws.
			c.close();
		}
		return profiles;
	}

	/**
	 * Returns the row id of the stored profile with the same profile id, or stores this one, not
	 * yet a favorite, and returns its new row id.
	 */
	public long insertProfileIfNew(Profile profile) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Matches on profile_id alone; when a row exists, its stored name, token and other columns
		// are left as they were.
		Cursor c = db.query(TABLE_PROFILES, new String[] { KEY_ROWID }, KEY_PROFILEID + " = ?",
				new String[] { profile.getProfileID() }, null, null, null);
		try {
			if (c.moveToFirst()) {
				// The same profile id stored twice yields the first row's id both times, and no
				// second row is added.
				return c.getLong(0);
			}
		} finally {
			c.close();
		}
		// is_favorite is not put, so the column default of 0 applies.
		ContentValues values = new ContentValues();
		values.put(KEY_PROFILEID, profile.getProfileID());
		values.put(KEY_ACCOUNTID, profile.getAccountID());
		values.put(KEY_ACCOUNTROWID, profile.getAccountRowID());
		values.put(KEY_PROFILENAME, profile.getProfileName());
		values.put(KEY_CURRENCY, profile.getCurrency());
		values.put(KEY_TIMEZONE, profile.getTimeZone());
		values.put(KEY_TOKEN, profile.getAccountToken());
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		return db.insert(TABLE_PROFILES, null, values);
	}

	public void updateProfileAddFavorite(Long rowID) {
		setFavorite(rowID, 1);
	}

	public void updateProfileRemoveFavorite(Long rowID) {
		setFavorite(rowID, 0);
	}

	private void setFavorite(Long rowID, int isFavorite) {
		ContentValues values = new ContentValues();
		values.put(KEY_ISFAVORITE, isFavorite);
		// String.valueOf on a null Long gives "null", which matches no _id; a row id that matches
		// no row likewise changes nothing and raises no error.
		helper.getWritableDatabase().update(TABLE_PROFILES, values, KEY_ROWID + " = ?",
				new String[] { String.valueOf(rowID) });
	}

	/**
	 * Drops the tables and makes them again, empty.
	 */
	public void DropTables() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROFILES);
		// Rebuilding the schema on the same connection keeps later queries from failing on a
		// missing table.
		helper.onCreate(db);
	}
}
