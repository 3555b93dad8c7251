/*
 * Drives the blending screen under Robolectric and checks what each control does to the overlays,
 * the background and the seek bars. Each test starts from a freshly opened screen. It then picks
 * generated one-colour PNGs, clicks buttons or feeds touch events, and reads the results from the
 * views and from the activity's static fields currentOverlay and blendedBitmap. Each picked photo
 * adds one holder group to the overlays container. In that holder, child 1 is the feathered
 * overlay that is shown, and child 0 holds a picture of the same size.
 */
package com.calsavel.gachalifewallpapersticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.calsavel.gachalifewallpapersticker.AppLauncher.pinch;
import static com.calsavel.gachalifewallpapersticker.AppLauncher.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.calsavel.gachalifewallpapersticker.activities.BackgroundSelectors;
import com.calsavel.gachalifewallpapersticker.activities.DoubleExposureActivity;
import com.calsavel.gachalifewallpapersticker.activities.ImageEditingAcvitity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlenderTest {
    private ActivityController<DoubleExposureActivity> controller;
    private DoubleExposureActivity blender;

    @Before
    public void open() throws Exception {
        // collageId is static and chosenBackgroundShowsOnReturn leaves it at 5, so without this
        // reset a later test could start on another background and the colour check in
        // doneCapturesTheBlendAndOpensTheEditor would miss.
        BackgroundSelectors.collageId = 0;
        controller = AppLauncher.openBlender();
        blender = controller.get();
    }

    private ViewGroup overlays() {
        // Holds one holder group per picked photo, so its child count is the number of photos
        // picked.
        return blender.findViewById(R.id.rel1);
    }

    private void pick(int color) throws Exception {
        // Picks a 200x300 PNG filled with the one given colour.
        AppLauncher.pickPhoto(blender, AppLauncher.writePhoto("photo.png", 200, 300, color));
    }

    private String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pickedPhotoBecomesAFeatheredHalfTransparentOverlay() throws Exception {
        pick(Color.RED);
        assertEquals(1, overlays().getChildCount());
        ImageView overlay = (ImageView) ((ViewGroup) overlays().getChildAt(0)).getChildAt(1);
        assertSame(overlay, DoubleExposureActivity.currentOverlay);
        // 125 of 255 is roughly half opacity, the value a new overlay starts with.
        assertEquals(125, overlay.getImageAlpha());
        assertEquals(View.VISIBLE, blender.findViewById(R.id.delete).getVisibility());
        Bitmap shown = ((BitmapDrawable) overlay.getDrawable()).getBitmap();
        // The corner is almost fully transparent while the centre stays exactly red, so the fade
        // touches only the edges.
        assertTrue(Color.alpha(shown.getPixel(0, 0)) < 10);
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void chosenBackgroundShowsOnReturn() {
        blender.findViewById(R.id.backs).performClick();
        // The list is the only child of the selector's content view.
        BackgroundSelectors selector = AppLauncher.follow(blender, BackgroundSelectors.class).get();
        RecyclerView list = (RecyclerView) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        // Item 5 is the sixth of the 32 backgrounds, so collageId 5 goes with drawable
        // background6.
        assertEquals(32, list.getAdapter().getItemCount());
        list.getChildAt(5).performClick();
        assertEquals(5, BackgroundSelectors.collageId);
        assertTrue(selector.isFinishing());

        // The chosen background shows after the screen passes through pause and resume, as on
        // returning from the selector.
        controller.pause().resume();
        Bitmap shown = ((BitmapDrawable) blender.findViewById(R.id.image).getBackground()).getBitmap();
        Bitmap sixth = BitmapFactory.decodeResource(blender.getResources(), R.drawable.background6);
        assertEquals(sixth.getPixel(0, 0), shown.getPixel(0, 0));
    }

    @Test
    public void opacityNeedsAPhotoThenTogglesTheBarsThatSetAlpha() throws Exception {
        blender.findViewById(R.id.opacity).performClick();
        // Without a photo the button only shows the select-image toast, and the bar stays hidden.
        assertEquals(blender.getString(R.string.selectim), latestToast());
        assertEquals(View.INVISIBLE, blender.findViewById(R.id.seek_rel).getVisibility());

        pick(Color.RED);
        blender.findViewById(R.id.opacity).performClick();
        assertEquals(View.VISIBLE, blender.findViewById(R.id.seek_rel).getVisibility());
        ((SeekBar) blender.findViewById(R.id.seek)).setProgress(200);
        // Progress 200 gives alpha 55, that is 255 - 200.
        assertEquals(55, DoubleExposureActivity.currentOverlay.getImageAlpha());
        blender.findViewById(R.id.opacity).performClick();
        assertEquals(View.INVISIBLE, blender.findViewById(R.id.seek_rel).getVisibility());
    }

    @Test
    public void edgeBlurRefeathersTheCurrentOverlayWithTheBarsRadiusAndZeroCountsAsOne() throws Exception {
        pick(Color.RED);
        // A second photo, 400x200 and green, becomes current, so red has to be selected again
        // before the bar acts on it.
        AppLauncher.pickPhoto(blender, AppLauncher.writePhoto("green.png", 400, 200, Color.GREEN));
        ViewGroup red = (ViewGroup) overlays().getChildAt(0);
        ImageView green = (ImageView) ((ViewGroup) overlays().getChildAt(1)).getChildAt(1);
        Bitmap greenBefore = ((BitmapDrawable) green.getDrawable()).getBitmap();
        // A down and an up on red's holder make red current.
        touch(red, MotionEvent.ACTION_DOWN, 10, 10);
        touch(red, MotionEvent.ACTION_UP, 10, 10);
        SeekBar blur = blender.findViewById(R.id.sideblur_seek);
        blur.setProgress(40);
        // The radius last applied is kept as the overlay's content description.
        assertEquals("40", DoubleExposureActivity.currentOverlay.getContentDescription());
        Bitmap wide = ((BitmapDrawable) DoubleExposureActivity.currentOverlay.getDrawable()).getBitmap();
        // The re-feathered overlay keeps the exact size of the picture in child 0 of its holder.
        Bitmap fitted = ((BitmapDrawable) ((ImageView) red.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(fitted.getWidth(), wide.getWidth());
        assertEquals(fitted.getHeight(), wide.getHeight());
        assertEquals(Color.RED, wide.getPixel(wide.getWidth() / 2, wide.getHeight() / 2));
        // Only the current overlay is rebuilt: green still shows the very same bitmap object.
        assertSame(greenBefore, ((BitmapDrawable) green.getDrawable()).getBitmap());
        blur.setProgress(0);
        // Progress 0 is stored and applied as radius 1.
        assertEquals("1", DoubleExposureActivity.currentOverlay.getContentDescription());
        Bitmap sharp = ((BitmapDrawable) DoubleExposureActivity.currentOverlay.getDrawable()).getBitmap();
        int y = sharp.getHeight() / 2;
        // Eight pixels in from the left edge at mid height, radius 40 still fades the pixel below
        // alpha 60, while radius 1 leaves it almost opaque.
        assertTrue(Color.alpha(wide.getPixel(8, y)) < 60);
        assertTrue(Color.alpha(sharp.getPixel(8, y)) > 250);
    }

    @Test
    public void overlayMovesWithOneFingerAndScalesAndRotatesWithTwo() throws Exception {
        pick(Color.RED);
        View layout = overlays().getChildAt(0);
        // One finger moving from (50,50) to (80,90) translates the holder by (30,40).
        touch(layout, MotionEvent.ACTION_DOWN, 50, 50);
        touch(layout, MotionEvent.ACTION_MOVE, 80, 90);
        touch(layout, MotionEvent.ACTION_UP, 80, 90);
        assertEquals(30, layout.getTranslationX(), 0.5);
        assertEquals(40, layout.getTranslationY(), 0.5);

        touch(layout, MotionEvent.ACTION_DOWN, 100, 100);
        // Pointer index 1, shifted into the action, marks a second finger going down at (150,100),
        // 50 px to the right of the first.
        pinch(layout, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100);
        // The second finger moves to 100 px straight below the first.
        pinch(layout, MotionEvent.ACTION_MOVE, 100, 100, 100, 200);
        // The span between the fingers doubles from 50 to 100, which gives scale 2. Its direction
        // turns from pointing right to pointing down, which gives rotation 90.
        assertEquals(2, layout.getScaleX(), 0.01);
        assertEquals(90, layout.getRotation(), 0.5);

        // The second finger lifts; the first drags on. At 2x and 90 degrees a local step of 10
        // to the right moves the overlay 20 down.
        pinch(layout, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 100, 200);
        touch(layout, MotionEvent.ACTION_MOVE, 110, 100);
        // X stays at the 30 from the first drag, and Y grows from 40 to 60.
        assertEquals(30, layout.getTranslationX(), 0.5);
        assertEquals(60, layout.getTranslationY(), 0.5);
    }

    @Test
    public void touchingAnOverlayMakesItCurrent() throws Exception {
        pick(Color.RED);
        pick(Color.GREEN);
        ViewGroup first = (ViewGroup) overlays().getChildAt(0);
        // The photo picked last is current.
        assertSame(((ViewGroup) overlays().getChildAt(1)).getChildAt(1), DoubleExposureActivity.currentOverlay);
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        // A down alone on the first holder, with no up, is enough to switch the current overlay.
        assertSame(first.getChildAt(1), DoubleExposureActivity.currentOverlay);
    }

    @Test
    public void deleteRemovesTheCurrentOverlay() throws Exception {
        pick(Color.RED);
        blender.findViewById(R.id.delete).performClick();
        // The holder stays in the container but loses its children.
        assertEquals(0, ((ViewGroup) overlays().getChildAt(0)).getChildCount());
        assertNull(DoubleExposureActivity.currentOverlay);
        // With nothing current, the delete button is hidden.
        assertEquals(View.INVISIBLE, blender.findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void doneNeedsAPhoto() {
        blender.findViewById(R.id.done).performClick();
        assertEquals(blender.getString(R.string.selectim), latestToast());
        // With no photo, nothing is started.
        assertNull(shadowOf(blender).getNextStartedActivity());
    }

    @Test
    public void doneCapturesTheBlendAndOpensTheEditor() throws Exception {
        pick(Color.RED);
        blender.findViewById(R.id.done).performClick();
        View rel = blender.findViewById(R.id.rel);
        Bitmap blend = DoubleExposureActivity.blendedBitmap;
        // The capture has exactly the size of the rel container.
        assertEquals(rel.getWidth(), blend.getWidth());
        assertEquals(rel.getHeight(), blend.getHeight());
        // Red at alpha 125 over the first background.
        int background = BitmapFactory.decodeResource(blender.getResources(), R.drawable.background1).getPixel(0, 0);
        int middle = blend.getPixel(blend.getWidth() / 2, blend.getHeight() / 2);
        // Red at alpha 125 over a background channel c gives c + (255 - c) * 125 / 255. For c =
        // 100 that is 100 + 19375 / 255 = 175, checked within 3.
        assertEquals(Color.red(background) + (255 - Color.red(background)) * 125 / 255, Color.red(middle), 3);
        // The overlay has no green, so green keeps only the background's 130/255 share.
        assertEquals(Color.green(background) * 130 / 255, Color.green(middle), 3);
        // Checks that the editor is the activity started next.
        AppLauncher.follow(blender, ImageEditingAcvitity.class);
    }

    @Test
    public void startOverClosesTheScreen() {
        blender.findViewById(R.id.startover).performClick();
        assertTrue(blender.isFinishing());
    }

    @Test
    public void tallPhotosFitTheHeightWideOnesTheWidthAndTheBlurRangeIsAThirdOfTheShortSide() throws Exception {
        // The box a photo is fitted into is the screen height less the height of forcalrel.
        int box = blender.getResources().getDisplayMetrics().heightPixels - blender.findViewById(R.id.forcalrel).getHeight();
        AppLauncher.pickPhoto(blender, AppLauncher.writePhoto("tall.png", 100, 400, Color.RED));
        Bitmap tall = ((BitmapDrawable) DoubleExposureActivity.currentOverlay.getDrawable()).getBitmap();
        // A 100x400 photo is 1:4, so it takes the full box height and a quarter of it as width; a
        // box of 800 would give a width of 200.
        assertEquals(box, tall.getHeight());
        assertEquals(box / 4, tall.getWidth());
        SeekBar blur = blender.findViewById(R.id.sideblur_seek);
        // The blur bar reaches a third of the short side and starts at half of that; for width 200
        // the max is 66 and the progress 33.
        assertEquals(tall.getWidth() / 3, blur.getMax());
        assertEquals(tall.getWidth() / 3 / 2, blur.getProgress());

        AppLauncher.pickPhoto(blender, AppLauncher.writePhoto("wide.png", 400, 100, Color.RED));
        Bitmap wide = ((BitmapDrawable) DoubleExposureActivity.currentOverlay.getDrawable()).getBitmap();
        assertEquals(blender.getResources().getDisplayMetrics().widthPixels, wide.getWidth());
        // A 400x100 photo fills the screen width and is a quarter as high, and the bar's max now
        // follows that height.
        assertEquals(wide.getWidth() / 4, wide.getHeight());
        assertEquals(wide.getHeight() / 3, blur.getMax());

        // Tall and wider than the screen: it too fits the height.
        int screen = blender.getResources().getDisplayMetrics().widthPixels;
        // The same 1:4 shape, at two and eight times the screen width.
        AppLauncher.pickPhoto(blender, AppLauncher.writePhoto("big.png", screen * 2, screen * 8, Color.RED));
        Bitmap big = ((BitmapDrawable) DoubleExposureActivity.currentOverlay.getDrawable()).getBitmap();
        assertEquals(box, big.getHeight());
        assertEquals(box / 4, big.getWidth());
    }

    @Test
    public void backingOutOfThePickerAddsNothing() {
        blender.findViewById(R.id.camgal).performClick();
        // The camera and gallery button starts the crop screen for a result.
        ShadowActivity.IntentForResult toCropper = shadowOf(blender).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, toCropper.intent).setup().get();
        // The crop screen's own picker is answered with cancel and no data, and the crop screen
        // then finishes.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(cropper.isFinishing());
        // The crop screen's code and intent are handed back to the blender as its result.
        shadowOf(blender).receiveResult(toCropper.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // No holder is added and nothing becomes current.
        assertEquals(0, overlays().getChildCount());
        assertNull(DoubleExposureActivity.currentOverlay);
    }
}
