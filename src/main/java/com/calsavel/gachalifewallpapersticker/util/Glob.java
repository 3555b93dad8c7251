package com.calsavel.gachalifewallpapersticker.util;

import android.graphics.Bitmap;

public class Glob {
    /** Folder under external storage where the editor saves and the album reads. */
    public static String app_name = "PhotoBlender";
    /** The picture that the editor saved last. */
    public static Bitmap saveFinal;
}
