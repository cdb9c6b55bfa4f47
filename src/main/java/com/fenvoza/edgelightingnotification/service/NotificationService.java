/*
 * Shows a full-screen overlay and animates an edge-lighting effect on it for each posted
 * notification that is not ongoing, but only when the "enableNotification" preference is on. The
 * overlay view, the window manager and the edge drawable are static, so every notification reuses
 * one view, while each call builds new layout params and a new ValueAnimator and stores them in
 * the fields. The animator's start listener attaches the view to the window manager, and its end
 * listener removes it again unless a later notification has replaced the animator. On each frame
 * the update listener looks up the notifying app's color in AppDatabaseHelper. It then either sets
 * a moving LinearGradient on the CustomTextView (effects 0 and 1) or draws a stroked
 * GradientDrawable in a blended color (other effects).
 */
package com.fenvoza.edgelightingnotification.service;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.Arrays;

import app.edge.AppDatabaseHelper;

import com.fenvoza.edgelightingnotification.CustomTextView;
import com.fenvoza.edgelightingnotification.R;

import util.ColorUtils;

@SuppressLint("OverrideAbstract")
public class NotificationService extends NotificationListenerService {
    /**
     * Replaced on every posted notification; the end listener compares the finishing animator
     * against this field to decide whether to detach the overlay.
     */
    public ValueAnimator gradientAnimator;
    public WindowManager.LayoutParams windowParams;
    /**
     * Static and fetched lazily on the first enabled notification, then shared by all later calls.
     */
    public static WindowManager windowManager;
    public AlphaAnimation fadeAnimation;
    /**
     * Inflated once and reused, so a new notification redraws the same view that an earlier one
     * may still be animating.
     */
    public static View lightingView;

    public SharedPreferences preferences;
    public static GradientDrawable edgeBackground;
    /**
     * In edge mode this is reloaded from the database on each frame, so the blend never builds on
     * the previous frame's color.
     */
    public int currentcolor = Color.BLUE;

    /**
     * Reads the platform's navigation_bar_height dimension; getIdentifier returns 0 when no such
     * resource exists, which gives a height of 0.
     */
    public static float getNavigationBarHeight(Resources resources) {
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        try {

            // Any exception from the superclass call is printed and ignored, so the overlay logic
            // still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                super.onNotificationPosted(notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ongoing notifications never light the edges.
        if (notification.isOngoing()) {
            return;
        }

        // Stored in the field because the update listener reads effect, color and size settings
        // from it on every frame.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (!preferences.getBoolean("enableNotification", false)) {
            return;
        }

        if (windowManager == null) {
            windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        }
        float realHeight = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        int real_height =
                (int) (getNavigationBarHeight(getApplicationContext().getResources())
                        + realHeight);


        windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, real_height, 0, 0,
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.TRANSLUCENT);

