/*
 * Checks that the end screen, built through setup with no extras, shows its fixed text in
 * textView1.
 */
package com.belriria.ajphoto;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendEndActivityTest {

    @Test
    public void showsTheEndScreen() {
        SendEndActivity activity = Robolectric.setupActivity(SendEndActivity.class);
        assertEquals("주문이 접수되었습니다.", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
    }
}
