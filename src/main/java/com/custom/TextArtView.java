/*
 * A text sticker that the user can move, resize, rotate, restyle and delete: a RelativeLayout that
 * inflates a text view plus four handles and starts at two thirds of the screen width and a
 * seventh of its height. Dragging the text changes the view's layout margins inside its parent.
 * The zoom handle grows the width and height around the centre, using the drag projected onto the
 * current rotation, and the rotate handle turns the view about its on-screen centre. A double tap
 * selects the text for editing, and dragging stays off until disableAll clears the selection. The
 * styling setters pass through to the AutoResizeTextView.
 */
package com.custom;

import android.app.Activity;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.Valnetra.candyappcamera.R;
import com.arthisoftlib.AISCommon;

public class TextArtView extends RelativeLayout {

    Button btndel;
    Button btnrot;
    Button btnscl;
    Button imgring;
    Activity cntx;
    // show text
    public AutoResizeTextView textViewArt;
    /**
     * basex and basey are shared by the drag, zoom and rotate listeners, and every ACTION_DOWN
     * overwrites them, so they only hold the current gesture's start. pivx and pivy are the view
     * centre in screen pixels, used for rotation.
     */
    int basex, basey, basew, baseh, pivx, pivy;
    /**
     * Values captured on ACTION_DOWN: margl and margt are the margins when a zoom starts, and
     * startDegree is the rotation when a rotate starts.
     */
    float margl, margt, startDegree;
    /**
     * Used as screen width (index 0) and height (index 1) in pixels.
     */
    int[] size;
    RelativeLayout layGroup, layBg;
    public LayoutInflater mInflater;
    onclose close;

    public TextArtView(Activity context) {
        super(context);
        cntx = context;
        size = new AISCommon(cntx).getScreenSizeInPixels();
        layGroup = this;
        basex = basey = pivx = pivy = 0;

        mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.textview, this, true);
        // For example, on a 1080 by 1920 screen this gives 1080 - 360 = 720 wide and 1920 / 7 =
        // 274 high.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size[0] - (size[0] / 3), size[1] / 7);
        layGroup.setLayoutParams(layoutParams);
        // A newly built view has no parent yet, so this is null here, and the handlers read
        // getParent again before they use layBg.
        layBg = (RelativeLayout) this.getParent();

        textViewArt = findViewById(com.arthisoft.aispromotion.R.id.textviewart);
        textViewArt.setText(getResources().getString(R.string.text));
        textViewArt.setGravity(Gravity.CENTER);
        textViewArt.setEnableSizeCache(true);
        // The text starts at size 400 with a floor of 8. The zoom handler also compares
        // getTextSize against 8.
        textViewArt.setTextSize(400);
        textViewArt.setMinTextSize(8);

        btndel = findViewById(com.arthisoft.aispromotion.R.id.close);
        btnrot = findViewById(com.arthisoft.aispromotion.R.id.rotate);
        btnscl = findViewById(com.arthisoft.aispromotion.R.id.zoom);
        imgring = findViewById(com.arthisoft.aispromotion.R.id.outring);

