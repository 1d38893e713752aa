/*
 * Fragment that starts Free Fire from its button, showing an interstitial ad first when one is
 * available. A click goes to tryShowAdThenLaunch. If an ad is shown, isNeedAfterAds makes
 * onAdClosed continue the flow; otherwise the flow continues at once. checkInstalledAndLaunch
 * either offers the store or calls requestLaunch. When any PUBG overlay switch is on and
 * screen-capture permission is missing, requestLaunch asks for it and sets awaitingProjection.
 * onActivityResult then either launches or offers a retry. launchGame starts the overlay, posts
 * the game launch, and plays MainActivity's launch message animation.
 */
package app.gfx.fragments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.animation.Animator;
import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import app.ads.AdsController;
import app.ads.AdsListener;
import app.lantevik.FloatingController;
import app.config2.BasicConfig;
import app.screenshot.LocalScreenShotManager;
import app.task.LaunchAnimationHelper;
import app.util.Analytics;
import app.util.CustomUtils;
import app.util.DialogHelper;
import app.util.Logger;

import com.fb.lantevik.pubgmobile.PubgSharePrefManager;
import com.landerex.gfxtool.MainApp;
import com.landerex.gfxtool.R;
import com.landerex.gfxtool.activty.MainActivity;

public class FreeFireFragment extends Fragment implements AdsListener {
   public static final String TAG = "GfxFreeFireFragment";
   public static final String FREE_FIRE_PACKAGE = "com.dts.freefireth";
   public AppCompatButton appCompatButton;
   /**
    * Package being launched, set by requestLaunch and read back after the permission result or a
    * retry, since those callbacks do not carry it.
    */
   public String selectedPackage;
   /**
    * True only while an interstitial shown by tryShowAdThenLaunch is open, so that unrelated ad
    * closes do not start a launch.
    */
   public boolean isNeedAfterAds = false;
   /**
    * Set just before this fragment asks for screen capture, so onActivityResult ignores results
    * with the same request code that it did not start.
    */
   public boolean awaitingProjection = false;

   /**
    * Static accessor used by the retry button's listener in onActivityResult.
    */
   public static String getSelectedPackage(FreeFireFragment freeFireFragment) {
      return freeFireFragment.selectedPackage;
   }

   public static void resumeLaunch(FreeFireFragment freeFireFragment, String pkg) {
      freeFireFragment.requestLaunch(pkg);
   }

   /**
    * Gate for every launch. It stores the package and launches directly unless an overlay switch
    * is on and screen-capture permission is still missing.
    */
   private void requestLaunch(String pkg) {
      CustomUtils.saveNotchInfo(this.getActivity());
      selectedPackage = pkg;

      if (isPubgFeatureEnabled()) {
         boolean hasProjectionPermission = LocalScreenShotManager.Companion
               .getInstance(BasicConfig.getInstance().getContext()).isMediaProjectionPermissionAllowed();
         if (!hasProjectionPermission) {
            // Request MediaProjection permission before launching game
            awaitingProjection = true;
            FloatingController.Companion.requestMediaProjection(requireActivity());
            // The launch resumes in onActivityResult once the user answers the permission prompt.
            return;
         }
      }
      launchGame(pkg);
   }

   private void launchGame(String pkgName) {
      try {
         // Start floating overlay if needed
         if (isPubgFeatureEnabled()) {
            // Runs before the delayed launch is posted, so an exception here skips the game launch
            // and only gets logged below.
            FloatingController.Companion.startFloating(requireActivity(), pkgName, true);
         }

         // Launch the game after a short delay
         MainApp.getInstance()
               .postDelayed(() -> {
                  // This runs 2000 ms later and touches only MainApp and pkgName, not the
                  // fragment. Any failure is ignored.
                  try {
                     Intent intent = MainApp.getInstance()
                           .getPackageManager()
                           .getLaunchIntentForPackage(pkgName);
                     // A null intent, for example when the package has no launchable activity,
                     // means nothing starts and no analytics event is logged.
                     if (intent != null) {
                        intent.addCategory("android.intent.category.LAUNCHER");
                        MainApp.getInstance().startActivity(intent);
                        Analytics.getInstance().logEvent("freefire_clickstart", null);
                     }
                  } catch (Exception e) {
                  }
               }, 2000L);

         // The cast fails only for a non-null activity of another type; the outer catch logs that
         // failure.
         MainActivity activity = (MainActivity) getActivity();
         if (activity != null) {
            activity.showMessage(pkgName, new Animator.AnimatorListener() {
               @Override
               public void onAnimationStart(Animator animation) {
                  // Animation start shows the launch helper for this package, using the activity's
                  // installed-package data.
                  LaunchAnimationHelper.showLaunch(activity.installedPackages, pkgName);
               }

               @Override
               public void onAnimationEnd(Animator animation) {
                  // Animation end hides the message layout again so it does not stay over the
                  // screen.
                  activity.messageLayout.clearAnimation();
                  activity.messageLayout.setVisibility(View.GONE);
               }

               @Override
               public void onAnimationCancel(Animator animation) {
               }

               @Override
               public void onAnimationRepeat(Animator animation) {
               }
            });
         }
      } catch (Throwable t) {
         // Catches Throwable, so errors as well as exceptions end here and the fragment only logs
         // them.
         Logger.log(TAG, t.toString());
      }
   }

