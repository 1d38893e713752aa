/*
 * Main selection screen. It lists installed game packages, remembers the chosen one under the
 * "selected_package" key in MmkvPrefs, and shows the Free Fire panel or the other-games panel
 * depending on that choice. It also toggles between recommended and custom config, stored as
 * "is_sel_recommend_cfg", and follows GfxDataManager's loading state to show progress.
 * onViewCreated binds views, which builds the list and listeners, and only then wires the start
 * button. The button hands off to MainActivity's freeFireFragment or recommendFragment.
 */
package app.gfx.fragments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.widget.AppCompatButton;

import app.gfx.data.GameVersionBean;
import app.gfx.data.GfxDataManager;
import app.base.util.MmkvPrefs;
import app.ui.adapter2.GameVersionAdapter;
import app.util.CpuInfo;
import app.util.CustomUtils;
import app.util.Logger;

import com.landerex.gfxtool.MainApp;
import com.landerex.gfxtool.R;
import com.landerex.gfxtool.activty.MainActivity;
import com.landerex.gfxtool.adapter.CatchLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class NewAllFragment extends Fragment {
   public static final String TAG = "GfxNewAllFragment";

   /**
    * Assigned in bindViews before any list or listener setup, because those steps and every click
    * handler call into it.
    */
   public MainActivity mainActivity;

   // Package Lists
   public List<GameVersionBean> packageItems = new ArrayList<>();
   public GameVersionAdapter packageAdapter;

   // Views
   public RecyclerView packageList;
   public ConstraintLayout recommendCard;
   public ConstraintLayout otherGamesLayout;
   public ConstraintLayout customCard;
   public ConstraintLayout optionOneLayout;
   public ImageView recommendCheck;
   public ImageView customCheck;
   public ConstraintLayout freeFireLayout;
   public ConstraintLayout optionTwoLayout;
   public AppCompatButton startButton;
   public TextView statusText;
   public ProgressBar progressBar;

   /**
    * Shared by card clicks, the initial state and the loading observer. Recommend mode enables
    * recommendCheck and hides optionOneLayout; custom mode does the reverse. Any exception, such
    * as views not yet bound, is ignored.
    */
   private void applyRecommendState(boolean useRecommend) {
      try {
         // Only the check icon of the active option is enabled
         recommendCheck.setEnabled(useRecommend);
         customCheck.setEnabled(!useRecommend);

         // The activity gets the same flag, so its config choice matches what this screen shows.
         mainActivity.setRecommendEnabled(useRecommend);

         optionOneLayout.setVisibility(useRecommend ? View.GONE : View.VISIBLE);

         // Update status text
         statusText.setText(useRecommend 
            ? R.string.status_recommend_cfg 
            : R.string.status_custom_cfg);
      } catch (Exception ignored) {
      }
   }

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater,
                            @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_new_all, container, false);
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      // bindViews must come first because it finds startButton, which bindStartButton then uses.
      bindViews(view);
      bindStartButton();
   }

   // ==================== BIND ====================
   private void bindViews(View rootView) {
      mainActivity = (MainActivity) getActivity();

      // Package list
      packageList = rootView.findViewById(R.id.packageList);

      // Cards
      recommendCard = rootView.findViewById(R.id.recommendCard);
      recommendCheck = rootView.findViewById(R.id.recommendCheck);

      otherGamesLayout = rootView.findViewById(R.id.otherGamesLayout);
      customCard = rootView.findViewById(R.id.customCard);
      optionOneLayout = rootView.findViewById(R.id.optionOneLayout);
      customCheck = rootView.findViewById(R.id.customCheck);
      freeFireLayout = rootView.findViewById(R.id.freeFireLayout);
      optionTwoLayout = rootView.findViewById(R.id.optionTwoLayout);

      // Start button + status
      startButton = rootView.findViewById(R.id.startButton);
      statusText = rootView.findViewById(R.id.pubgCfgStatus);
      progressBar = rootView.findViewById(R.id.fetchProgressBar);

      // CPU Info
      TextView cpuInfo = rootView.findViewById(R.id.cpuInfo);
      // Fills in the processor name once when the view is bound.
      cpuInfo.setText(CpuInfo.getCpuName());

      // Needs mainActivity and all views above already assigned; setupListeners runs after it for
      // the same reason.
      setupPackageList();

      // Setup listeners
      setupListeners();
   }

   private void bindStartButton() {
      startButton.setOnClickListener(v -> {
         try{
            MainActivity mainActivity = (MainActivity) getActivity();
            // While the Free Fire panel is visible, the click goes to freeFireFragment's
            // ad-then-launch flow. Otherwise it goes to recommendFragment. A null activity or
            // fragment fails silently.
            if (freeFireLayout.getVisibility() == View.VISIBLE) {
               mainActivity.freeFireFragment.tryShowAdThenLaunch();
            } else {
               mainActivity.recommendFragment.launchSelectedGame();
            }
         } catch (Exception ignored) {
         }
      });
   }



   /**
    * Builds the list and settles the selection. A saved package that is no longer installed is
    * cleared. An empty selection then falls back to the first listed item. For example, a saved
    * package that was uninstalled with two games installed ends with the first game selected and
    * saved.
    */
   private void setupPackageList() {
      packageItems = CustomUtils
            .getInstalledGamePackages(MainApp.getInstance());

      packageAdapter = new GameVersionAdapter(mainActivity, (ArrayList<GameVersionBean>) packageItems);
      packageList.setAdapter(packageAdapter);
      packageList.setLayoutManager(new CatchLinearLayoutManager(mainActivity));
      String selectedPackage = MmkvPrefs.Companion.getInstance()
          .getString("selected_package", "");

      // The stored value is checked against what is installed now, so an uninstalled package is
      // forgotten and reset to empty.
      if (!TextUtils.isEmpty(selectedPackage)) {
         boolean isInstalled = CustomUtils.isPackageInstalled(
            mainActivity, selectedPackage
         );

         if (!isInstalled) {
            MmkvPrefs.Companion.getInstance()
                  .putString("selected_package", "");
            selectedPackage = "";
         }
      }

      // With no installed games the selection stays empty, so the start button shows the
      // unavailable label.
      if (TextUtils.isEmpty(selectedPackage) && packageItems.size() > 0) {
         selectedPackage = packageItems.get(0).component2();
         packageItems.get(0).setSelected(true);
         MmkvPrefs.Companion.getInstance()
               .putString("selected_package", selectedPackage);
      }

      updateStartButtonText(!TextUtils.isEmpty(selectedPackage));

      // Called only after the selection has been stored.
      mainActivity.restoreSavedSettings();

      // Free Fire gets its own panel, and every other package shares otherGamesLayout. The start
      // button picks its target from which panel is visible.
      if (TextUtils.equals(selectedPackage, "com.dts.freefireth")) {
         otherGamesLayout.setVisibility(View.GONE);
         freeFireLayout.setVisibility(View.VISIBLE);
      } else {
         otherGamesLayout.setVisibility(View.VISIBLE);
         freeFireLayout.setVisibility(View.GONE);
      }

      // Selection is by object identity, so exactly the clicked item ends up selected. The panel
      // is switched and the choice stored before the activity restores settings. The whole list is
      // then redrawn, and null is returned because the callback must return a value.
      packageAdapter.setItemClickAction((selectedItem, position) -> {
         for (GameVersionBean item : packageItems) {
            item.setSelected(item == selectedItem);
         }

         if (selectedItem.component2().equals("com.dts.freefireth")) {
            otherGamesLayout.setVisibility(View.GONE);
            freeFireLayout.setVisibility(View.VISIBLE);
         } else {
            otherGamesLayout.setVisibility(View.VISIBLE);
            freeFireLayout.setVisibility(View.GONE);
         }

         MmkvPrefs.Companion.getInstance()
               .putString("selected_package", selectedItem.component2());

         mainActivity.restoreSavedSettings();

         packageAdapter.notifyDataSetChanged();
         return null;
      });

      packageAdapter.notifyDataSetChanged();
   }

   private void setupListeners() {
      // This initial state is overwritten by applyRecommendState further down in this method.
      recommendCheck.setEnabled(false);
      optionOneLayout.setOnClickListener(v -> mainActivity.showPanel(0));
      optionTwoLayout.setOnClickListener(v -> mainActivity.showPanel(1));
      // Each card applies its mode on screen and stores it, so the loading observer and the next
      // launch restore the same choice.
      recommendCard.setOnClickListener(v -> {
         applyRecommendState(true);
         MmkvPrefs.Companion.getInstance()
               .putBoolean("is_sel_recommend_cfg", true);
      });
      customCard.setOnClickListener(v -> {
         applyRecommendState(false);
         MmkvPrefs.Companion.getInstance()
               .putBoolean("is_sel_recommend_cfg", false);
      });
      // Recommended config is the default when nothing has been stored yet.
      applyRecommendState(MmkvPrefs.Companion.getInstance().getBoolean("is_sel_recommend_cfg", true));
      progressBar.setVisibility(View.GONE);

      // Listen for remote loading state and show status progress accordingly
      GfxDataManager.getInstance().getLoadingState().observe(getViewLifecycleOwner(), (Boolean isLoading) -> {
         if (isLoading) {
            statusText.setText(Html.fromHtml("Loading <font color='#496afc'>recommended cfg</font> from <font color='#496afc'>remote</font>"));
            progressBar.setVisibility(View.VISIBLE);
            recommendCard.setEnabled(false);
            // The custom option is hidden during loading so the user cannot switch modes while the
            // recommended config is being fetched.
            customCard.setVisibility(View.GONE); 
            optionOneLayout.setVisibility(View.GONE);
            // The UI is restored after 8000 ms whatever the loading state is by then, so it does
            // not stay locked if a finished state never arrives.
            MainApp.getInstance().postDelayed(() -> {
               progressBar.setVisibility(View.GONE);
               recommendCard.setEnabled(true);
               customCard.setVisibility(View.VISIBLE);
               applyRecommendState(MmkvPrefs.Companion.getInstance().getBoolean("is_sel_recommend_cfg", true));
            }, 8000L);
         } else {
            // When loading finishes, the status text, cards and mode are restored from the stored
            // choice.
            progressBar.setVisibility(View.GONE);
            // Restore default text depending on current mode
            boolean useRec = MmkvPrefs.Companion.getInstance().getBoolean("is_sel_recommend_cfg", true);
            statusText.setText(useRec 
               ? R.string.status_recommend_cfg 
               : R.string.status_custom_cfg);
            recommendCard.setEnabled(true);
            customCard.setVisibility(View.VISIBLE);
            applyRecommendState(MmkvPrefs.Companion.getInstance().getBoolean("is_sel_recommend_cfg", true));
            Logger.log("GfxNewAllFragment", "Remote fetch finish");
            mainActivity.setRecommendEnabled(useRec);
         }
      });
   }

   /**
    * Called from setupPackageList with whether a package is selected; an empty selection shows the
    * unavailable label.
    */
   public void updateStartButtonText(boolean hasPackageSelected) {
      startButton.setText(getString(
            hasPackageSelected
                  ? R.string.btn_start
                  : R.string.btn_start_unavailable
      ));
   }
}
