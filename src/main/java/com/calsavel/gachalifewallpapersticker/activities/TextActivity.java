/*
 * Text editor screen: the user types a caption, styles it, and gets it back to the caller as a PNG
 * file path. The edit dialog opens from onCreate, and again from the add-text button or a tap on
 * the text; cancelling it while the text is empty ends the activity. Tool buttons switch between
 * five option panels through hideAllViews and showView. Font, color, shadow and seek bar handlers
 * write into shared fields that later handlers read back to repaint the same TextView. The done
 * button renders the text frame into Text_1.png in the app's files directory and returns its path
 * in the text_path extra.
 */
package com.calsavel.gachalifewallpapersticker.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsavel.gachalifewallpapersticker.R;
import com.calsavel.gachalifewallpapersticker.adapters.ColorsAdapter;
import com.calsavel.gachalifewallpapersticker.adapters.FontsAdpater;
import com.calsavel.gachalifewallpapersticker.adapters.ShadowAdapter;
import com.calsavel.gachalifewallpapersticker.progressview.MaterialProgressDialog;
import com.calsavel.gachalifewallpapersticker.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class TextActivity extends Activity implements View.OnClickListener {

    /**
     * Hex color strings drawn from colorData and passed to Color.parseColor; a string it cannot
     * parse throws inside the handlers' try blocks.
     */
    public String shadowColor;
    public String textColor1;
    public String textColor2;
    /**
     * Changed only by the size seek bar, and not applied to the view until that bar moves.
     */
    public int textSize = 30;
    /**
     * Both shadow values start at 0. A shadow color picked before the radius bar moves gets a zero
     * radius, which the platform treats as removing the shadow layer.
     */
    public int shadowOffset = 0;
    /**
     * Chooses which slot a picked color fills: true writes textColor1, false writes textColor2.
     */
    public boolean singleColor = true;
    /**
     * Chooses whether paintText gets textColor1 twice (solid text) or textColor1 then textColor2
     * (gradient).
     */
    public boolean singleColorPaint = true;
    public int shadowRadius = 0;
    public Typeface typeface;
    FrameLayout textviewLayout;
    TextView textView;
    LinearLayout llAddText, llFont, btnTextColor, llShadowColor, llTextColor;
    LinearLayout llFontLayout, llColorMultiLayout, textStyleLayout, llNormalBoldLayout, llTextColorLayout, llTextBoldNormal;
    ImageView btnSingleColor, btnMultiColor;
    SeekBar seekBarTextSize, shadowRadiosSeekBar, shadwoXYSeekBar, textOpacitySeekBar;
    CheckBox colorCheckBox;
    TextView tvNormal, tvBold, tvItalic, tvBItalic;
    /**
     * Filled from resources in onCreate. Positions from the adapters index straight into these
     * lists.
     */
    ArrayList<String> colorData = new ArrayList<>();
    ArrayList<String> fontData = new ArrayList<>();
    ImageLoader imageLoader;
    MaterialProgressDialog materialProgressDialog;
    /**
     * Assigned only just before getTextBitmap writes to it; it is null until the first save.
     */
    File file;
    private RecyclerView recyclerViewFont;
    private RecyclerView recyclerViewColorGallery;
    private RecyclerView recyclerViewShadowcolorGallery;
    private RecyclerView recyclerViewTexturnPattern;
    private ImageView imgSave;
    /**
     * MULTI COLOR CHECK BOX CLICK LISTENER
     */
    View.OnClickListener mOnColorCheckBoxClickListener = view -> {

        // Checking switches painting to a gradient but leaves singleColor unchanged, so picks
        // still fill textColor1 until the multi button is pressed. Unchecking resets both flags
        // and both button images to the single-color state, then repaints the text solid.
        boolean checked = ((CheckBox) view).isChecked();
        if (checked) {
            singleColorPaint = false;
            paintText(textColor1, textColor2);

        } else {
            singleColor = true;
            btnSingleColor.setImageResource(R.drawable.btn_color1_hover);
            btnMultiColor.setImageResource(R.drawable.btn_color2);

            singleColorPaint = true;
            paintText(textColor1, textColor1);
        }

    };
    /**
     * SEEK BAR CHANGE LISTENER
     */
    SeekBar.OnSeekBarChangeListener monSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // One listener serves all four bars, so the bar is told apart by its view id.
            switch (seekBar.getId()) {
                case R.id.seekBarTextSize:
                    // Passed to setTextSize as scaled pixels.
                    textSize = progress;
                    textView.setTextSize(textSize);
                    break;

                case R.id.shadowRadiosSeekBar:
                    // Integer division: progress 37 gives a radius of 7. Each shadow bar reuses
                    // the other bar's last value and the current shadowColor.
                    shadowRadius = progress / 5;

                    textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    textView.invalidate();
                    break;


                case R.id.shadwoXYSeekBar:
                    // The same value is used for x and y. Progress 0 gives -10, 50 gives 0 and 100
                    // gives 10, and dividing first makes the offset change only every five steps.
                    shadowOffset = (progress / 5) - 10;

                    textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    textView.invalidate();
                    break;
                case R.id.textOpacitySeekBar:
                    try {
                        // Progress 75 gives alpha 0.75. The alpha applies to the whole view,
                        // shadow included.
                        float value = progress / 100f;
                        textView.setAlpha(value);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }

        }
    };

    private boolean textureLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_text);

        imgSave = (ImageView) findViewById(R.id.img_done);
        imgSave.setVisibility(View.VISIBLE);
        imgSave.setOnClickListener(this);

        ImageView imgback = (ImageView) findViewById(R.id.img_back);
        // The back arrow goes through onBackPressed, so it also returns RESULT_CANCELED.
        imgback.setOnClickListener(v -> onBackPressed());


        textviewLayout = (FrameLayout) findViewById(R.id.textviewLayout);
        textView = (TextView) findViewById(R.id.textView);
        // Tapping the text closes any open panel and reopens the editor, prefilled with the
        // current text.
        textView.setOnClickListener(v -> {
            try {
                hideAllViews(null);
                loadFontDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        llAddText = (LinearLayout) findViewById(R.id.llAddText);
        llFont = (LinearLayout) findViewById(R.id.llFont);
        btnTextColor = (LinearLayout) findViewById(R.id.btn_textColor);
        llShadowColor = (LinearLayout) findViewById(R.id.llShadowColor);
        llTextColor = (LinearLayout) findViewById(R.id.llTextColor);

        llFontLayout = (LinearLayout) findViewById(R.id.llFontLayout);
        llColorMultiLayout = (LinearLayout) findViewById(R.id.llColorMultiLayout);
        textStyleLayout = (LinearLayout) findViewById(R.id.textStyleLayout);
        llNormalBoldLayout = (LinearLayout) findViewById(R.id.llNormalBoldLayout);
        llTextColorLayout = (LinearLayout) findViewById(R.id.llTextColorLayout);
        llTextBoldNormal = (LinearLayout) findViewById(R.id.llTextBoldNormal);

        btnSingleColor = (ImageView) findViewById(R.id.btn_singleColor);
        btnMultiColor = (ImageView) findViewById(R.id.btn_multiColor);

        llAddText.setOnClickListener(this);
        llFont.setOnClickListener(this);
        btnTextColor.setOnClickListener(this);
        llShadowColor.setOnClickListener(this);
        llTextColor.setOnClickListener(this);

        llTextBoldNormal.setOnClickListener(this);

        btnSingleColor.setOnClickListener(this);
        btnMultiColor.setOnClickListener(this);

        fontData.clear();
        // Each entry is an asset path, passed to Typeface.createFromAsset when its font is tapped.
        Collections.addAll(fontData, getResources().getStringArray(R.array.FontFamily));

        colorData.clear();
        Collections.addAll(colorData, getResources().getStringArray(R.array.colorArray));

        recyclerViewFont = (RecyclerView) findViewById(R.id.recyclerViewFont);
        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(this);
        fontLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewFont.setLayoutManager(fontLayoutManager);
        recyclerViewFont.setItemAnimator(new DefaultItemAnimator());

        FontsAdpater fontsAdpater = new FontsAdpater(TextActivity.this, fontData);
        recyclerViewFont.setAdapter(fontsAdpater);
        fontsAdpater.setClickListener((view, position) -> {
            // A new Typeface is loaded from assets on every tap and replaces any bold or italic
            // set earlier.
            typeface = Typeface.createFromAsset(getAssets(), fontData.get(position));
            textView.setTypeface(typeface);

        });


        recyclerViewColorGallery = (RecyclerView) findViewById(R.id.recyclerViewColorGallery);
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this);
        colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewColorGallery.setLayoutManager(colorLayoutManager);
        recyclerViewColorGallery.setItemAnimator(new DefaultItemAnimator());

        ColorsAdapter colorsAdapter = new ColorsAdapter(TextActivity.this, colorData);
        recyclerViewColorGallery.setAdapter(colorsAdapter);
        colorsAdapter.setClickListener((view, position) -> {
            // Example: with the box checked and the multi button selected, a pick fills
            // textColor2, and the text repaints from textColor1 at the top to the new color at the
            // bottom. With the box unchecked, the pick fills textColor1 and the text paints solid.
            if (singleColor) {
                textColor1 = colorData.get(position);
            } else {
                textColor2 = colorData.get(position);
            }

            if (singleColorPaint) {
                paintText(textColor1, textColor1);
            } else {
                paintText(textColor1, textColor2);
            }

        });


        // The defaults are taken by index, so R.array.colorArray needs at least 13 entries here
        // and 21 for the shadow default below.
        textColor1 = colorData.get(11);
        textColor2 = colorData.get(12);

        //////SHADOW COLOR/////

        recyclerViewShadowcolorGallery = (RecyclerView) findViewById(R.id.recyclerViewShadowcolorGallery);
        LinearLayoutManager shadowLayoutManager = new LinearLayoutManager(this);
        shadowLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewShadowcolorGallery.setLayoutManager(shadowLayoutManager);
        recyclerViewShadowcolorGallery.setItemAnimator(new DefaultItemAnimator());

        ShadowAdapter shadowAdapter = new ShadowAdapter(TextActivity.this, colorData);
        recyclerViewShadowcolorGallery.setAdapter(shadowAdapter);
        shadowAdapter.setClickListener((view, position) -> {
            try {
                shadowColor = colorData.get(position);
                // Clearing the shader drops any gradient. After a shadow pick the text is solid
                // textColor1 until the next color pick or checkbox change calls paintText again.
                textView.getPaint().setShader(null);
                textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                textView.setTextColor(Color.parseColor(textColor1));
                textView.invalidate();

            } catch (Exception e) {
                e.printStackTrace();
            }

        });


        // Assigned before the shadow seek bars are wired below, because their handler parses this
        // value on every move.
        shadowColor = colorData.get(20);


        //////TEXTURE-PATTERN/////

        recyclerViewTexturnPattern = (RecyclerView) findViewById(R.id.recyclerViewTexturnPattern);
        LinearLayoutManager textureLayoutManager = new LinearLayoutManager(this);
        textureLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTexturnPattern.setLayoutManager(textureLayoutManager);
        recyclerViewTexturnPattern.setItemAnimator(new DefaultItemAnimator());


        seekBarTextSize = (SeekBar) findViewById(R.id.seekBarTextSize);
        seekBarTextSize.setOnSeekBarChangeListener(monSeekBarChangeListener);

        textOpacitySeekBar = (SeekBar) findViewById(R.id.textOpacitySeekBar);
        textOpacitySeekBar.setOnSeekBarChangeListener(monSeekBarChangeListener);

        shadwoXYSeekBar = (SeekBar) findViewById(R.id.shadwoXYSeekBar);
        shadwoXYSeekBar.setOnSeekBarChangeListener(monSeekBarChangeListener);

        shadowRadiosSeekBar = (SeekBar) findViewById(R.id.shadowRadiosSeekBar);
        shadowRadiosSeekBar.setOnSeekBarChangeListener(monSeekBarChangeListener);

        colorCheckBox = (CheckBox) findViewById(R.id.colorCheckBox);
        colorCheckBox.setOnClickListener(mOnColorCheckBoxClickListener);

        // The text editor is the first thing the user sees; cancelling it with no text ends the
        // activity at once.
        showEditTextDialog();

        tvNormal = (TextView) findViewById(R.id.tvNormal);
        tvNormal.setOnClickListener(this);
        tvBold = (TextView) findViewById(R.id.tvBold);
        tvBold.setOnClickListener(this);
        tvItalic = (TextView) findViewById(R.id.tvItalic);
        tvItalic.setOnClickListener(this);
        tvBItalic = (TextView) findViewById(R.id.tvBItalic);
        tvBItalic.setOnClickListener(this);
    }

    /**
     * Builds a fresh dialog on each call, made non-cancelable so only its two buttons close it. OK
     * stores the trimmed input even when it is empty. Cancel keeps the old text but finishes the
     * activity when that text is empty, which is how an empty first edit exits the screen.
     */
    public void loadFontDialog() {
        final Dialog dialog = new Dialog(TextActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.font_dialog_layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final EditText edtText = (EditText) dialog.findViewById(R.id.edt_text);
        edtText.setText(textView.getText().toString().trim());

        RelativeLayout rl_ok = (RelativeLayout) dialog.findViewById(R.id.rl_ok);
        rl_ok.setOnClickListener(v -> {

            textView.setText("" + edtText.getText().toString().trim());

            dialog.dismiss();
        });

        RelativeLayout rl_cancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        rl_cancel.setOnClickListener(v -> {
            if (textView.getText().toString().trim().equals("")) {
                dialog.dismiss();
                finish();
            } else {
                dialog.dismiss();
            }

        });
        dialog.show();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llAddText:
                showEditTextDialog();
                break;

            case R.id.llFont:
                // Each panel button fades out the other panels, then fades its own panel in.
                hideAllViews(llFontLayout);
                showView(llFontLayout);
                break;

            case R.id.btn_textColor:
                hideAllViews(llColorMultiLayout);
                showView(llColorMultiLayout);
                break;

            case R.id.llShadowColor:

                hideAllViews(textStyleLayout);
                showView(textStyleLayout);
                break;

            case R.id.llTextColor:

                try {
                    if (!textureLoaded) {
                        textureLoaded = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                hideAllViews(llTextColorLayout);
                showView(llTextColorLayout);

                break;

            case R.id.tvNormal:

                // Loads the Tajawal-Regular.ttf asset, replacing both the font picked from the
                // list and any bold or italic.
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "Tajawal-Regular.ttf"));
                textView.invalidate();
                break;
            case R.id.tvBold:
                // Each style is applied to the current typeface, so the font picked from the list
                // is kept.
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                textView.invalidate();
                break;
            case R.id.tvItalic:
                textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                textView.invalidate();
                break;
            case R.id.tvBItalic:
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
                textView.invalidate();
                break;

            case R.id.llTextBoldNormal:

                hideAllViews(llNormalBoldLayout);
                showView(llNormalBoldLayout);
                break;
            case R.id.img_done:

                // Empty text finishes with no result set, which the caller receives as
                // RESULT_CANCELED. Otherwise the PNG always goes to the same file name, so each
                // save overwrites the previous one.
                if (textView.getText().toString().equals("")) {
                    finish();
                } else {
                    file = new File(getFilesDir(), "Text_1.png");
                    Intent intent = new Intent();
                    intent.putExtra("text_path", getTextBitmap());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

            case R.id.btn_singleColor:
                // The slot buttons act only while the multi-color box is checked; while it is
                // unchecked, singleColor stays true and picks fill textColor1.
                if (colorCheckBox.isChecked()) {
                    singleColor = true;
                    btnSingleColor.setImageResource(R.drawable.btn_color1_hover);
                    btnMultiColor.setImageResource(R.drawable.btn_color2);
                }

                break;

            case R.id.btn_multiColor:
                if (colorCheckBox.isChecked()) {
                    singleColor = false;
                    btnSingleColor.setImageResource(R.drawable.btn_color1);
                    btnMultiColor.setImageResource(R.drawable.btn_color2_hover);
                }
                break;

            default:
                break;
        }

    }

    public void showEditTextDialog() {
        hideAllViews(null);
        loadFontDialog();
    }

    /**
     * Creates the progress dialog on first use and reuses it after that. Hiding does nothing until
     * a dialog has been created.
     */
    private void setProgress(boolean isShow) {
        if (isShow) {
            try {
                if (materialProgressDialog == null)
                    materialProgressDialog = new MaterialProgressDialog(TextActivity.this);
                materialProgressDialog.setLoaderColor(Color.parseColor("#D32F2F"));
                materialProgressDialog.start();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            try {
                if (materialProgressDialog != null) {
                    materialProgressDialog.closePD();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * PAINT TEXT
     */
    public void paintText(String color1, String color2) {
        try {

            // Vertical gradient over the first line's glyphs, from the ascent (color1) to the
            // descent (color2), in pixels below the line's top; CLAMP fills lines below with
            // color2. It is only rebuilt here, so moving the size seek bar keeps the old band
            // until the next paint.
            Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
            Shader textShader = new LinearGradient(0, metrics.ascent - metrics.top, 0, metrics.descent - metrics.top, new int[]{Color.parseColor(color1), Color.parseColor(color2)}, new float[]{0, 1}, Shader.TileMode.CLAMP);

            // The shader overrides the view's text color until a shadow pick clears it.
            textView.getPaint().setShader(textShader);
            textView.getPaint().setStrokeWidth(5);


            textView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED tells the caller that no text file was produced.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Any progress dialog is closed first, whatever the result is.
            setProgress(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only request code 555 with RESULT_OK is handled. If the edttext_path extra is present
        // but null or empty, the editor ends; any other value replaces the text.
        if (requestCode == 555 && resultCode == RESULT_OK) {

            if (data != null && data.getExtras() != null) {
                if (data.getExtras().containsKey("edttext_path")) {
                    String edttext_path = data.getStringExtra("edttext_path");

                    if (edttext_path == null || edttext_path.length() == 0) {
                        finish();
                        return;
                    }

                    try {

                        textView.setText(edttext_path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }

    }

    /**
     * Renders the text frame through the drawing cache after laying it out at its measured size.
     * The path is returned even if the write failed with an IOException.
     */
    private String getTextBitmap() {
        Bitmap bitmap = null;

        textviewLayout.setDrawingCacheEnabled(true);

        textviewLayout.layout(0, 0, textviewLayout.getMeasuredWidth(), textviewLayout.getMeasuredHeight());

        try {
            bitmap = textviewLayout.getDrawingCache(true);
            FileOutputStream out = new FileOutputStream(file);
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Called with the file whether or not the write succeeded.
        Utils.refreshdeleteGallery(TextActivity.this, file);

        return file.getAbsolutePath();
    }

    /**
     * Fades out every visible panel except the one passed in; passing null hides all five. Panels
     * that are already hidden are skipped, so they are not animated again.
     */
    public void hideAllViews(View view) {

        if (view != null) {

            if (view != llColorMultiLayout && llColorMultiLayout.getVisibility() == View.VISIBLE) {
                hideView(llColorMultiLayout);
            }
            if (view != llFontLayout && llFontLayout.getVisibility() == View.VISIBLE) {
                hideView(llFontLayout);
            }

            if (view != textStyleLayout && textStyleLayout.getVisibility() == View.VISIBLE) {
                hideView(textStyleLayout);
            }

            if (view != llNormalBoldLayout && llNormalBoldLayout.getVisibility() == View.VISIBLE) {
                hideView(llNormalBoldLayout);
            }

            if (view != llTextColorLayout && llTextColorLayout.getVisibility() == View.VISIBLE) {
                hideView(llTextColorLayout);
            }

        } else {
            if (llColorMultiLayout.getVisibility() == View.VISIBLE) {
                hideView(llColorMultiLayout);
            }
            if (llFontLayout.getVisibility() == View.VISIBLE) {
                hideView(llFontLayout);
            }
            if (textStyleLayout.getVisibility() == View.VISIBLE) {
                hideView(textStyleLayout);
            }
            if (llNormalBoldLayout.getVisibility() == View.VISIBLE) {
                hideView(llNormalBoldLayout);
            }
            if (llTextColorLayout.getVisibility() == View.VISIBLE) {
                hideView(llTextColorLayout);
            }
        }

    }

    public void hideView(final View view) {

        // The view stays in place while its alpha drops to 0 over 100 ms. It becomes GONE, giving
        // up its layout space, only when the fade ends.
        view.animate()
                .alpha(0)
                .setDuration(100)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                });
    }

    public void showView(final View view) {

        // The alpha rises while the view may still be GONE, so a hidden panel appears in one step
        // at full alpha when the 100 ms animation ends.
        view.animate()
                .alpha(1f)
                .setDuration(100)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.VISIBLE);

                    }
                });
    }

}
