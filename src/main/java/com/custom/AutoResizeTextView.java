/*
 * Shrinks an editable text view's text until it fits its padded box, by binary-searching a pixel
 * size between the minimum and maximum text size each time the text, the view size or a limit
 * changes. Results can be cached by text and box size, and reAdjust clears that cache. An optional
 * outline is drawn by painting the text once with a stroke under the normal fill.
 */
package com.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import java.util.HashMap;

public class AutoResizeTextView extends EditText {

    // largest and smallest text size in pixels
    float maxTextSize, minTextSize;
    /**
     * When true, each size the search finds is stored under a key made of the text and the box
     * size.
     */
    boolean enableSizeCache;
    HashMap<String, Float> sizeCache = new HashMap<>();
    float strokeWidth;
    int strokeColor;
    boolean frozen;

    public AutoResizeTextView(Context context) {
        super(context);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableSizeCache(boolean enable) {
        enableSizeCache = enable;
        sizeCache.clear();
    }

    @Override
    public void setTextSize(float size) {
        // The value is treated as pixels, because adjustTextSize applies it with COMPLEX_UNIT_PX.
        maxTextSize = size;
        reAdjust();
    }

    public void setMinTextSize(float size) {
        minTextSize = size;
        reAdjust();
    }

    /* fits the text again, after a change of font, shadow or outline */
    public void reAdjust() {
        sizeCache.clear();
        adjustTextSize();
    }

    public void alpha(float val) {
        // Keeps the RGB bits and replaces the alpha byte; for example, val 0.5 gives an alpha of
        // round(127.5) = 128.
        setTextColor((getCurrentTextColor() & 0x00FFFFFF) | (Math.round(val * 255) << 24));
    }

    public void addOuterShadow(float radius, float dx, float dy, int color) {
        setShadowLayer(radius, dx, dy, color);
    }

    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        adjustTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        adjustTextSize();
    }

    void adjustTextSize() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before layout the view size is zero, so fitting waits for onSizeChanged.
        if (maxTextSize <= 0 || width <= 0 || height <= 0) {
            return;
        }
        String text = getText().toString();
        // For text "Hi" in a 200 by 80 box, the key is "Hi\n200x80".
        String key = text + "\n" + width + "x" + height;
        Float size = enableSizeCache ? sizeCache.get(key) : null;
        if (size == null) {
            float low = minTextSize, high = maxTextSize;
            // Stops once the range is within half a pixel; a range from 10 to 40 narrows in six
            // halvings.
            while (high - low > 0.5f) {
                float mid = (low + high) / 2;
                if (fits(text, mid, width, height)) {
                    low = mid;
                } else {
                    high = mid;
                }
            }
            // high is checked again because it was never tested if every trial fit; otherwise low
            // is used, even when the minimum itself overflows.
            size = fits(text, high, width, height) ? high : low;
            if (enableSizeCache) {
                sizeCache.put(key, size);
            }
        }
        // Calls the superclass method because this class's own one-argument setTextSize would
        // overwrite the maximum.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    boolean fits(String text, float size, int width, int height) {
        // A copy of the paint lets trial sizes run without changing the drawn text.
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding()).build();
        // Only the height is checked, because the layout already wraps lines at the given width.
        return layout.getHeight() <= height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            // the outline is the text drawn first with a stroke, under the filled text
            int color = getCurrentTextColor();
            // Stops the invalidate that the temporary color changes could cause, so drawing does
            // not schedule another frame.
            frozen = true;
            setTextColor(strokeColor);
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(strokeWidth);
            super.onDraw(canvas);
            getPaint().setStyle(Paint.Style.FILL);
            setTextColor(color);
            frozen = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!frozen) {
            super.invalidate();
        }
    }
}
