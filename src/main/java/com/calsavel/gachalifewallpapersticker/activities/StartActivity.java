/*
 * Home screen that loads a banner ad and one interstitial ad when it is created, then sends its
 * four image buttons to a single click handler. The start button shows the interstitial if it has
 * finished loading, and the ad's close callback then opens DoubleExposureActivity with request
 * code 1. If the ad has not loaded, the button opens that activity directly, so both paths end in
 * the same launch. The album button opens ActivityAlbum, the share and rate actions go through the
 * LoveBlenderApp singleton, and the privacy button opens a fixed web address. Pressing back shows
 * a rating prompt instead of leaving.
 */
package com.calsavel.gachalifewallpapersticker.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calsavel.gachalifewallpapersticker.LoveBlenderApp;
import com.calsavel.gachalifewallpapersticker.R;

public class StartActivity extends Activity implements View.OnClickListener {
	ImageView imgstart,imgalbum,imgshare,privacy;
	InterstitialAd interstitial;
	AdRequest adRequest;
	
	/**
	 * Builds the interstitial from the unit id in a string resource and starts loading it. The
	 * request it builds is kept in the adRequest field, which onCreate's local variable of the
	 * same name hides.
	 */
	public void showfullad() {
		interstitial = new InterstitialAd(this); 
	
		interstitial
				.setAdUnitId(getString(R.string.g_inr));
		

		adRequest = new AdRequest.Builder().build();
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClicked() {
			}

			@Override
			public void onAdClosed() {
				// The start button's flow continues here, so the next screen opens only after the
				// user dismisses the ad.
				startActivityForResult(new Intent(StartActivity.this, DoubleExposureActivity.class), 1);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdOpened() {
			}
		});

		// Loading is asynchronous. Until it completes, isLoaded returns false and the start button
		// skips the ad.
		interstitial.loadAd(adRequest);
	}  

	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        
	        setContentView(R.layout.start_layout);
	        
	        AdView adView = (AdView) findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	        // onClick reads interstitial, so the ad object has to exist before the buttons are
	        // wired below.
	        showfullad();
	        imgstart = (ImageView)findViewById(R.id.imgstart);
	        imgalbum = (ImageView)findViewById(R.id.imgalbum);
	        imgshare = (ImageView)findViewById(R.id.imgShare);
	        privacy = (ImageView)findViewById(R.id.imgprivecy);
	        
	        imgstart.setOnClickListener(this);
	        imgalbum.setOnClickListener(this);
	        imgshare.setOnClickListener(this);
	        privacy.setOnClickListener(this);
	    }
	    @Override
	    public void onClick(View v) {
	        switch (v.getId()) 
	        {  case R.id.imgstart:
	        	      if(interstitial.isLoaded())
		       	    {
		       	        interstitial.show();
		       	      
		       	    }else
		       	    {
		       	    startActivityForResult(new Intent(this, DoubleExposureActivity.class), 1);
		       	    }
		            break;
	        	case R.id.imgalbum:
	        		 Intent intent=new Intent(getApplicationContext(),ActivityAlbum.class);
	                 startActivity(intent);
	        		break;
	        	case R.id.imgShare:
	        		LoveBlenderApp.getInstance().shareApp();
	        		break;
	        	
	        	case R.id.imgprivecy:
	        		Uri uri = Uri.parse("http://www.google.com");
                    // The address is opened by whatever app handles ACTION_VIEW for it.
                    startActivity( new Intent( Intent.ACTION_VIEW, uri ) );
	        		break;
	            
	        }
	    }
	    
	    @Override
	    public void onBackPressed() 
	    {
	    	// Back never calls super here, so the activity finishes only through the No button.
	    	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(StartActivity.this);
	    	dialogBuilder.setIcon(R.mipmap.logo);
	    	dialogBuilder.setTitle("Enjoying this app?");
	    	dialogBuilder.setMessage("Please take a moment to rate us. Thanks for your support.");
	    	dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	    	    
	    	    @Override   
	    	    public void onClick(DialogInterface dialog, int which) {
	    	    	// An AlertDialog closes itself after a button click, so after choosing to
	    	    	// rate, the user stays on this screen.
	    	    	LoveBlenderApp.getInstance().rateApp();
	    	    }
	    	});
	    	dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

	    	    @Override   
	    	    public void onClick(DialogInterface dialog, int which) {
	    	    	dialog.dismiss();
	    	    	finish();
	    	    }
	    	});
	    	AlertDialog b = dialogBuilder.create();
	    	b.show();
	    }
	

		
}
