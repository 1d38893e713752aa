/*
 * Runs the screenshot path end to end. ScreenShotService is bound, the projection permission is
 * granted, frames come from a shadowed ImageReader, and recognition results appear as a
 * PUBGResourceMapView window. The three shadows replace the system capture classes, so the only
 * screen input is the bitmap in ShadowScreenReader.screen. ScreenShotEvent posts on RxBus start
 * and stop capture, and AssistTestSupport.runCaptureLoop advances it. The main looper is idled
 * after each step so that posted work has run before anything is checked.
 */
package app.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import com.fb.lantevik.AssistTestSupport;
import com.fb.lantevik.pubgmobile.PubgSharePrefManager;
import com.fb.lantevik.pubgmobile.view.PUBGResourceMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;

import app.config.base.common.bus.RxBus;
import app.event.ScreenShotEvent;
import app.event.WindowStateChangedEvent;
import app.lantevik.LanteVikServiceManager;
import app.pubg.overlay.PubgDataFactory;

/**
 * The phone's screen is played by these shadows: the projection is granted and the image reader
 * returns the frame the test gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AssistTestSupport.SCREEN, shadows = {ScreenShotTaskTest.ShadowProjectionManager.class,
        ScreenShotTaskTest.ShadowProjection.class, ScreenShotTaskTest.ShadowScreenReader.class})
public class ScreenShotTaskTest {

    @Implements(MediaProjectionManager.class)
    public static class ShadowProjectionManager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent data) {
            // Builds a MediaProjection through reflection from the application context and a null
            // binder, so a granted result needs no system service.
            return ReflectionHelpers.callConstructor(MediaProjection.class,
                    ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
                    ReflectionHelpers.ClassParameter.from(IMediaProjection.class, null));
        }
    }

    @Implements(MediaProjection.class)
    public static class ShadowProjection {
        /**
         * The empty constructor body means the null projection binder and the display manager are
         * never touched.
         */
        @Implementation
        protected void __constructor__(Context context, IMediaProjection impl, android.hardware.display.DisplayManager displays) {
        }

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                                                      Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            // No virtual display is made, so frames reach the code only through
            // acquireLatestImage.
            return null;
        }
    }

    @Implements(ImageReader.class)
    public static class ShadowScreenReader extends ShadowImageReader {
        /**
         * The frame that every acquireLatestImage call copies. The test sets it before capture
         * starts and swaps it to change what the screen shows.
         */
        static Bitmap screen;

        @Implementation
        protected Image acquireLatestImage() {
            final Bitmap frame = screen;
            // The pixels go into a fresh buffer on every call and are rewound so readers start at
            // byte 0. A row stride of width times 4 matches ARGB_8888 with no padding; a 1080-wide
            // frame gives 4320.
            final ByteBuffer pixels = ByteBuffer.allocate(frame.getByteCount());
            frame.copyPixelsToBuffer(pixels);
            pixels.rewind();
            final Image.Plane plane = new Image.Plane() {
                public int getRowStride() { return frame.getWidth() * 4; }
                public int getPixelStride() { return 4; }
                public ByteBuffer getBuffer() { return pixels; }
            };
            return new Image() {
                public int getFormat() { return 1; }
                public int getWidth() { return frame.getWidth(); }
                public int getHeight() { return frame.getHeight(); }
                public long getTimestamp() { return 0; }
                public int getTransform() { return 0; }
                public int getScalingMode() { return 0; }
                public Image.Plane[] getPlanes() { return new Image.Plane[]{plane}; }
                public void close() { }
            };
        }
    }

    // A missing window counts as GONE, so visibility can be compared whether or not the view was
    // created.
    private static int visibility(PUBGResourceMapView view) {
        return view == null ? View.GONE : view.getVisibility();
    }

    @Test
    public void capturedFramesReachTheRecognisersAtTheRequestedInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssistTestSupport.reset(app);
        ScreenShotService service = Robolectric.buildService(ScreenShotService.class).create().get();
        // Binding to ScreenShotService yields this very service's binder, so
        // LocalScreenShotManager drives the instance built just above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenShotService.class), service.onBind(null));
        // RESULT_OK goes through the shadowed manager, which always returns a projection.
        LocalScreenShotManager.bindService(app).mediaProjectionPermissionResult(Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        // A blank frame gets four icons painted on it, which together make up the desert map
        // screen that the recognisers look for.
        Bitmap desertMap = AssistTestSupport.blankFrame(app);
        AssistTestSupport.paint(app, desertMap, PubgDataFactory.PUBG_MAP_SCROLL_ICON_PARAM);
        AssistTestSupport.paint(app, desertMap, PubgDataFactory.PUBG_MAP_SCROLL_BLACK_ICON_PARAM);
        AssistTestSupport.paint(app, desertMap, PubgDataFactory.PUBG_MAP_POINT_ICON_PARAM);
        AssistTestSupport.paint(app, desertMap, PubgDataFactory.DESERT_BLACK_RIGHT_ICON_PARAM);
        ShadowScreenReader.screen = desertMap;

        // The resource map switch is turned on, the game is started and its main activity is
        // reported in the foreground, all before capture begins.
        PubgSharePrefManager.Companion.getInstance(app).setPubgResourceMapSwitch(true);
        LanteVikServiceManager.Companion.getInstance(app).startAssistGame("com.tencent.ig");
        RxBus.getDefault().post(new WindowStateChangedEvent("com.tencent.ig", "com.tencent.ig.Main"));
        // Capture starts with an interval of 800, and runCaptureLoop(800) below covers one such
        // interval.
        RxBus.getDefault().post(new ScreenShotEvent(true, true, 800));
        shadowOf(Looper.getMainLooper()).idle();

        AssistTestSupport.runCaptureLoop(800);
        shadowOf(Looper.getMainLooper()).idle();
        PUBGResourceMapView mapView = AssistTestSupport.window(app, PUBGResourceMapView.class);
        assertNotNull(mapView);
        assertEquals(View.VISIBLE, visibility(mapView));
        // Exactly one resource entry is recognised from the painted frame.
        assertEquals(1, mapView.resourceViewMap.size());

        // Stopped: a closed map on screen is not seen.
        RxBus.getDefault().post(new ScreenShotEvent(false, false, -1));
        shadowOf(Looper.getMainLooper()).idle();
        // While capture is stopped, the screen turns to a blank frame and 2000 of capture time
        // passes. The map view stays visible because no frame is taken.
        ShadowScreenReader.screen = AssistTestSupport.blankFrame(app);
        AssistTestSupport.runCaptureLoop(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visibility(mapView));

        // Started again: the closed map hides the resource layers.
        RxBus.getDefault().post(new ScreenShotEvent(true, true, 800));
        shadowOf(Looper.getMainLooper()).idle();
        // After capture restarts with the same interval, one round on the blank frame hides the
        // map view.
        AssistTestSupport.runCaptureLoop(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, visibility(mapView));
    }
}
