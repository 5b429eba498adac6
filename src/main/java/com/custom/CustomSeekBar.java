/*
 * Paints a centred track and, when progress differs from 20, a bar running from the middle toward
 * the thumb, then lets SeekBar draw its usual track and thumb on top. Every shape painted here
 * uses Color.TRANSPARENT.
 */
package com.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CustomSeekBar extends SeekBar {

    private Paint paint = new Paint();
    private Rect rect = new Rect();
    private int seekbar_height = 20;

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
    }

    public CustomSeekBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context,attributeSet,defStyle);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The track is inset by the thumb offset plus 10 on each side, is 20 pixels tall and is
        // centred vertically.
        rect.set(getThumbOffset() + 10, (getHeight() / 2) - ( seekbar_height / 2 ), getWidth() - (getThumbOffset() + 10), (getHeight() / 2) + ( seekbar_height / 2 ));
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(rect, paint);

        // Progress 20 is the midpoint, and each step away adds (width - 10) / 40 pixels. At width
        // 410 and progress 25 the bar spans x 200 to 250; at exactly 20 no bar is drawn.
        if (this.getProgress() > 20) {
            rect.set((getWidth() - 10) / 2, (getHeight() / 2) - ( seekbar_height / 2  - 3), ((getWidth() - 10) / 2) + ( ( (getWidth() - 10) / 40) * (this.getProgress()-20) ), (getHeight() / 2) + ( seekbar_height / 2  - 3) );
            paint.setColor(Color.TRANSPARENT);
            canvas.drawRect(rect, paint);
        }

        if (this.getProgress() < 20) {
            rect.set((getWidth() - 10) / 2 - ( ( (getWidth() - 10) / 40) * (20 - this.getProgress()) ), (getHeight() / 2) - ( seekbar_height / 2  - 3), (getWidth() - 10) / 2, (getHeight() / 2) + ( seekbar_height / 2  - 3) );
            paint.setColor(Color.TRANSPARENT);
            canvas.drawRect(rect, paint);
        }

        super.onDraw(canvas);

    }
}
