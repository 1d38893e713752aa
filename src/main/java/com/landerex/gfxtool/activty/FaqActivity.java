/*
 * Shows the app version and a back button, and for non-VIP users loads one native ad whose
 * placement id comes from remote config. The load listener renders the ad only when the loaded ad
 * is the one this activity holds. Rendering inflates the ad item layout into the container, fills
 * its text fields, adds the ad choices view and registers the title and call-to-action as click
 * targets. The ad object is destroyed when the activity is destroyed.
 */
package com.landerex.gfxtool.activty;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import common.ui.activity.ActivityHelper;
import app.util.CustomUtils;
import app.util.Logger;
import app.util.RemoteConfig;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.landerex.gfxtool.MainApp;
import com.landerex.gfxtool.R;

import java.util.ArrayList;
import java.util.List;

public class FaqActivity extends AppCompatActivity {
    public NativeAdLayout adLayout;
    public LinearLayout adContainer;
    public NativeAd nativeAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(FaqActivity.this);
        setContentView(R.layout.activity_faq);
        ((TextView) findViewById(R.id.txtVersion)).setText("Version: " + CustomUtils.getVersionName(this));
        findViewById(R.id.btnFaqBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FaqActivity.this.finish();
            }
        });

        // VIP status is read once at creation; becoming VIP while this screen is open does not
        // cancel an ad already requested.
        if (!MainApp.getInstance().isVip()) {
            loadNativeAd();
        }
    }

    private void renderAd(NativeAd nativeAd) {
        // Drops any earlier view binding of the ad before it is bound to the newly inflated views
        // below.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        // Create native UI using the ad metadata.
        adLayout = findViewById(R.id.native_ad_container);
        adContainer = (LinearLayout) LayoutInflater.from(FaqActivity.this).inflate(R.layout.nativead_item, adLayout, false);
        // Each call inflates and adds one more item to the container rather than replacing the
        // existing one.
        adLayout.addView(adContainer);

        // Add the AdOptionsView to the ad choices container.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_options_view);
        // The choices view is bound to the outer ad layout and put at index 0 after the choices
        // container is cleared, so only one is shown.
        AdOptionsView adOptionsView = new AdOptionsView(FaqActivity.this, nativeAd, adLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = adContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adContainer,
                /* mediaView */ nativeAdMedia,
                /* iconView */ nativeAdIcon,
                /* clickableViews */ clickableViews);
    }

    private void loadNativeAd() {
        String placementId = RemoteConfig.getInstance().getString("adfb_native_id_title");
        nativeAd = new NativeAd(FaqActivity.this, placementId);
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.log("", "native ad loaded");
                // Ignores callbacks for any ad other than the current one, such as a null field or
                // a different object.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                renderAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Loading is asynchronous and only onAdLoaded acts; errors and other events do nothing, so
        // a failed load leaves the container empty.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().
                withAdListener(nativeAdListener)
                .build());
    }

    @Override
    public void onDestroy() {
        // nativeAd is null when the user was VIP at creation and no ad was requested.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
