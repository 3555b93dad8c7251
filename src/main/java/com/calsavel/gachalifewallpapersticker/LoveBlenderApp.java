package com.calsavel.gachalifewallpapersticker;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

/**
 * The application; the start screen reaches it through getInstance() to share and rate the app.
 */
public class LoveBlenderApp extends Application {

    private static LoveBlenderApp instance;

    public static LoveBlenderApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                getString(R.string.app_name) + " : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent chooser = Intent.createChooser(shareIntent, "Share app using");
        // Started from the application context, outside any activity's task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooser);
    }

    public void rateApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
