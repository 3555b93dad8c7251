package com.calsavel.gachalifewallpapersticker.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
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
 * snapshot of the result to the editor through the static bitmap1 field.
 */
public class DoubleExposureActivity extends AppCompatActivity
{

    ProgressBar progress1;

    public static LinearLayout lin1, lin2, lin3;
    LinearLayout lin4;
    ImageView img2;
    public static RelativeLayout reltive1, reltive2, reltive3;
    RelativeLayout reltive4, reltive5, reltive6;
    SeekBar.OnSeekBarChangeListener seekbarlisner;
    Animation anim1, anim2;
    public static SharedPreferences sh1;
    SharedPreferences sh2, sh3;
    /**
     * Current edge-blur radius in pixels. It starts at 150 and is reset per image in addImage.
     */
    int fog = 150;
    public static Activity doubleActivity;
    public static ImageView img1 = null;
    public static Button btn1, btn2, btn3;
    public static Boolean boolen1 = true;
    public static Boolean boolean2 = true;
    public static Bitmap bitmap1;
    public static SeekBar seekbar1, seekbar2;
    InterstitialAd interstitial;
    AdRequest adRequest;
    Bitmap bitmap3;
    /**
     * Indexed by BackgroundSelectors.collageId in onResume, so that id must stay within 0..31.
     */
    static int fog2[] = {R.drawable.background1, R.drawable.background2, R.drawable.background3, R.drawable.background4, R.drawable.background5, R.drawable.background6, R.drawable.background7, R.drawable.background8, R.drawable.background9, R.drawable.background10, R.drawable.background11, R.drawable.background12, R.drawable.background13, R.drawable.background14, R.drawable.background15, R.drawable.background16, R.drawable.background17,R.drawable.background18, R.drawable.background19, R.drawable.background20, R.drawable.background21,R.drawable.background22, R.drawable.background23, R.drawable.background24, R.drawable.background25, R.drawable.background26, R.drawable.background27, R.drawable.background28, R.drawable.background29, R.drawable.background30, R.drawable.background31, R.drawable.background32};

