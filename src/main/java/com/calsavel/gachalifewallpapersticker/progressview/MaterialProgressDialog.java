/*
 * Wraps a transparent, undimmed, non-cancelable dialog holding a spinning progress wheel inflated
 * from md_progress. Running the thread only posts a show-and-spin task to the activity's UI
 * thread. closePD sets a shared volatile flag and dismisses the dialog, so a close that comes
 * before the posted task runs keeps the dialog hidden.
 */
package com.calsavel.gachalifewallpapersticker.progressview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.calsavel.gachalifewallpapersticker.R;

/*
* This is Progress Dialog with customized Loading View
* */
public class MaterialProgressDialog extends Thread {

    public String tag = getClass().getSimpleName();
    public Dialog pd;
    private Activity act;
    public progresswheel wheel;
    private View view;
    /**
     * Written by closePD on any thread and read inside the posted UI task, hence volatile; nothing
     * clears it again, so after a close this instance cannot show the dialog.
     */
    private volatile boolean closed;

    /**
     * Any failure during setup is only printed, leaving later fields unset.
     */
    public MaterialProgressDialog(Activity act) {
        try {
            this.act = act;

            pd = new Dialog(this.act);
            pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);

            view = this.act.getLayoutInflater().inflate(R.layout.md_progress, null);
            pd.setContentView(view);


            wheel = view.findViewById(R.id.progress_wheel);
            wheel.setSpinSpeed(0.333f);
            wheel.setProgress(0.5f);
            wheel.setBarColor(ContextCompat.getColor(this.act, R.color.loader));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the bar color taken from R.color.loader in the constructor.
     */
    public void setLoaderColor(int color) {
        wheel.setBarColor(color);
    }

    @Override
    public void run() {
        super.run();
        try {

            if (this.act != null) {

                // Showing and spinning happen on the UI thread, and the closed flag is checked
                // there when the task runs, not when it is posted.
                this.act.runOnUiThread(() -> {
                    if (pd != null && !closed) {
                        pd.show();
                        wheel.spin();
                    }

                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closePD() {
        try {

            // Called before the posted show runs, this keeps the dialog from showing at all.
            closed = true;
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
