/*
 * Tests TestActivity's folder list and paged photo grid over JPEGs written before open, which
 * indexes them and drains the main looper. The first test also places an undecodable .jpg in Trash
 * to check that a bad cover still gives a folder row; the second writes 105 photos to check that
 * the grid grows by pages as its last loaded cell is drawn.
 */
package com.belriria.ajphoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private TestActivity open() {
        Phone.setUp(tmp.getRoot(), "+821012345678");
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsFoldersAndAFolderTapShowsOnlyItsPhotos() throws Exception {
        Phone.photo(new File(tmp.getRoot(), "Camera"), "a.jpg", 0xff0000);
        Phone.photo(new File(tmp.getRoot(), "Camera"), "b.jpg", 0x00ff00);
        Phone.photo(new File(tmp.getRoot(), "Screenshots"), "s.jpg", 0x0000ff);
        // Three bytes are still indexed, since the media store looks only at the name, but can't
        // be decoded.
        File broken = new File(tmp.getRoot(), "Trash/broken.jpg");
        broken.getParentFile().mkdirs();
        Files.write(broken.toPath(), new byte[] {1, 2, 3});
        TestActivity activity = open();
        ListView list = activity.findViewById(R.id.list);
        // Here folders and covers follow ascending _id: Camera/a.jpg is 1, b.jpg 2,
        // Screenshots/s.jpg 3, Trash/broken.jpg 4, so Camera leads and its cover is red a.jpg.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Camera", ((TextView) row.findViewById(R.id.folder)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.count)).getText().toString());
        assertEquals(0xff0000, Phone.colour((ImageView) row.findViewById(R.id.image)));
        row = list.getAdapter().getView(1, null, list);
        assertEquals("Screenshots", ((TextView) row.findViewById(R.id.folder)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.count)).getText().toString());
        // a cover that can't be decoded leaves the row without a picture
        row = list.getAdapter().getView(2, null, list);
        assertEquals("Trash", ((TextView) row.findViewById(R.id.folder)).getText().toString());

        // Tapping row 1 opens Screenshots, whose grid holds only s.jpg.
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.photogrid.getVisibility());
        GridView grid = activity.findViewById(R.id.PhoneImageGrid);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        // the cell's views take its position as their id: its holder finds them
        TestActivity.ViewHolder holder = (TestActivity.ViewHolder) cell.getTag();
        assertEquals(0x0000ff, Phone.colour(holder.imageview));
        // Each tap toggles the cell's check mark between visible and invisible.
        cell.performClick();
        assertEquals(View.VISIBLE, holder.checkbox.getVisibility());
        cell.performClick();
        assertEquals(View.INVISIBLE, holder.checkbox.getVisibility());
    }

    @Test
    public void theGridLoadsThePhotosInPagesOfOneHundred() throws Exception {
        for (int i = 0; i < 105; i++) {
            Phone.photo(tmp.getRoot(), i + ".jpg", 0x00ff00);
        }
        GridView grid = open().findViewById(R.id.PhoneImageGrid);
        // Only the first 100 of the 105 photos load at first; drawing cell 99, the last one
        // loaded, brings the count to 105.
        assertEquals(100, grid.getAdapter().getCount());
        grid.getAdapter().getView(99, null, grid);
        assertEquals(105, grid.getAdapter().getCount());
    }
}