    MyTouchListener myTouchListener = new MyTouchListener()
    {

        @Override
        public void callback ( View view, MotionEvent event )
        {

            if ( event.getAction() == MotionEvent.ACTION_DOWN )
            {
                // The touched overlay becomes the current one.
                img1 = ( ImageView ) ( ( RelativeLayout ) view ).getChildAt(1);
                btn1.setVisibility(View.VISIBLE);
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
     * Decodes the uri into bitmap3, which addImage scales and shows. The blur seekbar re-feathers
     * the current overlay's own fitted copy, so no unscaled decode is kept.
     */
    private void imageFromGallery(Uri uri) throws IOException
    {

        bitmap3 = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

        addImage(bitmap3);

        // Tutorial step 1: leave only the opacity control enabled and advance the stored step to
        // 2. commit() writes synchronously.
        if ( sh1.getInt("tut", 0) == 1)
        {
            lin2.setEnabled(false);
            lin3.setEnabled(false);
            lin1.setEnabled(true);
            btn3.setEnabled(false);
            btn1.setEnabled(false);
            btn2.setEnabled(false);

            SharedPreferences.Editor ed = sh1.edit();
            ed.putInt("tut", 2);
            ed.commit();
        }
    }


    /**
     * Scales to fit a box of screen width by screen height minus reltive6's height, keeping the
     * aspect ratio. Example: a 1080x1920 screen with reltive6 at 200 px gives a 1080x1720 box. A
     * 600x1800 image is taller than 1720, so it becomes 573x1720. An 800x1200 image has ratio2 of
     * exactly 1.5, so it takes the else branch and becomes 1080x1620. A 1500x4000 image is wider
     * than the screen but taller in shape than the box, so it too fits the height: 645x1720.
     */
    public Bitmap bitmap1 ( Bitmap bitmap1 )
    {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        float width = dm.widthPixels;
        // reltive6 must already be laid out for its height to count here.
        float height = dm.heightPixels - reltive6.getHeight();

        float bitmapWidth = bitmap1.getWidth();
        float bitmapheight = bitmap1.getHeight();
        float ratio = bitmapWidth / bitmapheight;
        float ratio2 = bitmapheight / bitmapWidth;


        if ( ( bitmapWidth <= width || ratio2 > height / width ) && ( bitmapheight > height || ( ratio <= 0.75f && ratio2 > 1.5f ) ) )
        {
            width = height * ratio;
        }
        else
        {
            height = width * ratio2;
        }
        return Bitmap.createScaledBitmap(bitmap1, ( int ) width,
                ( int ) height, false);
    }


    /**
     * Produces a copy of bitmap1 whose content fades out over w pixels at every edge. It draws a
     * blurred rectangle inset by w as an alpha mask, then SRC_IN keeps bitmap pixels only where
     * that mask is opaque. The mask must be drawn before the xfermode is set.
     */
    public Bitmap bitmap2 ( Bitmap bitmap1,int w )
    {
        Bitmap output = Bitmap.createBitmap(bitmap1.getWidth(),
                bitmap1.getHeight(), bitmap1.getConfig());
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();

        paint.setAntiAlias(true);

        float blur = w;

        // BlurMaskFilter needs a radius above 0, which is why the blur seekbar maps progress 0 to
        // 1.
        paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));

        Path path = new Path();

        path.moveTo(blur, blur);

        path.lineTo(canvas.getWidth() - w, blur);

        path.lineTo(canvas.getWidth() - w, canvas.getHeight() - w);

        path.lineTo(blur, canvas.getHeight() - w);

        path.lineTo(blur, blur);

        path.close();

        canvas.drawPath(path, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap1, 0, 0, paint);
        return output;
    }

    public void addImage ( Bitmap bitmap )
    {
        // Scaled copy used for display and for the blur. The layout's first child is an invisible
        // copy that still takes layout space and so sizes the layout.
        Log.e("ssssssss","aaaaaaaaaaaaaa");
        Bitmap bitmap1 = bitmap1(bitmap);
        final RelativeLayout layout = new RelativeLayout(getApplicationContext());
        ImageView img = new ImageView(getApplicationContext());
        img.setImageBitmap(bitmap1);
        img.setVisibility(View.INVISIBLE);

        layout.addView(img);
        final ImageView iv = new ImageView(getApplicationContext());

        // The listener is detached so that setMax/setProgress below do not fire seekbarlisner. It
        // is reattached after the blurred view is built.
        seekbar2.setOnSeekBarChangeListener(null);
        int h = bitmap1.getHeight();
        int w = bitmap1.getWidth();

        // All branches use a third of the shorter side as the blur range and start at half of it.
        // Example: 1080x1620 gives max 360 and fog 180.
        if (h < w){
            w = h/3;
            seekbar2.setMax(w);
            fog = w/2;
            seekbar2.setProgress(fog);
        } else if (w < h){
            w = w/3;
            seekbar2.setMax(w);
            fog = w/2;
            seekbar2.setProgress(fog);
        } else{
            w = w/3;
            seekbar2.setMax(w);
            fog = w/2;
            seekbar2.setProgress(fog);
        }

        iv.setImageBitmap(bitmap2(bitmap1, fog));
        // The blur radius is kept as text in the content description.
        iv.setContentDescription(fog+"");
        iv.setImageAlpha(125);

        layout.addView(iv);
        img.setVisibility(View.INVISIBLE);

        seekbar2.setOnSeekBarChangeListener (seekbarlisner);

        layout.setOnTouchListener(new MultiTouchListener(myTouchListener));

        reltive5.addView(layout);
        img1 = iv;
        btn1.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult ( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult(requestCode, resultCode, data);

        if ( resultCode == RESULT_OK)
        {
            if ( data != null )
            {

                if ( requestCode == 1 )
                {
                    // requestCode 1 carries a picked image; it is sent through the cropper first.
                    CropImage.
                        activity(data.getData()).
                        start(this);
                } else if ( requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE )
                {

                    // The cropped result is loaded here. On IOException the trace is only printed
                    // and no image is added.
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);

                    if ( resultCode == RESULT_OK)
                    {
                        try
                        {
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

            // btn2 defers saving to this callback when the ad was shown, so the save runs after
            // the ad closes.
            @Override
            public void onAdClosed() {
                if (img1 == null) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectim), Toast.LENGTH_LONG).show();
                }else{
                    bitmap1 = null;
                    saveMg();

                }
            }
        });
        interstitial.loadAd(adRequest);
    }


    @Override
    public void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.love_photo_blender_two_layout);
        AdView madview =(AdView)findViewById(R.id.adView);
        madview.loadAd(new AdRequest.Builder().build());
        showfullad();
        getSupportActionBar().hide();


