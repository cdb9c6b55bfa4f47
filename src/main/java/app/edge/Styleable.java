package app.edge;

import com.fenvoza.edgelightingnotification.R;

/**
 * Attribute arrays read by the project's custom views.
 */
public class Styleable {
    /**
     * In the order ColorPanelView reads them: 0 border color, 1 shape, 2 show preview.
     */
    public static final int[] ColorPanelView = R.styleable.ColorPanelView;
}
