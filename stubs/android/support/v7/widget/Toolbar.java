// Stand-in for the support library's Toolbar (appcompat-v7, served only as AARs): the platform's
// Toolbar under the support library's name, with the constructor that inflation uses.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Extends the platform Toolbar, unlike the library's, which extends ViewGroup.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
