/*
 * View that draws one rounded-rectangle outline with a paint whose gradient, stroke style and
 * width are set by setShader; thickness and corner radius come from the default shared
 * preferences.
 */
package com.fenvoza.edgelightingnotification;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

public class CustomTextView extends View {

	public SharedPreferences prefs;
	public Paint paint = new Paint();

	public CustomTextView(Context context) {
		super(context);
		loadPreferences(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadPreferences(context);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		loadPreferences(context);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		loadPreferences(context);
	}

	public final void loadPreferences(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	@Override
	public void onDraw(Canvas canvas) {
		Rect r = new Rect();
		r.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
		// The rectangle is inset by half the thickness, using integer division, so the centered
		// stroke stays inside the view; a thickness of 25 gives an inset of 12.
		RectF rect = new RectF(prefs.getInt("thickness", 25) / 2, prefs.getInt("thickness", 25) / 2, getMeasuredWidth() - prefs.getInt("thickness", 25) / 2, getMeasuredHeight() - prefs.getInt("thickness", 25) / 2);
		canvas.drawRoundRect(rect, prefs.getInt("cornerRadius", 50), prefs.getInt("cornerRadius", 50), paint);
	}

/**
 * Until this is called the paint keeps its default fill style; the stroke width is read here,
 * while onDraw rereads thickness on each draw.
 */
public void setShader(LinearGradient gradient){
	paint.setStyle(Paint.Style.STROKE);
	paint.setShader(gradient);
	paint.setStrokeWidth(prefs.getInt("thickness", 25));
	invalidate();
}
}
