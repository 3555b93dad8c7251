/*
 * Drives the editing screen and checks its tools: lookup-table effects, brightness, flip, picture
 * stickers, text stickers, save and back. AsyncTask work runs on the calling thread, and the main
 * looper is drained after each step, so results can be read straight from the views. A sticker
 * shows up in three places: as a StickerView child of the rl_sticker container, in the activity's
 * mViews list, and as mCurrentView while it is in edit. Tests check all three to follow focus,
 * order and deletion.
 */
package com.calsavel.gachalifewallpapersticker;

import static com.calsavel.gachalifewallpapersticker.AppLauncher.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.calsavel.gachalifewallpapersticker.activities.ImageEditingAcvitity;
import com.calsavel.gachalifewallpapersticker.activities.StartActivity;
import com.calsavel.gachalifewallpapersticker.activities.TextActivity;
import com.calsavel.gachalifewallpapersticker.stickerview.StickerView;
import com.calsavel.gachalifewallpapersticker.util.Glob;
import com.calsavel.gachalifewallpapersticker.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private ImageEditingAcvitity editor;
    private ImageView picture;
    private ViewGroup stickers;

    @Before
    public void open() throws Exception {
        // Runs AsyncTask work inline on the test thread, so idle() only has to run what that work
        // posts back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor = AppLauncher.openEditor().get();
        // Lets the posted work finish, so the picture holds its first bitmap before any test reads
        // it.
        idle();
        picture = editor.findViewById(R.id.img_editing_image);
        stickers = editor.findViewById(R.id.rl_sticker);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap shown() {
        return ((BitmapDrawable) picture.getDrawable()).getBitmap();
    }

    /** Opens the sticker dialog, shows the given set and taps its item. */
    private StickerView addSticker(int set, int item) {
        editor.findViewById(R.id.rl_sticker_emoji).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(set).performClick();
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        // Until it is measured and laid out the grid has no child views, and getChildAt would
        // return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 400);
        int before = stickers.getChildCount();
        grid.getChildAt(item).performClick();
        // Tapping an item closes the dialog and appends exactly one sticker.
        assertFalse(dialog.isShowing());
        assertEquals(before + 1, stickers.getChildCount());
        idle();
        // The new sticker sits at the old count, at the end of the container.
        return (StickerView) stickers.getChildAt(before);
    }

    private static Bitmap render(View view) {
        // Draws the view into a bitmap of its own size, so pixel coordinates are local to the
        // view.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void effectAppliesItsLookupTableToTheOriginalAndItemZeroRestoresIt() {
        Bitmap original = shown();
        editor.findViewById(R.id.rl_effect).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_effect_on_image).getVisibility());
        RecyclerView tray = editor.findViewById(R.id.recyclerView);
        assertEquals(21, tray.getAdapter().getItemCount());

        tray.getChildAt(3).performClick();
        idle();
        int before = original.getPixel(original.getWidth() / 2, original.getHeight() / 2);
        int after = shown().getPixel(original.getWidth() / 2, original.getHeight() / 2);
        Bitmap table = Utils.getBitmapFromAsset(editor, "lookupFliter/amatorka_3.png");
        // The table is an 8x8 grid of 64x64 tiles. Blue picks the tile, red the column inside it
        // and green the row, each scaled from 0..255 to 0..63, with 127 added first so the
        // division rounds. For blue 255 and red 128 this gives tile 63 (column 7, row 7) and x =
        // 7*64 + 32 = 480.
        int tile = ((before & 0xFF) * 63 + 127) / 255;
        int x = tile % 8 * 64 + (((before >> 16) & 0xFF) * 63 + 127) / 255;
        int y = tile / 8 * 64 + (((before >> 8) & 0xFF) * 63 + 127) / 255;
        assertNotEquals(before, after);
        // The shown pixel is the table cell for the original pixel, so the effect works from the
        // unedited picture.
        assertEquals(table.getPixel(x, y), after);

        tray.getChildAt(0).performClick();
        idle();
        // Item 0 shows the very same original bitmap object again.
        assertSame(original, shown());
    }

    @Test
    public void brightnessShiftsEveryChannelByProgressLess155() {
        editor.findViewById(R.id.rl_brithness).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_seek_bar).getVisibility());
        ((SeekBar) editor.findViewById(R.id.seebar)).setProgress(200);
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) picture.getColorFilter()).getColorMatrix(matrix);
        float[] m = matrix.getArray();
        // The array is the 4x5 colour matrix row by row, so indices 4, 9 and 14 are the offsets
        // added to red, green and blue, and 19 is the one for alpha. Progress 200 gives 200 - 155
        // = 45 on each colour and 0 on alpha.
        assertEquals(45, m[4], 0);
        assertEquals(45, m[9], 0);
        assertEquals(45, m[14], 0);
        assertEquals(0, m[19], 0);
    }

    @Test
    public void flipMirrorsThenRestores() {
        editor.findViewById(R.id.rl_flip).performClick();
        // Each click adds 180 to rotationY, so the second click gives 360 instead of going back to
        // 0.
        assertEquals(180, picture.getRotationY(), 0);
        editor.findViewById(R.id.rl_flip).performClick();
        assertEquals(360, picture.getRotationY(), 0);
    }

    @Test
    public void eachStickerSetAddsItsOwnPictureOnce() {
        int[] sets = {R.id.rl_love_1, R.id.rl_love_2, R.id.rl_love_3};
        // The first drawable of each set, in the same order as sets.
        int[] firsts = {R.drawable.stick_31, R.drawable.stick_16, R.drawable.stick_1};
        for (int i = 0; i < 3; i++) {
            StickerView sticker = addSticker(sets[i], 0);
            Bitmap wanted = BitmapFactory.decodeResource(editor.getResources(), firsts[i]);
            Bitmap drawn = render(sticker);
            // The sticker's centre must show the resource's pixel at (48,48).
            assertEquals(wanted.getPixel(48, 48), drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
            // Each newly added sticker becomes the one in edit.
            assertSame(sticker, editor.mCurrentView);
        }
    }

    @Test
    public void stickerMovesScalesTakesFocusAndDeletes() {
        StickerView first = addSticker(R.id.rl_love_1, 0);
        int cx = first.getWidth() / 2, cy = first.getHeight() / 2;
        int color = render(first).getPixel(cx, cy);
        // The down at the centre is consumed, so the drag that follows goes to this sticker.
        assertTrue(touch(first, MotionEvent.ACTION_DOWN, cx, cy));
        touch(first, MotionEvent.ACTION_MOVE, cx + 60, cy);
        touch(first, MotionEvent.ACTION_UP, cx + 60, cy);
        // After moving 60 right, the picture covers cx + 100 and no longer covers cx - 40, which
        // reads as fully transparent 0.
        assertEquals(color, render(first).getPixel(cx + 100, cy));
        assertEquals(0, render(first).getPixel(cx - 40, cy));
        // The control on the bottom right corner scales: twice as far from the centre, twice the size.
        touch(first, MotionEvent.ACTION_DOWN, cx + 108, cy + 48);
        touch(first, MotionEvent.ACTION_MOVE, cx + 156, cy + 96);
        touch(first, MotionEvent.ACTION_UP, cx + 156, cy + 96);
        // At scale 2 the picture reaches cx + 140, which is 80 px from its centre.
        assertEquals(color, render(first).getPixel(cx + 140, cy));

        StickerView second = addSticker(R.id.rl_love_1, 1);
        assertSame(second, editor.mCurrentView);
        // Off the second sticker, on the first: the touch falls through and focuses the first.
        stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx + 60, cy, 0));
        assertSame(first, editor.mCurrentView);
        // Taking focus also moves the sticker to the end of mViews.
        assertSame(first, editor.mViews.get(editor.mViews.size() - 1));

        // The delete control sits on the top left corner of the sticker in edit.
        touch(first, MotionEvent.ACTION_DOWN, cx + 60 - 96, cy - 96);
        // One touch there removes the sticker from both the container and the list.
        assertEquals(-1, stickers.indexOfChild(first));
        assertFalse(editor.mViews.contains(first));
    }

    @Test
    public void textStickerComesBackFromTheTextScreen() {
        editor.findViewById(R.id.rl_text).performClick();
        ShadowActivity.IntentForResult toText = shadowOf(editor).getNextStartedActivityForResult();
        // The text screen is started for a result, with request code 444.
        assertEquals(444, toText.requestCode);
        TextActivity text = Robolectric.buildActivity(TextActivity.class, toText.intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.edt_text)).setText("Hello");
        dialog.findViewById(R.id.rl_ok).performClick();
        // Lets the work posted by the OK click finish before Done renders the text.
        idle();
        text.findViewById(R.id.img_done).performClick();

        int before = stickers.getChildCount();
        // Handing the text screen's result back adds one sticker, and that sticker takes focus.
        shadowOf(editor).receiveResult(toText.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        assertEquals(before + 1, stickers.getChildCount());
        assertSame(stickers.getChildAt(before), editor.mCurrentView);
    }

    @Test
    public void aCancelledOrUnreadableTextResultAddsNoSticker() throws Exception {
        editor.findViewById(R.id.rl_text).performClick();
        ShadowActivity.IntentForResult toText = shadowOf(editor).getNextStartedActivityForResult();
        File notAPicture = new File(editor.getFilesDir(), "Text_1.png");
        // Three bytes that make no valid image, at the path a text result would name.
        java.nio.file.Files.write(notAPicture.toPath(), new byte[] {1, 2, 3});
        Intent result = new Intent().putExtra("text_path", notAPicture.getPath());
        int before = stickers.getChildCount();
        // Cancel with a path, OK with an unreadable file and OK with an empty path each leave the
        // container as it was.
        shadowOf(editor).receiveResult(toText.intent, Activity.RESULT_CANCELED, result);
        shadowOf(editor).receiveResult(toText.intent, Activity.RESULT_OK, result);
        shadowOf(editor).receiveResult(toText.intent, Activity.RESULT_OK, new Intent().putExtra("text_path", ""));
        assertEquals(before, stickers.getChildCount());
    }

    @Test
    public void saveWritesAJpegToTheAlbumFolderAndReturnsToStart() {
        editor.findViewById(R.id.img_save).performClick();
        // The album folder, named after Glob.app_name under external storage, holds only the new
        // file.
        File[] saved = new File(Environment.getExternalStorageDirectory(), Glob.app_name).listFiles();
        assertEquals(1, saved.length);
        // The name is eight digits, an underscore and six digits, then .jpg.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The JPEG has the size of the sticker container.
        assertEquals(stickers.getWidth(), jpeg.getWidth());
        assertEquals(stickers.getHeight(), jpeg.getHeight());
        AppLauncher.follow(editor, StartActivity.class);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aSaveThatFailsSaysSoAndStaysInTheEditor() throws Exception {
        // A plain file where the album folder should be, so the folder can't be made.
        assertTrue(new File(Environment.getExternalStorageDirectory(), Glob.app_name).createNewFile());
        // Drops the launches made during setup, so the null check below sees only what the save
        // starts.
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(R.id.img_save).performClick();
        // A failed save shows this toast and starts nothing.
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void backClosesTheEditor() {
        editor.findViewById(R.id.img_back).performClick();
        assertTrue(editor.isFinishing());
    }
}
