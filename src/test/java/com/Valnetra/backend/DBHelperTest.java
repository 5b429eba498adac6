/*
 * Checks DBHelper against a Robolectric application database. Image rows are filed by each file's
 * last-modified date and read back by month, by day or all at once, then updated, deleted and
 * cleared. Face images are inserted, updated, deleted and listed.
 */
package com.Valnetra.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.custom.CustomGallery;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    /**
     * Creates an empty file in the temporary folder dated at noon on the given day. Month is
     * 1-based and turned into Calendar's 0-based value, so 3 means March.
     */
    CustomGallery photo(String name, int year, int month, int day) throws Exception {
        File file = folder.newFile(name);
        Calendar date = Calendar.getInstance();
        date.set(year, month - 1, day, 12, 0);
        file.setLastModified(date.getTimeInMillis());
        CustomGallery item = new CustomGallery();
        item.sdcardPath = file.getAbsolutePath();
        return item;
    }

    @Test
    public void photosAreFiledAndFoundByTheirDate() throws Exception {
        CustomGallery march = photo("march.jpg", 2024, 3, 15);
        CustomGallery april = photo("april.jpg", 2024, 4, 2);
        CustomGallery lastYear = photo("old.jpg", 2023, 3, 15);
        db.insertimagedetail(new ArrayList<>(Arrays.asList(march, april, lastYear)));

        // Arguments are month then year, so only the March 2024 file matches and the March 2023
        // one does not.
        ArrayList<User> inMarch = db.getimagedetail(3, 2024);
        assertEquals(1, inMarch.size());
        assertEquals(march.sdcardPath, inMarch.get(0).image);
        assertEquals(15, inMarch.get(0).day);
        // Arguments are day, month, year: 2 April 2024 holds only the April photo, and 3 April
        // holds nothing.
        assertEquals(Arrays.asList(april.sdcardPath), db.getdaywiseimage(2, 4, 2024));
        assertTrue(db.getdaywiseimage(3, 4, 2024).isEmpty());
        assertEquals(Arrays.asList(march.sdcardPath, april.sdcardPath, lastYear.sdcardPath), db.getallimagedetail());

        // Row id 1 is the first inserted row, the March photo, so its day becomes 20.
        db.updateUserDetail("ImageDetail", new String[]{"day"}, new String[]{"20"}, 1);
        assertEquals(Arrays.asList(march.sdcardPath), db.getdaywiseimage(20, 3, 2024));
        // Id 2 is the April photo, and the return value is the count of deleted rows.
        assertEquals(1, (int) db.deleteImageDetail(2));
        assertEquals(Arrays.asList(march.sdcardPath, lastYear.sdcardPath), db.getallimagedetail());

        db.deletetabledata("ImageDetail");
        assertTrue(db.getallimagedetail().isEmpty());
    }

    @Test
    public void faceImagesAreKeptUnderTheirDiKey() {
        db.insertfaceimage("a.png");
        db.insertfaceimage("b.png");
        // Face row 1 is a.png. After this update and the deletion of row 2, only c.png remains.
        db.updatefaceimage(1, "image", "c.png");
        assertEquals(1, (int) db.deletefaceimage(2));

        ArrayList<CustomGallery> faces = db.getfaceimage();
        assertEquals(1, faces.size());
        assertEquals("c.png", faces.get(0).sdcardPath);
        db.deletetabledata("FaceDetection");
        assertTrue(db.getfaceimage().isEmpty());
    }
}
