/*
 * Keeps one SQLite file at schema version 1. onCreate builds the gesture table on first open, and
 * onUpgrade does nothing. Callers pass in a database opened from this helper. Each insert adds a
 * row, so saving a gesture again adds a row instead of replacing one.
 */
package com.mj.videoclip.encrypt.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The vault's own database: the gesture table keeps the gesture password that guards encrypting.
 */
public class PublicSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "public.db";
    private static final String GESTURE_TABLE = "gesture";

    public PublicSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + GESTURE_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, pwd TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** True when a gesture password is stored. */
    public boolean queryGestureTableCount(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + GESTURE_TABLE, null);
        try {
            // An empty table gives a count of 0 and so answers false; the cursor is closed on
            // every path.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public void insertGestureInfo(SQLiteDatabase db, String pwd, String type) {
        // The pattern and type are bound as arguments instead of being joined into the SQL text.
        db.execSQL("INSERT INTO " + GESTURE_TABLE + " (pwd, type) VALUES (?, ?)", new Object[]{pwd, type});
    }
}
