package com.mbridge.msdk.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// MBImageView reloads a bitmap that was recycled under it from its image URL.
@RunWith(RobolectricTestRunner.class)
public class MBImageViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Null when nothing is shown; any drawable is expected to be a BitmapDrawable.
     */
    private static Bitmap shown(MBImageView view) {
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void draw(MBImageView view) {
        // The reload is started by drawing the view while its bitmap is recycled.
        view.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void recycledBitmapIsReloadedFromItsUrl() throws Exception {
        File png = folder.newFile("creative.png");
        // A 7x5 image, so the reloaded bitmap's size shows it was decoded from this file.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_ARGB), "png", png);
        MBImageView view = new MBImageView(RuntimeEnvironment.getApplication());
        view.setImageUrl(Uri.fromFile(png).toString());
        Bitmap old = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        view.setImageBitmap(old);
        old.recycle();
        draw(view);
        // the loader decodes on its own thread and answers on the main looper
        for (int i = 0; i < 500 && shown(view) == old; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap reloaded = shown(view);
        assertNotSame(old, reloaded);
        assertFalse(reloaded.isRecycled());
        assertEquals(7, reloaded.getWidth());
        assertEquals(5, reloaded.getHeight());
    }

    @Test
    public void bitmapRecycledBeforeItIsSetIsDropped() {
        MBImageView view = new MBImageView(RuntimeEnvironment.getApplication());
        Bitmap old = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        old.recycle();
        view.setImageBitmap(old);
        // A bitmap that is already recycled is not shown, and drawing afterwards must not throw.
        assertNull(shown(view));
        draw(view);
    }
}
