package com.calsavel.gachalifewallpapersticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calsavel.gachalifewallpapersticker.activities.DoubleExposureActivity;
import com.calsavel.gachalifewallpapersticker.activities.ImageEditingAcvitity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Starts the app as the launcher does, and follows it from screen to screen. */
public final class AppLauncher {

    private AppLauncher() {
    }

    /** The launcher activity that the manifest names, resolved through the package manager. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Opens the screen that the given one started last, which must be of the expected class. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** The blender, as the start screen opens it. */
    public static ActivityController<DoubleExposureActivity> openBlender() throws Exception {
        Activity start = launch();
        start.findViewById(R.id.imgstart).performClick();
        return follow(start, DoubleExposureActivity.class);
    }

    /** A photo file of one colour, as the system picker would hand it over. */
    public static File writePhoto(String name, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps camgal and answers the picker that the cropper asks with the given photo. */
    public static void pickPhoto(DoubleExposureActivity blender, File photo) {
        blender.findViewById(R.id.camgal).performClick();
        ShadowActivity.IntentForResult toCropper = shadowOf(blender).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, toCropper.intent).setup().get();
        Intent toPicker = shadowOf(cropper).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, toPicker.getAction());
        assertEquals("image/*", toPicker.getType());
        shadowOf(cropper).receiveResult(toPicker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(blender).receiveResult(toCropper.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Lets the new overlay be laid out, as the next frame would.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor, as the blender's done opens it after a photo was picked. */
    public static ActivityController<ImageEditingAcvitity> openEditor() throws Exception {
        DoubleExposureActivity blender = openBlender().get();
        pickPhoto(blender, writePhoto("photo.png", 200, 300, 0xFF2040C0));
        blender.findViewById(R.id.done).performClick();
        return follow(blender, ImageEditingAcvitity.class);
    }

    /** Dispatches one single-finger touch event to the view. */
    public static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Dispatches one two-finger touch event to the view. */
    public static boolean pinch(View view, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] points = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        points[0].x = x0;
        points[0].y = y0;
        points[1].x = x1;
        points[1].y = y1;
        long now = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, ids, points, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
