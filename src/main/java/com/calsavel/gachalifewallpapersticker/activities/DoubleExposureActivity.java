/*
 * Lets the user stack cropped photos over a chosen background as faded, soft-edged layers, then
 * capture the composed view for editing. A picked image flows from the crop screen through
 * onActivityResult and imageFromGallery into addImage, which scales it with fitToScreen, softens
 * it with featherEdges and adds it to rlOverlays as a small layout. Each layout holds an invisible
 * fitted copy as child 0 and the visible feathered view as child 1; both seekbars and the touch
 * listener depend on that order. Static fields such as currentOverlay, seekPanelHidden and prefs
 * carry the selection and panel state between listeners. btnDone either shows the interstitial or
 * calls saveBlend directly, and saveBlend publishes the snapshot and opens the editor.
 */
package com.calsavel.gachalifewallpapersticker.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.calsavel.gachalifewallpapersticker.R;
import com.calsavel.gachalifewallpapersticker.multitouch.MultiTouchListener;
import com.calsavel.gachalifewallpapersticker.multitouch.MyTouchListener;

import java.io.IOException;

/**
 * Screen that overlays a feathered, semi-transparent photo on a chosen background and hands a
 * snapshot of the result to the editor through the static blendedBitmap field.
 */
public class DoubleExposureActivity extends AppCompatActivity
{

    ProgressBar progressBar;

    public static LinearLayout llOpacity, llBackgrounds, llCameraGallery;
    LinearLayout llFooter;
    ImageView imgBackground;
    public static RelativeLayout rlSeekPanel, rlFirstHint, rlSecondHint;
    RelativeLayout rlCapture, rlOverlays, rlBottomBar;
    SeekBar.OnSeekBarChangeListener blurSeekBarListener;
    Animation fadeOut, fadeIn;
    public static SharedPreferences prefs;
    SharedPreferences sh2, sh3;
    /**
     * Starting blur value, used as the blur seekbar's first progress in onCreate; addImage and the
     * blur listener overwrite it for each overlay.
     */
    int blurRadius = 150;
    public static Activity doubleActivity;
    /**
     * The overlay that the seekbars, btnDelete and the done checks act on; null means nothing is
     * selected, and the opacity, done and ad-closed paths test for this before use.
     */
    public static ImageView currentOverlay = null;
    public static Button btnDelete, btnDone, btnStartOver;
    public static Boolean boolen1 = true;
    /**
     * True while rlSeekPanel is hidden; llOpacity flips it, and every path that hides the panel
     * resets it so the next tap opens the panel again.
     */
    public static Boolean seekPanelHidden = true;
    public static Bitmap blendedBitmap;
    public static SeekBar opacitySeekBar, blurSeekBar;
    InterstitialAd interstitial;
    AdRequest adRequest;
    Bitmap pickedBitmap;
    /**
     * Indexed by BackgroundSelectors.collageId in onResume, so that index must stay within these
     * 32 entries.
     */
    static int backgroundIds[] = {R.drawable.background1, R.drawable.background2, R.drawable.background3, R.drawable.background4, R.drawable.background5, R.drawable.background6, R.drawable.background7, R.drawable.background8, R.drawable.background9, R.drawable.background10, R.drawable.background11, R.drawable.background12, R.drawable.background13, R.drawable.background14, R.drawable.background15, R.drawable.background16, R.drawable.background17,R.drawable.background18, R.drawable.background19, R.drawable.background20, R.drawable.background21,R.drawable.background22, R.drawable.background23, R.drawable.background24, R.drawable.background25, R.drawable.background26, R.drawable.background27, R.drawable.background28, R.drawable.background29, R.drawable.background30, R.drawable.background31, R.drawable.background32};

    MyTouchListener myTouchListener = new MyTouchListener()
    {

        @Override
        public void callback ( View view, MotionEvent event )
        {

            // view is the per-image RelativeLayout from addImage, so child 1 is its feathered view
            // and child 0 is the invisible fitted copy.
            if ( event.getAction() == MotionEvent.ACTION_DOWN )
            {
                // The touched overlay becomes the current one.
                currentOverlay = ( ImageView ) ( ( RelativeLayout ) view ).getChildAt(1);
                btnDelete.setVisibility(View.VISIBLE);
            }
            if ( event.getAction() == MotionEvent.ACTION_MOVE )
            {

            }
            if ( event.getAction() == MotionEvent.ACTION_UP )
            {

            }
        }
    };

