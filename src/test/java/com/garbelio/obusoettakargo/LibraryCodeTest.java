/*
 * Calls the app's Glide GIF decoder, its circular reveal animator, and its bottom navigation
 * behavior directly, wired up the way Glide and the Material components would use them. The class
 * runs on the Robolectric runner alone, without the backend set up by the other tests. Images are
 * built with ImageIO so their pixel colors are known, and Robolectric's main looper is idled to
 * run animations to their end.
 */
package com.garbelio.obusoettakargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import app.animation.RevealAnimatorFactory;
import app.gif.StreamGifDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.circularreveal.CircularRevealFrameLayout;
import com.google.android.material.circularreveal.CircularRevealWidget;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own library code, called as Glide and Material would call it. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCodeTest {

    @Test
    public void streamGifDecoderDecodesAGifStreamAndRefusesAPng() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Glide glide = Glide.get(context);
        List<ImageHeaderParser> parsers = glide.getRegistry().getImageHeaderParsers();
        // The stream decoder is built from the same header parsers and pools that Glide's registry
        // holds, with a ByteBufferGifDecoder to delegate to.
        StreamGifDecoder decoder = new StreamGifDecoder(parsers,
                new ByteBufferGifDecoder(context, parsers, glide.getBitmapPool(), glide.getArrayPool()), glide.getArrayPool());

        // This is a 3 by 2 one-bit indexed image whose palette index 0 is red (255, 0, 0) and
        // index 1 is blue (0, 0, 255). Every pixel starts at index 0, that is red.
        BufferedImage gif = new BufferedImage(3, 2, BufferedImage.TYPE_BYTE_BINARY,
                new IndexColorModel(1, 2, new byte[]{(byte) 255, 0}, new byte[]{0, 0}, new byte[]{0, (byte) 255}));
        // Setting pure blue maps pixel (1, 0) to palette index 1. That is why the frame is
        // expected to be blue there and red at (0, 0).
        gif.setRGB(1, 0, 0x0000FF);
        InputStream stream = new ByteArrayInputStream(encode(gif, "gif"));
        // The same stream is passed to handles and then to decode. The decode below can only
        // succeed if the header check leaves the stream readable from the start.
        assertTrue(decoder.handles(stream, new Options()));
        Resource<GifDrawable> resource = decoder.decode(stream, 3, 2, new Options());
        GifDrawable drawable = resource.get();
        assertEquals(3, drawable.getIntrinsicWidth());
        assertEquals(2, drawable.getIntrinsicHeight());
        Bitmap frame = drawable.getFirstFrame();
        assertEquals(Color.RED, frame.getPixel(0, 0));
        assertEquals(Color.BLUE, frame.getPixel(1, 0));

        byte[] png = encode(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png");
        // A PNG header is not a GIF header, so the decoder must decline it and leave it to other
        // decoders.
        assertFalse(decoder.handles(new ByteArrayInputStream(png), new Options()));
    }

    @Test
    public void revealAnimatorAnimatesTheRevealRadius() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircularRevealFrameLayout view = new CircularRevealFrameLayout(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(100, 100));
        // The reveal starts at radius 0 from the centre of the 100 by 100 view.
        view.setRevealInfo(new CircularRevealWidget.RevealInfo(50, 50, 0));
        Animator animator = RevealAnimatorFactory.createRevealAnimator(view, 50, 50, 40);
        // Creating the animator does not touch the radius; only start does.
        assertEquals(0, view.getRevealInfo().radius, 0.01);
        animator.start();
        // One second of looper time is taken as enough for the animation to finish, which the
        // isRunning check confirms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(40, view.getRevealInfo().radius, 0.01);
        assertFalse(animator.isRunning());

        // Without a reveal state to start from there is nothing to animate.
        CircularRevealFrameLayout bare = new CircularRevealFrameLayout(activity);
        // A view with no reveal info set gives the factory no starting radius, and the call fails
        // instead of producing an animator.
        assertThrows(IllegalStateException.class, () -> RevealAnimatorFactory.createRevealAnimator(bare, 0, 0, 10));
    }

    @Test
    public void bottomBarHidesOnScrollingDownAndShowsOnScrollingUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // BottomNavigationView needs the attributes of the app theme, so the plain activity's
        // context is wrapped with AppTheme.
        Context context = new ContextThemeWrapper(activity, R.style.AppTheme);
        CoordinatorLayout coordinator = new CoordinatorLayout(context);
        NestedScrollView content = new NestedScrollView(context);
        // A 5000-pixel child makes the content taller than the screen, so it has room to scroll.
        content.addView(new View(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5000));
        coordinator.addView(content, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BottomNavigationView bar = new BottomNavigationView(context);
        bar.inflateMenu(R.menu.bottom_navigation);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.setBehavior(new BottomNavigationBehavior());
        coordinator.addView(bar, params);
        activity.setContentView(coordinator);
        // Idling lets layout run; before that the bar has no height to hide by.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.getHeight() > 0);

        // The start call returns true only when a parent's behavior accepts the vertical axis,
        // which shows the bar's behavior signed up.
        assertTrue(content.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH));
        // A positive dy is a scroll down of 30. The bar is expected to slide down by its full
        // height, out of sight.
        content.dispatchNestedPreScroll(0, 30, new int[2], null, ViewCompat.TYPE_TOUCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0.01);
        // A negative dy is a scroll up, and it brings the bar back to no offset.
        content.dispatchNestedPreScroll(0, -30, new int[2], null, ViewCompat.TYPE_TOUCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, bar.getTranslationY(), 0.01);
        content.stopNestedScroll(ViewCompat.TYPE_TOUCH);

        // A horizontal scroll is not the bar's business.
        assertFalse(content.startNestedScroll(ViewCompat.SCROLL_AXIS_HORIZONTAL, ViewCompat.TYPE_TOUCH));
    }

    /**
     * Encodes the image into the named format's bytes in memory, for decoders that take a stream.
     */
    private static byte[] encode(BufferedImage image, String format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
