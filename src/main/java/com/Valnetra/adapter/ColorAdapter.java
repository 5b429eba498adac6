/*
 * Supplies one swatch view per colour int in items: the image view's background becomes that
 * colour, its tag becomes the colour as decimal text, and only the row whose index equals the
 * value last passed to setsel shows the done marker.
 */
package com.Valnetra.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Valnetra.candyappcamera.R;

public class ColorAdapter extends BaseAdapter {
	
	private int[] items;
	Activity context;
	private LayoutInflater inflater;
	/**
	 * -1 matches no position, so no swatch is marked until setsel is called.
	 */
	int pos = -1;
	

	public ColorAdapter(Activity context, int[] items) {
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if(view==null)
		{
			view = inflater.inflate(R.layout.custom_color_view, null);
		}
		ImageView img=view.findViewById(R.id.itmcolor);

		// Both branches clear the background drawable and then paint the colour; setBackground
		// exists only from Jelly Bean on.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
		{
			img.setBackgroundDrawable(null);
			img.setBackgroundColor(items[position]);
		}
		else
		{
			img.setBackground(null);
			img.setBackgroundColor(items[position]);
		}

		// An int colour becomes its decimal text, e.g. opaque red 0xFFFF0000 gives "-65536".
		img.setTag(items[position]+"");

		if(pos==position){
			img.setImageResource(R.drawable.ellipsedone);
			
		}else{
			img.setImageBitmap(null);
		}

		return view;
	}
	public void setsel(int pos){
		this.pos=pos;
	}
	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
