/*
 * Holds one chosen app's package name, display label and integer colour, matching a row of the
 * apps table.
 */
package app.edge;

public class AppInfo {
    public String packageName;
    public String label;
    public int color;

    public AppInfo(String packageName, String label, int color) {
        this.packageName = packageName;
        this.label = label;
        this.color = color;
    }

    public String getLabel() {
        return label;
    }
}
