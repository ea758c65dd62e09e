/*
 * Tests the folder browser: a list of photo folders, a grid for one folder, and a strip of picks
 * kept across folders, over three JPEGs in DCIM/Camera and Pictures/Screenshots. The activity is
 * built in @Before after setUp, so the media store already indexes all three, and the main looper
 * is drained after every folder tap so loading finishes before the grid is read. The tests read
 * the photolist, photogrid and photo_view_layout fields directly, so those must stay visible to
 * this package.
 */
package com.belriria.ajphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoListActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    File a;
    File b;
    File s;
    PhotoListActivity activity;

    @Before
    public void photos() throws Exception {
        a = Phone.photo(new File(tmp.getRoot(), "DCIM/Camera"), "a.jpg", 0xff0000);
        b = Phone.photo(new File(tmp.getRoot(), "DCIM/Camera"), "b.jpg", 0x00ff00);
        s = Phone.photo(new File(tmp.getRoot(), "Pictures/Screenshots"), "s.jpg", 0x0000ff);
        Phone.setUp(tmp.getRoot(), "+821012345678");
        activity = Robolectric.setupActivity(PhotoListActivity.class);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps folder row 0 (Screenshots) or 1 (Camera) and returns the grid. */
    private GridView openFolder(int row) {
        ListView list = activity.findViewById(R.id.list);
        shadowOf(list).performItemClick(row);
        idle();
        return activity.findViewById(R.id.gridview);
    }

    /**
     * Each call builds a new cell view from the adapter's current state, so re-reading a cell
     * after a click shows its updated check mark.
     */
    private static View cell(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void listsEachFolderWithCountAndThumbnail() {
        ListView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // The expected rows line up with the media store's _ids in descending order: s.jpg is 3,
        // b.jpg 2 and a.jpg 1, so Screenshots comes first and Camera's thumbnail is green b.jpg.
        Object[][] rows = {{"Screenshots", "1", 0x0000ff}, {"Camera", "2", 0x00ff00}};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.folder)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.count)).getText().toString());
            assertEquals(rows[i][2], Phone.colour((ImageView) row.findViewById(R.id.image)));
        }
    }

    @Test
    public void folderTapShowsItsPhotosAndBackReturnsToTheList() {
        GridView grid = openFolder(1);
        assertEquals(View.VISIBLE, activity.photogrid.getVisibility());
        assertEquals(View.GONE, activity.photolist.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        // Inside Camera the higher _id comes first again: green b.jpg in cell 0, red a.jpg in cell
        // 1.
        assertEquals(0x00ff00, Phone.colour((ImageView) cell(grid, 0).findViewById(R.id.ivImage)));
        assertEquals(0xff0000, Phone.colour((ImageView) cell(grid, 1).findViewById(R.id.ivImage)));

        activity.findViewById(R.id.back).performClick();
        assertEquals(View.VISIBLE, activity.photolist.getVisibility());
        assertEquals(View.GONE, activity.photogrid.getVisibility());

        openFolder(0);
        // While a folder is open the back key does what the back button does; a second press with
        // the list showing finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, activity.photolist.getVisibility());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void picksFromTwoFoldersAddUpInTheStripAndReachTheOrder() {
        cell(openFolder(1), 1).performClick();
        activity.findViewById(R.id.back).performClick();
        GridView grid = openFolder(0);
        cell(grid, 0).performClick();
        assertEquals(View.VISIBLE, cell(grid, 0).findViewById(R.id.chkImage).getVisibility());
        activity.findViewById(R.id.back).performClick();
        grid = openFolder(1);
        // Select-all adds b beside the a picked first; tapping cell 1 then drops a, leaving s and
        // b in the order they joined the picks.
        activity.findViewById(R.id.checkBox1).performClick();
        cell(grid, 1).performClick();
        assertEquals(View.INVISIBLE, cell(grid, 1).findViewById(R.id.chkImage).getVisibility());

        // The strip holds one child per pick in pick order, so its colours, blue then green, match
        // the order extra below.
        ViewGroup strip = activity.photo_view_layout;
        assertEquals(2, strip.getChildCount());
        assertEquals(0x0000ff, Phone.colour((ImageView) strip.getChildAt(0).findViewById(R.id.img_photo1)));
        assertEquals(0x00ff00, Phone.colour((ImageView) strip.getChildAt(1).findViewById(R.id.img_photo1)));

        activity.findViewById(R.id.btn_select).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(Arrays.asList(s.getPath(), b.getPath()), order.getStringArrayListExtra("photo"));
    }

    @Test
    public void selectAllLeftCheckedKeepsTheNextFoldersPicks() {
        cell(openFolder(1), 1).performClick();
        activity.findViewById(R.id.back).performClick();
        openFolder(0);
        // Select-all in Screenshots adds s; the box's checked state does not carry over to Camera,
        // where a stays checked from its own earlier tap.
        activity.findViewById(R.id.checkBox1).performClick();
        activity.findViewById(R.id.back).performClick();
        GridView grid = openFolder(1);
        assertEquals(View.VISIBLE, cell(grid, 1).findViewById(R.id.chkImage).getVisibility());
        assertFalse(((CheckBox) activity.findViewById(R.id.checkBox1)).isChecked());

        activity.findViewById(R.id.btn_select).performClick();
        // a was picked before s, so it leads the order extra.
        assertEquals(Arrays.asList(a.getPath(), s.getPath()),
                shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("photo"));
    }
}
