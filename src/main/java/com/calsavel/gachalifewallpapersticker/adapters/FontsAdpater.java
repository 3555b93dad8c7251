/*
 * Lists font files as RecyclerView rows that each show the sample text "Abc" in that font, loading
 * the typeface from the assets of the Activity given to the constructor. Taps on a row or its text
 * go through the holder to an optional listener, which receives the tapped view and the row's
 * position.
 */
package com.calsavel.gachalifewallpapersticker.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calsavel.gachalifewallpapersticker.R;

import java.util.ArrayList;

public class FontsAdpater extends RecyclerView.Adapter<FontsAdpater.MyViewHolder> {
    public FontItemClickListener clickListener;
    /**
     * Entries are asset paths relative to the assets folder, such as "fonts/a.ttf", and are passed
     * straight to Typeface.createFromAsset.
     */
    private final ArrayList<String> fontlist;
    private Activity mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtFontStyle;

        public MyViewHolder(View view) {
            super(view);
            this.txtFontStyle = (TextView) view.findViewById(R.id.txt_font_style);
            view.setTag(view);
            view.setOnClickListener(this);
            this.txtFontStyle.setOnClickListener(this);
        }

        public void onClick(View view) {
            if (FontsAdpater.this.clickListener != null) {
                // The position may be RecyclerView.NO_POSITION (-1) if the row was unbound before
                // the tap was handled.
                FontsAdpater.this.clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface FontItemClickListener {
        void onItemClick(View view, int position);
    }

    public FontsAdpater(Activity mContext, ArrayList<String> fontlist) {
        this.mContext = mContext;
        this.fontlist = fontlist;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_text, parent, false));
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.txtFontStyle.setText("Abc");
        // A new Typeface is created from assets on every bind; createFromAsset throws a
        // RuntimeException if the path names no asset.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), fontlist.get(position));
        holder.txtFontStyle.setTypeface(font);
    }

    public int getItemCount() {
        return this.fontlist.size();
    }


    public void setClickListener(FontItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