    /**
     * Decodes the uri into pickedBitmap, which addImage scales and shows. The blur seekbar
     * re-feathers the current overlay's own fitted copy, so no unscaled decode is kept.
     */
    private void imageFromGallery(Uri uri) throws IOException
    {

        // The decoded image is passed at full size; addImage does all scaling, so large photos are
        // held in memory until fitToScreen returns.
        pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

        addImage(pickedBitmap);

        // When the "tut" preference is 1, only the opacity control stays enabled and the value
        // moves to 2, so this lockdown happens once per stored value.
        if ( prefs.getInt("tut", 0) == 1)
        {
            llBackgrounds.setEnabled(false);
            llCameraGallery.setEnabled(false);
            llOpacity.setEnabled(true);
            btnStartOver.setEnabled(false);
            btnDelete.setEnabled(false);
            btnDone.setEnabled(false);

            SharedPreferences.Editor ed = prefs.edit();
            ed.putInt("tut", 2);
            ed.commit();
        }
    }


    /**
     * Scales to fit a box of screen width by screen height minus rlBottomBar's height, keeping the
     * aspect ratio. Example: a 1080x1920 screen with rlBottomBar at 200 px gives a 1080x1720 box. A
     * 600x1800 image is taller than 1720, so it becomes 573x1720. An 800x1200 image has ratio2 of
     * exactly 1.5, so it takes the else branch and becomes 1080x1620. A 1500x4000 image is wider
     * than the screen but taller in shape than the box, so it too fits the height: 645x1720.
     */
    public Bitmap fitToScreen ( Bitmap bitmap )
    {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        float width = dm.widthPixels;
        // rlBottomBar must already be laid out for its height to count here.
        float height = dm.heightPixels - rlBottomBar.getHeight();

        float bitmapWidth = bitmap.getWidth();
        float bitmapheight = bitmap.getHeight();
        float ratio = bitmapWidth / bitmapheight;
        float ratio2 = bitmapheight / bitmapWidth;


        // The height is fitted when the image is no wider than the screen or has a taller shape
        // than the box, and also is taller than the box or has ratio2 above 1.5. Example: a
        // 300x600 image on the 1080x1720 box has ratio2 2, so it is scaled up to 860x1720 rather
        // than to the screen width.
        if ( ( bitmapWidth <= width || ratio2 > height / width ) && ( bitmapheight > height || ( ratio <= 0.75f && ratio2 > 1.5f ) ) )
        {
            width = height * ratio;
        }
        else
        {
            height = width * ratio2;
        }
        // Float sizes are cut to int, so 573.3 becomes 573; the false flag asks for unfiltered
        // scaling.
        return Bitmap.createScaledBitmap(bitmap, ( int ) width,
                ( int ) height, false);
    }


