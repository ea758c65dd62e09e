/*
 * Host helpers shared by the Robolectric tests: photo writes a solid-colour JPEG, setUp indexes
 * the JPEGs already under a folder and sets the line number, and colour reads back what an image
 * view ended up showing. setUp must come after the photo calls for its folder, because the
 * provider lists files only when it is built; each call registers a fresh provider under "media".
 */
package com.belriria.ajphoto;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import mediastore.MediaStoreProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The host's part: the phone's photos, its media store and its line number. */
final class Phone {

    private Phone() {
    }

    /** Writes a small real JPEG of one colour at dir/name and returns it. */
    static File photo(File dir, String name, int rgb) throws IOException {
        // mkdirs lets callers name nested folders such as DCIM/Camera; its result is ignored
        // because the folder may already exist.
        dir.mkdirs();
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = new File(dir, name);
        // JPEG compression can shift exact pixel values, which is why colour rounds each channel
        // instead of comparing pixels.
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** The colour an image view shows at its centre, each channel rounded to 0 or 0xff. */
    static int colour(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Example: a decoded pixel of (254, 1, 0) rounds to 0xff0000, and (120, 200, 130) to
        // 0x00ff00.
        return (Color.red(pixel) > 127 ? 0xff0000 : 0) | (Color.green(pixel) > 127 ? 0xff00 : 0)
                | (Color.blue(pixel) > 127 ? 0xff : 0);
    }

    /** Registers the media store stand-in over the photos under root and sets the line number. */
    static void setUp(File root, String line1Number) {
        // background work runs in line; its results still reach the main looper as messages
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        MediaStoreProvider provider = new MediaStoreProvider(root);
        provider.attachInfo(context, info);
        ShadowContentResolver.registerProviderInternal("media", provider);
        // The phone-state permission is granted so that reading the line number set next passes
        // Robolectric's permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(line1Number);
    }
}
