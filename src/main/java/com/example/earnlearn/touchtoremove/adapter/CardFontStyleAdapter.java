/*
 * Fills a grid with one sample cell per font asset path: each cell is inflated from
 * listitem_fontstyle once, its TextView is cached in a RecordHolder kept as the view tag, and on
 * every bind that TextView gets the Typeface loaded from the path at the cell's position.
 */
package com.example.earnlearn.touchtoremove.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.earnlearn.touchtoremove.R;

/**
 * Grid of font samples. Each entry of fontPaths is an asset path handed to
 * Typeface.createFromAsset.
 */
public class CardFontStyleAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because getView casts it to reach the layout inflater; any other
     * Context fails with ClassCastException on the first new cell.
     */
    private Context context;
    private final String[] fontPaths;

    public CardFontStyleAdapter(Context context, String[] fontPaths) {
        this.context = context;
        this.fontPaths = fontPaths;
    }

    @Override
    public int getCount() {
        return fontPaths.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder;
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.listitem_fontstyle,parent, false);
            holder = new RecordHolder();
            holder.textView = convertView.findViewById(R.id.img_grid_item);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }


            // A new Typeface is loaded from assets on each bind, recycled cells included, so a
            // reused cell never keeps the font of the position it showed before.
            holder.typeface = Typeface.createFromAsset(context.getAssets(), this.fontPaths[position]);
            holder.textView.setTypeface(holder.typeface);

        return convertView;
    }
     static class RecordHolder {
        TextView textView;
        Typeface typeface;
    }
}
