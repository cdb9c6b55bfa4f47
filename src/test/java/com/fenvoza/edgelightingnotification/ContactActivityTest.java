/*
 * Drives the contact screen end to end. A contact is picked through the system phone picker,
 * coloured in a dialog, listed, recoloured and deleted. Each step is checked against what a
 * separate helper reads back from the database. A fake contacts provider answers the picker's
 * result URI. List rows are only read after the main looper has run, so the list has laid them
 * out.
 */
package com.fenvoza.edgelightingnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;

import app.edge.AppDatabaseHelper;
import app.edge.Contact;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    /** The system's contacts, as the phone picker's result URI is read: one phone row. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME});
            if (uri.equals(Uri.withAppendedPath(Phone.CONTENT_URI, "7"))) {
                cursor.addRow(new Object[]{"+1 555 0100", "Ada"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * setup runs create, start and resume, so the list has already been filled from the database
     * when a test begins.
     */
    ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();

    /**
     * Opens its own helper and closes it again, so each call shows what was committed to storage
     * rather than the activity's in-memory list.
     */
    List<Contact> saved() {
        AppDatabaseHelper db = new AppDatabaseHelper(activity);
        db.open();
        List<Contact> contacts = db.getContacts();
        db.db.close();
        return contacts;
    }

    /**
     * The returned request must be the one passed back to receiveResult, so the result is
     * delivered to the same pick request the activity started.
     */
    ShadowActivity.IntentForResult pick() {
        activity.pickButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(Phone.CONTENT_URI, pick.intent.getData());
        return pick;
    }

    @Test
    public void pickedContactIsColouredListedRecolouredAndDeleted() {
        // The provider must be registered before the result arrives, because the activity queries
        // the returned URI when it receives it.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(activity).receiveResult(pick().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "7")));
        // The colour dialog opens once the picked row has been read. Choosing cyan and pressing OK
        // stores the contact with that colour.
        ColorPickerTest.pickCyan(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_ok).performClick();
        assertEquals(1, saved().size());
        assertEquals("+1 555 0100", saved().get(0).number);
        assertEquals("Ada", saved().get(0).name);
        assertEquals(Color.CYAN, saved().get(0).color);
        assertEquals(1, activity.contactList.getAdapter().getCount());

        // Before this idle the list has not laid out its rows, and getChildAt(0) would return
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = activity.contactList.getChildAt(0);
        row.findViewById(R.id.view_color_1).performClick();
        // Pressing OK without choosing stores red rather than the contact's cyan, so the dialog
        // starts on red.
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_ok).performClick();
        assertEquals(Color.RED, saved().get(0).color);
        // The new colour appears both in storage and in the activity's list, so the row's model is
        // updated along with the database.
        assertEquals(Color.RED, activity.contacts.get(0).color);

        row.findViewById(R.id.delete_contact).performClick();
        assertEquals(0, saved().size());
        assertEquals(0, activity.contactList.getAdapter().getCount());
    }

    @Test
    public void eachRowsSwatchShowsItsOwnColour() {
        // Seeds two contacts before the activity is built. The positional insert relies on the
        // table's columns being name, number and colour, in that order.
        AppDatabaseHelper db = new AppDatabaseHelper(activity);
        db.open();
        ColourRulesTest.saveCaller(db);
        db.db.execSQL("insert into contacts values (?, ?, ?)", new Object[]{"Bo", "555 0101", Color.CYAN});
        db.db.close();
        ContactActivity list = Robolectric.buildActivity(ContactActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < 2; i++) {
            View swatch = list.contactList.getChildAt(i).findViewById(R.id.view_color_1);
            // Each swatch's fill must equal the colour of the contact at the same position, which
            // shows that every row binds its own colour.
            assertEquals(list.contacts.get(i).color, ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor());
        }
    }

    @Test
    public void cancelledPickSavesNothing() {
        // Clears recorded dialogs so that one left from setup cannot make the null check fail.
        ShadowDialog.reset();
        // A cancelled result with no data opens no colour dialog and stores nothing.
        shadowOf(activity).receiveResult(pick().intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, saved().size());
    }
}
