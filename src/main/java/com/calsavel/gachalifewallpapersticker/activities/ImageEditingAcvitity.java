/*
 * Runs the last editing screen for a blended image, which it takes from
 * DoubleExposureActivity.blendedBitmap. On that screen the user can apply lookup-table colour
 * effects, a brightness offset, a horizontal flip, and image or text stickers, and then save a
 * snapshot. Effects are rendered off the main thread with GPUImage, always from the unchanged
 * originalImg. Brightness and flip are properties of the ImageView, so they stay in place when an
 * effect swaps its bitmap. Stickers are StickerView children of rlSticker, tracked in mViews, and
 * mCurrentView is the one in edit mode. Saving copies rlSticker's drawing cache into a JPEG and
 * opens StartActivity, either at once or after the interstitial ad closes.
 */
package com.calsavel.gachalifewallpapersticker.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calsavel.gachalifewallpapersticker.R;
import com.calsavel.gachalifewallpapersticker.adapters.EffectAdapterWithRecy;
import com.calsavel.gachalifewallpapersticker.adapters.StickerAdapter;
import com.calsavel.gachalifewallpapersticker.stickerview.StickerView;
import com.calsavel.gachalifewallpapersticker.util.Glob;
import com.calsavel.gachalifewallpapersticker.util.ItemClickSupport;
import com.calsavel.gachalifewallpapersticker.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

public class ImageEditingAcvitity extends Activity {

    ImageView imgBack;
    ImageLoader imageLoader;
    RecyclerView recyclerViewStickwer;
    Dialog dialogSticker;
    StickerAdapter stickerAdapter;

    /**
     * Fifteen drawable ids shown by the second sticker tab, love2.
     */
    int bStickwer[] = {R.drawable.stick_16, R.drawable.stick_17, R.drawable.stick_18, R.drawable.stick_19,
            R.drawable.stick_20, R.drawable.stick_21, R.drawable.stick_22, R.drawable.stick_23,
            R.drawable.stick_24, R.drawable.stick_25, R.drawable.stick_26, R.drawable.stick_27,
            R.drawable.stick_28, R.drawable.stick_29, R.drawable.stick_30};
    /**
     * Incremented on each effect tap and set back to 0 when it reaches 3, so it cycles 0, 1, 2.
     */
    int check = 0;
    /**
     * Fifteen drawable ids shown by the third sticker tab, love3.
     */
    int emoji[] = {R.drawable.stick_1, R.drawable.stick_2, R.drawable.stick_3, R.drawable.stick_4
            , R.drawable.stick_5, R.drawable.stick_6, R.drawable.stick_7, R.drawable.stick_8
            , R.drawable.stick_9, R.drawable.stick_10, R.drawable.stick_11, R.drawable.stick_12
            , R.drawable.stick_13, R.drawable.stick_14, R.drawable.stick_15};
    /**
     * Asset paths of the lookup-table PNGs, filled in loadLookupFilters at the same indexes as
     * filtersRes.
     */
    public ArrayList<String> filtersLookupRes = new ArrayList<>();
    /**
     * Thumbnail ids for the effect tray. Tray position n shows filtersRes[n] and applies
     * filtersLookupRes[n].
     */
    public ArrayList<Integer> filtersRes = new ArrayList<>();

    RecyclerView recyclerView;
    /**
     * Bitmap from the latest effect task. If a later task throws while filtering, it returns this
     * earlier value instead.
     */
    public Bitmap filteredImg;
    /**
     * One lookup filter is reused for every effect tap; each task replaces its lookup bitmap
     * before rendering.
     */
    GPUImageLookupFilter filter;
    public GPUImage gpuImage;
    ImageView imgSave, imgEditingImage;
    /**
     * True while the image is unflipped; each rlFlip tap toggles it along with the rotation.
     */
    public boolean flagForFlip = true;
    /**
     * Fifteen drawable ids for the first tab, love1, which loadStickerDialog shows by default.
     */
    int love[] = {R.drawable.stick_31, R.drawable.stick_32
            , R.drawable.stick_33, R.drawable.stick_34, R.drawable.stick_35, R.drawable.stick_36,
            R.drawable.stick_37, R.drawable.stick_38, R.drawable.stick_39, R.drawable.stick_40,
            R.drawable.stick_41, R.drawable.stick_42, R.drawable.stick_43, R.drawable.stick_44,
            R.drawable.stick_45};
    RelativeLayout rlSticker, rlEffect, rlText,
            rlFlip, rlBrithness, rlEffectOnImage, rlStickerEmoji, rlSeekBar;

