/*
 * Robolectric tests of the saved-picture album and its full-screen viewer, reached as a user
 * would: from the launcher's album button and then a grid tap, with AppLauncher checking each
 * started intent's class before building the next screen. Before each test two 120 by 160 JPEGs of
 * different colours are written into the Glob.app_name folder under external storage. The tests
 * cover the grid, the empty state, swiping and pinch zoom, sharing, deleting with a confirmation
 * dialog, recovery after process death, and setting a wallpaper, which the WallpaperRecorder
 * shadow captures.
 */
package com.calsavel.gachalifewallpapersticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calsavel.gachalifewallpapersticker.activities.ActivityAlbum;
import com.calsavel.gachalifewallpapersticker.activities.AlbumItem;
import com.calsavel.gachalifewallpapersticker.util.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperRecorder.class)
public class AlbumTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(), Glob.app_name);
    private final File[] saved = {new File(folder, "20260101_100000.jpg"), new File(folder, "20260101_100001.jpg")};

    @Before
    public void saveTwoPictures() throws Exception {
        // mkdirs leaves an existing folder as it is, and the two files are rewritten for each
        // test.
        folder.mkdirs();
        int[] colors = {0xFFC02020, 0xFF20C020};
        for (int i = 0; i < 2; i++) {
            Bitmap picture = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(saved[i])) {
                picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
    }

    private ActivityAlbum openAlbum() throws Exception {
        Activity start = AppLauncher.launch();
        start.findViewById(R.id.imgalbum).performClick();
        ActivityAlbum album = AppLauncher.follow(start, ActivityAlbum.class).get();
        // Runs the work posted to the main thread, so the new screen is fully set up before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return album;
    }

    private AlbumItem openPicture(int position) throws Exception {
        ActivityAlbum album = openAlbum();
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        // The grid's child at that index is taken as the row at that adapter position.
        grid.getChildAt(position).performClick();
        AlbumItem item = AppLauncher.follow(album, AlbumItem.class).get();
        shadowOf(Looper.getMainLooper()).idle();
        return item;
    }

    private String current(AlbumItem item) {
        // The path of the page the pager shows, looked up in the album's static list.
        return ActivityAlbum.filelist.get(((ViewPager) item.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void listsTheSavedPicturesInTwoColumns() throws Exception {
        ActivityAlbum album = openAlbum();
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, album.findViewById(R.id.img_no_found).getVisibility());
    }

    @Test
    public void anEmptyFolderShowsNoFound() throws Exception {
        // The folder stays but holds no files.
        for (File file : saved) {
            file.delete();
        }
        assertEquals(View.VISIBLE, openAlbum().findViewById(R.id.img_no_found).getVisibility());
    }

    @Test
    public void opensThePictureTappedSwipesAndZoomsByPinch() throws Exception {
        AlbumItem item = openPicture(1);
        ViewPager pager = item.findViewById(R.id.viewPager);
        // The expected page is found in filelist rather than assumed, so the check holds in
        // whatever order the album lists the files.
        assertEquals(ActivityAlbum.filelist.indexOf(saved[1].getPath()), pager.getCurrentItem());

        int from = pager.getCurrentItem();
        pager.beginFakeDrag();
        // Drags left from page 0 and right from page 1, so with two pages the expected result is
        // the other one, 1 - from.
        pager.fakeDragBy(from == 0 ? -250 : 250);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1 - from, pager.getCurrentItem());

        ImageView page = (ImageView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        float[] before = new float[9];
        page.getImageMatrix().getValues(before);
        AppLauncher.touch(page, MotionEvent.ACTION_DOWN, 100, 200);
        // The second finger goes down at index 1, 200 pixels to the right of the first.
        AppLauncher.pinch(page, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 300, 200);
        for (int step = 1; step <= 5; step++) {
            // The fingers spread from 200 to 400 pixels apart, twice the start, and the check asks
            // only for more than 1.5 times.
            AppLauncher.pinch(page, MotionEvent.ACTION_MOVE, 100, 200, 300 + step * 40, 200);
        }
        float[] after = new float[9];
        page.getImageMatrix().getValues(after);
        assertTrue(after[Matrix.MSCALE_X] > before[Matrix.MSCALE_X] * 1.5f);

        // Pinched back to 1x, the picture is fitted and centred again.
        for (int step = 1; step <= 8; step++) {
            // The last step puts the fingers 80 pixels apart, well under the starting 200, so the
            // zoom reaches its 1x floor.
            AppLauncher.pinch(page, MotionEvent.ACTION_MOVE, 100, 200, 500 - step * 50, 200 + step * 10);
        }
        page.getImageMatrix().getValues(after);
        for (int i = 0; i < 9; i++) {
            assertEquals(before[i], after[i], 0.01);
        }
    }

    @Test
    public void shareSendsTheFileUri() throws Exception {
        AlbumItem item = openPicture(0);
        item.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(item).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(current(item))), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksFirstAndYesDeletesAndReopensTheAlbum() throws Exception {
        AlbumItem item = openPicture(0);
        File shown = new File(current(item));
        item.findViewById(R.id.imgDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete_no).performClick();
        assertFalse(dialog.isShowing());
        // No only closes the dialog; the file stays.
        assertTrue(shown.exists());

        item.findViewById(R.id.imgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(shown.exists());
        assertTrue(item.isFinishing());
        // Asserts that deleting also starts the album again.
        AppLauncher.follow(item, ActivityAlbum.class);
    }

    @Test
    public void theViewerComesBackAfterItsProcessWasKilledAndStillDeletes() throws Exception {
        ActivityAlbum album = openAlbum();
        ((RecyclerView) album.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        ActivityController<AlbumItem> viewer = AppLauncher.follow(album, AlbumItem.class);
        String shown = current(viewer.get());
        Bundle state = new Bundle();
        viewer.pause().saveInstanceState(state).stop();
        // A new process starts with the album's static list and adapter unset.
        ActivityAlbum.filelist = new ArrayList<>();
        ActivityAlbum.mGalleryPhotoAdapter = null;
        // Rebuilt from the same intent and the saved state, as the system would after the process
        // was killed.
        AlbumItem restored = Robolectric.buildActivity(AlbumItem.class, viewer.getIntent()).setup(state).get();
        // current reads ActivityAlbum.filelist, which was emptied above, so the restored viewer
        // must have filled it again for this to pass.
        assertEquals(shown, current(restored));
        restored.findViewById(R.id.imgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(new File(shown).exists());
    }

    @Test
    public void setAsHandsThePictureToTheWallpaperManager() throws Exception {
        AlbumItem item = openPicture(1);
        item.findViewById(R.id.imgSetAs).performClick();
        Bitmap wallpaper = WallpaperRecorder.wallpaper;
        // The recorded bitmap keeps the 120 by 160 size the picture was saved at.
        assertEquals(120, wallpaper.getWidth());
        assertEquals(160, wallpaper.getHeight());
    }
}
