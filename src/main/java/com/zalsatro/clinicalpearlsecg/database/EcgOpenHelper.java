/*
 * Opens the bundled ecg.sqlite3 asset database, at schema version 1, through SQLiteAssetHelper.
 */
package com.zalsatro.clinicalpearlsecg.database;

import android.content.Context;

public class EcgOpenHelper extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {

	public EcgOpenHelper(final Context context) {
		super(context, "ecg.sqlite3", null, 1);
	}

}
