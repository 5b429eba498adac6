/*
 * Draws a bitmap tilted by |progress - 20| degrees and scaled with trigonometry on its diagonal,
 * keeping the centre fixed. onLayout must run first: it makes Original a copy of the shown bitmap
 * scaled to the view and computes Diag. setimagedegree then turns Diag into imgdegree and stores
 * progress, without requesting a redraw. onDraw reads all four values. The flips replace Original
 * with mirrored copies, while setrotation only displays a turned copy.
 */
package com.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class ImageRotate extends ImageView{

    Bitmap Original,bmp;
    int rotate;
    int imgdegree;
    int orgHeight,orgWidth,Diag,progress = 20;

    public ImageRotate(Context context) {
        super(context);
        init();
    }

    public ImageRotate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageRotate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    void init(){
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Non-bitmap drawables or missing bitmaps leave Original and Diag unchanged.
        if (!(getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) getDrawable()).getBitmap() == null)
            return;
        // Original is rebuilt on every layout pass from whatever bitmap the view displays, scaled
        // without filtering.
        Original = Bitmap.createScaledBitmap(((BitmapDrawable) getDrawable()).getBitmap(), getWidth(), getHeight(), false);
        Diag = (int) Math.sqrt(Math.pow(Original.getWidth(), 2) + Math.pow(Original.getHeight(), 2));
        Log.e("Size Change Call", getWidth()+":"+getHeight());


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * imgdegree is the angle between the diagonal and the longer side, truncated to whole degrees.
     * Wide images use asin(h/Diag) and tall or square ones acos(h/Diag), so a 400 by 300 bitmap
     * with Diag 500 gets 36.
     */
    public void setimagedegree(int progress){
        this.progress=progress;
        if(Original.getWidth()>Original.getHeight()) {
            imgdegree = (int) Math.toDegrees(Math.asin(Original.getHeight() * 1.0f / Diag));
        }
        else{
            imgdegree = (int) Math.toDegrees(Math.acos(Original.getHeight() * 1.0f / Diag));
        }
    }

    public void setrotation(){
        // Shows a 90-degree turned copy but leaves Original untouched, so repeated calls do not
        // accumulate.
        setImageBitmap(getRotatedBitmap(Original,90));
    }

    public Bitmap getBitmap(){
        return Original;
    }

    public void setimgsize(int h,int w){
        orgWidth =w;
        orgHeight=h;
    }
    public void setbitmap(Bitmap b){
        Original=b;
    }

    public void setVflip(){
        Original=flip(Original,false, true);
        setImageBitmap(Original);
    }

    /**
     * Clears only the view's 3D rotations; flips already written into Original stay.
     */
    public void reset(){
        setRotationY(0);
        setRotationX(0);
    }


    public void setHflip(){
        Original=flip(Original,true, false);
        setImageBitmap(Original);
    }

 /**
  * createBitmap sizes the result to the rotated bounds, so the pivot only shifts the image. A 400
  * by 300 bitmap turned 90 degrees comes back 300 by 400.
  */
 Bitmap getRotatedBitmap(Bitmap bitmap,int value ) {
     Matrix matrix = new Matrix();
     matrix.postRotate(value, bitmap.getWidth(), bitmap.getHeight());
     return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
 }


    @Override
    protected void onDraw(Canvas canvas) {
        // Without Original the normal ImageView drawing runs. Otherwise super.onDraw is skipped
        // and only the matrix-drawn Original appears.
        if (Original == null) {
            super.onDraw(canvas);
            return;
        }
        int baseW = Original.getWidth(), baseH = Original.getHeight(), finalW, finalH;
        int newW, newH;
        Matrix matrix = new Matrix();
        if (baseW > 0 && baseH > 0) {

            if (baseW > baseH) {
                Log.e(getClass().getSimpleName(), "Val of OldImg" + baseW + ":" + baseH);
                int progdegree = Math.abs(progress - 20);
                Log.e(getClass().getSimpleName(), "Diag "+Diag);
                Log.e(getClass().getSimpleName(), "Val of deg" + (imgdegree + progdegree));
                // Diag times sin(imgdegree + tilt) equals w·sin(tilt) + h·cos(tilt), the height of
                // the box enclosing the image turned by the tilt; newW keeps the aspect. A 400 by
                // 300 bitmap at tilt 0 gives 390 by 293.
                newH = (int) (Math.sin(Math.toRadians(imgdegree + progdegree)) * Diag);
                newW = (newH * baseW) / baseH;
                Log.e(getClass().getSimpleName(), "Value of newH" + Math.sin(Math.toRadians(imgdegree + progdegree)));
                Log.e(getClass().getSimpleName(), "Val of NewImg" + newW + ":" + newH);
                // If either size truncates to 0 or below, the matrix stays identity and the bitmap
                // is drawn unscaled.
                if (newW > 0 && newH > 0) {
                    // finalW is the width of the box enclosing the newW by newH rectangle turned
                    // by the tilt, and finalH keeps the aspect.
                    finalW = (int) (Math.cos(Math.toRadians(imgdegree - progdegree)) * Math.sqrt(Math.pow(newW, 2) + Math.pow(newH, 2)));
                    finalH = (finalW * newH) / newW;
                    Log.e(getClass().getSimpleName(), "Val of final" + finalW + ":" + finalH);
                    // The sign of progress - 20 picks the turning direction; the turn is about the
                    // bitmap centre.
                    if (progress > 20)
                        matrix.preRotate((rotate + progdegree), baseW / 2, baseH / 2);
                    else
                        matrix.preRotate((-progdegree) + rotate, baseW / 2, baseH / 2);

                    matrix.postScale((finalW * 1.0f) / baseW, (finalH * 1.0f) / baseH);
                    // Scaling about the origin pushes the image right and down, so translating
                    // back by half the growth recentres it.
                    matrix.postTranslate(-((finalW - baseW) / 2), -((finalH - baseH) / 2));
                }
                canvas.drawBitmap(Original, matrix, null);
            } else {

                Log.e(getClass().getSimpleName(), "Val of OldImg" + baseW + ":" + baseH);
                int progdegree = Math.abs(progress - 20);
                Log.e(getClass().getSimpleName(), "Diag "+Diag);
                Log.e(getClass().getSimpleName(), "Val of deg" + (imgdegree + progdegree));
                // Tall and square bitmaps mirror the branch above with the axes swapped, so here
                // newW is the enclosing box width.
                newW = (int) (Math.sin(Math.toRadians(imgdegree + progdegree)) * Diag);
                newH = (newW * baseH) / baseW;
                Log.e(getClass().getSimpleName(), "Value of newH" + Math.sin(Math.toRadians(imgdegree + progdegree)));
                Log.e(getClass().getSimpleName(), "Val of NewImg" + newW + ":" + newH);

                if (newW > 0 && newH > 0) {
                    finalH = (int) (Math.cos(Math.toRadians(imgdegree - progdegree)) * Math.sqrt(Math.pow(newH, 2) + Math.pow(newW, 2)));
                    finalW = (finalH * newW) / newH;
                    Log.e(getClass().getSimpleName(), "Val of final" + finalW + ":" + finalH);
                    if (progress > 20)
                        matrix.preRotate((rotate + progdegree), baseW / 2, baseH / 2);
                    else
                        matrix.preRotate((-progdegree) + rotate, baseW / 2, baseH / 2);

                    matrix.postScale((finalW * 1.0f) / baseW, (finalH * 1.0f) / baseH);
                    matrix.postTranslate(-((finalW - baseW) / 2), -((finalH - baseH) / 2));

                }
                Log.e("MAtrix n Bitmap",Original.toString()+":"+matrix);
                canvas.drawBitmap(Original, matrix, null);

            }
        }
    }

    public Bitmap flip(Bitmap src, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        // A scale of -1 mirrors that axis, and the result keeps the source size, so two flips on
        // one axis restore the image.
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
}
