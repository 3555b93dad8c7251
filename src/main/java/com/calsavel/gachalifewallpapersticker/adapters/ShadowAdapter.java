/*
 * Turns a list of colour strings into swatches in a RecyclerView. Each bind paints a row's image
 * with the parsed colour of its entry, and each holder sends taps on the row or its image to the
 * current listener, which is read at tap time so it can be set after the adapter is attached.
 */
package com.calsavel.gachalifewallpapersticker.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calsavel.gachalifewallpapersticker.R;

import java.util.ArrayList;

/**
 * Shows one shadow colour swatch per string in colorList. It reuses the row_item_color layout and
 * reports taps to an optional listener.
 */
public class ShadowAdapter extends RecyclerView.Adapter<ShadowAdapter.MyViewHolder> {


    public Context mContext;
    public ShadowItemClickListener clickListener;
    /**
     * Replaced by the caller's list in the constructor; item count and binding both read that
     * list, so changes to it need a notify call to show.
     */
    private ArrayList<String> colorList = new ArrayList();

    public ShadowAdapter(Activity context, ArrayList<String> colorList) {
        this.mContext = context;
        this.colorList = colorList;

    }

    public void setClickListener(ShadowItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_color, parent, false);

        return new MyViewHolder(itemView);
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {

        // parseColor accepts "#RRGGBB", "#AARRGGBB" and some colour names; "#80000000" gives
        // half-transparent black, while an unreadable string throws IllegalArgumentException
        // during layout.
        holder.imageview.setBackgroundColor(Color.parseColor(colorList.get(position)));


    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }

    public interface ShadowItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public ImageView imageview;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageview = (ImageView) itemView.findViewById(R.id.imgColor);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
            imageview.setOnClickListener(this);
        }

        public void onClick(View v) {
            if (ShadowAdapter.this.clickListener != null) {
                // The position passed on can be RecyclerView.NO_POSITION (-1) if the row was
                // unbound before the tap was delivered.
                ShadowAdapter.this.clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
