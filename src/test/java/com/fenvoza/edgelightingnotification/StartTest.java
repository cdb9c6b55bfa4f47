/*
 * Launches the app's launcher activity the way the system resolves it from the manifest, and saves
 * a rendered picture of its first screen. It then checks that the screen asks for call and
 * contacts permissions and finishes with a toast when either is denied. Native graphics mode makes
 * drawing the decor view into a bitmap produce real pixels.
 */
package com.fenvoza.edgelightingnotification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenvoza.edgelightingnotification.maximilionapps_splash.Maximilionapps_FirstSplashActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android does, from the manifest's launcher activity, and leaves a picture of
 * the screen that opened in target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensSplashAsksPermissionsAndFinishesOnDenial() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the test follows whichever activity
        // the manifest marks as launcher. It is passed on to buildActivity, so the activity
        // receives the same intent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(activity instanceof Maximilionapps_FirstSplashActivity);

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes its size from the decor view that setup has already laid out. The path
        // is relative to the working directory, and FileOutputStream throws if the target
        // directory is missing.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request uses code 124 and asks for call permission first, then contacts.
        assertEquals(124, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS},
                request.requestedPermissions);

        // The result is delivered directly. Denying only the first permission is enough for the
        // screen to toast and finish.
        activity.onRequestPermissionsResult(124, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowToast.getTextOfLatestToast().contains("cannot run without"));
        assertTrue(activity.isFinishing());
    }
}