    /**
     * The sticker in edit mode. It is null until the first sticker is added.
     */
    public StickerView mCurrentView;
    /**
     * Stickers in the order they were added; onTop moves one to the end of this list.
     */
    public ArrayList<View> mViews = new ArrayList<View>();
    SeekBar seekBarBrightness;

    /**
     * Identity 4x5 color matrix. It is shared and changed in place by setBrightness, so it only
     * ever holds the latest brightness offset.
     */
    public float[] mainMatrix = new float[]{1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0};
    /**
     * Read once when the activity object is built, so DoubleExposureActivity.blendedBitmap must
     * already be set before this activity starts.
     */
    public Bitmap originalImg = DoubleExposureActivity.blendedBitmap;
    /**
     * Backing list for the sticker grid. Each tab clears and refills it, and then builds a new
     * adapter over it.
     */
    ArrayList<Integer> stickwerArray = new ArrayList<>();
    AdRequest adRequest;
    InterstitialAd interstitial;
    /**
     * Static reference set to the most recently created instance at the end of onCreate.
     */
    static Activity activity;

    /**
     * Builds the interstitial and starts loading it. The save button checks isLoaded(): when the
     * ad is shown, onAdClosed does the save, and otherwise the click handler saves directly.
     */
    public void showfullad() {
        interstitial = new InterstitialAd(ImageEditingAcvitity.this);
        interstitial.setAdUnitId(getString(R.string.g_inr));
        adRequest = new AdRequest.Builder().build();
        interstitial.setAdListener(new AdListener() {

            public void onAdLoaded() {

            }

            public void onAdFailedToLoad(int errorCode) {

            }

            public void onAdOpened() {
            }

            public void onAdLeftApplication() {

            }

            // Does the same capture and save as the save button's direct branch, so closing the ad
            // always leads to a save attempt.
            public void onAdClosed() {
                // Clears sticker edit mode and hides both panels before the snapshot is taken.
                resetFocousofStiker();
                rlEffectOnImage.setVisibility(View.INVISIBLE);
                rlSeekBar.setVisibility(View.INVISIBLE);
                // Enabling the cache, copying it, then disabling it must stay in this order,
                // because disabling also destroys the cached bitmap.
                rlSticker.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(rlSticker.getDrawingCache());
                rlSticker.setDrawingCacheEnabled(false);
                Glob.saveFinal = bitmap;
                // On failure the activity stays open, so the user can try again.
                if (!saveImage(Glob.saveFinal)) {
                    Toast.makeText(ImageEditingAcvitity.this, "Image Not Saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ImageEditingAcvitity.this, "Image Save Successfully", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ImageEditingAcvitity.this, StartActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdClicked() {

            }
        });

        interstitial.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and hides the status bar while editing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.image_enditing_layout);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The interstitial is created here, before initView wires up the save button that reads
        // it.
        showfullad();
        initView();
        activity = this;
    }


    private void initView() {
        // Runs first because the effect tray adapter and every sticker adapter are given
        // imageLoader.
        initImageLoader();
        // The task's onPostExecute runs on the main thread only after this method returns, and by
        // then recyclerView below has been assigned.
        loadLookupFilters();

        filter = new GPUImageLookupFilter();
        gpuImage = new GPUImage(ImageEditingAcvitity.this);
        rlEffectOnImage = (RelativeLayout) findViewById(R.id.rl_effect_on_image);
        rlSeekBar = (RelativeLayout) findViewById(R.id.rl_seek_bar);
        seekBarBrightness = (SeekBar) findViewById(R.id.seebar);

        imgSave = (ImageView) findViewById(R.id.img_save);
        imgSave.setOnClickListener(v -> {
            if (interstitial.isLoaded()) {
                interstitial.show();
            } else {
                resetFocousofStiker();
                rlEffectOnImage.setVisibility(View.INVISIBLE);
                rlSeekBar.setVisibility(View.INVISIBLE);
                rlSticker.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(rlSticker.getDrawingCache());
                rlSticker.setDrawingCacheEnabled(false);
                Glob.saveFinal = bitmap;
                if (!saveImage(Glob.saveFinal)) {
                    Toast.makeText(ImageEditingAcvitity.this, "Image Not Saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ImageEditingAcvitity.this, "Image Save Successfully", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ImageEditingAcvitity.this, StartActivity.class);
                startActivity(intent);
                finish();
            }
        });
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(v -> finish());

        seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Passes progress + 100, and setBrightness then subtracts 255, so the offset is
                // progress − 155. For example, progress 155 gives offset 0, the identity matrix,
                // and progress 0 gives −155 on each channel, which darkens the image.
                setBrightness(imgEditingImage, progress + 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                check++;
                if (check == 3) check = 0;
                // Each tap starts a new task from originalImg, so effects replace one another
                // rather than stacking.
                new ApplayFilterFilesTask(position).execute();
            }
        });


        rlSticker = (RelativeLayout) findViewById(R.id.rl_sticker);
        rlEffect = (RelativeLayout) findViewById(R.id.rl_effect);
        rlBrithness = (RelativeLayout) findViewById(R.id.rl_brithness);
        rlText = (RelativeLayout) findViewById(R.id.rl_text);
        rlStickerEmoji = (RelativeLayout) findViewById(R.id.rl_sticker_emoji);
        rlFlip = (RelativeLayout) findViewById(R.id.rl_flip);

        // Opens TextActivity with request code 444, which onActivityResult checks for.
        rlText.setOnClickListener(v -> {
            rlSeekBar.setVisibility(View.INVISIBLE);
            rlEffectOnImage.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(getApplicationContext(), TextActivity.class);
            startActivityForResult(intent, 444);
        });

        imgEditingImage = (ImageView) findViewById(R.id.img_editing_image);
        imgEditingImage.setImageBitmap(DoubleExposureActivity.blendedBitmap);
        // Touching the photo clears sticker edit mode. It returns false so the touch is not
        // consumed.
        imgEditingImage.setOnTouchListener((v, event) -> {
            resetFocousofStiker();
            return false;
        });
        rlStickerEmoji.setOnClickListener(v -> {
            rlSeekBar.setVisibility(View.INVISIBLE);
            rlEffectOnImage.setVisibility(View.INVISIBLE);
            loadStickerDialog();
        });

        // Toggles the effect tray and hides the brightness bar, so at most one of the two panels
        // is visible.
        rlEffect.setOnClickListener(v -> {
            rlSeekBar.setVisibility(View.INVISIBLE);
            if (rlEffectOnImage.getVisibility() == View.INVISIBLE)
                rlEffectOnImage.setVisibility(View.VISIBLE);
            else
                rlEffectOnImage.setVisibility(View.INVISIBLE);

        });
        rlFlip.setOnClickListener(v -> {
            rlSeekBar.setVisibility(View.INVISIBLE);
            rlEffectOnImage.setVisibility(View.INVISIBLE);
            // A rotationY of 180 mirrors the image horizontally, and 360 looks the same as 0,
            // which restores it.
            if (flagForFlip) {
                imgEditingImage.setRotationY(180);
                flagForFlip = false;

            } else {
                imgEditingImage.setRotationY(360);
                flagForFlip = true;

            }

        });

        // Toggles the brightness bar and hides the effect tray, mirroring the rlEffect handler.
        rlBrithness.setOnClickListener(v -> {
            rlEffectOnImage.setVisibility(View.INVISIBLE);
            if (rlSeekBar.getVisibility() == View.INVISIBLE)
                rlSeekBar.setVisibility(View.VISIBLE);
            else
                rlSeekBar.setVisibility(View.INVISIBLE);

        });
    }

    /**
     * Writes the offset into the fifth column of the red, green and blue rows (indexes 4, 9, 14),
     * which adds it to each channel and leaves alpha unchanged. For example, brightValue 200 gives
     * −55. The new filter replaces any earlier colour filter on the view.
     */
    public void setBrightness(ImageView imageView, int brightValue) {
        brightValue = brightValue - 255;
        mainMatrix[4] = brightValue;
        mainMatrix[9] = brightValue;
        mainMatrix[14] = brightValue;
        imageView.setColorFilter(new ColorMatrixColorFilter(mainMatrix));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Proceeds only for the text request, a successful result and an extra named text_path.
        if (requestCode == 444
                && resultCode == RESULT_OK
                && data != null
                && data.getExtras() != null
                && data.getExtras().containsKey("text_path")) {

            String text_path = data.getStringExtra("text_path");
            // A null or empty path is skipped, so no sticker is added.
            if (text_path != null && text_path.length() != 0) {
                try {
                    // decodeFile returns null for a file it cannot read, and that case is skipped
                    // below.
                    Bitmap bmp = BitmapFactory.decodeFile(text_path);
                    if (bmp != null) {
                        Log.e("TAG", "decodeFile getHeight is " + bmp.getHeight());
                        Log.e("TAG", "decodeFile getHeight is " + bmp.getWidth());

                        initBitmapofStiker(bmp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wraps the bitmap in a new StickerView, adds it over the whole layout and puts it into edit
     * mode. Its listener keeps mViews and rlSticker in step when the sticker is deleted.
     */
    public void initBitmapofStiker(Bitmap bitmap) {
        if (bitmap != null) {
            try {

                StickerView stickerView = new StickerView(ImageEditingAcvitity.this);
                stickerView.setBitmap(bitmap);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // The sticker is removed from the list and from the layout, so neither
                        // keeps it.
                        mViews.remove(stickerView);
                        rlSticker.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // Moves edit mode from the current sticker to the one that was touched.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // A sticker that is already last is left alone. Otherwise it is removed
                        // and appended, so it becomes the last in mViews.
                        int position = mViews.indexOf(stickerView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        StickerView stickerTemp = (StickerView) mViews.remove(position);
                        mViews.add(mViews.size(), stickerTemp);
                    }
                });
                // MATCH_PARENT makes the sticker view cover all of rlSticker, so it can be dragged
                // anywhere on it.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rlSticker.addView(stickerView, layoutParams);
                // Added to mViews only after it is added to the layout.
                mViews.add(stickerView);

                setCurrentEdit(stickerView);
                setCurrentEdit(stickerView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Leaves mCurrentView set, so the next setCurrentEdit still clears it.
     */
    public void resetFocousofStiker() {
        if (mCurrentView != null) mCurrentView.setInEdit(false);
    }

    /**
     * Takes the previous sticker out of edit mode before switching, so only the new one shows its
     * controls. Exceptions are printed and swallowed.
     */
    private void setCurrentEdit(StickerView stickerView) {
        try {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            mCurrentView = stickerView;
            stickerView.setInEdit(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadStickerDialog() {
        // A new dialog is built on every call, sized to the full screen width and height.
        dialogSticker = new Dialog(ImageEditingAcvitity.this);
        dialogSticker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        double width = metrics.widthPixels;
        double height = metrics.heightPixels;
        dialogSticker.setContentView(R.layout.sticker_dialog_layout);
        dialogSticker.getWindow().setLayout((int) (1.0 * width), (int) (1.0 * height));
        dialogSticker.setCanceledOnTouchOutside(true);

        // Touching the back icon dismisses the dialog. It returns false so the touch is not
        // consumed.
        dialogSticker.findViewById(R.id.img_back).setOnTouchListener((v, event) -> {
            dialogSticker.dismiss();
            return false;
        });

        recyclerViewStickwer = (RecyclerView) dialogSticker.findViewById(R.id.recyclerView);
        // Fills the grid with the love tab as the default. This needs recyclerViewStickwer, which
        // is assigned just above.
        love1();
        RelativeLayout rlLove1 = (RelativeLayout) dialogSticker.findViewById(R.id.rl_love_1);
        rlLove1.setOnClickListener(v -> love1());
        RelativeLayout rlLove2 = (RelativeLayout) dialogSticker.findViewById(R.id.rl_love_2);
        rlLove2.setOnClickListener(v -> love2());
        RelativeLayout rlLove3 = (RelativeLayout) dialogSticker.findViewById(R.id.rl_love_3);
        rlLove3.setOnClickListener(v -> love3());
        dialogSticker.show();
    }

    /**
     * Switches the grid to bStickwer, three columns, vertical scroll.
     */
    public void love2() {
        stickwerArray.clear();
        for (int sticker : bStickwer) {
            stickwerArray.add(sticker);
        }

        stickerAdapter = new StickerAdapter(stickwerArray, imageLoader);
        recyclerViewStickwer.setLayoutManager(new GridLayoutManager(ImageEditingAcvitity.this, 3, GridLayoutManager.VERTICAL, false));
        recyclerViewStickwer.setItemAnimator(new DefaultItemAnimator());
        recyclerViewStickwer.setAdapter(stickerAdapter);


        ItemClickSupport.addTo(recyclerViewStickwer).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The position indexes stickwerArray, which holds the ids of the tab shown now.
                // The decoded drawable becomes a new sticker and the dialog closes.
                initBitmapofStiker(BitmapFactory.decodeResource(getResources(), stickwerArray.get(position)));
                dialogSticker.dismiss();
            }
        });

    }

    /**
     * Switches the grid to love, three columns, vertical scroll.
     */
    public void love1() {
        stickwerArray.clear();
        for (int sticker : love) {
            stickwerArray.add(sticker);
        }

        stickerAdapter = new StickerAdapter(stickwerArray, imageLoader);
        recyclerViewStickwer.setLayoutManager(new GridLayoutManager(ImageEditingAcvitity.this, 3, GridLayoutManager.VERTICAL, false));
        recyclerViewStickwer.setItemAnimator(new DefaultItemAnimator());
        recyclerViewStickwer.setAdapter(stickerAdapter);

        ItemClickSupport.addTo(recyclerViewStickwer).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Same as the other tabs: adds the tapped drawable as a sticker, then dismisses
                // the dialog.
                initBitmapofStiker(BitmapFactory.decodeResource(getResources(), stickwerArray.get(position)));
                dialogSticker.dismiss();
            }
        });

    }

    /**
     * Switches the grid to emoji, three columns, vertical scroll.
     */
    public void love3() {
        stickwerArray.clear();
        for (int sticker : emoji) {
            stickwerArray.add(sticker);
        }

        stickerAdapter = new StickerAdapter(stickwerArray, imageLoader);
        recyclerViewStickwer.setLayoutManager(new GridLayoutManager(ImageEditingAcvitity.this, 3, GridLayoutManager.VERTICAL, false));
        recyclerViewStickwer.setItemAnimator(new DefaultItemAnimator());
        recyclerViewStickwer.setAdapter(stickerAdapter);
        ItemClickSupport.addTo(recyclerViewStickwer).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Adds the tapped emoji drawable as a sticker, then dismisses the dialog.
                initBitmapofStiker(BitmapFactory.decodeResource(getResources(), stickwerArray.get(position)));
                dialogSticker.dismiss();
            }
        });

    }


    /***** For Initialize image loader *******/
    private void initImageLoader() {
        try {
            // Initialises the shared ImageLoader singleton with default settings. Exceptions are
            // only printed.
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***** Loads the effect thumbnails and lookup table paths into the effect tray *******/
    private void loadLookupFilters() {
        // Fills both lists on a background thread and builds the tray adapter on the main thread
        // in onPostExecute.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    filtersRes.clear();
                    filtersLookupRes.clear();
                    // Loads entries 0 to 20. Utils.effect_thumb must hold at least 21 ids;
                    // otherwise the exception is caught and the lists stay partly filled.
                    for (int i = 0; i < 21; i++) {
                        filtersRes.add(Utils.effect_thumb[i]);
                        // Asset path of lookup table i, read later by Utils.getBitmapFromAsset.
                        filtersLookupRes.add("lookupFliter/amatorka_" + i + ".png");
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                EffectAdapterWithRecy adapter = new EffectAdapterWithRecy(filtersRes, imageLoader);
                // One-row horizontal grid, so the effect thumbnails scroll sideways.
                recyclerView.setLayoutManager(new GridLayoutManager(ImageEditingAcvitity.this, 1, GridLayoutManager.HORIZONTAL, false));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }
        }.execute();
    }

    /**
     * For applying filter to the original image
     *********/
    private class ApplayFilterFilesTask extends AsyncTask<Void, Void, Bitmap> {

        /**
         * Tray position of the tapped effect; the constructor always replaces the default of 1.
         */
        int position = 1;

        public ApplayFilterFilesTask(int val) {
            position = val;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                // Position 0 restores the unfiltered image without running GPUImage.
                if (position == 0) {
                    filteredImg = originalImg;
                } else {
                    // Loads the lookup PNG for this position into the shared filter, then renders
                    // it over originalImg.
                    filter.setBitmap(Utils.getBitmapFromAsset(getApplicationContext(), filtersLookupRes.get(position)));
                    gpuImage.setImage(originalImg);
                    gpuImage.setFilter(filter);
                    filteredImg = gpuImage.getBitmapWithFilterApplied();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns the shared field, which keeps the previous result if this run threw.
            return filteredImg;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A null result leaves the current image shown.
            if (result != null) imgEditingImage.setImageBitmap(result);
        }
    }

    /**
     * Writes a JPEG at quality 100 into a folder named Glob.app_name under external storage. The
     * file name is the current time to the second, pattern yyyyMMdd_HHmmss. Two saves within the
     * same second use the same name. Returns false, after printing the error, if the write fails.
     */
    public boolean saveImage(Bitmap bitmap) {
        File root = Environment.getExternalStorageDirectory();
        // The folder is created if needed; mkdirs makes parent folders as well.
        File cachePath = new File(root.getAbsolutePath() + "/" + Glob.app_name);
        cachePath.mkdirs();
        String fileName = new
                SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File newFile = new File(cachePath, fileName);
        newFile.renameTo(newFile);
        String fileUri = "file://" + root.getAbsolutePath() + "/" + Glob.app_name + "/" + fileName;
        try {
            FileOutputStream fos = new FileOutputStream(newFile);
            // compress reports whether the encode succeeded, and that result is what the method
            // returns.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Sent after the stream is closed, so the media scanner reads the finished file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(fileUri)));
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