    /**
     * Produces a copy of bitmap whose content fades out over w pixels at every edge. It draws a
     * blurred rectangle inset by w as an alpha mask, then SRC_IN keeps bitmap pixels only where
     * that mask is opaque. The mask must be drawn before the xfermode is set.
     */
    public Bitmap featherEdges ( Bitmap bitmap,int w )
    {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();

        paint.setAntiAlias(true);

        // w serves both as the blur radius and as the inset of the mask rectangle. Example: w 180
        // on a 1080x1620 image masks (180,180) to (900,1440), and the blur spreads the fade about
        // 180 px either side of that edge.
        float blur = w;

        paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));

        Path path = new Path();

        path.moveTo(blur, blur);

        path.lineTo(canvas.getWidth() - w, blur);

        path.lineTo(canvas.getWidth() - w, canvas.getHeight() - w);

        path.lineTo(blur, canvas.getHeight() - w);

        path.lineTo(blur, blur);

        path.close();

        // At this point output holds only the blurred alpha mask; no image pixels have been drawn
        // yet.
        canvas.drawPath(path, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // With SRC_IN each image pixel keeps the mask's alpha at that spot, so the corners and
        // borders fade and anything outside the blur reach becomes transparent.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    public void addImage ( Bitmap bitmap )
    {
        Log.e("ssssssss","aaaaaaaaaaaaaa");
        Bitmap fitted = fitToScreen(bitmap);
        final RelativeLayout layout = new RelativeLayout(getApplicationContext());
        ImageView img = new ImageView(getApplicationContext());
        img.setImageBitmap(fitted);
        // The fitted copy stays in the layout but is never shown; the blur listener re-feathers
        // from it, so each change starts from the unfeathered pixels.
        img.setVisibility(View.INVISIBLE);

        // Adding the fitted copy first makes it child 0 and the feathered view child 1, the
        // indexes the touch and blur listeners read.
        layout.addView(img);
        final ImageView iv = new ImageView(getApplicationContext());

        // The listener is detached so that setMax/setProgress below do not fire
        // blurSeekBarListener. It is reattached after the blurred view is built.
        blurSeekBar.setOnSeekBarChangeListener(null);
        int h = fitted.getHeight();
        int w = fitted.getWidth();

        // All branches use a third of the shorter side as the blur range and start at half of it.
        // Example: 1080x1620 gives max 360 and blurRadius 180.
        if (h < w){
            w = h/3;
            blurSeekBar.setMax(w);
            blurRadius = w/2;
            blurSeekBar.setProgress(blurRadius);
        } else if (w < h){
            w = w/3;
            blurSeekBar.setMax(w);
            blurRadius = w/2;
            blurSeekBar.setProgress(blurRadius);
        } else{
            w = w/3;
            blurSeekBar.setMax(w);
            blurRadius = w/2;
            blurSeekBar.setProgress(blurRadius);
        }

        iv.setImageBitmap(featherEdges(fitted, blurRadius));
        // The current feather radius is kept as text in the content description; the blur listener
        // updates it in step with blurRadius.
        iv.setContentDescription(blurRadius+"");
        // The opacity seekbar is not reset here, so the next drag sets this overlay's alpha to 255
        // minus that bar's current progress, wherever it was left.
        iv.setImageAlpha(125);

        layout.addView(iv);
        img.setVisibility(View.INVISIBLE);

        blurSeekBar.setOnSeekBarChangeListener (blurSeekBarListener);

        // MultiTouchListener handles moving the layout and forwards events to myTouchListener,
        // which makes the touched layout's feathered view current.
        layout.setOnTouchListener(new MultiTouchListener(myTouchListener));

        // The new layout joins rlOverlays and becomes the selection at once, so both seekbars act
        // on it right away.
        rlOverlays.addView(layout);
        currentOverlay = iv;
        btnDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult ( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult(requestCode, resultCode, data);

        if ( resultCode == RESULT_OK)
        {
            if ( data != null )
            {

                // Request code 1 carries a picked image uri, which is sent to the crop screen; the
                // crop result then comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                if ( requestCode == 1 )
                {
                    CropImage.
                        activity(data.getData()).
                        start(this);
                } else if ( requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE )
                {

                    CropImage.ActivityResult result = CropImage.getActivityResult(data);

                    if ( resultCode == RESULT_OK)
                    {
                        try
                        {
                            // If decoding fails the trace is printed and no overlay is added, so
                            // the screen stays as it was.
                            imageFromGallery(result.getUri());
                        }
                        catch ( IOException e )
                        {
                            e.printStackTrace();
                        }
                    }
                    else if ( resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE )
                    {
                        Exception error = result.getError();
                    }
                }
            }

        }
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }
    public void showfullad(){
        // One interstitial is created and loaded when the screen is created; btnDone shows it only
        // once isLoaded reports true.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.g_inr));

        adRequest = new AdRequest.Builder().build();
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            // btnDone defers saving to this callback when the ad was shown, so the save runs after
            // the ad closes.
            @Override
            public void onAdClosed() {
                if (currentOverlay == null) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectim), Toast.LENGTH_LONG).show();
                }else{
                    // The previous snapshot is dropped before saveBlend captures a new one.
                    blendedBitmap = null;
                    saveBlend();

                }
            }
        });
        interstitial.loadAd(adRequest);
    }


    @Override
    public void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the first layout already has the
        // whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.love_photo_blender_two_layout);
        AdView adView =(AdView)findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        showfullad();
        getSupportActionBar().hide();


        // Exposes this instance through a static field; currentOverlay is cleared because it is
        // static and would otherwise still point into a layout from an earlier screen.
        doubleActivity = DoubleExposureActivity.this;
        // A new screen starts with no current overlay.
        currentOverlay = null;

        progressBar = ( ProgressBar ) findViewById(R.id.progressBar);

        imgBackground = ( ImageView ) findViewById(R.id.image);
        llCameraGallery = ( LinearLayout ) findViewById(R.id.camgal);
        llBackgrounds = ( LinearLayout ) findViewById(R.id.backs);
        llOpacity = ( LinearLayout ) findViewById(R.id.opacity);
        btnDone = ( Button ) findViewById(R.id.done);
        btnDelete = ( Button ) findViewById(R.id.delete);

        rlBottomBar = ( RelativeLayout ) findViewById(R.id.forcalrel);
        llFooter = ( LinearLayout ) findViewById(R.id.footer);
        llFooter.setVisibility(View.INVISIBLE);

        opacitySeekBar = ( SeekBar ) findViewById(R.id.seek);
        // A range of 0 to 255 matches ImageView alpha, so the opacity listener can subtract
        // progress from the max directly.
        opacitySeekBar.setMax(255);
        opacitySeekBar.setProgress(125);
        blurSeekBar = ( SeekBar ) findViewById(R.id.sideblur_seek);
        // This 255 range applies only until the first image; addImage replaces it with a third of
        // that image's shorter side.
        blurSeekBar.setMax(255);
        blurSeekBar.setProgress(blurRadius);
        rlCapture = ( RelativeLayout ) findViewById(R.id.rel);
        rlOverlays = ( RelativeLayout ) findViewById(R.id.rel1);
        rlSeekPanel = ( RelativeLayout ) findViewById(R.id.seek_rel);

        rlFirstHint = ( RelativeLayout ) findViewById(R.id.tutrel);
        rlSecondHint = ( RelativeLayout ) findViewById(R.id.tutrel1);
        fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);

        llFooter.setVisibility(View.VISIBLE);
        llFooter.startAnimation(fadeIn);

        sh2 = PreferenceManager.getDefaultSharedPreferences(DoubleExposureActivity.this);
        sh3 = PreferenceManager.getDefaultSharedPreferences(DoubleExposureActivity.this);

        // prefs must be assigned here, before any crop result reaches imageFromGallery, which
        // reads the "tut" value from it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // onResume runs right after onCreate and replaces this with the background chosen through
        // BackgroundSelectors.collageId.
        imgBackground.setBackgroundResource(R.drawable.background1);

        rlCapture.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rlCapture.setBackgroundColor(Color.TRANSPARENT);

        llCameraGallery.setOnClickListener(v ->
        {
            // The panel is hidden and its toggle reset before leaving for the crop screen, so it
            // is closed when a new image arrives.
            rlSeekPanel.setVisibility(View.INVISIBLE);
            seekPanelHidden = true;
            boolen1 = true;
            CropImage.activity(null).setGuidelines(CropImageView.Guidelines.ON).start(DoubleExposureActivity.this);
        });

        // The choice made there takes effect in onResume when this screen returns to the front.
        llBackgrounds.setOnClickListener(v -> startActivity(new Intent(DoubleExposureActivity.this, BackgroundSelectors.class)));

        llOpacity.setOnClickListener(v ->
        {
                if ( currentOverlay == null )
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectim), Toast.LENGTH_LONG).show();
                }
                else
                {
                    // Each tap toggles the seek panel.
                    if ( seekPanelHidden )
                    {
                        rlSeekPanel.setVisibility(View.VISIBLE);
                        seekPanelHidden = false;
                        boolen1 = true;
                    }
                    else
                    {
                        rlSeekPanel.setVisibility(View.INVISIBLE);
                        seekPanelHidden = true;
                    }

                }
        });

        // Alpha is the inverse of the bar position, so moving the bar right makes the current
        // overlay more transparent.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onStopTrackingTouch ( SeekBar arg0 )
            {
                // tutorial overlays: first tap shows the second hint, second tap hides it
                rlFirstHint.setOnTouchListener(( v, event ) ->
                {

                    rlFirstHint.setVisibility(View.INVISIBLE);
                    rlSecondHint.setVisibility(View.VISIBLE);

                    rlSecondHint.setOnTouchListener(( v1, event1 ) ->
                    {

                        rlSecondHint.setVisibility(View.INVISIBLE);
                        return true;
                    });
                    return true;
                });
            }

            @Override
            public void onStartTrackingTouch ( SeekBar seekbar )
            {

            }

            @Override
            public void onProgressChanged ( SeekBar seekbar, int progress, boolean fromUser )
            {
                // Example: progress 125 gives alpha 130, and progress 255 makes currentOverlay
                // fully transparent.
                int alpha = opacitySeekBar.getMax() - progress;
                currentOverlay.setImageAlpha(alpha);
            }
        });

        blurSeekBarListener = new SeekBar.OnSeekBarChangeListener()
            {
            @Override
            public void onStopTrackingTouch ( SeekBar arg0 )
            {

                // Installs the same two-step hint chain as the opacity bar, so finishing either
                // bar arms the hints.
                rlFirstHint.setOnTouchListener(( v, event ) ->
                {

                    rlFirstHint.setVisibility(View.INVISIBLE);
                    rlSecondHint.setVisibility(View.VISIBLE);

                    rlSecondHint.setOnTouchListener(( v1, event1 ) ->
                    {

                        rlSecondHint.setVisibility(View.INVISIBLE);
                        return true;
                    });
                    return true;
                });
            }

            @Override
            public void onStartTrackingTouch ( SeekBar seekbar )
            {

            }

            @Override
            public void onProgressChanged ( SeekBar seekbar, int progress, boolean fromUser )
            {

                // Progress 0 is clamped to 1 to keep the blur radius positive. The current
                // overlay's fitted copy is the invisible first child of its layout.
                Bitmap fitted = ( ( BitmapDrawable ) ( ( ImageView ) ( ( RelativeLayout ) currentOverlay.getParent() ).getChildAt(0) ).getDrawable() ).getBitmap();
                // The radius goes to featherEdges, contentDescription and blurRadius together, so
                // all three always agree for the current overlay.
                if ( progress == 0 )
                {
                    currentOverlay.setImageBitmap(featherEdges(fitted,1));
                    currentOverlay.setContentDescription("1");
                    blurRadius = 1;
                }
                else
                {
                    currentOverlay.setImageBitmap(featherEdges(fitted,progress));
                    currentOverlay.setContentDescription(progress+"");
                    blurRadius = progress;
                }
            }
            };

        blurSeekBar.setOnSeekBarChangeListener(blurSeekBarListener);

        btnDelete.setOnClickListener(( v ) ->
        {
            if ( currentOverlay != null )
            {
                // The shown bitmap is cleared before the views are removed from the layout.
                currentOverlay.setImageBitmap(null);
                // Clears the per-image layout that addImage added to rlOverlays. The layout itself
                // stays in rlOverlays, empty and without a touch listener.
                RelativeLayout parent = ( RelativeLayout ) currentOverlay.getParent();
                parent.removeAllViews();
                parent.setOnTouchListener(null);
                currentOverlay = null;
                btnDelete.setVisibility(View.INVISIBLE);
                rlSeekPanel.setVisibility(View.GONE);
                seekPanelHidden = true;
            }
        });

        btnDone.setOnClickListener(( v ) ->
        {

            // When the ad is ready, saving waits for onAdClosed; otherwise the same null check and
            // save run at once.
            if ( interstitial.isLoaded())
            {
                interstitial.show();
            }
            else
            {
                if ( currentOverlay == null )
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectim), Toast.LENGTH_LONG).show();
                }
                else
                {
                    blendedBitmap = null;
                    saveBlend();
                }
            }

        });

        // btnStartOver is looked up only here, after the other listeners; imageFromGallery
        // disables it, which only happens after onCreate is done.
        btnStartOver = ( Button ) findViewById(R.id.startover);

        btnStartOver.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick ( View v )
            {
                finish();
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs after onCreate and on every return from BackgroundSelectors, applying whatever
        // index collageId holds at that point.
        imgBackground.setBackgroundResource(backgroundIds[BackgroundSelectors.collageId]);
        // Resets rlCapture to fill its parent with a transparent background so the capture still
        // shows the background image behind the overlays.
        rlCapture.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rlCapture.setBackgroundColor(Color.TRANSPARENT);
    }

    public void saveBlend()
    {
        // The seek panel is hidden and its toggle reset before rlCapture is captured.
        rlSeekPanel.setVisibility(View.GONE);
        seekPanelHidden = true;
        rlCapture.setDrawingCacheEnabled(true);
        // The drawing cache is copied before caching is turned off, because turning it off
        // releases the cache bitmap that the copy is taken from.
        Bitmap screen = Bitmap.createBitmap(rlCapture.getDrawingCache());

        rlCapture.setDrawingCacheEnabled(false);
        // The snapshot is stored in the static field before the editor starts, so it is in place
        // when the next screen opens.
        blendedBitmap = screen;
        Intent intent = new Intent(DoubleExposureActivity.this, ImageEditingAcvitity.class);
        startActivity(intent);
    }
}
