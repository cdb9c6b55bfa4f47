package com.fenvoza.edgelightingnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.edge.AppDatabaseHelper;
import app.edge.AppInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppLightingTest {

    /** Installs a package whose named activities each answer the launcher. */
    static void install(String packageName, String label, String... activities) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        pm.setApplicationIcon(packageName, new ColorDrawable(Color.GRAY));
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        for (String activity : activities) {
            ComponentName component = new ComponentName(packageName, packageName + "." + activity);
            pm.addActivityIfNotPresent(component);
            pm.addIntentFilterForActivity(component, launcher);
        }
    }

    static List<String> packages(ListAdapter adapter) {
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            packages.add((String) adapter.getItem(i));
        }
        return packages;
    }

    List<AppInfo> saved() {
        AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
        db.open();
        List<AppInfo> apps = db.getApps();
        db.db.close();
        return apps;
    }

    @Test
    public void pickListsLauncherAppsOnceLessChosenThenSavesRecoloursAndDeletes() throws Exception {
        install("com.example.mail", "Mail", "Inbox", "Compose");
        install("com.example.chat", "Chat", "Main");
        AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
        db.open();
        db.insertApp(new AppInfo("com.example.chat", "Chat", Color.GREEN));
        db.db.close();

        ApplictionActivity activity = Robolectric.buildActivity(ApplictionActivity.class).setup().get();
        assertEquals(1, activity.appList.getAdapter().getCount());
        activity.pickButton.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView apps = picker.findViewById(R.id.list_apps);
        List<String> listed = packages(apps.getAdapter());
        assertEquals(1, listed.stream().filter("com.example.mail"::equals).count());
        assertFalse(listed.contains("com.example.chat"));
        assertTrue(listed.contains(activity.getPackageName()));

        int mail = listed.indexOf("com.example.mail");
        apps.performItemClick(apps.getAdapter().getView(mail, null, apps), mail, mail);
        assertFalse(picker.isShowing());
        ColorPickerTest.pickCyan(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_ok).performClick();
        AppInfo saved = saved().stream().filter(a -> a.packageName.equals("com.example.mail")).findFirst().get();
        assertEquals("Mail", saved.label);
        assertEquals(Color.CYAN, saved.color);
        assertEquals(2, activity.appList.getAdapter().getCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int row = packages(activity.appList.getAdapter()).indexOf("com.example.mail");
        View mailRow = activity.appList.getChildAt(row);
        mailRow.findViewById(R.id.view_color_1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_ok).performClick();
        assertEquals(Color.RED, saved().stream().filter(a -> a.packageName.equals("com.example.mail")).findFirst().get().color);

        mailRow.findViewById(R.id.delete_contact).performClick();
        assertEquals(List.of("com.example.chat"), packages(activity.appList.getAdapter()));
        assertEquals(1, saved().size());
    }
}
