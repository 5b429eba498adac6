/*
 * Builds a sticker-like overlay that the user drags, resizes and rotates inside a parent
 * RelativeLayout. The constructor inflates a layout holding the image, delete, rotate and zoom
 * buttons and a ring, then wires touch listeners that rewrite this view's own
 * RelativeLayout.LayoutParams margins and size, or its rotation. Each listener records its start
 * in the shared fields basex and basey on ACTION_DOWN and reads them on ACTION_MOVE, so a move
 * depends on that listener's down. Images arrive asynchronously through setImage or directly
 * through setBitmap, and setColor and setFlip change how the image is drawn.
 */
package com.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.arthisoft.aispromotion.R;
import com.arthisoftlib.AISCommon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ClipArt extends RelativeLayout {

    public LayoutInflater mInflater;
    ImageView image;
    Activity cntx;
    Button btnrot, btndel, btnscl, imgring;
    int[] size;
    float startDegree;
    int pivx, pivy;
    Bitmap bitmap;
    /**
     * The meaning of basex and basey depends on the gesture. When dragging they hold the
     * finger-to-margin offset, when scaling the raw touch point, and when rotating a vector from
     * the pivot. basew, baseh, margl and margt hold the size and margins at the start of a scale.
     */
    int basex, basey, basew, baseh, margl, margt;
    RelativeLayout layGroup;
    RelativeLayout layBg;
    /**
     * setImage uses these options: cache in memory and on disk, decode with an integer sample
     * size, apply EXIF orientation, and clear the view before each load.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    public ClipArt(Activity context) {
        super(context);

        cntx = context;
        // The first entry of this array sets every size limit below: the initial box, the scale
        // limits and setBitmap's box.
        size = new AISCommon(cntx).getScreenSizeInPixels();
        layGroup = this;
        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.clipart, this, true);

        // Starts as a square a quarter of size[0] on each side, for example 270 by 270 when
        // size[0] is 1080.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size[0] / 4, size[0] / 4);
        layGroup.setLayoutParams(layoutParams);
        /* btn will be Visible if it is onclicked */
        image = findViewById(R.id.image);
        // The tag holds the current tint, 0 until setColor stores a color here.
        image.setTag(0);
        btndel = findViewById(R.id.close);
        btnrot = findViewById(R.id.rotate);
        btnscl = findViewById(R.id.zoom);
        imgring = findViewById(R.id.outring);
        /* For image move operation */
        image.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                image.buildDrawingCache();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        // The parent is read at touch time and cast, so it must be a
                        // RelativeLayout. ACTION_MOVE relies on layBg being set for its bounds.
                        layBg = (RelativeLayout) ClipArt.this.getParent();
                        layGroup.performClick();
                        btndel.setVisibility(View.VISIBLE);
                        btnrot.setVisibility(View.VISIBLE);
                        btnscl.setVisibility(View.VISIBLE);
                        imgring.setVisibility(View.VISIBLE);
                        layGroup.bringToFront();
                        // Stores the finger's offset from the current margins, so later moves set
                        // the margin to the raw position minus this offset and the grabbed point
                        // stays under the finger. For example, leftMargin 100 and raw x 300 give
                        // basex 200, and moving to 350 sets leftMargin 150.
                        basex = (int) (event.getRawX() - layoutParams.leftMargin);
                        basey = (int) (event.getRawY() - layoutParams.topMargin);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int x_cord = (int) event.getRawX();
                        int y_cord = (int) (event.getRawY());

                        // A new margin is accepted only while less than half the view hangs off
                        // either side of the parent. With a parent 1000 wide and a view 270 wide,
                        // leftMargin must stay strictly between -135 and 865; otherwise that axis
                        // keeps its old value.
                        if (x_cord - basex > -(layGroup.getWidth() / 2) && x_cord - basex < (layBg.getWidth() - layGroup.getWidth() / 2))
                            layoutParams.leftMargin = x_cord - basex;
                        if (y_cord - basey > -(layGroup.getHeight() / 2) && y_cord - basey < (layBg.getHeight() - layGroup.getHeight() / 2))
                            layoutParams.topMargin = y_cord - basey;


                        // Large negative right and bottom margins keep RelativeLayout from
                        // shrinking the view as it nears the parent's far edges.
                        layoutParams.rightMargin = -1000;
                        layoutParams.bottomMargin = -1000;
                        layGroup.setLayoutParams(layoutParams);
                        break;
                }
                layGroup.invalidate();
                return true;
            }
        });

	/* For image scale operation */
        btnscl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x_cord = (int) event.getRawX();
                int y_cord = (int) event.getRawY();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        basex = x_cord;
                        basey = y_cord;
                        basew = layGroup.getWidth();
                        baseh = layGroup.getHeight();
                        int[] loc = new int[2];
                        layGroup.getLocationOnScreen(loc);
                        margl = layoutParams.leftMargin;
                        margt = layoutParams.topMargin;
                        break;

                    case MotionEvent.ACTION_MOVE:

                        float angle = (float) Math.toDegrees
                                (Math.atan2(y_cord - basey, x_cord - basex));
                        if (angle < 0) {
                            angle += 360;
                        }
                        int changesW = (x_cord - basex);
                        int changesH = (y_cord - basey);

                        double distance = Math.sqrt(changesW * changesW + changesH * changesH);
                        // Subtracting the view's rotation projects the drag onto the view's own
                        // axes, so a rotated sticker grows along its sides. At rotation 90, a
                        // 40-pixel drag straight down (angle 90) gives changesW 40 and changesH 0.
                        changesW = (int) (distance
                                * Math.cos(Math.toRadians(angle - layGroup.getRotation())));
                        changesH = (int) (distance
                                * Math.sin(Math.toRadians(angle - layGroup.getRotation())));

                        // The change is doubled and the margin moved back by one change, so the
                        // view grows on both sides and keeps its centre. For example, basew 270
                        // and changesW 30 give width 330 and leftMargin margl - 30.
                        int width = changesW * 2 + basew;
                        int height = changesH * 2 + baseh;
                        // Both axes are checked against size[0] and accepted only strictly between
                        // a quarter and three quarters of it, 270 and 810 for 1080. A rejected
                        // axis keeps its previous size and margin.
                        if(width>size[0]/4 &&width<size[0]-size[0]/4) {
                            layoutParams.width = width;
                            layoutParams.leftMargin = margl - changesW;
                        }

                        if(height > size[0]/4 &&height<size[0]-size[0]/4 ){
                            layoutParams.height = height;
                            layoutParams.topMargin = margt - changesH;
                        }

                        layGroup.setLayoutParams(layoutParams);
                        break;
                }
                layGroup.invalidate();
                return true;
            }

        });

	/* For image rotate operation */
        btnrot.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                int x_cord = (int) event.getRawX();
                int y_cord = (int) event.getRawY();

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        layBg = (RelativeLayout) ClipArt.this.getParent();
                        int[] location = new int[2];
                        layBg.getLocationOnScreen(location);

                        startDegree = layGroup.getRotation();
                        // The pivot is the view's centre on screen: the parent's screen position
                        // plus this view's margin plus half its size. The y terms are flipped so
                        // atan2 measures counterclockwise angles.
                        pivx = layoutParams.leftMargin + getWidth() / 2 + location[0];
                        pivy = layoutParams.topMargin + getHeight() / 2 + location[1];
                        basex = x_cord - pivx;
                        basey = pivy - y_cord;
                        break;

                    case MotionEvent.ACTION_MOVE:

                        int currx = x_cord - pivx;
                        int curry = pivy - y_cord;

                        // Start angle minus current angle is the clockwise turn, matching View
                        // rotation where positive means clockwise. A finger starting right of the
                        // pivot (0 degrees) and moving straight below it (-90) gives 90. The
                        // result is truncated to whole degrees and wrapped into 0 to 359.
                        int angle = (int) (Math.toDegrees(Math.atan2(basey, basex)) - Math.toDegrees(Math.atan2(curry, currx)));
                        if (angle < 0) {
                            angle += 360;
                        }
                        layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        // The turn is added to the rotation saved at the down and reduced mod 360,
                        // so each gesture continues from where the last one ended.
                        layGroup.setRotation((startDegree + angle) % 360.0f);
                        Log.d("rot", "D : " + layGroup.getRotation());
                        break;
                }
                layGroup.invalidate();
                return true;
            }
        });


        btndel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layBg = (RelativeLayout) ClipArt.this.getParent();
                layBg.performClick();
                layBg.removeView(layGroup);
            }
        });
    }

    /**
     * INVISIBLE keeps the handles' space in the layout, so hiding them leaves the view's size and
     * position unchanged.
     */
    public void disableAll() {

        btndel.setVisibility(INVISIBLE);
        btnrot.setVisibility(INVISIBLE);
        btnscl.setVisibility(INVISIBLE);
        imgring.setVisibility(INVISIBLE);
    }

    /**
     * getDrawable() is dereferenced directly, so the image must already have a drawable.
     */
    public void setColor(int color){

	/* Clear color filter if one is applied on the drawable. */
        image.getDrawable().setColorFilter(null);

        // Each output channel is a third of R+G+B (a gray level) plus the chosen color's channel
        // as an offset, with alpha unchanged. A gray-100 pixel tinted with red 200 becomes R 299,
        // clamped to 255, with G and B at 99.
        float[] myMatrix =
                {
                        .33f, .33f, .33f, 0f, Color.red(color),
                        .33f, .33f, .33f, 0f, Color.green(color),
                        .33f, .33f, .33f, 0f, Color.blue(color),
                        .0f, .0f, .0f, 1f, 0f
                };

        ColorFilter colorFilter = new ColorMatrixColorFilter(myMatrix);
        image.getDrawable().setColorFilter(colorFilter);

        image.setTag(color);

    }

    /**
     * Loads the asset file path/imagePath asynchronously. The bitmap field changes only in
     * onLoadingComplete, so until then getBitmap returns the previous value (null at first), and a
     * failure or cancel leaves it unchanged.
     */
    public void setImage(String imagePath, String path) {


        ImageLoader.getInstance().displayImage("assets://" + path + "/" + imagePath, image, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                bitmap = loadedImage;
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Installs fresh layout params, a square a third of size[0] on each side, so earlier drag
     * margins and scaled sizes are dropped.
     */
    public void setBitmap(Bitmap img) {
        bitmap = img;
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(size[0] / 3, size[0] / 3);
        image.setImageBitmap(bitmap);
        layGroup.setLayoutParams(lay);
        layGroup.invalidate();
    }

    /**
     * Mirrors the image by toggling its Y-axis rotation. Only exactly 180 switches back to 0; any
     * other value goes to 180.
     */
    public void setFlip() {
        Log.v("Image Rotated", "" + image.getRotationY());

        if (image.getRotationY() == 180) {
            image.setRotationY(0);
        } else
            image.setRotationY(180);
    }
}
