/*
 * Draws the call-time edge light. Its colour is looked up for the incoming number through
 * AppDatabaseHelper on every animation frame. Its opacity, speed, thickness, corner radius, second
 * colour and effect come from shared preferences. The effect value picks the drawing: 0 or 1 moves
 * a diagonal four-stop gradient across the shader view, and anything above 1 redraws a rounded
 * stroke on the edge view, blended toward the second colour. The overlay is sized to the screen
 * plus the navigation bar height from getNavigationBarHeight, and frames are driven by one
 * ValueAnimator started on the main looper.
 */
package com.fenvoza.edgelightingnotification.receiver;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.edge.AppDatabaseHelper;

import com.fenvoza.edgelightingnotification.CustomTextView;
import com.fenvoza.edgelightingnotification.R;

import util.ColorUtils;

/**
 * Runs on phone-state broadcasts when the "enableNotification" preference is set. On RINGING it
 * adds a full-screen overlay and animates a lit edge around it. On IDLE it removes the overlay and
 * stops the animation. The window manager, view, drawable and animator are static because each
 * broadcast gets a new receiver instance. The IDLE broadcast has to find the view added and the
 * animator started during RINGING.
 */
public class CallReceiver extends BroadcastReceiver
{
    public static WindowManager windowManager;
    public static View edgeView;
    public static GradientDrawable edgeDrawable;
    public SharedPreferences preferences;
    public AlphaAnimation animationOpenWindow;
    /**
     * Starts as blue for each new receiver instance. For effects above 1, every frame overwrites
     * it with the stored contact colour and then with the blend.
     */
    public int currentColor = Color.BLUE;
    public static ValueAnimator animator;
    public WindowManager.LayoutParams params;

