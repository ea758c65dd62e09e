/*
 * Checks the photo grid that takes paths in the "photo_file" extra: its limit of five picks, the
 * order in which picks go to OrderActivity, and its column count. open runs setUp over the
 * temporary folder first, so photos must be written before calling it, and drains the main looper
 * after setup so background loading lands before the grid is read.
 */
package com.belriria.ajphoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PhotoGridActivity open(ArrayList<String> paths) {
        Phone.setUp(tmp.getRoot(), "+821012345678");
        Intent intent = new Intent().putStringArrayListExtra("photo_file", paths);
        PhotoGridActivity activity = Robolectric.buildActivity(PhotoGridActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tap(GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    private static int checkMark(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.chkImage).getVisibility();
    }

    @Test
    public void checksAtMostFiveAndSendsThemInGridOrder() throws Exception {
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < 6; i++) {
            paths.add(Phone.photo(tmp.getRoot(), i + ".jpg", 0x00ff00).getPath());
        }
        PhotoGridActivity activity = open(paths);
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(6, grid.getAdapter().getCount());
        // Tapping from 5 down to 0 checks 5, 4, 3, 2 and 1; the sixth tap, on cell 0, is refused
        // with the five-photo toast and leaves it unchecked.
        for (int i = 5; i >= 0; i--) {
            tap(grid, i);
        }
        assertEquals("사진은 5장까지 첨부 가능합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, checkMark(grid, 0));
        assertEquals(View.VISIBLE, checkMark(grid, 1));
        // Unchecking cell 3 frees a slot, so cell 0 can now be checked.
        tap(grid, 3);
        tap(grid, 0);
        assertEquals(View.VISIBLE, checkMark(grid, 0));

        activity.findViewById(R.id.btn_select).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The forwarded list follows grid positions 0, 1, 2, 4, 5, not the order of the taps that
        // picked them, 5, 4, 2, 1, 0.
        assertEquals(Arrays.asList(paths.get(0), paths.get(1), paths.get(2), paths.get(4), paths.get(5)),
                order.getStringArrayListExtra("photo"));
    }

    @Test
    public void pastOneHundredFilesTheGridHasFourColumns() throws Exception {
        String path = Phone.photo(tmp.getRoot(), "a.jpg", 0x00ff00).getPath();
        // 101 copies of one path give four columns, while exactly 100 keeps three, so the switch
        // happens only above one hundred.
        GridView grid = open(new ArrayList<String>(Collections.nCopies(101, path))).findViewById(R.id.gridview);
        assertEquals(4, grid.getNumColumns());
        grid = open(new ArrayList<String>(Collections.nCopies(100, path))).findViewById(R.id.gridview);
        assertEquals(3, grid.getNumColumns());
    }
}
