/*
 * Shows one image from ActivityAlbum.filelist full screen, starting at the intent's "position"
 * index, with a ViewPager to swipe through the rest and buttons to share, delete or set the
 * current page as wallpaper. Each button reads the pager's current index and looks it up in the
 * shared static list, so the pager adapter and the list must stay in step. Delete removes the
 * entry from the list and then notifies both this pager's adapter and the album grid's adapter.
 * onSaveInstanceState stores the list so onCreate can rebuild it after the process is killed.
 */
package com.calsavel.gachalifewallpapersticker.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calsavel.gachalifewallpapersticker.R;
import com.calsavel.gachalifewallpapersticker.adapters.PagerDataAdapter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public class AlbumItem extends Activity {

    ViewPager viewPager;
    ImageView imgDelete, imgShare, imgSetAs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_album_fullscreen);

        //AdView Initiated
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Falls back to 0 when the extra is absent.
        int pos = getIntent().getIntExtra("position", 0);
        // After the process was killed, the static list is empty; the saved copy refills it.
        if (savedInstanceState != null && ActivityAlbum.filelist.isEmpty()) {
            ActivityAlbum.filelist.addAll(savedInstanceState.getStringArrayList("filelist"));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        imgDelete = (ImageView) findViewById(R.id.imgDelete);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        imgSetAs = (ImageView) findViewById(R.id.imgSetAs);

        ImageView imgDisplay = (ImageView) findViewById(R.id.imgDisplay);

        // This view is set once, to the starting image, and is not updated when the pager is
        // swiped.
        imgDisplay.setImageURI(Uri.parse(ActivityAlbum.filelist.get(pos)));

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The pager adapter gets the same static list instance, so each removal must be followed
        // by notifyDataSetChanged.
        viewPager.setAdapter(new PagerDataAdapter(getApplicationContext(), ActivityAlbum.filelist));
        viewPager.setCurrentItem(pos);
        // Every callback only logs; page changes drive no state here.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("sd", "df");
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("sd", "df");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("sd", "df");
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int pageNumber = viewPager.getCurrentItem();

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        getResources().getString(R.string.app_name) + " Create By : " + "https://play.google.com/store/apps/details?id=" + getPackageName());

                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ActivityAlbum.filelist.get((pageNumber)))));
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
            }
        });

        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The index is captured when the dialog opens and is final so the inner listener
                // can use it. Example: with pages [a, b, c] showing page 1, confirming deletes b
                // and leaves [a, c].
                final int pageNumber = viewPager.getCurrentItem();

                final Dialog dialog = new Dialog(AlbumItem.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.item_album_delete_confirmation);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);
                TextView delete_yes = (TextView) dialog.findViewById(R.id.delete_yes);
                TextView delete_no = (TextView) dialog.findViewById(R.id.delete_no);
                delete_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the file is already gone, the exists check is skipped, but the entry
                        // is still removed from the list below.
                        File fdelete = new File(ActivityAlbum.filelist.get(pageNumber));
                        if (fdelete.exists()) {
                            // If the file exists and is deleted, the album below is relaunched in
                            // place of the old one and this activity finishes. The list removal
                            // and adapter refresh below still run in this click.
                            if (!fdelete.delete()) {
                                Toast.makeText(getApplicationContext(), "Image Not Deleted", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                return;
                            }
                            Toast.makeText(getApplicationContext(), "Delete Image Successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(AlbumItem.this, ActivityAlbum.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }

                        // Removes by index (remove(int)), not by value, so pageNumber must still
                        // match the list position.
                        ActivityAlbum.filelist.remove(pageNumber);
                        viewPager.getAdapter().notifyDataSetChanged();
                        // Asks the media scanner to rescan the path so other apps stop listing the
                        // deleted file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fdelete)));
                        // Refreshes ActivityAlbum's grid through the static adapter reference, which
                        // is unset after the process was killed.
                        if (ActivityAlbum.mGalleryPhotoAdapter != null) {
                            ActivityAlbum.mGalleryPhotoAdapter.notifyDataSetChanged();
                        }

                        // Only a toast; the pager stays open with no pages.
                        if (ActivityAlbum.filelist.size() == 0) {
                            Toast.makeText(getApplicationContext(), "No Image Found..", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                });

                delete_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        imgSetAs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallpaper(ActivityAlbum.filelist.get(viewPager.getCurrentItem()));
            }
        });
    }

    /**
     * Decodes the whole file at ARGB_8888, which uses 4 bytes per pixel, and installs it as the
     * wallpaper. It then suggests half the screen size, for example 540x1170 on a 1080x2340
     * display. Only IOException is caught, so the success toast is skipped when setBitmap throws
     * one.
     */
    public void setWallpaper(String url) {
        WallpaperManager mWallpaperManager = WallpaperManager.getInstance(this);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(url, opt);
            mWallpaperManager.setBitmap(bitmap);
            mWallpaperManager.suggestDesiredDimensions(width / 2, height / 2);

            Toast.makeText(getApplicationContext(), "Wallpaper Set Sucessfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "filelist" key that onCreate reads when the static list comes back
        // empty.
        outState.putStringArrayList("filelist", ActivityAlbum.filelist);
    }

    /**
     * Returns to whichever screen is underneath, which is ActivityAlbum when this screen was
     * opened from the grid.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
