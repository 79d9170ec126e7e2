// Stand-in for the Android support library's Fragment: the framework Fragment does the work.
package android.support.v4.app;

/**
 * Unlike the library's, it extends the framework Fragment.
 */
public class Fragment extends android.app.Fragment {
}
