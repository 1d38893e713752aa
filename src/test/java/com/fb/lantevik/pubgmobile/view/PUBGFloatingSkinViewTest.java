/*
 * Checks that the floating skin view builds its images from the skin chosen for the game package.
 * With skin 3 saved, show adds nine tagged images to a root ConstraintLayout, the first pinned to
 * the root's top with a non-zero size. A second view built after switching to skin 1 must show a
 * different first pixel, which shows the images follow the chosen skin.
 */
package com.fb.lantevik.pubgmobile.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fb.lantevik.AssistTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.lantevik.SkinPrefManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AssistTestSupport.SCREEN)
public class PUBGFloatingSkinViewTest {

    @Test
    public void chosenSkinImagesAreLaidOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssistTestSupport.reset(app);
        // The choice is saved before the view is built, so show reads it.
        SkinPrefManager.getInstance(app).setSkinSelected("3", "com.tencent.ig");

        PUBGFloatingSkinView skinView = new PUBGFloatingSkinView(app);
        skinView.show();

        ViewGroup root = (ViewGroup) skinView.getChildAt(0);
        // There are nine images, with the people-number column first and the bottom frame last.
        assertEquals(9, root.getChildCount());
        ImageView peopleColumn = (ImageView) root.getChildAt(0);
        assertEquals("people_num_column", peopleColumn.getTag());
        assertEquals("bottom_frame", root.getChildAt(8).getTag());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) peopleColumn.getLayoutParams();
        assertEquals(root.getId(), params.topToTop);
        org.junit.Assert.assertTrue(params.width > 0 && params.height > 0);
        // The top-left pixel of skin 3's column image is compared below with the same pixel from
        // skin 1.
        int skinThreeColour = ((BitmapDrawable) peopleColumn.getDrawable()).getBitmap().getPixel(0, 0);
        SkinPrefManager.getInstance(app).setSkinSelected("1", "com.tencent.ig");
        PUBGFloatingSkinView skinOne = new PUBGFloatingSkinView(app);
        skinOne.show();
        ImageView skinOneColumn = (ImageView) ((ViewGroup) skinOne.getChildAt(0)).getChildAt(0);
        // Different pixels show the second view loaded skin 1's image and did not reuse skin 3's.
        org.junit.Assert.assertNotEquals(skinThreeColour, ((BitmapDrawable) skinOneColumn.getDrawable()).getBitmap().getPixel(0, 0));
    }
}
