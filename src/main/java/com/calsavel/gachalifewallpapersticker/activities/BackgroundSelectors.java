/*
 * Lists the blender's backgrounds in a three-column grid and, on a tap, leaves the tapped position
 * in the static collageId before closing. The grid's list is built from
 * DoubleExposureActivity.backgroundIds in the same order, so a position read back from collageId
 * indexes that array directly.
 */
package com.calsavel.gachalifewallpapersticker.activities;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calsavel.gachalifewallpapersticker.adapters.StickerAdapter;
import com.calsavel.gachalifewallpapersticker.util.ItemClickSupport;

import java.util.ArrayList;

/**
 * Shows the blender's backgrounds; a tap stores the position in collageId, which the blender
 * reads in onResume, and closes the screen.
 */
public class BackgroundSelectors extends Activity {

    /**
     * Static, so the choice outlives this screen; it starts at 0, the first background, before any
     * tap.
     */
    public static int collageId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        setContentView(recyclerView);

        ArrayList<Integer> backgrounds = new ArrayList<>();
        // Boxes each id in array order, so grid position i shows backgroundIds[i].
        for (int background : DoubleExposureActivity.backgroundIds) {
            backgrounds.add(background);
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new StickerAdapter(backgrounds, imageLoader));
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((parent, position, v) -> {
            collageId = position;
            finish();
        });
    }
}
