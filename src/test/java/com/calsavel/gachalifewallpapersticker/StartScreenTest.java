/*
 * Launches the start screen and checks where each button leads. Start opens the blending screen
 * and album opens the creations list. Share sends a chooser wrapping a send of the store link,
 * privacy sends a view intent, and back brings up a rate dialog whose two answers are tested. The
 * share and rate launches are read from the application's shadow, and the others from the
 * activity's shadow.
 */
package com.calsavel.gachalifewallpapersticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.calsavel.gachalifewallpapersticker.activities.ActivityAlbum;
import com.calsavel.gachalifewallpapersticker.activities.DoubleExposureActivity;
import com.calsavel.gachalifewallpapersticker.activities.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private Activity start;

    @Before
    public void launch() throws Exception {
        start = AppLauncher.launch();
    }

    @Test
    public void startOpensTheBlender() {
        assertTrue(start instanceof StartActivity);
        start.findViewById(R.id.imgstart).performClick();
        AppLauncher.follow(start, DoubleExposureActivity.class);
    }

    @Test
    public void albumOpensMyCreation() {
        start.findViewById(R.id.imgalbum).performClick();
        ActivityAlbum album = AppLauncher.follow(start, ActivityAlbum.class).get();
        // The album's action bar carries this title.
        assertEquals("My Creation", album.getSupportActionBar().getTitle());
    }

    @Test
    public void shareSendsTheStoreLink() {
        start.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the end of the shared text is checked: the store details path with this package's
        // id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + start.getPackageName()));
    }

    @Test
    public void privacyOpensItsAddress() {
        start.findViewById(R.id.imgprivecy).performClick();
        Intent view = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.google.com", view.getDataString());
    }

    /** Presses back and answers the rate dialog with the given button. */
    private void answerRateDialog(int button) {
        start.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the click handling posted to the main looper before the results are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksForARatingAndYesOpensTheMarketPage() {
        answerRateDialog(DialogInterface.BUTTON_POSITIVE);
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Yes opens this package's market page and leaves the start screen open.
        assertEquals("market://details?id=" + start.getPackageName(), market.getDataString());
        assertFalse(start.isFinishing());
    }

    @Test
    public void backNoClosesTheApp() {
        answerRateDialog(DialogInterface.BUTTON_NEGATIVE);
        // No finishes the start screen.
        assertTrue(start.isFinishing());
    }
}
