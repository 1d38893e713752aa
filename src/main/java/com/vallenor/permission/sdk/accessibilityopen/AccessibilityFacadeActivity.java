/*
 * The newest instance is kept in a static field so cancelAndFinish can close it from anywhere.
 * onCreate records it, shows the perm_guide layout and hands its root to GuideOverlay. onDestroy
 * hides the overlay and clears the field only if it still points at this instance.
 * OneKeyPermissionActivity starts it together with an item's settings screen, so it sits on top of
 * that screen.
 */
package com.vallenor.permission.sdk.accessibilityopen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.lock.GuideOverlay;

import com.landerex.gfxtool.R;

/**
 * A see-through screen over a settings page that plays the switch guide. A tap closes it and
 * leaves the user on the settings page.
 */
public class AccessibilityFacadeActivity extends Activity {
    public static AccessibilityFacadeActivity current;

    /** Closes the guide screen if it is up. */
    public static void cancelAndFinish(Context context) {
        if (current != null) {
            current.finish();
            current = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        setContentView(R.layout.perm_guide);
        findViewById(android.R.id.content).setOnClickListener(v -> finish());
        GuideOverlay.getInstance().show(findViewById(R.id.perm_guide_root));
    }

    @Override
    protected void onDestroy() {
        GuideOverlay.getInstance().hide();
        // A newer instance may already have replaced the field; clearing only this one keeps the
        // newer one reachable.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