        // Static handle to this screen for code outside this class.
        doubleActivity = DoubleExposureActivity.this;
        // A new screen starts with no current overlay.
        img1 = null;

        progress1 = ( ProgressBar ) findViewById(R.id.progressBar);

        img2 = ( ImageView ) findViewById(R.id.image);
        lin3 = ( LinearLayout ) findViewById(R.id.camgal);
        lin2 = ( LinearLayout ) findViewById(R.id.backs);
        lin1 = ( LinearLayout ) findViewById(R.id.opacity);
        btn2 = ( Button ) findViewById(R.id.done);
        btn1 = ( Button ) findViewById(R.id.delete);

        reltive6 = ( RelativeLayout ) findViewById(R.id.forcalrel);
        lin4 = ( LinearLayout ) findViewById(R.id.footer);
        lin4.setVisibility(View.INVISIBLE);

        seekbar1 = ( SeekBar ) findViewById(R.id.seek);
        // Opacity bar: the progress is inverted into alpha, as shown in onProgressChanged below.
        seekbar1.setMax(255);
        seekbar1.setProgress(125);
        seekbar2 = ( SeekBar ) findViewById(R.id.sideblur_seek);
        // Temporary range; addImage replaces it with one based on the image size.
        seekbar2.setMax(255);
        seekbar2.setProgress(fog);
        reltive4 = ( RelativeLayout ) findViewById(R.id.rel);
        reltive5 = ( RelativeLayout ) findViewById(R.id.rel1);
        reltive1 = ( RelativeLayout ) findViewById(R.id.seek_rel);

