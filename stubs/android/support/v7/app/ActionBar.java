// Stand-in for the Android support library's ActionBar, under the shrunk names its callers use:
// wraps the framework ActionBar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Shows or hides the bar. */
    public void b(boolean show) {
        if (show) {
            bar.show();
        } else {
            bar.hide();
        }
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
