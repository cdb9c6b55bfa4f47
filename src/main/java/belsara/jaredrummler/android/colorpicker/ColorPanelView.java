/*
 * Custom view that paints one color swatch as a square (shape 0) or a circle (shape 1), with a
 * thin border and a pattern behind translucent colors. The constructor reads shape, preview flag
 * and border color from XML, and onMeasure keeps circles square. onSizeChanged builds the
 * rectangles that onDraw later paints into. In preview mode the circle is split between an
 * original and the current color, and the current color is kept across state save and restore in a
 * Bundle.
 */
package belsara.jaredrummler.android.colorpicker;

import util.DimensionUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.fenvoza.edgelightingnotification.R;

import drawables.CheckerboardDrawable;

/**
 * A view that displays a color that is transparent or opaque.
 */
public class ColorPanelView extends View {

    /**
     * 0 draws a square and 1 a circle; any other value draws nothing and uses default measuring.
     */
    public int shape;
    public int color = Color.BLACK;
    public Paint borderPaint;
    public Paint colorPaint;
    public Rect boundsRect;
    public Rect innerRect;

    public Paint alphaPaint;
    /**
     * Built only in onSizeChanged for square mode, so it stays null for circles and onDraw checks
     * it first.
     */
    public Drawable checkerDrawable;
    public int borderColor = 0xFF6E6E6E;
    public int borderWidth;

    /**
     * When true, the circle is halved to compare the color from setOriginalColor with the current
     * color; construction fails for any other shape.
     */
    public boolean showPreview;
    public Paint originalColorPaint;
    /**
     * Bounds of the two half-circle arcs, the padded area inset by borderWidth, recomputed in
     * onSizeChanged when showPreview is set.
     */
    public RectF previewArcRect = new RectF();

    public ColorPanelView(Context context) {
        this(context, null);
    }

    public ColorPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The shape defaults to 1, circle.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ColorPanelView);

        shape = a.getInt(R.styleable.ColorPanelView_cpv_colorShape, 1);
        showPreview = a.getBoolean(R.styleable.ColorPanelView_cpv_showOldColor, false);
        if (showPreview && shape != 1) {
            throw new IllegalStateException("Color preview is only available in circle mode");
        }
        borderColor = a.getColor(R.styleable.ColorPanelView_cpv_borderColor, borderColor);
        a.recycle();

        // Fall back to the theme's secondary text color when no border color was given
        if (borderColor == 0xFF6E6E6E) {
            a = context.obtainStyledAttributes(new TypedValue().data, new int[]{android.R.attr.textColorSecondary});
            borderColor = a.getColor(0, borderColor);
            a.recycle();
        }

        // 1 dp converted through DimensionUtils.dpToPx; it sets both the border thickness and how
        // far the fill is inset.
        borderWidth = DimensionUtils.dpToPx(context, 1);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);
        if (showPreview) {
            originalColorPaint = new Paint();
        }

        // Circles paint translucent colors over the cpv_alpha bitmap tiled by a repeating
        // BitmapShader, while squares use the checkerboard made in onSizeChanged.
        if (shape == 1) {
            Bitmap alphaPattern = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.cpv_alpha)).getBitmap();
            alphaPaint = new Paint();
            alphaPaint.setAntiAlias(true);
            alphaPaint.setShader(new BitmapShader(alphaPattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getColor() {
        return color;
    }

    public int getShape() {
        return shape;
    }

    @Override
    public void onDraw(Canvas canvas) {
        borderPaint.setColor(borderColor);
        colorPaint.setColor(color);

        // Square mode depends on boundsRect and innerRect from onSizeChanged, so a size pass must
        // happen before the first draw.
        if (shape == 0) {
            if (borderWidth > 0) {
                canvas.drawRect(boundsRect, borderPaint);
            }
            if (checkerDrawable != null) {
                checkerDrawable.draw(canvas);
            }
            canvas.drawRect(innerRect, colorPaint);
        } else if (shape == 1) {
            // Example: a 48 px wide circle with a 2 px border draws the border disc at radius 24,
            // then the fill at 22, leaving a 2 px ring.
            int radius = getMeasuredWidth() / 2;
            if (borderWidth > 0) {
                canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius, borderPaint);
            }
            // Fully opaque colors skip the pattern, since the fill would hide it.
            if (Color.alpha(color) < 255) {
                canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius - borderWidth, alphaPaint);
            }

            // Angles run clockwise from three o'clock, so the arc from 90 fills the left half with
            // the original color and the arc from 270 fills the right half.
            if (showPreview) {
                canvas.drawArc(previewArcRect, 90, 180, true, originalColorPaint);
                canvas.drawArc(previewArcRect, 270, 180, true, colorPaint);
            } else {
                canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius - borderWidth, colorPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (shape == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        } else if (shape == 1) {
            // The width spec is passed for both dimensions and the measured width reused as
            // height, so a circle view is always as tall as it is wide.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            color = bundle.getInt("color");
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        // The superclass state is nested under instanceState so onRestoreInstanceState can hand it
        // back after reading color.
        state.putParcelable("instanceState", super.onSaveInstanceState());
        state.putInt("color", color);
        return state;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Circles without a preview draw from the measured width alone, so these rectangles are
        // built only for squares and preview circles.
        if (shape == 0 || showPreview) {
            boundsRect = new Rect();
            boundsRect.left = getPaddingLeft();
            boundsRect.right = w - getPaddingRight();
            boundsRect.top = getPaddingTop();
            boundsRect.bottom = h - getPaddingBottom();
            if (showPreview) {
                previewArcRect = new RectF(
                        boundsRect.left + borderWidth,
                        boundsRect.top + borderWidth,
                        boundsRect.right - borderWidth,
                        boundsRect.bottom - borderWidth
                );
            } else {
                innerRect = new Rect(
                        boundsRect.left + borderWidth,
                        boundsRect.top + borderWidth,
                        boundsRect.right - borderWidth,
                        boundsRect.bottom - borderWidth
                );
                // Checker cells are 4 dp, and the drawable's bounds match innerRect so the pattern
                // sits exactly under the fill.
                checkerDrawable = new CheckerboardDrawable(DimensionUtils.dpToPx(getContext(), 4));
                checkerDrawable.setBounds(Math.round(innerRect.left), Math.round(innerRect.top), Math.round(innerRect.right), Math.round(innerRect.bottom));
            }
        }
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    /**
     * Set the color that should be displayed in this view
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * Has no effect unless the view was built with the preview flag, and it does not invalidate,
     * so the change appears on the next redraw.
     */
    public void setOriginalColor(int color) {
        if (originalColorPaint != null) {
            originalColorPaint.setColor(color);
        }
    }

    /**
     * Set the shape of this view which can be 0 (square) or 1 (circle)
     */
    public void setShape(int shape) {
        this.shape = shape;
        invalidate();
    }
}