        reltive2 = ( RelativeLayout ) findViewById(R.id.tutrel);
        reltive3 = ( RelativeLayout ) findViewById(R.id.tutrel1);
        anim2 = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        anim1 = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);

        lin4.setVisibility(View.VISIBLE);
        lin4.startAnimation(anim2);

        sh2 = PreferenceManager.getDefaultSharedPreferences(DoubleExposureActivity.this);
        sh3 = PreferenceManager.getDefaultSharedPreferences(DoubleExposureActivity.this);

        sh1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        img2.setBackgroundResource(R.drawable.background1);

        reltive4.setLayoutParams(new RelativeLayout.LayoutParams(( int ) ViewGroup.LayoutParams.MATCH_PARENT, ( int ) ViewGroup.LayoutParams.MATCH_PARENT));
        reltive4.setBackgroundColor(0);

        lin3.setOnClickListener(v ->
        {
            reltive1.setVisibility(View.INVISIBLE);
            boolean2 = true;
            boolen1 = true;
            // With no uri, the cropper starts by asking for the source image. Its result comes
            // back with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity(null).setGuidelines(CropImageView.Guidelines.ON).start(DoubleExposureActivity.this);
        });

        lin2.setOnClickListener(v -> startActivity(new Intent(DoubleExposureActivity.this, BackgroundSelectors.class)));

        lin1.setOnClickListener(v ->
        {
                if ( img1 == null )
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectim), Toast.LENGTH_LONG).show();
                }
                else
                {
                    // boolean2 true means the seek panel is hidden, so each tap toggles it.
                    if ( boolean2==true )
                    {
                        reltive1.setVisibility(View.VISIBLE);
                        boolean2 = false;
                        boolen1 = true;
                    }
                    else
                    {
                        reltive1.setVisibility(View.INVISIBLE);
                        boolean2 = true;
                    }

                }
        });

        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onStopTrackingTouch ( SeekBar arg0 )
            {
                // tutorial overlays: first tap shows the second hint, second tap hides it
                reltive2.setOnTouchListener(( v, event ) ->
                {

                    reltive2.setVisibility(View.INVISIBLE);
                    reltive3.setVisibility(View.VISIBLE);

                    reltive3.setOnTouchListener(( v1, event1 ) ->
                    {

                        reltive3.setVisibility(View.INVISIBLE);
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
            public void onProgressChanged ( SeekBar seekbar, int progress, boolean is )
            {
                // Example: progress 125 gives alpha 130, and progress 255 makes img1 fully
                // transparent.
                int alpha = seekbar1.getMax() - progress;
                img1.setImageAlpha(alpha);
            }
        });

        seekbarlisner = new SeekBar.OnSeekBarChangeListener()
            {
            @Override
            public void onStopTrackingTouch ( SeekBar arg0 )
            {

                // Same two-step hint sequence as the opacity bar.
                reltive2.setOnTouchListener(( v, event ) ->
                {

                    reltive2.setVisibility(View.INVISIBLE);
                    reltive3.setVisibility(View.VISIBLE);

                    reltive3.setOnTouchListener(( v1, event1 ) ->
                    {

                        reltive3.setVisibility(View.INVISIBLE);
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
            public void onProgressChanged ( SeekBar seekbar, int progress, boolean is )
            {

                // Progress 0 is clamped to 1 to keep the blur radius positive. The current
                // overlay's fitted copy is the invisible first child of its layout.
                Bitmap fitted = ( ( BitmapDrawable ) ( ( ImageView ) ( ( RelativeLayout ) img1.getParent() ).getChildAt(0) ).getDrawable() ).getBitmap();
                if ( progress == 0 )
                {
                    img1.setImageBitmap(bitmap2(fitted,1));
                    img1.setContentDescription("1");
                    fog = 1;
                }
                else
                {
                    img1.setImageBitmap(bitmap2(fitted,progress));
                    img1.setContentDescription(progress+"");
                    fog = progress;
                }
            }
            };

        seekbar2.setOnSeekBarChangeListener(seekbarlisner);

        btn1.setOnClickListener(( v ) ->
        {
            if ( img1 != null )
            {
                img1.setImageBitmap(null);
                // Clears the per-image layout that addImage added to reltive5. The layout itself
                // stays in reltive5, empty and without a touch listener.
                RelativeLayout parent = ( RelativeLayout ) img1.getParent();
                parent.removeAllViews();
                parent.setOnTouchListener(null);
                img1 = null;
                btn1.setVisibility(View.INVISIBLE);
                reltive1.setVisibility(View.GONE);
                boolean2 = true;
            }
        });

        btn2.setOnClickListener(( v ) ->
        {

            // When the interstitial is loaded, saving happens in onAdClosed instead of here.
            if ( interstitial.isLoaded())
            {
                interstitial.show();
            }
            else
            {
                if ( img1 == null )
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.selectim), Toast.LENGTH_LONG).show();
                }
                else
                {
                    bitmap1 = null;
                    saveMg();
                }
            }

        });

        btn3 = ( Button ) findViewById(R.id.startover);

        btn3.setOnClickListener(new View.OnClickListener()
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
        // Runs again on return from BackgroundSelectors so that the picked background is applied.
        img2.setBackgroundResource(fog2[BackgroundSelectors.collageId]);
        reltive4.setLayoutParams(new RelativeLayout.LayoutParams(( int ) ViewGroup.LayoutParams.MATCH_PARENT, ( int ) ViewGroup.LayoutParams.MATCH_PARENT));
        reltive4.setBackgroundColor(0);
    }

    public void saveMg()
    {
        // The seek panel is hidden and its toggle reset before reltive4 is captured.
        reltive1.setVisibility(View.GONE);
        boolean2 = true;
        // The drawing cache is enabled only for the capture and turned off again after it.
        reltive4.setDrawingCacheEnabled(true);
        Bitmap screen = Bitmap.createBitmap(reltive4.getDrawingCache());

        reltive4.setDrawingCacheEnabled(false);
        // The editor screen reads the result from this static field, not from the intent.
        bitmap1 = screen;
        Intent intent = new Intent(DoubleExposureActivity.this, ImageEditingAcvitity.class);
        startActivity(intent);
    }
}
