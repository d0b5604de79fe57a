/*
 * Caches the server's app list in an SQLite table so it can be read back without the network.
 * addApp writes one AppItem as a row, getApps rebuilds AppItems from every row in id order, and
 * clearApps empties the table. The table is created by onCreate when the helper first opens the
 * "apps.db" file at version 1.
 */
package priraTor.splash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Helper over "apps.db" holding the apps last fetched from the apps server, so the start screen
 * can show them when offline.
 */
public class AppStorage extends SQLiteOpenHelper {

    public AppStorage(Context context) {
        super(context, "apps.db", null, 1);
    }

    public long addApp(AppItem app) {
        ContentValues values = new ContentValues();
        values.put("appName", app.appName);
        values.put("appLink", app.appLink);
        values.put("appAccount", app.appAccount);
        values.put("appLogo", app.appLogo);
        values.put("appBanner", app.appBanner);
        // The column names must match those created in onCreate; insert returns the new row id, or
        // -1 if the insert fails.
        return this.getWritableDatabase().insert("apps", null, values);
    }

    /**
     * Every stored app, in the order they were added.
     */
    public ArrayList<AppItem> getApps() {
        ArrayList<AppItem> apps = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Because id is AUTOINCREMENT, ordering by it gives insertion order, and ids are not
        // reused after clearApps.
        Cursor cursor = db.rawQuery("SELECT * FROM `apps` ORDER BY `id`", null);
        while (cursor.moveToNext()) {
            apps.add(new AppItem(
                    cursor.getString(cursor.getColumnIndex("appName")),
                    cursor.getString(cursor.getColumnIndex("appLink")),
                    cursor.getString(cursor.getColumnIndex("appAccount")),
                    cursor.getString(cursor.getColumnIndex("appLogo")),
                    cursor.getString(cursor.getColumnIndex("appBanner"))));
        }
        cursor.close();
        return apps;
    }

    public void clearApps() {
        // A null where clause deletes every row.
        this.getWritableDatabase().delete("apps", null, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `apps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `appName` VARCHAR, `appLink` VARCHAR, `appAccount` VARCHAR, `appLogo` VARCHAR, `appBanner` VARCHAR)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
