/*
 * Drives the order screen, which takes picked paths in the "photo" extra, over two coloured JPEGs
 * that the media store indexes under a temporary folder. Each test builds the activity through
 * setup, renders its rows afresh through the adapter, clicks per-row and all-rows controls, and
 * checks row counts, toasts and the extras handed to SendingActivity.
 */
package com.belriria.ajphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    String red;
    String blue;

    @Before
    public void photos() throws Exception {
        red = Phone.photo(tmp.getRoot(), "red.jpg", 0xff0000).getPath();
        blue = Phone.photo(tmp.getRoot(), "blue.jpg", 0x0000ff).getPath();
        // setUp must follow both photo calls, because the provider lists the folder's files only
        // once, when it is built.
        Phone.setUp(tmp.getRoot(), "+821012345678");
    }

    private OrderActivity open(String... paths) {
        Intent intent = new Intent().putStringArrayListExtra("photo", new ArrayList<String>(Arrays.asList(paths)));
        return Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
    }

    /**
     * Renders the row at position with no view to recycle, so each call reflects the adapter's
     * current data, and returns its view of the given id as a TextView.
     */
    private static TextView row(OrderActivity activity, int position, int id) {
        ListView list = activity.findViewById(R.id.listView1);
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
    }

    private static String count(OrderActivity activity, int position) {
        return row(activity, position, R.id.count).getText().toString();
    }

    @Test
    public void eachRowShowsItsOwnPhotoInThePickOrder() {
        // the media store gives blue (_id 1) before red (_id 2) in its "_id desc" order
        OrderActivity activity = open(blue, red);
        ListView list = activity.findViewById(R.id.listView1);
        String[] names = {"blue.jpg", "red.jpg"};
        int[] colours = {0x0000ff, 0xff0000};
        for (int i = 0; i < 2; i++) {
            assertEquals(names[i], row(activity, i, R.id.name).getText().toString());
            assertEquals("1", count(activity, i));
            ImageView image = list.getAdapter().getView(i, null, list).findViewById(R.id.imageView1);
            assertEquals(colours[i], Phone.colour(image));
        }
    }

    @Test
    public void countsAreSetPerRowAndForAllThenSent() throws Exception {
        // The .png is never indexed by the media store, which takes only .jpg and .jpeg, yet the
        // screen still gives it a third row.
        String outside = tmp.newFile("not-in-the-media-store.png").getPath();
        OrderActivity activity = open(red, blue, outside);
        row(activity, 0, R.id.plus).performClick();
        row(activity, 0, R.id.plus).performClick();
        row(activity, 0, R.id.minus).performClick();
        row(activity, 1, R.id.minus).performClick();
        // Row 0 went from 1 to 3 and back to 2; row 1's minus left it at 1, so a count does not go
        // below one.
        assertEquals("2", count(activity, 0));
        assertEquals("1", count(activity, 1));
        // Deleting the third row removes the unindexed file, so only red and blue reach the send.
        row(activity, 2, R.id.del).performClick();

        EditText all = activity.findViewById(R.id.all_count);
        all.setText("0");
        activity.findViewById(R.id.all).performClick();
        // An all-rows count of zero is refused with a toast and leaves the row counts as they
        // were.
        assertEquals("최소 1장 이상 설정해야 합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("2", count(activity, 0));
        all.setText("3");
        activity.findViewById(R.id.all).performClick();
        // Three is applied to every row, then row 1 goes up to four, so the count extra reads 3
        // and 4, parallel to the photo extra.
        row(activity, 1, R.id.plus).performClick();

        activity.findViewById(R.id.btn_select).performClick();
        Intent sending = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendingActivity.class.getName(), sending.getComponent().getClassName());
        assertEquals(Arrays.asList(red, blue), sending.getStringArrayListExtra("photo"));
        assertEquals(Arrays.asList("3", "4"), sending.getStringArrayListExtra("count"));
    }

    @Test
    public void nothingPickedOrTooLargeToastsAndOpensNothing() throws Exception {
        OrderActivity activity = open(red);
        // With its only row deleted the order is empty, so the send button toasts and starts
        // nothing.
        row(activity, 0, R.id.del).performClick();
        activity.findViewById(R.id.btn_select).performClick();
        assertEquals("선택된 사진이 없습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        File big = tmp.newFile("big.raw");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // One byte over 250,000,000 is enough to block the send, even beside a small photo.
            file.setLength(250000001L);
        }
        activity = open(red, big.getPath());
        activity.findViewById(R.id.btn_select).performClick();
        assertEquals("파일 용량이 250M 이상이면 전송되지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
