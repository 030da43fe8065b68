/*
 * Supplies a list of Integers to an AdapterView; Glide loads each one as a drawable resource id
 * into the item image of the sticker layout, and the position doubles as the item id.
 */
package com.example.earnlearn.touchtoremove.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.earnlearn.touchtoremove.R;

import java.util.ArrayList;

public class StickerAdpterr extends BaseAdapter {
	Context context;
	ArrayList<Integer> images;
	
	LayoutInflater inflater;
	private ImageView item;
	
	public StickerAdpterr(Context context,ArrayList<Integer> images){
		
		this.context=context;
		this.images=images;

		
	}

	@Override
	public int getCount() {
		
		return images.size();
	}

	@Override
	public Object getItem(int arg0) {
		
		return images.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		
		return arg0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		
		// A row is inflated only when no recycled view is passed in; a recycled row just gets its
		// new image.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.sticker, null);
		}
		
		item=convertView.findViewById(R.id.item);

		Glide.with(context).load(images.get(pos)).into(item);
		System.gc();
		return convertView;
	}

}
