/*
 * Exercises the upload screen against a local order server on port 18080, which stores each order
 * it receives in a numbered folder under orders. @Before writes two JPEGs, indexes them, starts
 * the server and builds the activity with parallel photo and count extras; @After stops the
 * server, so every test gets a fresh one. call fills the name field of the latest alert dialog,
 * taps its call button and drains the main looper so the upload's result reaches the activity.
 */
package com.belriria.ajphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import orderserver.OrderServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendingActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    File a;
    File b;
    File orders;
    HttpServer server;
    SendingActivity activity;

    @Before
    public void open() throws Exception {
        a = Phone.photo(tmp.getRoot(), "a.jpg", 0xff0000);
        b = Phone.photo(tmp.getRoot(), "b.jpg", 0x0000ff);
        Phone.setUp(tmp.getRoot(), "+821012345678");
        orders = tmp.newFolder("orders");
        server = OrderServer.start(18080, orders);
        Intent intent = new Intent()
                .putStringArrayListExtra("photo", new ArrayList<String>(Arrays.asList(a.getPath(), b.getPath())))
                .putStringArrayListExtra("count", new ArrayList<String>(Arrays.asList("2", "1")));
        activity = Robolectric.buildActivity(SendingActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void call(String name) {
        // call relies on the activity having shown its name dialog during setup.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        dialog.findViewById(R.id.call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsTheOrderWithProgressThenShowsTheEndScreen() throws Exception {
        // A blank name is refused with a toast, and nothing reaches the server, as the empty
        // orders folder shows.
        call("  ");
        assertEquals("이름을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders.list().length);

        call("홍길동");
        File order = new File(orders, "1");
        // Here +821012345678 arrives as 01012345678, and each photo is stored under its 1-based
        // position, an underscore and its file name, followed by its count.
        assertEquals("store_id: 0001\nphone: 01012345678\nname: 홍길동\n"
                + "photo[]: 1_a.jpg\ncount[]: 2\nphoto[]: 2_b.jpg\ncount[]: 1\n",
                new String(Files.readAllBytes(new File(order, "order.txt").toPath()), StandardCharsets.UTF_8));
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(new File(order, "1_a.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(b.toPath()), Files.readAllBytes(new File(order, "2_b.jpg").toPath()));
        // Progress ends at 100 both in the bar and in the percent label.
        assertEquals("100%", ((TextView) activity.findViewById(R.id.pro)).getText().toString());
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progressBar1)).getProgress());
        assertEquals(SendEndActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingLineNumberStillSends() throws Exception {
        // A null line number reaches the order as an empty phone field and does not stop the send.
        Phone.setUp(tmp.getRoot(), null);
        call("홍길동");
        assertTrue(new String(Files.readAllBytes(new File(orders, "1/order.txt").toPath()), StandardCharsets.UTF_8)
                .startsWith("store_id: 0001\nphone: \nname: 홍길동\n"));
        assertEquals(SendEndActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aServerErrorOrNoServerToastsAndShowsNoEndScreen() throws Exception {
        // With /order removed the server still answers, with a 404, so this covers an error reply;
        // stopping it afterwards covers no server at all.
        server.removeContext("/order");
        call("홍길동");
        assertEquals("사진전송에 실패했습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        server.stop(0);
        // A new activity is built on the same intent because the first one finished after its
        // failure, and the toast record is cleared so the second check can't pass on the first
        // toast.
        activity = Robolectric.buildActivity(SendingActivity.class, activity.getIntent()).setup().get();
        ShadowToast.reset();
        call("홍길동");
        assertEquals("사진전송에 실패했습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelBeforeANameClosesWithoutTheEndScreen() {
        // Cancelling before any name is given toasts, finishes and writes no order folder.
        activity.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("사진전송을 취소했습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(orders, "1").exists());
    }
}
