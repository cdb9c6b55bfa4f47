/*
 * Screen that lists saved contacts, each with a color, and lets the user add one. onCreate sets up
 * ads and the same 1080x1920-scaled buttons as the app screen, then loads contacts from the
 * database. The pick button starts the phone-number picker with request code 100. onActivityResult
 * reads the chosen row's number and name and opens the color picker; the chosen color triggers an
 * insert into the "contacts" table and a reload of the list.
 */
package com.fenvoza.edgelightingnotification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import colorpicker.ColorPickerDialog;

import app.edge.AppDatabaseHelper;
import app.edge.Contact;
import app.edge.ContactAdListener;
import app.edge.ContactAdapter;
import app.edge.ColorCallback;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;

public class ContactActivity extends Activity {
	public ListView contactList;
	public ImageView pickButton,backButton;
	public AdView adView;
	public SharedPreferences prefs;
	/**
	 * Replaced by a fresh database read after each save; the list adapter is rebuilt around the
	 * new list each time.
	 */
	public ArrayList<Contact> contacts;
	public InterstitialAd interstitialAd;
	public ProgressDialog progressDialog;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		// The ads let go of this screen once it is gone.
		adView.destroy();
		interstitialAd.destroy();
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_contact_selection);
		// Shown while ads load and dismissed by a posted task after 5000 ms, whatever the ad
		// state.
		progressDialog = new ProgressDialog(this,R.style.FbAdDialogStyle);
		progressDialog.setMessage("Loading Ads..");
		progressDialog.show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();

			}
		}, 5000);
		interstitialAd = new InterstitialAd(this, getString(R.string.main_fb_int));
		interstitialAd.setAdListener(new ContactAdListener(this));
		interstitialAd.loadAd();
		adView = new AdView(this, getResources().getString(R.string.fb_banner_main), AdSize.BANNER_HEIGHT_50);
		Log.e("tm","====adview--"+ adView);
		LinearLayout ll = findViewById(R.id.banner_container);
		ll.addView(adView);
		adView.loadAd();
		contactList = findViewById(R.id.list_contacts);
		pickButton = findViewById(R.id.btn_pick_contact);
		backButton = findViewById(R.id.btn_back);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int screenHeight = getResources().getDisplayMetrics().heightPixels;

		// Integer scaling from a 1080x1920 reference; on 1440x2560 the back button is 80x80 with a
		// 66 px left margin taken from the height.
		int buttonWidth = screenWidth * 60 / 1080;
		int buttonHeight = screenHeight * 60 / 1920;

		int marginLeft = screenHeight * 50 / 1920;
		int marginTop = screenHeight * 35 / 1920;
		RelativeLayout.LayoutParams layoutParams1 =
				new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		layoutParams1.setMargins(marginLeft, marginTop, 0, 0);
		backButton.setLayoutParams(layoutParams1);

		buttonWidth = screenWidth * 166 / 1080;
		buttonHeight = screenHeight * 168 / 1920;
		marginTop = screenHeight * 50 / 1920;
		LinearLayout.LayoutParams layoutParams =
				new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		layoutParams.setMargins(0, marginTop, 0, 0);
		layoutParams.gravity = Gravity.CENTER;
		pickButton.setLayoutParams(layoutParams);
		// prefs must be ready before a result arrives, since the new contact's default color is
		// read from it.
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		AppDatabaseHelper database = new AppDatabaseHelper(getApplicationContext());           // Open the database
		database.open();
		contacts = database.getContacts();
		database.db.close();                                                     // Close database

		contactList.setAdapter(new ContactAdapter(this, contacts));
		pickButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Picking from the phone data URI returns a URI to one phone row, which is why the
				// result cursor can be read for the number column.
				Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
				startActivityForResult(contactPickerIntent, 100);                                 // Start contact picker
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContactActivity.this.onBackPressed();

			}
		});
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// Any non-OK result, such as a cancel, is only logged; among OK results only request code
		// 100 is handled.
		if (resultCode != RESULT_OK) Log.e("Failed", "Not able to pick contact");   // if resultcode is not ok then the request was cancelled
			// if requestcode returned as 100 contact picker was started and a contact was picked
		else if (reqCode == 100) {
			// Any failure in reading the result, including a null intent, URI or cursor, lands in
			// the catch below and is only printed, so no contact is added.
			try {                                                                 // get picked contacts and get the number, name

				Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
				// Only the first row of the cursor is used.
				cursor.moveToFirst();
				int numberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				int nameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
				String number = cursor.getString(numberColumn);
				String name = cursor.getString(nameColumn);
				cursor.close();
				// The contact starts with the "color1" preference, or blue, and is final so the
				// color callback can set its color later.
				final Contact contact = new Contact(number, name, prefs.getInt("color1", Color.BLUE));

				ColorPickerDialog.show(this, new ColorCallback() {
					@Override
					public void onColorSelected(int color) {
						contact.color = color;
						AppDatabaseHelper database1 = new AppDatabaseHelper(getApplicationContext());   // Open the database
						database1.open();
						ContentValues values = new ContentValues();
						values.put("name", contact.name);
						values.put("number", contact.number);
						values.put("color", contact.color);
						// CONFLICT_REPLACE makes an insert that breaks a uniqueness constraint of
						// the table delete the old row and insert this one, instead of failing.
						database1.db.insertWithOnConflict("contacts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
						// The list is reread before the connection is closed, then handed to a new
						// adapter.
						contacts = database1.getContacts();
						contactList.setAdapter(new ContactAdapter(ContactActivity.this, contacts));
						database1.db.close();
					}
				}, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {

					}
				});

				Log.e("NameandContactnumberis", name + "," + number);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

}
