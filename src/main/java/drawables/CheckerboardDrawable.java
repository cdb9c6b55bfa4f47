package drawables;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds with light and dark grey squares of the given size, the backdrop that shows
 * through a translucent color.
 */
public class CheckerboardDrawable extends Drawable {
    public final int size;
    public final Paint paint = new Paint();
    public int alpha = 255;

    public CheckerboardDrawable(int size) {
        this.size = Math.max(1, size);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        for (int y = b.top; y < b.bottom; y += size) {
            for (int x = b.left; x < b.right; x += size) {
                boolean dark = (((x - b.left) / size) + ((y - b.top) / size)) % 2 == 1;
                paint.setColor(dark ? Color.LTGRAY : Color.WHITE);
                paint.setAlpha(alpha);
                canvas.drawRect(x, y, Math.min(x + size, b.right), Math.min(y + size, b.bottom), paint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
