/*
 * Tests the photo half of MainMenu with real bitmaps under native graphics. DCIM is seeded with
 * marked PNG files before the activity starts. Pixel colours then show where the image ends up
 * after picking, straightening, flipping and turning, and the position of the red quarter tells
 * which transform took place.
 */
package com.Valnetra.candyappcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.Valnetra.backend.DBHelper;
import com.custom.CustomSeekBar;
import com.custom.ImageRotate;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuPhotosTest {

    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    /* a photo whose top-left quarter is red and the rest blue */
    static void photo(File file, int month) throws Exception {
        file.getParentFile().mkdirs();
        // 40×20 pixels; the red block covers x 0–19 and y 0–9, exactly the top-left quarter.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        for (int x = 0; x < 20; x++)
            for (int y = 0; y < 10; y++)
                bitmap.setPixel(x, y, Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Calendar date = Calendar.getInstance();
        // Noon on the 10th of the given month in 2024, which DBHelper uses to file the photo under
        // that month.
        date.set(2024, month - 1, 10, 12, 0);
        file.setLastModified(date.getTimeInMillis());
    }

    /**
     * Seeds DCIM with a top-level PNG, an upper-case .PNG in a subfolder and a text file, so the
     * scan should find exactly two photos.
     */
    MainMenu start() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        photo(new File(dcim, "a.png"), 3);
        photo(new File(dcim, "Camera/b.PNG"), 4);
        new File(dcim, "notes.txt").createNewFile();
        // setup runs onCreate, which scans DCIM, so the files must exist before this.
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /**
     * x and y are percentages of the bitmap's size mapped to pixel indices, so 100 hits the last
     * column or row. For a 40-wide bitmap, x=100 gives 100*39/100 = 39.
     */
    static int pixel(ImageRotate photo, int x, int y) {
        Bitmap bitmap = photo.getBitmap();
        return bitmap.getPixel(x * (bitmap.getWidth() - 1) / 100, y * (bitmap.getHeight() - 1) / 100);
    }

    /**
     * Renders the view into a bitmap of its laid-out size. Callers use it to compare frames or
     * just to prove drawing doesn't throw.
     */
    static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void theDevicesPhotosAreFiledShownAndPicked() throws Exception {
        MainMenu menu = start();

        GridView gallery = menu.findViewById(R.id.gallery);
        // notes.txt is skipped.
        assertEquals(2, gallery.getAdapter().getCount());
        // b.PNG is dated April 2024.
        assertEquals(1, new DBHelper(menu).getimagedetail(4, 2024).size());

        ImageRotate photo = menu.findViewById(R.id.photo);
        // Before any pick, the test expects white at the top-left.
        assertEquals(Color.WHITE, pixel(photo, 0, 0));
        // Both seeded photos have the same pattern, so whichever sits at position 1 shows red
        // top-left and blue bottom-right.
        gallery.performItemClick(gallery.getChildAt(1), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, pixel(photo, 0, 0));
        assertEquals(Color.BLUE, pixel(photo, 100, 100));
        // The bitmap loaded into the view is expected to match the view's width.
        assertEquals(photo.getWidth(), photo.getBitmap().getWidth());
    }

    @Test
    public void aCameraPhotoIsTakenAtScreenSizeAndABrokenOneIsPassedOver() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // A 1600×1200 JPEG and an empty file named .jpg both pass the extension check, so both
        // reach the gallery.
        File big = new File(dcim, "Camera/big.jpg"), broken = new File(dcim, "Camera/broken.jpg");
        big.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(big)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        broken.createNewFile();
        MainMenu menu = start();
        GridView gallery = menu.findViewById(R.id.gallery);
        ArrayList<String> photos = new DBHelper(menu).getallimagedetail();
        ImageRotate photo = menu.findViewById(R.id.photo);

        // The gallery's positions follow the database list, so indexOf on a fresh read of it gives
        // each file's grid position.
        gallery.performItemClick(null, photos.indexOf(big.getPath()), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Decoded at the view's size, the big photo is narrower than its file.
        assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() < 1600);
        Bitmap shown = photo.getBitmap();
        gallery.performItemClick(null, photos.indexOf(broken.getPath()), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The empty file cannot be decoded, and the test expects the photo shown before it to
        // stay.
        assertSame(shown, photo.getBitmap());
        drawn(photo);

        // An ImageRotate with no image set must draw without throwing.
        ImageRotate bare = new ImageRotate(menu);
        bare.layout(0, 0, 10, 10);
        drawn(bare);
    }

    @Test
    public void thePhotoIsStraightenedRotatedAndFlipped() throws Exception {
        MainMenu menu = start();
        GridView gallery = menu.findViewById(R.id.gallery);
        gallery.performItemClick(gallery.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ImageRotate photo = menu.findViewById(R.id.photo);

        // Baseline frame before straightening.
        Bitmap level = drawn(photo);
        SeekBar seekBar = menu.findViewById(R.id.seekbar);
        // Setting progress fires MainMenu's listener, which sets a 30 degree angle, so the next
        // frame differs.
        seekBar.setProgress(30);
        assertFalse(level.sameAs(drawn(photo)));
        // Views made by both constructors must lay out and draw.
        for (SeekBar made : new SeekBar[] {new CustomSeekBar(menu), new CustomSeekBar(menu, null, 0)}) {
            made.layout(0, 0, 100, 20);
            drawn(made);
        }

        menu.findViewById(R.id.hflip_btn).performClick();
        // After a horizontal flip the red quarter is top-right.
        assertEquals(Color.BLUE, pixel(photo, 0, 0));
        assertEquals(Color.RED, pixel(photo, 100, 0));
        menu.findViewById(R.id.vflip_btn).performClick();
        // The vertical flip then moves it to bottom-right.
        assertEquals(Color.RED, pixel(photo, 100, 100));
        assertEquals(Color.BLUE, pixel(photo, 100, 0));

        int width = photo.getBitmap().getWidth(), height = photo.getBitmap().getHeight();
        menu.findViewById(R.id.rotate_btn).performClick();
        Bitmap rotated = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // Rotation swaps the width and height of the displayed bitmap.
        assertEquals(height, rotated.getWidth());
        assertEquals(width, rotated.getHeight());
        // the red corner turns from bottom-right to bottom-left
        assertEquals(Color.RED, rotated.getPixel(0, rotated.getHeight() - 1));
    }
}