        textViewArt.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

            }
        });
        // A double tap switches the text into editing. The default string is cleared only if the
        // text still matches it, so text the user typed is kept.
        final GestureDetector gestureDetector = new GestureDetector(cntx, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                textViewArt.setFocusable(true);
                textViewArt.setFocusableInTouchMode(true);
                textViewArt.setClickable(true);
                textViewArt.setSelected(true);
                textViewArt.setCursorVisible(true);
                if (textViewArt.getText().toString().equals(getResources().getString(R.string.text))) {
                    textViewArt.setText("");
                }
                return false;
            }
        });

        textViewArt.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean ret = false;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                // While the text is selected (editing), touches are not consumed, so the view
                // cannot be dragged and the text view handles the touches itself.
                if (!textViewArt.isSelected()) {
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            layBg = (RelativeLayout) TextArtView.this.getParent();
                            Log.i("TOP and LEFT", layBg.getTop() + ":" + layBg.getLeft());
                            layGroup.performClick();

                            btndel.setVisibility(VISIBLE);
                            btnrot.setVisibility(VISIBLE);
                            btnscl.setVisibility(VISIBLE);
                            imgring.setVisibility(VISIBLE);

                            layGroup.bringToFront();
                            // Stores the offset between the finger and the current margins, so the
                            // view does not jump to the finger on the first move.
                            basex = (int) (event.getRawX() - layoutParams.leftMargin);
                            basey = (int) (event.getRawY() - layoutParams.topMargin);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            int x_cord = (int) event.getRawX();
                            int y_cord = (int) event.getRawY();

                            // A new left margin is accepted only if at least half the view stays
                            // inside the parent. For example, with a width of 720 and a parent of
                            // 1080, the margin must lie strictly between -360 and 720; otherwise
                            // the old margin is kept.
                            if (x_cord - basex > -(layGroup.getWidth() / 2) && x_cord - basex < layBg.getWidth() - layGroup.getWidth() / 2) {
                                layoutParams.leftMargin = x_cord - basex;
                            }

                            if (y_cord - basey > -(layGroup.getHeight() / 2) && y_cord - basey < layBg.getHeight() - layGroup.getHeight() / 2) {
                                layoutParams.topMargin = y_cord - basey;
                            }
                            // Large negative right and bottom margins let the view extend past the
                            // parent's right and bottom edges without being squeezed.
                            layoutParams.rightMargin = -1000;
                            layoutParams.bottomMargin = -1000;
                            layGroup.setLayoutParams(layoutParams);
                            break;
                    }
                    layGroup.invalidate();

                    // The detector is fed every unselected touch so it can spot the double tap,
                    // and its result becomes the return value.
                    ret = gestureDetector.onTouchEvent(event);
                } else
                    ret = false;
                return ret;

            }
        });

        btnscl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int currx, curry, width, height;

                int changesW, changesH;

                currx = (int) event.getRawX();
                curry = (int) event.getRawY();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        basex = currx;
                        basey = curry;
                        basew = layGroup.getWidth();
                        baseh = layGroup.getHeight();
                        int[] location = new int[2];
                        layGroup.getLocationOnScreen(location);
                        margl = layoutParams.leftMargin;
                        margt = layoutParams.topMargin;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Direction of the drag from the press point in degrees, moved into [0,
                        // 360) by adding 360 to negative angles.
                        double rad = Math.atan2(curry - basey, currx - basex);
                        float currentAngle = (float) Math.toDegrees(rad);

                        if (currentAngle < 0.0f) {
                            currentAngle += 360;
                        }

                        Log.d("rot", "BA: " + layGroup.getRotation() + " CA:" + currentAngle);
                        changesW = currx - basex;
                        changesH = curry - basey;
                        // drag distance projected onto the view's rotated axes
                        double distance = Math.sqrt((changesW * changesW) + (changesH * changesH));
                        // Projects the drag onto the view's own axes. Unrotated, a drag of (30,
                        // 40) gives distance 50 at 53.13°, so the changes are 30 and 40. At a
                        // rotation of 90°, the angle difference is -36.87°, which gives 40 and
                        // -30.
                        changesW = (int) (distance * Math.cos(Math.toRadians(currentAngle - layGroup.getRotation())));
                        changesH = (int) (distance * Math.sin(Math.toRadians(currentAngle - layGroup.getRotation())));

                        // The change is doubled because the margin moves back by the same amount,
                        // so the view grows on both sides of its centre. For example, a width of
                        // 720 with a change of 30 becomes 780, and leftMargin becomes margl - 30.
                        width = basew + (2 * changesW);
                        height = baseh + (2 * changesH);

                        if ((layoutParams.width <= width && textViewArt.getTextSize() < 8)) {
                        } else if (width > size[0] / 4 && width < size[0] - (size[0] / 4)) {
                            layoutParams.width = width;
                            layoutParams.leftMargin = (int) (margl - changesW);
                        }
                        if ((layoutParams.height <= height && textViewArt.getTextSize() < 8)) {
                        } else if (height > size[0] / 4 && height < size[0] - (size[0] / 4)) {
                            layoutParams.height = height;
                            layoutParams.topMargin = (int) (margt - changesH);
                        }
                        layGroup.setLayoutParams(layoutParams);
                        break;
                }
                layGroup.invalidate();
                return true;
            }
        });

        btnrot.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int currx, curry;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                currx = (int) event.getRawX();
                curry = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layBg = (RelativeLayout) TextArtView.this.getParent();
                        int[] location = new int[2];
                        layBg.getLocationOnScreen(location);
                        startDegree = layGroup.getRotation();
                        // Pivot equals the view centre in screen coordinates: the parent's screen
                        // position, plus the margin, plus half the view size. Raw touch points are
                        // then measured from it, with y flipped so that up is positive.
                        pivx = (layoutParams.leftMargin + (TextArtView.this.getWidth() / 2)) + location[0];
                        pivy = (layoutParams.topMargin + (TextArtView.this.getHeight() / 2)) + location[1];
                        basex = currx - pivx;
                        basey = pivy - curry;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        currx = currx - pivx;
                        curry = pivy - curry;
                        // Start angle minus current angle, cut to an int. With y flipped,
                        // clockwise finger motion gives a positive value, which matches View
                        // rotation. For example, starting at (100, 0) and moving to (0, -100)
                        // gives 0 - (-90) = 90.
                        int angle = (int) (Math.toDegrees(Math.atan2(basey, basex)) - Math.toDegrees(Math.atan2(curry, currx)));

                        if (angle < 0) {
                            angle += 360;
                        }
                        layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                        // Adds the turn to the rotation at press time and wraps with modulo 360.
                        layGroup.setRotation((startDegree + angle) % 360);
                        break;
                }
                layGroup.invalidate();
                return true;
            }
        });
        btndel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set through setoncloselistener before delete is tapped; if
                // it is null, this throws a NullPointerException. It runs before the view is
                // detached.
                close.close();
                layBg = (RelativeLayout) TextArtView.this.getParent();
                layBg.performClick();
                // The parent's click runs first, then this view is removed from it.
                layBg.removeView(layGroup);
            }
        });

    }

    /**
     * Hides the handles and leaves editing. With isSelected false again, the text touch listener
     * goes back to dragging.
     */
    public void disableAll() {
        btndel.setVisibility(INVISIBLE);
        btnrot.setVisibility(INVISIBLE);
        btnscl.setVisibility(INVISIBLE);
        imgring.setVisibility(INVISIBLE);
        textViewArt.setCursorVisible(false);
        textViewArt.setSelected(false);
        textViewArt.setFocusable(false);
        textViewArt.setFocusableInTouchMode(false);
        textViewArt.setClickable(false);

    }

    public void setTextGravity(int g) {
        textViewArt.setGravity(g);

    }

    public void setFont(Typeface tf) {
        textViewArt.setTypeface(null, Typeface.NORMAL);
        textViewArt.setTypeface(tf);
        textViewArt.reAdjust();
    }

    public void settextalpha(float val) {
        textViewArt.alpha(val);
    }

    public void setTextColor(int color) {
        textViewArt.setTextColor(color);
    }

    public TextPaint getPaint() {
        return textViewArt.getPaint();
    }

    public void setstyle(Typeface tf, int style) {
        textViewArt.setTypeface(tf, style);

    }

    public void setShadow(float r, float x, float y, int c) {
        textViewArt.addOuterShadow(r, x, y, c);
        textViewArt.reAdjust();
    }

    /**
     * Only the underline bit is changed, and the other paint flags are kept.
     */
    public void underline(boolean flag) {
        if (flag)
            textViewArt.setPaintFlags(textViewArt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        else
            textViewArt.setPaintFlags(textViewArt.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
    }

    public void setborder(float width, int color) {
        textViewArt.setStroke(width, color);
        textViewArt.reAdjust();
    }

    public void setGradient(int color1, int color2) {
        // The vertical gradient spans the text view's height at the time of the call. A later zoom
        // does not rebuild it, and a view that has not been laid out yet has height 0.
        Shader textShader = new LinearGradient(0, 0, 0, textViewArt.getHeight(), new int[]{color1, color2},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        textViewArt.getPaint().setShader(textShader);
    }

    public void setFlip() {
        Log.v("Image Rotated", "" + textViewArt.getRotationY());
        // Toggles the mirror: a Y rotation of exactly 180 goes back to 0, and any other value
        // becomes 180.
        if (textViewArt.getRotationY() == 180) {
            textViewArt.setRotationY(0);
        } else
            textViewArt.setRotationY(180);
    }

    public void setoncloselistener(onclose onclose) {
        this.close = onclose;
    }

    /**
     * Callback that the delete handle runs just before the view is removed from its parent.
     */
    public interface onclose {
        void close();
    }
}
