package belsara.jaredrummler.android.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import drawables.CheckerboardDrawable;
import util.DimensionUtils;

/**
 * A color picker: a saturation and value panel, a hue bar at its right and, when shown, an alpha
 * bar below. Touching or dragging in one of them changes the color, which is reported to the
 * OnColorChangedListener.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * Hue 0–360 from the top of the hue bar down, saturation 0–1 from left to right and value 1–0
     * from top to bottom of the panel, alpha 0–255 from left to right of the alpha bar.
     */
    public float hue = 0f, saturation = 1f, value = 1f;
    public int alphaValue = 255;
    public boolean alphaSliderVisible;
    public OnColorChangedListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint trackerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int spacing, barSize;
    public final RectF panelRect = new RectF(), hueRect = new RectF(), alphaRect = new RectF();
    public final CheckerboardDrawable checker;
    /** The part the current touch began in, or null. */
    public RectF touched;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = DimensionUtils.dpToPx(context, 8);
        barSize = DimensionUtils.dpToPx(context, 24);
        checker = new CheckerboardDrawable(DimensionUtils.dpToPx(context, 4));
        trackerPaint.setStyle(Paint.Style.STROKE);
        trackerPaint.setStrokeWidth(DimensionUtils.dpToPx(context, 2));
        trackerPaint.setColor(Color.DKGRAY);
    }

    public int getColor() {
        return Color.HSVToColor(alphaValue, new float[]{hue, saturation, value});
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaSliderVisible = visible;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public final void layoutParts() {
        float bottom = getHeight() - spacing - (alphaSliderVisible ? barSize + spacing : 0);
        hueRect.set(getWidth() - spacing - barSize, spacing, getWidth() - spacing, bottom);
        panelRect.set(spacing, spacing, hueRect.left - spacing, bottom);
        alphaRect.set(spacing, bottom + spacing, hueRect.right, bottom + spacing + barSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        layoutParts();
        int pureHue = Color.HSVToColor(new float[]{hue, 1f, 1f});
        paint.setShader(new LinearGradient(panelRect.left, 0, panelRect.right, 0, Color.WHITE, pureHue, Shader.TileMode.CLAMP));
        canvas.drawRect(panelRect, paint);
        paint.setShader(new LinearGradient(0, panelRect.top, 0, panelRect.bottom, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(panelRect, paint);
        canvas.drawCircle(panelRect.left + saturation * panelRect.width(), panelRect.top + (1 - value) * panelRect.height(), spacing, trackerPaint);

        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, paint);
        float y = hueRect.top + hue / 360f * hueRect.height();
        canvas.drawRect(hueRect.left, y - 2, hueRect.right, y + 2, trackerPaint);

        if (alphaSliderVisible) {
            checker.setBounds((int) alphaRect.left, (int) alphaRect.top, (int) alphaRect.right, (int) alphaRect.bottom);
            checker.draw(canvas);
            int color = getColor();
            paint.setShader(new LinearGradient(alphaRect.left, 0, alphaRect.right, 0, color & 0x00FFFFFF, color | 0xFF000000, Shader.TileMode.CLAMP));
            canvas.drawRect(alphaRect, paint);
            float x = alphaRect.left + alphaValue / 255f * alphaRect.width();
            canvas.drawRect(x - 2, alphaRect.top, x + 2, alphaRect.bottom, trackerPaint);
        }
        paint.setShader(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        layoutParts();
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touched = panelRect.contains(x, y) ? panelRect : hueRect.contains(x, y) ? hueRect
                    : alphaSliderVisible && alphaRect.contains(x, y) ? alphaRect : null;
        }
        if (touched == null) {
            return false;
        }
        // A drag that leaves its part keeps to the part's edge.
        float fx = Math.max(0f, Math.min(1f, (x - touched.left) / touched.width()));
        float fy = Math.max(0f, Math.min(1f, (y - touched.top) / touched.height()));
        if (touched == panelRect) {
            saturation = fx;
            value = 1f - fy;
        } else if (touched == hueRect) {
            hue = fy * 360f;
        } else {
            alphaValue = Math.round(fx * 255);
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touched = null;
        }
        invalidate();
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        return true;
    }
}
