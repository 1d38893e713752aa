package app.lock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import app.homekey.HomeKeyReceiver;

import com.landerex.gfxtool.R;
import com.vallenor.permission.sdk.ui.widget.ToggleButton;

import java.util.Collections;

/**
 * The switch guide shown over a settings screen (layout perm_guide). While it is up, HomeKeyReceiver
 * listens for home, recent apps and lock, which hide it.
 */
public class GuideOverlay {
    public static GuideOverlay instance;
    public View view;
    public GuideAnimator animator;
    public HomeKeyReceiver receiver;
    public Context context;

    public static synchronized GuideOverlay getInstance() {
        if (instance == null) {
            instance = new GuideOverlay();
        }
        return instance;
    }

    public void show(View root) {
        hide();
        view = root;
        context = root.getContext().getApplicationContext();
        ImageView finger = root.findViewById(R.id.perm_guide_finger);
        animator = new GuideAnimator(root.getContext());
        animator.init(Collections.singletonList(finger), finger, root.findViewById(R.id.perm_guide_toggle));
        animator.start();
        root.setVisibility(View.VISIBLE);
        receiver = new HomeKeyReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(receiver, filter);
    }

    public void hide() {
        if (animator != null) {
            animator.stop();
            animator = null;
        }
        if (view != null) {
            view.setVisibility(View.GONE);
            view = null;
        }
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public boolean isShowing() {
        return view != null;
    }
}
