// Test-host fix, not app code: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class
// in its signatures, so on SDK 35 WallpaperManager fails to load without it (robolectric#11520).
package android.app.wallpaper;

/**
 * Must keep exactly this package and name. An empty body is enough for class loading.
 */
public final class WallpaperDescription {
}