   private void registerAdListener() {
      AdsController.getInstance().addListener(this);
      AdsController.getInstance().updateNoShowCount();
   }

   @Override
   public void onAdFailed() {
   }

   @Override
   public void onAdClicked() {
   }

   @Override
   public void onAdDismissed() {
   }

   @Override
   public void onAdShown() {
   }

   @Override
   public void onAdRewarded() {
   }

   @Override
   public void onAdReward(int amount, String type) {
   }

   @Override
   public void onAdImpression() {
   }

   @Override
   public void onAdError(int code, String message) {
   }

   /**
    * Only a close that follows this fragment's own interstitial continues to the launch. The flag
    * is then cleared so later ad closes do nothing.
    */
   @Override
   public void onAdClosed() {
      if (isNeedAfterAds) {
         Logger.log("GfxFreeFireFragment", "onClickAccept after ads");
         checkInstalledAndLaunch();
         isNeedAfterAds = false;
      }
   }

   /**
    * Reads the three overlay switches on every call, each defaulting to false. Toggling a switch
    * therefore affects the next launch without a restart.
    */
   private boolean isPubgFeatureEnabled() {
      PubgSharePrefManager prefManager = PubgSharePrefManager.Companion
            .getInstance(BasicConfig.getInstance().getContext());
      // True if any of the PUBG overlay features is switched on
      return prefManager.getPubgResourceMapSwitchStatus(false) ||
            prefManager.getPubgSightSwitchStatus(false) ||
            prefManager.getWeaponDetailSwitchStatus(false);
   }

   /**
    * If Free Fire is missing, shows a two-button dialog: cancel just dismisses, and confirm
    * dismisses and opens the store listing with empty extra arguments. If it is installed,
    * recolours the start button and continues to requestLaunch.
    */
   private void checkInstalledAndLaunch() {
      if (!CustomUtils.isPackageInstalled(getActivity(), "com.dts.freefireth")) {
         DialogHelper.showLayoutDialog(getActivity(), R.layout.dialog_twobutton, new DialogHelper.DialogCallback() {
            @Override
            public void onDialogReady(AlertDialog dialog, View view) {
               // Touches outside are ignored, so the dialog closes only through one of its two
               // buttons.
               dialog.setCanceledOnTouchOutside(false);

               ((TextView) view.findViewById(R.id.dialog_textview_title))
                     .setText(R.string.dialog_not_installed_title);
               ((TextView) view.findViewById(R.id.dialog_textview_message))
                     .setText(R.string.msg_freefire_not_installed);

               ((Button) view.findViewById(R.id.dialog_btn_cancel))
                     .setText(R.string.dialog_not_installed_cancel);

               ((Button) view.findViewById(R.id.dialog_btn_confirm))
                     .setText(R.string.dialog_not_installed_store);

               ((Button) view.findViewById(R.id.dialog_btn_cancel))
                     .setOnClickListener(new DialogDismissListener3(dialog));

               ((Button) view.findViewById(R.id.dialog_btn_confirm))
                     .setOnClickListener(v -> {
                        dialog.dismiss();
                        CustomUtils.openStore(
                              FreeFireFragment.this.getActivity(), "com.dts.freefireth", "", "");
                     });
            }
         });
      } else {
         setButtonTintColors();
         requestLaunch("com.dts.freefireth");
      }
   }

