/*
 * Runs the app's launcher screen in Robolectric over a real photo folder and prints what its
 * folder list shows, rather than asserting anything. It prepares the host through Phone.setUp,
 * finds the launcher class through the package manager instead of naming it, builds it through its
 * whole start, drains the main looper so background folder loading lands, then renders and prints
 * every adapter row.
 */
package com.belriria.ajphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on its host, Robolectric, outside the default test run:
 * mvn -B test -Dtest=AppStart -Dphotos=FOLDER [-Dline1=NUMBER]
 * It opens the manifest's launcher activity over the photos under FOLDER and prints its folder rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Without -Dphotos the File constructor gets null and throws, so that property is
        // required; line1 falls back to a fixed number.
        Phone.setUp(new File(System.getProperty("photos")), System.getProperty("line1", "+821012345678"));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        System.out.println(activity.getClass().getSimpleName() + ": " + adapter.getCount() + " folders");
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is rendered with no view to recycle, so the printed texts come only from
            // the adapter's data at position i.
            View row = adapter.getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.folder)).getText() + "\t"
                    + ((TextView) row.findViewById(R.id.count)).getText());
        }
    }
}
