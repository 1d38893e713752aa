/*
 * Binds a game spinner and six setting spinners, then fills the setting spinners from a bean
 * fetched from GfxDataManager. The bean is fetched again whenever the game changes or the
 * recommended/custom mode is switched. In recommended mode every setting spinner is disabled.
 * collectSettingBean works the other way: it starts from the stored bean and overwrites it with
 * the current spinner positions. launchSelectedGame takes the package saved in preferences and
 * hands it to FreeFireFragment's launch flow. All of these depend on the views found in
 * onViewCreated.
 */
package app.gfx.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.base.util.MmkvPrefs;
import app.gfx.data.GfxDataManager;

import com.landerex.gfxtool.R;
import com.landerex.gfxtool.activty.MainActivity;
import com.landerex.gfxtool.data.GFXSettingBean;

/**
 * Mode-2 graphics panel: shows the recommended or the custom settings of the game chosen in
 * gameSpinner, whose position is the key of GfxDataManager's maps.
 */
public class PubgSettingsFragment extends Fragment {
    public Spinner gameSpinner;
    public Spinner resolutionSpinner, graphicsSpinner, fpsSpinner, stylesSpinner, shadowsSpinner, gpuSpinner;
    /**
     * Starts true, so the first display shows the recommended values with every setting spinner
     * disabled, until setRecommendedConfig(false) is called.
     */
    public boolean recommendedConfig = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pubg_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The setting spinners are found before the game listener is attached, because the
        // listener and the call below both reach show(), which uses all six.
        resolutionSpinner = view.findViewById(R.id.resolutionSpinner);
        graphicsSpinner = view.findViewById(R.id.graphicsSpinner);
        fpsSpinner = view.findViewById(R.id.settingFpsSpinner);
        stylesSpinner = view.findViewById(R.id.stylesSpinner);
        shadowsSpinner = view.findViewById(R.id.shadowsSpinner);
        gpuSpinner = view.findViewById(R.id.gpuSpinner);
        gameSpinner = view.findViewById(R.id.gameSpinner);
        gameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Every change of game reloads and redraws the six settings for the newly chosen
                // game.
                restoreSavedSettings();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Shows the stored values at once, without waiting for a selection callback.
        restoreSavedSettings();
    }

    public void setRecommendedConfig(boolean recommended) {
        recommendedConfig = recommended;
        // Reloads rather than only toggling enabled state, because the recommended and custom
        // beans can hold different values.
        restoreSavedSettings();
    }

    public boolean isRecommendedConfig() {
        return recommendedConfig;
    }

    /**
     * Shows the stored settings of the chosen game; the recommended ones cannot be edited.
     */
    public void restoreSavedSettings() {
        // gameSpinner is null until onViewCreated runs. setRecommendedConfig may be called before
        // then: the flag is kept and applied by onViewCreated's own call.
        if (gameSpinner == null) {
            return;
        }
        // Only reads the bean; nothing in this method writes back to GfxDataManager.
        GFXSettingBean bean = GfxDataManager.getInstance().getSetting(this, recommendedConfig);
        show(resolutionSpinner, bean.resolution);
        show(graphicsSpinner, bean.graphics);
        show(fpsSpinner, bean.fps);
        show(stylesSpinner, bean.styles);
        show(shadowsSpinner, bean.shadows);
        show(gpuSpinner, bean.gpu);
    }

    private void show(Spinner spinner, int value) {
        // Clamps the stored index to the spinner's range. With 5 items, a value of 7 selects 4 and
        // -1 selects 0. An empty spinner gives max(0, -1), so index 0.
        spinner.setSelection(Math.max(0, Math.min(value, spinner.getCount() - 1)));
        // Enabled state is set on each call, so switching mode flips all six spinners together.
        spinner.setEnabled(!recommendedConfig);
    }

    public GFXSettingBean collectSettingBean() {
        // Starts from GFXSettingBean.clone of the stored bean, so fields without a spinner keep
        // their stored values. The game and six settings are then overwritten. The views must
        // exist: before onViewCreated the spinner fields are null.
        GFXSettingBean bean = GFXSettingBean.clone(GfxDataManager.getInstance().getSetting(this, recommendedConfig));
        bean.games = gameSpinner.getSelectedItemPosition();
        bean.resolution = resolutionSpinner.getSelectedItemPosition();
        bean.graphics = graphicsSpinner.getSelectedItemPosition();
        bean.fps = fpsSpinner.getSelectedItemPosition();
        bean.styles = stylesSpinner.getSelectedItemPosition();
        bean.shadows = shadowsSpinner.getSelectedItemPosition();
        bean.gpu = gpuSpinner.getSelectedItemPosition();
        return bean;
    }

    /**
     * Start for a PUBG game: the chosen package goes through the same launch as Free Fire
     * (capture consent when an overlay feature is on, the assist, the rocket message, the game).
     */
    public void launchSelectedGame() {
        // Assumes the host is MainActivity. getActivity() is null once detached, and the check
        // below covers that.
        MainActivity activity = (MainActivity) getActivity();
        // An empty default means nothing is launched until a package has been saved under this
        // key.
        String pkg = MmkvPrefs.Companion.getInstance().getString("selected_package", "");
        // If any of the three conditions fails, the call does nothing and reports nothing.
        if (activity != null && activity.freeFireFragment != null && !TextUtils.isEmpty(pkg)) {
            FreeFireFragment.resumeLaunch(activity.freeFireFragment, pkg);
        }
    }
}
