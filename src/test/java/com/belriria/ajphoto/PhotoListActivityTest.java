package com.belriria.ajphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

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

    File camera;
    File screenshots;

    @Before
    public void photos() throws Exception {
        camera = new File(tmp.getRoot(), "DCIM/Camera");
        screenshots = new File(tmp.getRoot(), "Pictures/Screenshots");
        Phone.photo(camera, "a.jpg", 0xff0000);
        Phone.photo(camera, "b.jpg", 0x00ff00);
        Phone.photo(screenshots, "s.jpg", 0x0000ff);
        Phone.setUp(tmp.getRoot(), "+821012345678");
    }

    private PhotoListActivity open() {
        PhotoListActivity activity = Robolectric.setupActivity(PhotoListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsEachFolderWithCountAndThumbnail() {
        PhotoListActivity activity = open();
        ListView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        String[][] rows = {{"Screenshots", "1"}, {"Camera", "2"}};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.folder)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.count)).getText().toString());
            assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.image)).getDrawable()).getBitmap());
        }
    }
}
