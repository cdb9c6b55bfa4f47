/*
 * Keeps per-contact and per-app colours in a local SQLite database with two tables, contacts keyed
 * by number and apps keyed by package, each row also holding a name and an integer colour. Callers
 * build a helper, call open() to set the public db handle, work through it, and close db
 * themselves. Colour lookups fall back to the shared preference "color1", or blue, when no row
 * matches.
 */
package app.edge;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.ArrayList;

public class AppDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Null until open() runs, so every method here that reads or writes needs open() called first.
     */
    public SQLiteDatabase db;
    public SharedPreferences prefs;

    public AppDatabaseHelper(Context context) {
        // Database file "edgetlighting" at schema version 2; raising the version makes the
        // platform call onUpgrade on existing installs.
        super(context, "edgetlighting", null, 2);
        prefs= PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void insertApp(AppInfo application) {
        ContentValues values=new ContentValues();
        values.put("name",application.label);
        values.put("package",application.packageName);
        values.put("color",application.color);
        // package is the primary key, so inserting an app that is already stored replaces its row,
        // overwriting name and colour instead of failing.
        db.insertWithOnConflict("apps",null,values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<Contact> getContacts() {
        ArrayList<Contact> contacts=new ArrayList<>();
        Cursor cursor=db.query("contacts",null,null,null,null,null,null);
        // An empty table gives an empty list.
        if(cursor!=null && cursor.getCount()>0){
            while (cursor.moveToNext()){
                String num=cursor.getString(cursor.getColumnIndex("number"));
                String name=cursor.getString(cursor.getColumnIndex("name"));
                int color=cursor.getInt(cursor.getColumnIndex("color"));
                Contact contact=new Contact(num,name,color);
                contacts.add(contact);
            }
        }
        cursor.close();
        return contacts;
    }

    public void open() {
        db=getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, so both tables are made here.
        db.execSQL("create table if not exists contacts(name text not null,number text primary key not null,color INTEGER not null)");
        db.execSQL("create table if not exists apps(name text not null,package text primary key not null,color INTEGER not null)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading an existing database adds the apps table if it is absent and leaves contacts
        // rows as they are.
        db.execSQL("create table if not exists apps(name text not null,package text primary key not null,color INTEGER not null)");
    }

    public int getContactColor(String number){
        int col;
        // Starts from the fallback colour, which is returned unchanged when no row matches.
        col=prefs.getInt("color1",Color.BLUE);
        Cursor cursor=db.query("contacts",null,null,null,null,null,null);
        if(cursor!=null && cursor.getCount()>0){
            while (cursor.moveToNext()){
                String num=cursor.getString(cursor.getColumnIndex("number"));
                // Every contact row is scanned in turn; the platform's phone-number comparison
                // lets differently formatted forms of one number match, and the first match wins.
                if (PhoneNumberUtils.compare(number,num)){
                    col=cursor.getInt(cursor.getColumnIndex("color"));
                    break;
                }
            }
        }
        cursor.close();
        return col;
    }

    public ArrayList<AppInfo> getApps() {
        ArrayList<AppInfo> applications=new ArrayList<>();
        Cursor cursor=db.query("apps",null,null,null,null,null,null);
        if(cursor!=null && cursor.getCount()>0){
            while (cursor.moveToNext()){
                String pkg=cursor.getString(cursor.getColumnIndex("package"));
                String name=cursor.getString(cursor.getColumnIndex("name"));
                int color=cursor.getInt(cursor.getColumnIndex("color"));
                AppInfo application=new AppInfo(pkg,name,color);
                applications.add(application);
            }
        }
        cursor.close();
        return applications;
    }


    public int getAppColor(String packageName ) {
        int col;
        col=prefs.getInt("color1",Color.BLUE);
        Cursor cursor=db.query("apps",null,null,null,null,null,null);
        if(cursor!=null && cursor.getCount()>0){
            while (cursor.moveToNext()){
                String pkg=cursor.getString(cursor.getColumnIndex("package"));
                // TextUtils.equals compares exactly and accepts null; package being the primary
                // key, at most one row can match.
                if (TextUtils.equals(packageName,pkg)){
                    col=cursor.getInt(cursor.getColumnIndex("color"));
                    break;
                }
            }
        }
        cursor.close();
        return col;
    }
}
