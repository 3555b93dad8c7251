package com.calsavel.gachalifewallpapersticker;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow can't load on SDK 35 (it names a class of SDK
 * 36); this one keeps the picture that the app hands over.
 */
@Implements(WallpaperManager.class)
public class WallpaperRecorder {
    static Bitmap wallpaper;

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap;
    }

    @Implementation
    protected void suggestDesiredDimensions(int width, int height) {
    }

    @Resetter
    public static void reset() {
        wallpaper = null;
    }
}
