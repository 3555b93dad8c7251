/*
 * Shows one image per drawable resource id in a RecyclerView, building each row from
 * row_item_effect and filling it through the Universal Image Loader instance passed to the
 * constructor. No tap handling is set up in this adapter.
 */
package com.calsavel.gachalifewallpapersticker.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsavel.gachalifewallpapersticker.R;

import java.util.List;

public class EffectAdapterWithRecy extends RecyclerView.Adapter<EffectAdapterWithRecy.MyViewHolder> {
    private List<Integer> drawableIds;
    private ImageLoader imageLoader;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivMainGallery;

        public MyViewHolder(View view) {
            super(view);
            ivMainGallery = (ImageView) view.findViewById(R.id.iv_main_gallery);
        }
    }

    public EffectAdapterWithRecy(List<Integer> drawableIds, ImageLoader imageLoader) {
        this.drawableIds = drawableIds;
        this.imageLoader = imageLoader;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_effect, parent, false));
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
        this.imageLoader.displayImage("drawable://" + this.drawableIds.get(position), holder.ivMainGallery);
    }

    public int getItemCount() {
        return this.drawableIds.size();
    }
}