   @SuppressLint("RestrictedApi")
   private void setButtonTintColors() {
      // One state set, the empty array, matches every view state, so the button keeps a single
      // tint whether pressed, disabled or idle.
      ColorStateList colorStateList = new ColorStateList(
            new int[][] { new int[0] },
            new int[] { requireActivity().getResources().getColor(R.color.basic_theme_color_pubg) });

      this.appCompatButton.setSupportBackgroundTintList(colorStateList);
      this.appCompatButton.setTextColor(requireActivity().getResources().getColor(R.color.mbutton_textcolor_themecolor_pubg));
   }

   @Override
   public void onDestroy() {
      // Pairs with the registration in onViewCreated, so AdsController holds no reference to the
      // fragment after it is destroyed.
      AdsController.getInstance().removeListener(this);

      super.onDestroy();
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
      super.onViewCreated(view, bundle);
      // Registered here so onAdClosed can pick up the flow after an interstitial.
      registerAdListener();
      this.appCompatButton = view.findViewById(R.id.btn_freefire_start);
      this.appCompatButton.setOnClickListener(v -> tryShowAdThenLaunch());
      int labelRes = R.string.btn_start;

      // The label reflects the install state only at view creation; it is not updated if Free Fire
      // is installed or removed later.
      if (!CustomUtils.isPackageInstalled(getActivity(), "com.dts.freefireth")) {
         labelRes = R.string.btn_freefire_not_installed;
      }

      appCompatButton.setText(getString(labelRes));
   }

   /**
    * Called by the fragment's own button and by NewAllFragment's start button. Any exception is
    * swallowed, so a failure leaves the click with no effect.
    */
   public void tryShowAdThenLaunch() {
      try {
         // Show interstitial and proceed only after ad closed if shown
         if (AdsController.getInstance().showInterstitial(getActivity())) {
            // Wait for onAdClosed
            isNeedAfterAds = true;
            return;
         }
         checkInstalledAndLaunch();
      } catch (Exception ex) {
      }
   }

   public void hideStartButton() {
      // appCompatButton is assigned in onViewCreated, so this must not be called before the view
      // exists.
      appCompatButton.setVisibility(View.GONE);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only a 4098 result of this fragment's own request is handled. RESULT_OK launches the saved package without checking
      // permission again. Any other result shows a dialog whose second button calls requestLaunch
      // again, which asks for permission once more.
      if (requestCode == FloatingController.REQUEST_MEDIA_PROJECTION && awaitingProjection) {
         // Cleared before branching so that a repeated result with the same code is not handled
         // twice.
         awaitingProjection = false;
         if (resultCode == Activity.RESULT_OK) {
            // Launches the stored package directly, skipping the permission check in requestLaunch
            // because the user has just granted it.
            launchGame(selectedPackage);
         } else {
            // On denial, the cancel button only dismisses, leaving the game unlaunched. The retry
            // path is described above.
            DialogHelper.showLayoutDialog(getActivity(), R.layout.dialog_twobutton, new DialogHelper.DialogCallback() {
               @Override
               public void onDialogReady(AlertDialog dialog, View view) {
                  dialog.setCanceledOnTouchOutside(false);
                  ((TextView) view.findViewById(R.id.dialog_textview_title))
                        .setText(R.string.dialog_capture_title);
                  ((TextView) view.findViewById(R.id.dialog_textview_message))
                        .setText(R.string.dialog_capture_message);
                  ((Button) view.findViewById(R.id.dialog_btn_cancel))
                        .setText(R.string.dialog_capture_cancel);
                  ((Button) view.findViewById(R.id.dialog_btn_confirm))
                        .setText(R.string.dialog_capture_retry);

                  ((Button) view.findViewById(R.id.dialog_btn_cancel))
                        .setOnClickListener(new DialogDismissListener2(dialog));

                  ((Button) view.findViewById(R.id.dialog_btn_confirm))
                        .setOnClickListener(v -> {
                           dialog.dismiss();
                           FreeFireFragment fragment = FreeFireFragment.this;
                           FreeFireFragment.resumeLaunch(fragment, FreeFireFragment.getSelectedPackage(fragment));
                        });
               }
            });

         }
      }
   }

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater layoutInflater,
                            @Nullable ViewGroup viewGroup,
                            @Nullable Bundle bundle) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return layoutInflater.inflate(R.layout.fragment_free_fire, viewGroup, false);
   }

}
