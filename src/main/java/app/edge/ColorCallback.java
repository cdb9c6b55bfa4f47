package app.edge;

/**
 * Receives the color confirmed in a color picker dialog.
 */
public interface ColorCallback {
    void onColorSelected(int color);
}
