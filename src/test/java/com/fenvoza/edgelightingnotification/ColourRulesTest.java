/*
 * Checks how the database helper picks a lighting colour. Contacts match by phone number loosely
 * and apps match by exact package name. Anything unmatched falls back to the "color1" preference,
 * or to blue when that preference is unset. Each test opens the helper, seeds rows, queries, and
 * finally closes the raw database the helper exposes.
 */
package com.fenvoza.edgelightingnotification;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.graphics.Color;
import android.preference.PreferenceManager;

import app.edge.AppDatabaseHelper;
import app.edge.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColourRulesTest {

    /**
     * JUnit makes a new instance for every test, so each test gets its own helper and must call
     * open before touching the database.
     */
    AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication());

    /** Saves Ada, whose number is written with its country code, in magenta. */
    static void saveCaller(AppDatabaseHelper db) {
        ContentValues ada = new ContentValues();
        ada.put("name", "Ada");
        ada.put("number", "+1 555-010-0200");
        ada.put("color", Color.MAGENTA);
        db.db.insert("contacts", null, ada);
    }

    void color1(int color) {
        // Writes with commit rather than apply, so the fallback colour is on disk before the next
        // lookup reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("color1", color).commit();
    }

    @Test
    public void callerColourMatchesNumbersLooselyElseColour1ElseBlue() {
        db.open();
        saveCaller(db);

        // Both queries differ from the stored "+1 555-010-0200" in punctuation or prefix and still
        // match, so the lookup does not compare raw strings.
        assertEquals(Color.MAGENTA, db.getContactColor("(555) 010-0200"));
        assertEquals(Color.MAGENTA, db.getContactColor("+15550100200"));
        // An unknown number gives blue while "color1" is unset. After "color1" is set, the same
        // number gives yellow.
        assertEquals(Color.BLUE, db.getContactColor("555 010 0999"));
        color1(Color.YELLOW);
        assertEquals(Color.YELLOW, db.getContactColor("555 010 0999"));
        db.db.close();
    }

    @Test
    public void appColourMatchesThePackageExactlyElseColour1ElseBlue() {
        db.open();
        db.insertApp(new AppInfo("com.example.mail", "Mail", Color.GREEN));
        // A second insert for the same package replaces the first rather than adding a row, and
        // the later colour wins.
        db.insertApp(new AppInfo("com.example.mail", "Mail", Color.CYAN));

        assertEquals(1, db.getApps().size());
        assertEquals(Color.CYAN, db.getAppColor("com.example.mail"));
        // A package name that only begins with a saved one does not match it.
        assertEquals(Color.BLUE, db.getAppColor("com.example.mail.beta"));
        color1(Color.YELLOW);
        assertEquals(Color.YELLOW, db.getAppColor("com.example.mail.beta"));
        db.db.close();
    }
}
