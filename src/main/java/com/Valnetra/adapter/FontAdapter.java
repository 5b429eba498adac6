/*
 * Lists font file names as rows of sample text, each drawn in the typeface loaded from the assets
 * fonts folder, with a highlight background on the row whose index was last passed to setSel.
 */
package com.Valnetra.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Valnetra.candyappcamera.R;

public class FontAdapter extends BaseAdapter {
	private String[] items;
	/**
	 * Static, so every instance uses the activity given to the most recent constructor.
	 */
	static Activity context;
	private LayoutInflater inflater;
	Typeface tf;
	/**
	 * Defaults to 0, so the first row is highlighted until setSel is called.
	 */
	int pos;

	public FontAdapter(Activity context, String[] items) 
	{
		FontAdapter.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {

		   ViewHolder viewHolder;
		   
		   if (rowView == null) {

			   rowView = inflater.inflate(R.layout.custom_font_view, null);
		   		viewHolder = new ViewHolder();
		   		viewHolder.txt = rowView.findViewById(R.id.itemfont);
		   		
		    rowView.setTag(viewHolder);
		   }
		   
		   viewHolder = (ViewHolder) rowView.getTag();
		   
		   // A name that fails to load is only printed; a recycled row then keeps its earlier
		   // text, typeface and tag.
		   try {
			   
   			// Loaded afresh on every getView call, e.g. "a.ttf" becomes "fonts/a.ttf", while the
   			// tag keeps the bare name.
   			tf = Typeface.createFromAsset(context.getAssets(), "fonts/"+items[position]);
   			
			viewHolder.txt.setText(context.getResources().getString(R.string.hello));
			viewHolder.txt.setTypeface(tf);
			viewHolder.txt.setTag(items[position]);
			
		   } catch (Exception e) {e.printStackTrace();}

	    if(pos==position){
	    	rowView.setBackgroundResource(R.drawable.selectioneffect);
	    }else{
	    	rowView.setBackgroundColor(Color.TRANSPARENT);
	    }
		return rowView;
	}

	static class ViewHolder {
		   public TextView txt;
		 }
	
	public void setSel(int pos){
		this.pos=pos;
	}
}
