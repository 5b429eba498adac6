/*
 * Exercises MainMenu's overlays through real touches and clicks. A sticker is placed, dragged,
 * turned, resized, tinted, mirrored and closed. A text box is added, edited, styled and closed.
 * The colour, font and sticker grids are checked to mark only the chosen cell. Each new overlay is
 * the last workspace child, and menu.current is read to confirm which overlay the controls act on.
 */
package com.Valnetra.candyappcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.custom.AutoResizeTextView;
import com.custom.ClipArt;
import com.custom.TextArtView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuStickerTextTest {

    MainMenu menu;
    RelativeLayout workspace;
    int[] colors;

    @Before
    public void setUp() {
        menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        workspace = menu.findViewById(R.id.workspace);
        // The palette MainMenu's colour grid uses, so tests can compare against the picked entry.
        colors = menu.getResources().getIntArray(R.array.colors);
    }

    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, long time, float x, float y) {
        // Down time and event time are the same, with meta state 0. The event is recycled after
        // dispatch and the looper drained, so posted work runs before the next assertion.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /**
     * Clicks a grid cell with a null view, which MainMenu's listeners never read, then drains the
     * looper.
     */
    void pick(int grid, int position) {
        ((GridView) menu.findViewById(grid)).performItemClick(null, position, 0);
        idle();
    }

    /* whether an opaque pixel of about that colour is drawn */
    static boolean shows(Bitmap bitmap, int color) {
        // Looks for a pixel with alpha above 200 whose summed channel difference from color is
        // under 60. For example, (240, 240, 250) against white differs by 15+15+5 = 35 and counts.
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                if (Color.alpha(p) > 200 && Math.abs(Color.red(p) - Color.red(color))
                        + Math.abs(Color.green(p) - Color.green(color)) + Math.abs(Color.blue(p) - Color.blue(color)) < 60)
                    return true;
            }
        return false;
    }

    TextArtView addText() {
        menu.findViewById(R.id.text_btn).performClick();
        idle();
        // add appends, so the new text box is the last child.
        return (TextArtView) workspace.getChildAt(workspace.getChildCount() - 1);
    }

    @Test
    public void aStickerIsPlacedMovedTurnedScaledTintedMirroredAndDeleted() throws Exception {
        pick(R.id.stickers, 1);
        // Index 1 because the workspace already holds one child before any overlay is added.
        ClipArt clipArt = (ClipArt) workspace.getChildAt(1);
        ImageView image = clipArt.findViewById(com.arthisoft.aispromotion.R.id.image);
        // The sticker image loads asynchronously, so this polls up to 250 × 20 ms, about five
        // seconds.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        Bitmap sticker = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Expected colour at the centre of sticker 1.
        assertEquals(0xFF26C6DA, sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));

        long t = SystemClock.uptimeMillis();
        touch(image, MotionEvent.ACTION_DOWN, t, 10, 10);
        assertSame(clipArt, menu.current);
        // Dragging from (10, 10) to (30, 40) moves the sticker by (20, 30), which shows up as its
        // margins.
        touch(image, MotionEvent.ACTION_MOVE, t, 30, 40);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clipArt.getLayoutParams();
        assertEquals(20, params.leftMargin);
        assertEquals(30, params.topMargin);

        int[] at = new int[2];
        clipArt.getLocationOnScreen(at);
        // Screen centre of the sticker, the pivot for the rotate handle.
        int cx = at[0] + clipArt.getWidth() / 2, cy = at[1] + clipArt.getHeight() / 2;
        View rotate = clipArt.findViewById(com.arthisoft.aispromotion.R.id.rotate);
        // Dragging the handle from 50 px right of centre to 50 px below it sweeps a quarter turn,
        // so the rotation becomes 90 degrees.
        touch(rotate, MotionEvent.ACTION_DOWN, t, cx + 50, cy);
        touch(rotate, MotionEvent.ACTION_MOVE, t, cx, cy + 50);
        assertEquals(90f, clipArt.getRotation(), 0.01f);

        // dragged along its rotated diagonal, a square sticker stays square
        clipArt.setRotation(45);
        idle();
        int side = clipArt.getWidth();
        View zoom = clipArt.findViewById(com.arthisoft.aispromotion.R.id.zoom);
        // A 40 px downward drag on the zoom handle is expected to grow both width and height by 56
        // px.
        touch(zoom, MotionEvent.ACTION_DOWN, t, 100, 100);
        touch(zoom, MotionEvent.ACTION_MOVE, t, 100, 140);
        assertEquals(side + 56, params.width);
        assertEquals(side + 56, params.height);

        pick(R.id.colors, 3);
        // The colour pick tints the image with a colour filter and stores the colour in its tag.
        assertNotNull(image.getDrawable().getColorFilter());
        assertEquals(colors[3], image.getTag());
        menu.findViewById(R.id.mirror_btn).performClick();
        // Mirroring turns the image 180 degrees around Y.
        assertEquals(180f, image.getRotationY(), 0f);

        // Closing removes the sticker and clears menu.current.
        clipArt.findViewById(com.arthisoft.aispromotion.R.id.close).performClick();
        assertNull(clipArt.getParent());
        assertNull(menu.current);
    }

    @Test
    public void aTextIsAddedEditedStyledAndDeleted() {
        TextArtView text = addText();
        AutoResizeTextView art = text.textViewArt;
        // A new text box starts with the app's default text string.
        assertEquals(menu.getString(R.string.text), art.getText().toString());

        long t = SystemClock.uptimeMillis();
        // Down, up, then a second down 100 ms after the first: the test expects this tap sequence
        // to clear the text and select the box.
        touch(art, MotionEvent.ACTION_DOWN, t, 20, 20);
        touch(art, MotionEvent.ACTION_UP, t + 50, 20, 20);
        touch(art, MotionEvent.ACTION_DOWN, t + 100, 20, 20);
        assertEquals("", art.getText().toString());
        assertSame(text, menu.current);

        Typeface before = art.getTypeface();
        // Font 1 is loaded from assets, giving a new Typeface.
        pick(R.id.fonts, 1);
        assertNotSame(before, art.getTypeface());
        pick(R.id.colors, 2);
        assertEquals(colors[2], art.getCurrentTextColor());

        text.findViewById(com.arthisoft.aispromotion.R.id.close).performClick();
        assertNull(text.getParent());
        assertNull(menu.current);
    }

    @Test
    public void theTextFitsItsBoxAndTakesItsStyle() {
        TextArtView text = addText();
        AutoResizeTextView art = text.textViewArt;
        art.setText("Hello");
        // With the same width and half the height, the fitted text size must shrink, and a longer
        // text shrinks it further.
        text.setLayoutParams(new RelativeLayout.LayoutParams(300, 200));
        idle();
        float big = art.getTextSize();
        text.setLayoutParams(new RelativeLayout.LayoutParams(300, 100));
        idle();
        float smaller = art.getTextSize();
        art.setText("Hello, this text is long enough to need more than one line");
        assertTrue(smaller < big);
        assertTrue(art.getTextSize() < smaller);
        // Builds 500 'x' characters, at which the size bottoms out at 8.
        art.setText(new String(new char[500]).replace('\0', 'x'));
        assertEquals(8f, art.getTextSize(), 0f);

        art.setText("Hello");
        // Alpha 0 hides the white text, and alpha 1 shows it again.
        text.settextalpha(0f);
        assertFalse(shows(MainMenuPhotosTest.drawn(art), Color.WHITE));
        text.settextalpha(1f);
        assertTrue(shows(MainMenuPhotosTest.drawn(art), Color.WHITE));
        // The shadow and border colours must each appear in the drawn text.
        text.setShadow(1, 6, 6, Color.GREEN);
        assertTrue(shows(MainMenuPhotosTest.drawn(art), Color.GREEN));
        text.setborder(8, Color.RED);
        assertTrue(shows(MainMenuPhotosTest.drawn(art), Color.RED));

        // Masking with both flags checks that underline toggles while anti-aliasing stays on.
        int flags = Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
        text.underline(true);
        assertEquals(flags, art.getPaintFlags() & flags);
        text.underline(false);
        assertEquals(Paint.ANTI_ALIAS_FLAG, art.getPaintFlags() & flags);
        text.setGradient(Color.RED, Color.BLUE);
        assertTrue(text.getPaint().getShader() instanceof LinearGradient);
        text.setTextGravity(Gravity.LEFT);
        assertEquals(Gravity.LEFT, art.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        text.setstyle(null, Typeface.BOLD);
        assertTrue(art.getTypeface().isBold());
        // Sets current by hand, since this test never tapped the box.
        menu.current = text;
        menu.findViewById(R.id.mirror_btn).performClick();
        assertEquals(180f, art.getRotationY(), 0f);
    }

    @Test
    public void thePickersMarkOnlyTheChosenItem() {
        GridView colorGrid = menu.findViewById(R.id.colors);
        GridView fontGrid = menu.findViewById(R.id.fonts);
        GridView stickerGrid = menu.findViewById(R.id.stickers);
        pick(R.id.colors, 2);
        pick(R.id.fonts, 1);
        pick(R.id.stickers, 1);

        // getView builds fresh cells, showing how the adapter draws the chosen cell 2 versus cell
        // 1: a GradientDrawable marks the choice, and an empty BitmapDrawable marks the rest.
        ImageView chosenColor = colorGrid.getAdapter().getView(2, null, colorGrid).findViewById(R.id.itmcolor);
        ImageView otherColor = colorGrid.getAdapter().getView(1, null, colorGrid).findViewById(R.id.itmcolor);
        assertTrue(chosenColor.getDrawable() instanceof GradientDrawable);
        assertNull(((BitmapDrawable) otherColor.getDrawable()).getBitmap());
        // Font cells carry the mark as their background instead.
        assertTrue(fontGrid.getAdapter().getView(1, null, fontGrid).getBackground() instanceof GradientDrawable);
        assertTrue(fontGrid.getAdapter().getView(0, null, fontGrid).getBackground() instanceof ColorDrawable);
        ImageView chosenSticker = stickerGrid.getAdapter().getView(1, null, stickerGrid).findViewById(R.id.ivselect);
        ImageView otherSticker = stickerGrid.getAdapter().getView(0, null, stickerGrid).findViewById(R.id.ivselect);
        assertTrue(chosenSticker.getDrawable() instanceof GradientDrawable);
        assertNull(((BitmapDrawable) otherSticker.getDrawable()).getBitmap());
    }
}
