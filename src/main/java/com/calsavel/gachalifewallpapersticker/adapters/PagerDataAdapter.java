/*
 * Feeds a ViewPager one page per URI string, each page an item_pager layout whose TouchImageView
 * shows that URI. Pages are inflated when the pager asks for a position and removed from the
 * container when it drops them.
 */
package com.calsavel.gachalifewallpapersticker.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.calsavel.gachalifewallpapersticker.R;
import com.calsavel.gachalifewallpapersticker.view.TouchImageView;

import java.util.ArrayList;

public class PagerDataAdapter extends PagerAdapter {
    LayoutInflater inflater;
    Context context;

    ArrayList<String> contentlist;

    public PagerDataAdapter(Context context, ArrayList<String> contentlist) {
        this.context = context;
        this.contentlist = contentlist;
    }


    @Override
    public int getCount() {
        return contentlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem, so the match is by
        // identity; the cast requires item_pager's root to be a LinearLayout, or a
        // ClassCastException follows.
        return view == ((LinearLayout) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.item_pager, container,
                false);
        TouchImageView imgDisplay = (TouchImageView) itemView.findViewById(R.id.imgDisplay);
        imgDisplay.setImageURI(Uri.parse(contentlist.get(position)));

        // PagerAdapter expects instantiateItem to add the page to the container itself, because
        // inflate was called with attachToRoot false.
        container.addView(itemView);




        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);

    }
}
