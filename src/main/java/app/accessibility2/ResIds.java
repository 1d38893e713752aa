package app.accessibility2;

import com.landerex.gfxtool.R;

/** The guide images, by their resource names. */
public final class ResIds {
    public static final class drawable {
        public static final int guide_app_icon = R.drawable.guide_app_icon;
        public static final int accessibility_super_one_key_logo_ostiole = R.drawable.accessibility_super_one_key_logo_ostiole;
        public static final int accessibility_super_one_key_logo_exclamation = R.drawable.accessibility_super_one_key_logo_exclamation;
        public static final int accessibility_super_one_key_logo_circle = R.drawable.accessibility_super_one_key_logo_circle;
        public static final int accessibility_super_finger_click = R.drawable.accessibility_super_finger_click;
        public static final int accessibility_super_finger_normal = R.drawable.accessibility_super_finger_normal;
    }
}
