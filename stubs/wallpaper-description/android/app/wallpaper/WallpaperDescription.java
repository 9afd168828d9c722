/*
 * Stand-in for Android 16's android.app.wallpaper.WallpaperDescription, which the Android 15 jar
 * used here lacks. Robolectric's WallpaperManager shadow names the type in methods for Android 16,
 * and without it WallpaperManager cannot load at all in a test. Tests only; nothing calls it.
 */
package android.app.wallpaper;

/**
 * The class has no members, unlike the platform class.
 */
public final class WallpaperDescription {
}
