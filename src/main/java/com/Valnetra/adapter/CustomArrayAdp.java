/*
 * Shows each file name in values as an image loaded from the app's assets under the current
 * folder, with a done marker on the row whose index was last passed to setSel. Views are recycled
 * through a Holder kept in the row's tag, and the image loader fetches each asset asynchronously
 * with caching. setPath swaps the folder that later getView calls read, so rows change only when
 * getView runs again.
 */
package com.Valnetra.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.Valnetra.candyappcamera.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class CustomArrayAdp extends ArrayAdapter<String> {

	 private LayoutInflater mInflater;
	 Context context;
	List<String> values;

	 String imageUri;
	 public static int Selected_frame=0;
	String folder;
	 /**
	  * Starts at 0, so the first row shows the marker until setSel says otherwise.
	  */
	 int pos;	

	DisplayImageOptions options;
	
	 public CustomArrayAdp(Context context, List<String> values,String folder) {
	  super(context, R.layout.custom_data_view2, values);

	  // Resetting before load plus the loading placeholder keep a recycled row from briefly
	  // showing a previous asset.
	  options = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.showImageOnLoading(R.drawable.loading)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();

	  mInflater = (LayoutInflater) getContext().getSystemService(
	    Context.LAYOUT_INFLATER_SERVICE);
	  this.context = context;
	  this.values = values;
	  this.folder=folder;
	 }
	 
	 public String getPath(){
		 return folder;
	 }
	 
	 public void setSel(int pos){
		 this.pos=pos;
	 }

	 public void setPath(String folder){
		 this.folder=folder;
	 }
	
	 class Holder{
		 public ImageView ivStickerListItem,ivselect;
	 }

	 @Override
	 public View getView(final int position, View convertView, ViewGroup parent) {

	  if (convertView == null) {

	   convertView = mInflater.inflate(R.layout.custom_data_view2, parent,
	     false);
	   
	   Holder holder=new Holder();
		holder.ivStickerListItem = convertView
			      .findViewById(R.id.ivStickerListItem);
		holder.ivselect=convertView.findViewById(R.id.ivselect);
		
		convertView.setTag(holder);

	  } 
	  
	  Holder holder = (Holder) convertView.getTag();
	  
	  imageUri = "assets://" + folder + "/"+values.get(position);

	  ImageLoader.getInstance().displayImage(imageUri, holder.ivStickerListItem, options);
	  
	  if(pos==position){
			holder.ivselect.setImageResource(R.drawable.ellipsedone);
		}else{
			holder.ivselect.setImageBitmap(null);
		}
	  
	  return convertView;
	 }
	}
