/*
 * Scans a folder under external storage, named by Glob.app_name, and shows each file's path in a
 * two-column grid; tapping a cell opens AlbumItem at that cell's index. The paths live in the
 * static filelist and the grid adapter in the static mGalleryPhotoAdapter, both of which AlbumItem
 * reads and changes, so the index passed in the intent only means something against this shared
 * list. onCreate loads the banner ad, sets up the image loader and then starts the scan, which
 * runs as a posted task and ends by building or hiding the grid.
 */
package com.calsavel.gachalifewallpapersticker.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calsavel.gachalifewallpapersticker.R;
import com.calsavel.gachalifewallpapersticker.adapters.GalleryPhotoAdapter;
import com.calsavel.gachalifewallpapersticker.util.Glob;

import java.io.File;
import java.util.ArrayList;

public class ActivityAlbum extends AppCompatActivity {

    public static GalleryPhotoAdapter mGalleryPhotoAdapter;
    public static ArrayList<String> filelist = new ArrayList<>();

    RecyclerView recyclerView;
    ImageLoader imgLoader;
    ImageView imgNoFound;

    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar and keeps the screen awake while the album is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.album_layout);

        //AdView Initiated
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        getSupportActionBar().setTitle("My Creation");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before initView, because setGalleryAdpater hands imgLoader to the adapter.
        initImageLoader();
        initView();
    }

    private void initView() {
        imgNoFound = (ImageView) findViewById(R.id.img_no_found);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        getImagesFromSdcard();
    }

    public void getImagesFromSdcard() {
        // The handler was created on the main thread, so this task runs later on that same thread,
        // after onCreate has returned.
        handler.post(new Runnable() {
            public void run() {
                // Clearing first keeps a repeat scan from adding the same paths twice, since the
                // list is static and outlives the activity.
                filelist.clear();
                if (canReadWritePermission()) {

                    // Each entry becomes "<folder>/<name>", for example "<folder>/a.png".
                    // File.list gives no guaranteed order, so grid order follows whatever the file
                    // system returns.
                    File filedir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Glob.app_name);
                    String[] files = filedir.list();

                    // list() returns null when the folder is missing or unreadable, which leaves
                    // the list empty and leads to the no-image placeholder.
                    if (files != null && files.length > 0) {
                        for (String file : files) {
                            filelist.add(filedir + "/" + file);
                            Log.e("aaaa", filedir + "/" + file);
                        }
                    }
                }
                setGalleryAdpater();
            }
        });
    }

    /**
     * Each call builds a fresh adapter and layout manager. An empty list shows imgNoFound instead
     * of a grid.
     */
    public void setGalleryAdpater() {
        if (filelist.size() > 0) {

            // The adapter wraps the same static list object, so removals made in AlbumItem show up
            // here once it is notified.
            mGalleryPhotoAdapter = new GalleryPhotoAdapter(this, filelist, imgLoader);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mGalleryPhotoAdapter);
            mGalleryPhotoAdapter.setClickListener(new GalleryPhotoAdapter.GalleryPhotoItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    Intent intent = new Intent(ActivityAlbum.this, AlbumItem.class);
                    // pos is an index into filelist. AlbumItem reads it back under the same
                    // "position" key.
                    intent.putExtra("position", pos);
                    startActivity(intent);
                }
            });
        } else {
            imgNoFound.setVisibility(View.VISIBLE);

        }
    }

    // Storage access is always treated as granted.
    public boolean canReadWritePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return true;
    }

    private void initImageLoader() {
        imgLoader = ImageLoader.getInstance();
        // Caches decoded images in memory and on disk, and clears each view before loading, so a
        // recycled grid cell doesn't briefly show its old image.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(ActivityAlbum.this)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .resetViewBeforeLoading(true)
                        .build())
                .build();
        imgLoader.init(configuration);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Closes the album through onBackPressed, which also finishes the activity.
     */
    @Override
    public boolean onNavigateUp() {
        onBackPressed();
        return super.onNavigateUp();
    }
}
