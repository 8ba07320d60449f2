/*
 * Wraps the app's SQLite database of search entries, bookmarks and font settings. The constructor
 * only builds the helper. open must be called before any other method, since every query and write
 * goes through the database field it sets, and close releases the helper afterwards. Bookmark rows
 * are not deleted by these methods: they carry an addremove flag that the mark methods switch to
 * add or remove, and loadBookmarks returns only the rows flagged add. The loaders read columns by
 * position, so they depend on each table's column order.
 */
package com.zalsatro.clinicalpearlsecg.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalsatro.clinicalpearlsecg.activity.bookmark.ChapterInfo;
import com.zalsatro.clinicalpearlsecg.activity.bookmark.KeyValuePair;
import com.zalsatro.clinicalpearlsecg.activity.bookmark.QuizItem;

import java.util.ArrayList;

public class BookmarkDatabase {
	private SQLiteDatabase	database;
	private SQLiteOpenHelper	openHelper;

	public BookmarkDatabase(final Context context) {
		this.openHelper = new EcgOpenHelper(context);
	}

	public void open() {
		// The first call may create or copy the database file, so it can take noticeable time.
		this.database = this.openHelper.getWritableDatabase();
	}

	public void close() {
		this.openHelper.close();
	}

	/**
	 * Load all search items
	 */
	public ArrayList<QuizItem> loadSearchItems() {
		final ArrayList<QuizItem> searchItems = new ArrayList<QuizItem>();
		final StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM search ORDER BY id ASC");
		final Cursor cursor = this.database.rawQuery(sql.toString(), null);
		// On an empty table the cursor is already after the last row, so the loop is skipped and
		// an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			final QuizItem data = new QuizItem();
			// Column 0, the id, is skipped; columns 1 to 4 fill title, subtitle, caption and
			// footer in that order.
			data.setTitle(cursor.getString(1));
			data.setSubtitle(cursor.getString(2));
			data.setCaption(cursor.getString(3));
			data.setFooter(cursor.getString(4));
			searchItems.add(data);
			cursor.moveToNext();
		}
		cursor.close();
		return searchItems;
	}

	/**
	 * Mark bookmark removed
	 * 
	 * @param id
	 */
	public void markBookmarkRemoved(final String id) {
		final ContentValues values = new ContentValues();
		// The row is kept and only flagged; loadBookmarks then leaves it out because of its
		// addremove value.
		values.put("status", "update");
		values.put("addremove", "remove");
		this.database.update("bookmark", values, "id = ?",	new String[] {id });
	}

	/**
	 * Mark bookmark added
	 * 
	 * @param chaptid
	 * @param chaptx
	 * @param chapty
	 */
	public void markBookmarkAdded(String chaptid, String chaptx, String chapty) {
		final ContentValues values = new ContentValues();
		values.put("chapterx", chaptx);
		values.put("chaptery", chapty);
		values.put("status", "update");
		values.put("addremove", "add");
		// This matches on chaptid, not id, so every row with that chapter id is updated. If no row
		// matches, nothing changes and no row is inserted.
		this.database.update("bookmark", values, "chaptid = ?", new String[] {chaptid });
	}

	/**
	 * Save search item
	 * 
	 * @param data
	 */
	public void insertSearchItem(QuizItem data) {
		final ContentValues values = new ContentValues();
		values.put("chaptid", data.getTitle());
		values.put("title", data.getSubtitle());
		values.put("keywords", data.getCaption());
		values.put("viewLink", data.getFooter());
		// No id is supplied here; the table assigns it and loadSearchItems orders by it.
		this.database.insert("search", null, values);
	}
	
	/**
	 * Save font type
	 * 
	 * @param type
	 */
	public void saveFontType(String type) {
		final ContentValues values = new ContentValues();
		values.put("fonttype", type);
		// Each call adds a new row rather than replacing one. To change an existing value, call
		// updateFontType with a row id taken from loadSettings.
		this.database.insert("setting", null, values);
	}

	/**
	 * Update font type
	 * 
	 * @param id
	 * @param type
	 */
	public void updateFontType(String id, String type) {
		final ContentValues values = new ContentValues();
		values.put("fonttype", type);
		this.database.update("setting", values, "id = ?",	new String[] {id });
	}

	/**
	 * Insert bookmark
	 * 
	 * @param chaptx
	 * @param chapty
	 * @param status
	 * @param chaptid
	 * @param chaptname
	 * @param addremove
	 */
	public void insertBookmark(String chaptx, String chapty, String status, String chaptid, String chaptname, String addremove) {
		final ContentValues values = new ContentValues();
		values.put("chapterx", chaptx);
		values.put("chaptery", chapty);
		values.put("status", status);
		values.put("chaptid", chaptid);
		values.put("chaptname", chaptname);
		values.put("addremove", addremove);
		this.database.insert("bookmark", null, values);
	}
	
	/**
	 * Load settings
	 */
	public ArrayList<KeyValuePair> loadSettings() {
		final ArrayList<KeyValuePair> settings = new ArrayList<KeyValuePair>();
		final StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM setting ORDER BY id ASC");
		final Cursor cursor = this.database.rawQuery(sql.toString(), null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			final KeyValuePair data = new KeyValuePair();
			// The key is the row id as text, so id 3 gives the key "3", which is the form
			// updateFontType takes.
			data.setKey(String.valueOf(cursor.getInt(0)));
			data.setValue(cursor.getString(1));
			settings.add(data);
			cursor.moveToNext();
		}
		cursor.close();
		return settings;
	}

	/**
	 * Load bookmarks
	 */
	public ArrayList<ChapterInfo> loadBookmarks() {
		final ArrayList<ChapterInfo> bookmarks = new ArrayList<ChapterInfo>();
		final StringBuilder sql = new StringBuilder();
		// Rows marked remove stay in the table but are skipped here.
		sql.append("SELECT * FROM bookmark WHERE addremove='add' ");
		sql.append(" ORDER BY id ASC");
		final Cursor cursor = this.database.rawQuery(sql.toString(), null);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			final ChapterInfo data = new ChapterInfo();
			// Columns 0 to 5 are read by position, with the integer id turned into text. Any
			// change to the bookmark table's column order would shift these fields.
			data.setId(String.valueOf(cursor.getInt(0)));
			data.setName(cursor.getString(1));
			data.setImageUrl(cursor.getString(2));
			data.setDescription(cursor.getString(3));
			data.setSummary(cursor.getString(4));
			data.setLink(cursor.getString(5));
			bookmarks.add(data);
			cursor.moveToNext();
		}
		cursor.close();
		return bookmarks;
	}
}
