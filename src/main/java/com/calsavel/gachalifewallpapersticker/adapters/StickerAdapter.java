/*
 * Shows sticker images from drawable resource ids in a RecyclerView of row_sticker_layout rows,
 * loading each through the Universal Image Loader passed in; taps are not handled in this adapter.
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

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {
    private List<Integer> drawableIds;
    ImageLoader imageLoader;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgSticker;

        public MyViewHolder(View view) {
            super(view);
            imgSticker = (ImageView) view.findViewById(R.id.img_sticker);
        }
    }

    public StickerAdapter(List<Integer> drawableIds, ImageLoader imageLoader) {
        this.drawableIds = drawableIds;
        this.imageLoader = imageLoader;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker_layout, parent, false));
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
        this.imageLoader.displayImage("drawable://" + this.drawableIds.get(position), holder.imgSticker);
    }

    public int getItemCount() {
        return this.drawableIds.size();
    }
}