        // Full screen, neither focusable nor touchable, so touches pass through to the apps below;
        // it can also show over the lock screen.
        windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, PixelFormat.TRANSLUCENT);
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;

        // From Android O on, overlays drawn by apps must use TYPE_APPLICATION_OVERLAY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        float screenHeight = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics displayRealMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(displayRealMetrics);
        int realDisplayHeight = displayRealMetrics.heightPixels;
        int realDisplayWidth = displayRealMetrics.widthPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // The navigation bar is shown when the real display is larger than the usable area.
        boolean hasNavigationBar = realDisplayWidth - displayMetrics.widthPixels > 0
                || realDisplayHeight - displayMetrics.heightPixels > 0;
        // Extends the overlay over the navigation bar when one is present, e.g. a usable height of
        // 2160 plus a 126 px bar gives 2286.
        windowParams.height = (int) (screenHeight + (hasNavigationBar ? getNavigationBarHeight(getApplicationContext().getResources()) : 0));

        if (lightingView == null) {
            lightingView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_notification_lighting, null);
        }

        fadeAnimation = new AlphaAnimation(0.1f, 1.0f);
        fadeAnimation.setDuration(300);
        fadeAnimation.setStartOffset(50);
        fadeAnimation.setFillAfter(true);

        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        gradientAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);


        // Maps the 0–255 "opacity" setting to view alpha, e.g. 128 becomes about 0.502; the
        // default 255 gives fully opaque.
        lightingView.setAlpha(preferences.getInt("opacity", 255) / 255.0f);

        fadeAnimation.setRepeatCount(ValueAnimator.INFINITE);

        // The cast requires the edge view's background to be a GradientDrawable.
        edgeBackground = (GradientDrawable) lightingView.findViewById(R.id.edge).getBackground();

        // "speed" is the length of one pass in milliseconds.
        gradientAnimator.setDuration(preferences.getInt("speed", 1000));

        // Effect 0 runs back and forth between 1.0 and 0.0; any other effect jumps back to 1.0 at
        // each repeat.
        if (preferences.getInt("effect", 0) == 0) {
            gradientAnimator.setRepeatMode(ValueAnimator.REVERSE);
        } else {
            gradientAnimator.setRepeatMode(ValueAnimator.RESTART);
        }

        gradientAnimator.addUpdateListener(animation -> {
            // Effects 0 and 1 draw a gradient on the shader view; any higher effect draws a
            // colored stroke on the edge view.
            if (preferences.getInt("effect", 0) <= 1) {
                LinearGradient shader;

                // Truncates to three decimals, e.g. 0.73456 becomes 734 and then 0.734.
                float realPos = ((int) ((float) animation.getAnimatedValue() * 1000)) / 1000.0f;

                ArrayList<Integer> colors;
                int notificationcolor;
                /* LINEAR GRADIENT */

                float startX = lightingView.getWidth() * realPos;
                // The gradient spans exactly one view size from an offset that moves with the
                // animation, and REPEAT tiling lets it scroll. For a 1080 px width at 0.5, startX
                // is 540 and endX is 1620.
                float endX = lightingView.getWidth() + startX;

                float startY = lightingView.getHeight() * realPos;
                float endY = lightingView.getHeight() + startY;

                // The app's color is read from the database on every frame, keyed by the
                // notification's package name.
                AppDatabaseHelper myDb = new AppDatabaseHelper(getApplicationContext());
                myDb.open();
                notificationcolor = myDb.getAppColor(notification.getPackageName());
                myDb.db.close();


                // Effect 0 holds the app color up to 40%, blends to "color2" by 80% and back to
                // the app color at 100%, all at alpha 200 of 255.
                if (preferences.getInt("effect", 0) == 0) {
                    colors = new ArrayList<Integer>(
                            Arrays.asList(
                                    ColorUtils.withAlpha(notificationcolor, 200),
                                    ColorUtils.withAlpha(notificationcolor, 200),
                                    ColorUtils.withAlpha(preferences.getInt("color2", Color.BLACK), 200),
                                    ColorUtils.withAlpha(notificationcolor, 200)
                            ));

                    shader = new LinearGradient(startX, startY, endX, endY,
                            new int[]{
                                    colors.get(0),
                                    colors.get(1),
                                    colors.get(2),
                                    colors.get(3)},
                            new float[]{
                                    0.00f, 0.40f,
                                    0.80f, 1.00f},
                            Shader.TileMode.REPEAT);

                } else {
                    colors = new ArrayList<Integer>(
                            Arrays.asList(
                                    ColorUtils.withAlpha(notificationcolor, 200),
                                    ColorUtils.withAlpha(notificationcolor, 200),
                                    ColorUtils.withAlpha(preferences.getInt("color2", Color.BLACK), 200),
                                    ColorUtils.withAlpha(notificationcolor, 200)
                            ));

                    // Stops at 0.10 and 0.10 switch abruptly from the app color to "color2", which
                    // then fades back to the app color by the end of the span.
                    shader = new LinearGradient(startX, startY, endX, endY,
                            new int[]{
                                    colors.get(0),
                                    colors.get(1),
                                    colors.get(2),
                                    colors.get(3)},
                            new float[]{
                                    0.00f, 0.10f,
                                    0.10f, 1.00f},
                            Shader.TileMode.REPEAT);

                }

                ((CustomTextView) lightingView.findViewById(R.id.shader)).setShader(shader);

                // Only one of the two views is visible at a time: the shader view in gradient
                // mode, the edge view otherwise.
                lightingView.findViewById(R.id.shader).setVisibility(View.VISIBLE);

                lightingView.findViewById(R.id.edge).setVisibility(View.GONE);




            } else {

                lightingView.findViewById(R.id.shader).setVisibility(View.GONE);
                lightingView.findViewById(R.id.edge).setVisibility(View.VISIBLE);


                AppDatabaseHelper myDb = new AppDatabaseHelper(getApplicationContext());
                myDb.open();
                currentcolor = myDb.getAppColor(notification.getPackageName());
                myDb.db.close();

                int secondColor = preferences.getInt("color2", Color.BLACK);
                // Linear blend from the app color (fraction 0) to "color2" (fraction 1). With an
                // app red of 255, a color2 red of 0 and a fraction of 0.25, red becomes 0·0.25 +
                // 255·0.75 = 191.25, truncated to 191.
                float fraction = animation.getAnimatedFraction();
                float reverseFraction = 1 - fraction;
                int red = (int) (Color.red(secondColor) * fraction
                        + Color.red(currentcolor) * reverseFraction);
                int green = (int) (Color.green(secondColor) * fraction
                        + Color.green(currentcolor) * reverseFraction);
                int blue = (int) (Color.blue(secondColor) * fraction
                        + Color.blue(currentcolor) * reverseFraction);
                // Color.rgb makes the color opaque; the stroke below applies alpha 200.
                currentcolor = Color.rgb(red, green, blue);

                // A new drawable each frame: a stroke of "thickness" px (default 25) and eight
                // radii, x and y for each of the four corners, all set to "cornerRadius" (default
                // 50).
                edgeBackground = new GradientDrawable();
                edgeBackground.setStroke(preferences.getInt("thickness", 25), ColorUtils.withAlpha(currentcolor, 200));
                edgeBackground.setCornerRadii(new float[]{
                        preferences.getInt("cornerRadius", 50), preferences.getInt("cornerRadius", 50),
                        preferences.getInt("cornerRadius", 50), preferences.getInt("cornerRadius", 50),
                        preferences.getInt("cornerRadius", 50), preferences.getInt("cornerRadius", 50),
                        preferences.getInt("cornerRadius", 50), preferences.getInt("cornerRadius", 50)
                });


                lightingView.findViewById(R.id.edge).setBackground(edgeBackground);


            }
        });
        gradientAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // From Android M on, the view is attached only when overlay permission is granted;
                // without it the animator still runs but nothing is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(getApplicationContext())) {
                        // A null window token means the shared view is not yet attached, so an
                        // overlay already showing for an earlier notification is not added again.
                        if (lightingView.getWindowToken() == null) {
                            windowManager.addView(lightingView, windowParams);
                        }
                    }
                } else {
                    if (lightingView.getWindowToken() == null) {
                        windowManager.addView(lightingView, windowParams);
                    }
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Detaches the overlay once all repeats finish, but only if it is attached and no
                // later notification's animator has taken over.
                if (animation == gradientAnimator && lightingView.getWindowToken() != null) {
                    windowManager.removeView(lightingView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        // Start the animation on the main thread: this notification's animator, even if a later
        // one has replaced the field by then.
        final ValueAnimator animator = gradientAnimator;
        // The animator is started on the main looper; a repeat count of 2 asks for two more passes
        // after the first before the end listener runs.
        try {
            Looper looper = Looper.getMainLooper();
            Handler handler = new Handler(looper);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    animator.start();
                    animator.setRepeatCount(2);
                }
            });
        } catch (Exception ex) {
            // If posting fails, the animator is started on the calling thread instead.
            ex.printStackTrace();
            animator.start();
            animator.setRepeatCount(2);
        }

    }

}
