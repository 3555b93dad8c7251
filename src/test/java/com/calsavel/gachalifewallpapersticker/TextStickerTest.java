/*
 * Opens the text screen from the editor's text button and checks it end to end. This covers the
 * text dialog, the font list and styles, single and two-colour fills, the shadow, opacity and size
 * bars, and Done. Done writes the text as a PNG and returns its path. The text dialog is already
 * showing once the screen starts, so tests reach it through ShadowDialog.getLatestDialog. Results
 * are read from the shown TextView and from the screen's public fields textColor1, textColor2,
 * singleColor and singleColorPaint.
 */
package com.calsavel.gachalifewallpapersticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calsavel.gachalifewallpapersticker.activities.ImageEditingAcvitity;
import com.calsavel.gachalifewallpapersticker.activities.TextActivity;
import com.calsavel.gachalifewallpapersticker.progressview.MaterialProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {
    private ImageEditingAcvitity editor;
    private TextActivity screen;
    private TextView text;
    private String[] colors;

    @Before
    public void open() throws Exception {
        editor = AppLauncher.openEditor().get();
        editor.findViewById(R.id.rl_text).performClick();
        screen = AppLauncher.follow(editor, TextActivity.class).get();
        text = screen.findViewById(R.id.textView);
        // Palette entries are colour strings, indexed at the same positions that tests tap in the
        // lists.
        colors = screen.getResources().getStringArray(R.array.colorArray);
    }

    private Dialog type(String words) {
        // Fills the latest dialog's text field without confirming it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_text)).setText(words);
        return dialog;
    }

    /** Taps a tool button and lets its panel's fade end. */
    private <T extends View> T open(int tool, int panel, int list) {
        screen.findViewById(tool).performClick();
        // 200 ms of looper time lets the panel's fade finish before its visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, screen.findViewById(panel).getVisibility());
        return screen.findViewById(list);
    }

    private int pixel(int imageView) {
        // Pixel (4,4) of a button's image, compared with resourcePixel, tells which state image
        // the button shows.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(imageView)).getDrawable()).getBitmap().getPixel(4, 4);
    }

    private int resourcePixel(int drawable) {
        return BitmapFactory.decodeResource(screen.getResources(), drawable).getPixel(4, 4);
    }

    /** Whether an opaque pixel of the bitmap lies within 40 of the colour in each channel. */
    private static boolean shows(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                if (Color.alpha(p) == 255 && Math.abs(Color.red(p) - Color.red(color)) < 40
                        && Math.abs(Color.green(p) - Color.green(color)) < 40 && Math.abs(Color.blue(p) - Color.blue(color)) < 40) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aProgressDialogClosedBeforeItsShowIsPostedNeverShows() throws Exception {
        MaterialProgressDialog progress = new MaterialProgressDialog(screen);
        // start and join run the dialog's thread to its end, then closePD runs before the looper
        // does. idle then runs what was posted, and the dialog stays closed.
        progress.start();
        progress.join();
        progress.closePD();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.pd.isShowing());
    }

    @Test
    public void dialogAtStartSetsTheTextAndCancelWithNoTextCloses() {
        // The spaces around the words are trimmed away.
        Dialog dialog = type("  Hello  ");
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rl_ok).performClick();
        assertEquals("Hello", text.getText().toString());
        assertFalse(screen.isFinishing());

        // Reopening the dialog shows the current text.
        screen.findViewById(R.id.llAddText).performClick();
        assertEquals("Hello", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_text)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_cancel).performClick();
        // While there is text, cancel keeps the screen open.
        assertFalse(screen.isFinishing());
        text.performClick();
        // Text of only a space counts as none, so the cancel after it closes the screen.
        type(" ").findViewById(R.id.rl_ok).performClick();
        text.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fontListAndTheFourStyles() {
        RecyclerView fonts = open(R.id.llFont, R.id.llFontLayout, R.id.recyclerViewFont);
        // The list has one item per name in the FontFamily array.
        assertEquals(screen.getResources().getStringArray(R.array.FontFamily).length, fonts.getAdapter().getItemCount());
        Typeface before = text.getTypeface();
        fonts.getChildAt(1).performClick();
        Typeface serif = text.getTypeface();
        assertNotEquals(before, serif);

        open(R.id.llTextBoldNormal, R.id.llNormalBoldLayout, R.id.seekBarTextSize);
        // Opening the style panel hides the font panel.
        assertEquals(View.GONE, screen.findViewById(R.id.llFontLayout).getVisibility());
        screen.findViewById(R.id.tvBold).performClick();
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
        screen.findViewById(R.id.tvItalic).performClick();
        assertEquals(Typeface.ITALIC, text.getTypeface().getStyle());
        screen.findViewById(R.id.tvBItalic).performClick();
        assertEquals(Typeface.BOLD_ITALIC, text.getTypeface().getStyle());
        screen.findViewById(R.id.tvNormal).performClick();
        assertEquals(Typeface.NORMAL, text.getTypeface().getStyle());
        // Normal style gives a typeface other than the one picked from the list.
        assertNotEquals(serif, text.getTypeface());
    }

    @Test
    public void singleColourThenTwoColourGradient() {
        type("Hey").findViewById(R.id.rl_ok).performClick();
        RecyclerView palette = open(R.id.btn_textColor, R.id.llColorMultiLayout, R.id.recyclerViewColorGallery);
        palette.getChildAt(2).performClick();
        assertEquals(colors[2], screen.textColor1);
        // Even a single colour is painted through a shader.
        assertNotNull(text.getPaint().getShader());

        // Without the box, the second slot can't be chosen.
        screen.findViewById(R.id.btn_multiColor).performClick();
        assertTrue(screen.singleColor);
        screen.findViewById(R.id.colorCheckBox).performClick();
        // Ticking the box clears singleColorPaint, after which the second slot can be chosen.
        assertFalse(screen.singleColorPaint);
        screen.findViewById(R.id.btn_multiColor).performClick();
        assertFalse(screen.singleColor);
        // The second-slot button shows its hover image and the first slot its plain one.
        assertEquals(resourcePixel(R.drawable.btn_color2_hover), pixel(R.id.btn_multiColor));
        assertEquals(resourcePixel(R.drawable.btn_color1), pixel(R.id.btn_singleColor));
        palette.getChildAt(5).performClick();
        // Item 5 fills the second colour and leaves the first one as it was.
        assertEquals(colors[2], screen.textColor1);
        assertEquals(colors[5], screen.textColor2);
        Bitmap drawn = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(drawn));
        // Both colours appear in the drawn text, so the fill runs between them.
        assertTrue(shows(drawn, Color.parseColor(colors[2])));
        assertTrue(shows(drawn, Color.parseColor(colors[5])));

        // Unticking the box goes back to one colour and highlights the first slot.
        screen.findViewById(R.id.colorCheckBox).performClick();
        assertTrue(screen.singleColor);
        assertEquals(resourcePixel(R.drawable.btn_color1_hover), pixel(R.id.btn_singleColor));
    }

    @Test
    public void shadowColourRadiusOffsetOpacityAndSize() {
        RecyclerView shadows = open(R.id.llShadowColor, R.id.textStyleLayout, R.id.recyclerViewShadowcolorGallery);
        shadows.getChildAt(4).performClick();
        assertEquals(Color.parseColor(colors[4]), text.getShadowColor());
        // Choosing a shadow colour leaves the text without a shader.
        assertNull(text.getPaint().getShader());
        ((SeekBar) screen.findViewById(R.id.shadowRadiosSeekBar)).setProgress(54);
        // Radius progress 54 gives radius 10.
        assertEquals(10, text.getShadowRadius(), 0);
        ((SeekBar) screen.findViewById(R.id.shadwoXYSeekBar)).setProgress(7);
        // Offset progress 7 gives -9 on both axes.
        assertEquals(-9, text.getShadowDx(), 0);
        assertEquals(-9, text.getShadowDy(), 0);
        ((SeekBar) screen.findViewById(R.id.textOpacitySeekBar)).setProgress(50);
        // Opacity progress 50 gives alpha 0.5.
        assertEquals(0.5f, text.getAlpha(), 0);
        ((SeekBar) screen.findViewById(R.id.seekBarTextSize)).setProgress(40);
        // Size progress is in scaled pixels, so the expected size is multiplied by scaledDensity.
        assertEquals(40 * screen.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
    }

    @Test
    public void doneRendersTheTextToAFileAndReturnsItsPath() {
        type("Hi").findViewById(R.id.rl_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.img_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String path = shadowOf(screen).getResultIntent().getStringExtra("text_path");
        // The file is always Text_1.png in the app's files folder.
        assertEquals(new File(screen.getFilesDir(), "Text_1.png").getAbsolutePath(), path);
        Bitmap rendered = BitmapFactory.decodeFile(path);
        // The PNG has the size of the text view.
        assertEquals(text.getWidth(), rendered.getWidth());
        assertEquals(text.getHeight(), rendered.getHeight());
        int cx = rendered.getWidth() / 2;
        boolean inked = false;
        for (int y = 0; y < rendered.getHeight(); y++) {
            // Some pixel in the column 4 px left of the centre must be non-transparent, which
            // shows the text was drawn.
            inked |= Color.alpha(rendered.getPixel(cx - 4, y)) > 0;
        }
        assertTrue(inked);

        // At size 0 the text has no width, and Done still returns a PNG.
        ((SeekBar) screen.findViewById(R.id.seekBarTextSize)).setProgress(0);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.img_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The file written at size 0 is narrower than the first one.
        assertTrue(BitmapFactory.decodeFile(shadowOf(screen).getResultIntent().getStringExtra("text_path")).getWidth() < rendered.getWidth());
        // Handing this result back gives the editor a sticker in edit.
        shadowOf(editor).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertNotNull(editor.mCurrentView);
    }

    @Test
    public void doneWithNoTextClosesWithoutAResult() {
        type("").findViewById(R.id.rl_ok).performClick();
        screen.findViewById(R.id.img_done).performClick();
        // With no text, Done closes the screen with a cancelled result and no data.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(shadowOf(screen).getResultIntent());
    }
}
