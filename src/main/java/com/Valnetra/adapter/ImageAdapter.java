package com.Valnetra.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Valnetra.candyappcamera.R;
import com.arthisoftlib.AISCommon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter
{
    Context context;
    LayoutInflater inflator;
    ArrayList<String> values;
    public boolean none=false;
    int index;
    int size[];
    DisplayImageOptions options;

    public ImageAdapter(ArrayList<String> values, Context context)
    {
        this.values = values;
        this.context = context;
        // The context must be an Activity or this cast throws; only size[0] is read later, as the
        // width to split among columns.
        size = new AISCommon((Activity) context).getScreenSizeInPixels();

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.loading)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

        inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return values.size();
    }

    /**
     * Returns the position itself, boxed, not the path.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        View rowview = convertView;

        if (rowview == null)
        {

            rowview = inflator.inflate(R.layout.image_item, parent, false);
            holder = new ViewHolder();

            holder.ivView = rowview
                    .findViewById(com.arthisoft.aispromotion.R.id.image);
			// Integer division, e.g. 1080 over 3 columns gives cells 360 wide and 357 high.
			holder.ivView.getLayoutParams().width = size[0]
					/ context.getResources().getInteger(R.integer.column);
			holder.ivView.getLayoutParams().height = (size[0]
					/ context.getResources().getInteger(R.integer.column)-3);
            rowview.setTag(holder);
        } else {
            holder = (ViewHolder) rowview.getTag();
        }

        // Clears the recycled cell first so the previous row's picture is not left showing while
        // the new load starts.
        holder.ivView.setImageBitmap(null);

        ImageLoader.getInstance().displayImage("file://"+values.get(position), holder.ivView, options);

        return rowview;
    }


    private static class ViewHolder {
        ImageView ivView;

    }

    public void setnone(boolean flag){
        none=flag;
    }

}
