/*
 * Shows image files from device paths as a RecyclerView of item_album rows, with Universal Image
 * Loader decoding each file into the row's image. A tap on the row or its image is forwarded with
 * the adapter position to the listener set through setClickListener, if one is set.
 */
package com.calsavel.gachalifewallpapersticker.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsavel.gachalifewallpapersticker.R;

import java.util.ArrayList;

public class GalleryPhotoAdapter extends RecyclerView.Adapter<GalleryPhotoAdapter.MyViewHolder> {
    private ArrayList<String> albumList = new ArrayList();
    public GalleryPhotoItemClickListener clickListener;
    public Context mContext;
    /**
     * May be null; binding then leaves the row's image as it was, which for a recycled row is the
     * picture from its earlier position.
     */
    private ImageLoader imageLoader;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public ImageView imageview;


        public MyViewHolder(View view) {
            super(view);
            this.imageview = (ImageView) view.findViewById(R.id.imageview);
            view.setTag(view);
            view.setOnClickListener(this);
            imageview.setOnClickListener(this);
        }


        public void onClick(View view) {
            if (GalleryPhotoAdapter.this.clickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row has no
                // bound position, so listeners indexing albumList must allow for it.
                GalleryPhotoAdapter.this.clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface GalleryPhotoItemClickListener {
        void onItemClick(View view, int position);
    }

    public GalleryPhotoAdapter(Activity context, ArrayList<String> albumList, ImageLoader imageLoader) {
        this.mContext = context;
        this.albumList = albumList;
        this.imageLoader = imageLoader;
    }

    public void setClickListener(GalleryPhotoItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false));
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
        String path = this.albumList.get(position);
        System.out.println("emoji_path......................" + path);
        if (this.imageLoader != null) {
            this.imageLoader.displayImage("file:///" + path, holder.imageview);
        }
    }

    public int getItemCount() {
        return this.albumList.size();
    }
}