    @Override
    public void onReceive(final Context context, Intent intent)
    {

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // With the preference off, the broadcast is ignored whatever the call state.
        if(preferences.getBoolean("enableNotification", false))
        {

            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if(windowManager == null)
            {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            // The number is used only as the key for the contact colour lookup in the frame
            // listener, which is why it is captured as final.
            final String incomingNumber = intent.getStringExtra("incoming_number");


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                DisplayMetrics screenMetrics = context.getResources().getDisplayMetrics();
                int screenHeight = screenMetrics.heightPixels;
                int actualHeight = screenHeight + (int)getNavigationBarHeight(context.getResources());

                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        actualHeight,
                        0,
                        0,
                        WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                        PixelFormat.TRANSLUCENT);
            }

            // The overlay is not touchable and not focusable, so touches and keys pass to the
            // screens beneath. SHOW_WHEN_LOCKED lets the light appear over the lock screen.
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            // From API 26, apps must use TYPE_APPLICATION_OVERLAY, because the system overlay type
            // set above is not allowed for them there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }

            DisplayMetrics screenMetrics = context.getResources().getDisplayMetrics();
            int screenHeight = screenMetrics.heightPixels;
            // Height is the screen height plus the navigation bar, so the frame also runs behind
            // that bar. Example: a 1920 px screen and a 126 px bar give 2046.
            params.height=(int)(screenHeight+getNavigationBarHeight(context.getResources()));

            // Inflated once and kept static, so later rings reuse the same view.
            if (edgeView == null)
            {
                LayoutInflater li = LayoutInflater.from(context);
                edgeView = li.inflate(R.layout.view_lighting, null);
            }
            animationOpenWindow = new AlphaAnimation(0.1f, 1f);
            animationOpenWindow.setDuration(300);
            animationOpenWindow.setStartOffset(50);
            animationOpenWindow.setFillAfter(true);

            animationOpenWindow.setAnimationListener(new Animation.AnimationListener()
            {
                public void onAnimationStart(Animation animation)
                {
                }

                public void onAnimationRepeat(Animation animation)
                {
                }

                public void onAnimationEnd(Animation animation)
                {
                }
            });

           // The animator of the previous broadcast is stopped before it is replaced.
           if (animator != null) animator.cancel();
           // Values run from 1.0 to 0.0. The gradient branch reads them as sweep progress, and the
           // stroke branch uses only the animated fraction.
           animator = ValueAnimator.ofFloat(1.0f, 0.0f);
            int milliseconds = Math.abs(1500);
            if (milliseconds != 0) {
                //set Duration
                animator.setDuration(milliseconds);

            }

            // opacity is stored as 0 to 255, and dividing by 255 gives the view alpha. For
            // example, 128 gives about 0.5.
            edgeView.setAlpha(((float) preferences.getInt("opacity", 255) / 255));


            animationOpenWindow.setRepeatCount(Animation.INFINITE); // start pulsing animation
            // Create "edge" gradient
            edgeDrawable = (GradientDrawable) edgeView.findViewById(R.id.edge).getBackground();
            // The speed preference, default 1000 ms, is the duration in force when the animator
            // starts; it replaces the 1500 set above.
            animator.setDuration(preferences.getInt("speed", 1000));

            // Effect 0 plays forward then backward, so the gradient sweeps back and forth. Any
            // other value jumps back to 1.0 at each repeat.
            if (preferences.getInt("effect", 0) == 0)
                animator.setRepeatMode(ValueAnimator.REVERSE);
            else
                animator.setRepeatMode(ValueAnimator.RESTART);


            // The frame listener is attached only on RINGING. On IDLE the new animator has no
            // listener and is cancelled below.
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING))
            {
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {


                        // For effects above 1, the shader view is hidden and the edge view's
                        // border is redrawn each frame. The database is opened, read for the
                        // number and closed on every frame.
                        if (preferences.getInt("effect", 0) > 1) {
                            edgeView.findViewById(R.id.shader).setVisibility(View.GONE);
                            edgeView.findViewById(R.id.edge).setVisibility(View.VISIBLE);
                            AppDatabaseHelper db_Call = new AppDatabaseHelper(context);
                            db_Call.open();
                            currentColor = db_Call.getContactColor(incomingNumber);
                            db_Call.db.close();
                            int secondColor = preferences.getInt("color2", Color.BLACK);
                            // blend the contact color towards the second color
                            float fraction = animation.getAnimatedFraction();
                            float remaining = 1.0f - fraction;
                            // Each channel is blended linearly by the animated fraction. Example:
                            // contact red 200, second red 0 and fraction 0.25 give 200 × 0.75 + 0
                            // = 150.
                            int red = (int) (Color.red(currentColor) * remaining + Color.red(secondColor) * fraction);
                            int green = (int) (Color.green(currentColor) * remaining + Color.green(secondColor) * fraction);
                            int blue = (int) (Color.blue(secondColor) * fraction + Color.blue(currentColor) * remaining);
                            currentColor = Color.rgb(red, green, blue);
                            // A new drawable is built each frame and replaces the static
                            // edgeDrawable. It uses the thickness preference (default 25) as
                            // stroke width and the blended colour with an alpha argument of 200.
                            edgeDrawable = new GradientDrawable();
                            edgeDrawable.setStroke(preferences.getInt("thickness", 25),
                                    ColorUtils.withAlpha(currentColor, 200));
                            // setCornerRadii takes eight values, an x and a y radius for each of
                            // the four corners. Here all eight are the cornerRadius preference,
                            // default 50.
                            edgeDrawable.setCornerRadii(new float[]{preferences.getInt("cornerRadius", 50),
                                    preferences.getInt("cornerRadius", 50),
                                    preferences.getInt("cornerRadius", 50),
                                    preferences.getInt("cornerRadius", 50),
                                    preferences.getInt("cornerRadius", 50),
                                    preferences.getInt("cornerRadius", 50),
                                    preferences.getInt("cornerRadius", 50),
                                    preferences.getInt("cornerRadius", 50)});
                            edgeView.findViewById(R.id.edge).setBackground(edgeDrawable);
                        } else {

                            {
                                float widthRange = edgeView.getWidth();
                                float heightRange = edgeView.getHeight();
                                // value runs from 1.0 to 0.0. renderProgress truncates it to three
                                // decimals, so 0.12345 becomes 123 / 1000 = 0.123.
                                float value = (Float) animation.getAnimatedValue();
                                float renderProgress = (int) (value * 1000) / 1000f;
                                // The start and end points shift along the diagonal by the same
                                // share of width and height, so a gradient spanning one view
                                // diagonal slides across the view. REPEAT tiling fills the area
                                // beyond the end point.
                                float XPos = widthRange * renderProgress;
                                float YPos = heightRange * renderProgress;
                                LinearGradient linearGradient;
                                AppDatabaseHelper db_Call = new AppDatabaseHelper(context);
                                db_Call.open();
                                int colorToShow = db_Call.getContactColor(incomingNumber);
                                db_Call.db.close();
                                // Effect 0 keeps the contact colour up to 0.4, fades to color2 by
                                // 0.8 and back by 1.0. Effect 1 switches sharply to color2 at 0.1
                                // and fades back to the contact colour over the rest.
                                if (preferences.getInt("effect", 0) == 0) {
                                    linearGradient = new LinearGradient(XPos, YPos, widthRange + XPos, heightRange + YPos,
                                            new int[]{ColorUtils.withAlpha(colorToShow, 200),
                                                    ColorUtils.withAlpha(colorToShow, 200),
                                                    ColorUtils.withAlpha(preferences.getInt("color2", Color.BLACK), 200),
                                                    ColorUtils.withAlpha(colorToShow, 200)},
                                            new float[]{0.0f, 0.4f, 0.8f, 1}, Shader.TileMode.REPEAT);
                                } else {

                                    linearGradient = new LinearGradient(XPos, YPos, widthRange + XPos, heightRange + YPos,
                                            new int[]{ColorUtils.withAlpha(colorToShow, 200),
                                                    ColorUtils.withAlpha(colorToShow, 200),
                                                    ColorUtils.withAlpha(preferences.getInt("color2", Color.BLACK), 200),
                                                    ColorUtils.withAlpha(colorToShow, 200)},
                                            new float[]{0.0f, 0.1f, 0.1f, 1}, Shader.TileMode.REPEAT);

                                }

                                // The gradient is handed to the shader view through setShader.
                                // That view is then shown while the edge view is hidden.
                                CustomTextView customTextView = edgeView.findViewById(R.id.shader);
                                customTextView.setShader(linearGradient);


                                edgeView.findViewById(R.id.shader).setVisibility(View.VISIBLE);
                                edgeView.findViewById(R.id.edge).setVisibility(View.GONE);
                            }
                        }

                    }
                });

            }


            // ValueAnimator needs a Looper thread, so the start is posted to the main looper. If
            // creating the handler or posting to it throws, the animator is started on the current
            // thread instead.
            try {
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        animator.start();
                        animator.setRepeatCount(ValueAnimator.INFINITE);
                    }
                };
                handler.post(runnable);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                animator.start();
                animator.setRepeatCount(ValueAnimator.INFINITE);
            }



            // On API 23 and later, the overlay is added only while the draw-over-apps permission
            // is granted. Without it the animator still runs, but nothing is shown.
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                // Phone is ringing
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(context)) {
                        // A null window token means the view is not attached. Adding an already
                        // attached view throws, so this check stops a second RINGING from adding
                        // it twice.
                        if (edgeView.getWindowToken() == null) {
                            windowManager.addView(edgeView, params);
                        }
                    }
                } else {

                    if (edgeView.getWindowToken() == null) {
                        windowManager.addView(edgeView, params);
                    }
                }
            }

            // The view is removed only if it is currently attached. The animator is cancelled
            // either way, on the main looper after the start posted above.
            if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                // Phone is idle, the call is finished.

                if (edgeView.getWindowToken() != null) {

                    windowManager.removeView(edgeView);
                }
                new Handler(Looper.getMainLooper()).post(animator::cancel);
            }


        }

    }

    /**
     * Looks up the platform dimension navigation_bar_height by name and returns it in pixels.
     * getIdentifier returns 0 when the resource is absent, which gives a height of 0.
     */
    public static float getNavigationBarHeight(Resources resources)
    {
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0)
        {
            return resources.getDimensionPixelSize(id);
        }
        else
        {
            return 0;
        }

    }

}
