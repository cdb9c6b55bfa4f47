/*
 * An ImageView that draws its image and then erases everything outside a rounded rectangle with
 * corners of cornerRadius pixels, leaving the corners transparent. buildPath keeps path matched to
 * the view's size, and onDraw paints that path over the image with a CLEAR paint.
 */
package com.fenvoza.edgelightingnotification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RoundedImageView extends ImageView {
    public int cornerRadius = 10;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path path;

    // constructor
    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    // constructor
    public RoundedImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    // constructor
    public RoundedImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    public final void init() {
        // Construction runs before layout, so getWidth and getHeight are usually 0 here and the
        // real path comes from onSizeChanged. The hardware layer gives CLEAR an offscreen buffer
        // to erase into.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        buildPath(getWidth(), getHeight());
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clearing on an opaque canvas would leave black corners, so an offscreen layer is saved
        // first for the erase to work on.
        if (canvas.isOpaque()) {
            canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), 255, Canvas.ALL_SAVE_FLAG);
        }
        super.onDraw(canvas);
        if (path != null) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            buildPath(w, h);
        }
    }

    public void setCornerRadius(int radius) {
        // The radius is in pixels. The path is rebuilt at the current size and the view
        // invalidated, so the new corners show at once.
        cornerRadius = radius;
        buildPath(getWidth(), getHeight());
        invalidate();
    }

    // Inverse-filled rounded rect: clears everything outside the rounded corners
    public final void buildPath(int width, int height) {
        path = new Path();
        path.addRoundRect(new RectF(0.0f, 0.0f, width, height), cornerRadius, cornerRadius, Path.Direction.CW);
        path.setFillType(Path.FillType.INVERSE_WINDING);
    }
}
