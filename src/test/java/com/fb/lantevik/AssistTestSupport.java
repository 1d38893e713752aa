/*
 * reset has to run first in each test. It stops the handler threads owned by the screenshot and
 * foreground-check singletons, then sets a fixed list of static singleton and service fields to
 * null by reflection, so the next getInstance builds them again for the new application. It then
 * initialises the preferences store and the app context holder again. startAssist and window let
 * tests start the assist and find the overlay views it adds. blankFrame and paint build captured
 * frames with template images at the places the recognisers check.
 */
package com.fb.lantevik;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;
import java.lang.reflect.Field;

import app.base.util.MmkvPrefs;
import app.model.ViewParams;
import app.screen.AppContextHolder;
import app.screen.CoordinateTransformUtil;

/**
 * Test helper: gives each test fresh app singletons and builds landscape screen frames from the
 * template assets.
 */
public final class AssistTestSupport {
    /** Qualifiers of a 1920x1080 landscape screen at scale 1. */
    public static final String SCREEN = "w1920dp-h1080dp-land-mdpi";

    private AssistTestSupport() {
    }

    public static void reset(Application app) throws Exception {
        // Threads are quit before their owners are set to null, because once the reference is gone
        // nothing could stop them.
        quitLoop(staticField("app.screenshot.ScreenShotTask", "instance"), "loop");
        // This task is itself a HandlerThread, so passing null tells quitLoop to quit the owner
        // directly.
        quitLoop(staticField("app.common.window.ForgroundActivityCheckingTask", "sInstance"), null);
        // Each pair is a class name and a static field name, resolved by field() on the class or
        // on its nested $Companion class.
        for (String[] f : new String[][]{
                {"app.base.util.ScreenUtil", "instance"}, {"app.screen.CoordinateTransformUtil", "instance"},
                {"app.lantevik.LanteVikServiceManager", "instance"}, {"app.screenshot.LocalScreenShotManager", "instance"},
                {"app.screenshot.ScreenShotTask", "instance"}, {"app.common.window.ForgroundActivityCheckingTask", "sInstance"},
                {"app.common.window.FloatingWindowManager", "instance"}, {"app.lantevik.SkinPrefManager", "instance"},
                {"app.assist.LanteVikFactoryImpl", "instance"}, {"app.screen.AppContextHolder", "appContext"},
                {"app.screenshot.ScreenShotService", "resultData"}, {"app.screenshot.ScreenShotService", "projection"},
                {"app.screenshot.ScreenShotService", "imageReader"}, {"com.fb.lantevik.pubgmobile.PubgSharePrefManager", "INSTANCE"},
                {"app.permission.UsageStatsManagerWrapper", "instance"}}) {
            // Every listed field must exist, or reset throws before the preferences and app
            // context are set up again.
            setStatic(f[0], f[1], null);
        }
        // Runs after the fields are cleared, so the preferences and app context belong to this
        // test's application.
        MmkvPrefs.getInstance().init(app);
        AppContextHolder.instance.setAppContext(app);
    }

    private static Field field(String className, String name) throws Exception {
        Class<?> c = Class.forName(className);
        Field f;
        try {
            f = c.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            // If the outer class declares no such field, the lookup falls back to the nested
            // $Companion class; a field missing there too throws NoSuchFieldException to the
            // caller.
            f = Class.forName(className + "$Companion").getDeclaredField(name);
        }
        // setAccessible lets private fields be read and written.
        f.setAccessible(true);
        return f;
    }

    private static Object staticField(String className, String name) throws Exception {
        return field(className, name).get(null);
    }

    private static void setStatic(String className, String name, Object value) throws Exception {
        field(className, name).set(null, value);
    }

    private static void quitLoop(Object owner, String loopField) throws Exception {
        // No instance has been created yet, so there is no thread to stop.
        if (owner == null) return;
        Object loop = owner;
        if (loopField != null) {
            Field f = owner.getClass().getDeclaredField(loopField);
            f.setAccessible(true);
            loop = f.get(owner);
        }
        ((android.os.HandlerThread) loop).quit();
    }

    /** Starts and resumes the assist of com.tencent.ig, which shows its floating ball. */
    public static void startAssist(Application application) {
        // The assist is started before the window-state event for the same package is posted, and
        // the main looper is then idled so work posted to the main thread has run before the
        // caller searches the windows.
        app.lantevik.LanteVikServiceManager.Companion.getInstance(application).startAssistGame("com.tencent.ig");
        app.config.base.common.bus.RxBus.getDefault().post(new app.event.WindowStateChangedEvent("com.tencent.ig", "com.tencent.ig.Main"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the capture loop for the given time. */
    public static void runCaptureLoop(long millis) throws Exception {
        // This throws a NullPointerException if no capture task exists yet, so the assist must be
        // started before calling it.
        Object task = staticField("app.screenshot.ScreenShotTask", "instance");
        Field f = task.getClass().getDeclaredField("loop");
        f.setAccessible(true);
        android.os.HandlerThread loop = (android.os.HandlerThread) f.get(task);
        // Advances the capture thread's looper clock by the given time and runs the tasks that
        // fall due within it.
        org.robolectric.Shadows.shadowOf(loop.getLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The last start request of the service class, or null. */
    public static android.content.Intent startedService(Application app, Class<?> service) {
        android.content.Intent found = null;
        // Scans every start request and keeps the last match, so repeated starts return the newest
        // intent.
        for (android.content.Intent intent : org.robolectric.Shadows.shadowOf(app).getAllStartedServices()) {
            // Intents without an explicit component are skipped.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                found = intent;
            }
        }
        return found;
    }

    /** The overlay window of the given view class that is added to the window manager, or null. */
    public static <T extends android.view.View> T window(Application app, Class<T> viewClass) {
        android.view.WindowManager manager = (android.view.WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Reads the views currently added through the window manager's shadow; if several views of
        // the class are added, the first one wins.
        for (android.view.View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(manager)).getViews()) {
            if (viewClass.isInstance(view)) {
                return viewClass.cast(view);
            }
        }
        return null;
    }

    /** A black landscape frame of the screen's size. */
    public static Bitmap blankFrame(Context context) {
        CoordinateTransformUtil util = CoordinateTransformUtil.getInstance(context);
        // The width is the long side and the height the short side, so the frame is landscape
        // whatever the configured orientation.
        return Bitmap.createBitmap(util.getLongSide(), util.getShortSide(), Bitmap.Config.ARGB_8888);
    }

    /** Copies the template image of params into frame where the recognisers look for it. */
    public static void paint(Context context, Bitmap frame, ViewParams params) throws Exception {
        Bitmap template;
        // Try-with-resources closes the asset stream once the template is decoded.
        try (InputStream in = context.getAssets().open(params.imageResource.assetPath)) {
            template = BitmapFactory.decodeStream(in);
        }
        // Maps the anchor, position, size and offset rule of params onto this screen's pixel
        // rectangle, of which only left and top are used.
        Rect rect = CoordinateTransformUtil.getInstance(context).getRect(params.anchor, params.x, params.y,
                params.width, params.height, params.offset, params.getOffsetRule());
        int[] pixels = new int[template.getWidth() * template.getHeight()];
        template.getPixels(pixels, 0, template.getWidth(), 0, 0, template.getWidth(), template.getHeight());
        // The template is copied at its own size, not scaled to the rectangle, and setPixels
        // throws IllegalArgumentException if it would run past the frame's edge.
        frame.setPixels(pixels, 0, template.getWidth(), rect.left, rect.top, template.getWidth(), template.getHeight());
    }
}
