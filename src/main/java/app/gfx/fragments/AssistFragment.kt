/*
 * Shows a settings screen with two toggle rows, resource map and cross hair, and keeps each row's
 * Switch in step with the values stored by PubgSharePrefManager. Every change to a switch relabels
 * it ON or OFF through handle and writes the new value to that store. Turning a switch on while
 * ConfigManager.checkConfig(1) fails opens a disclaimer dialog; its agree button calls
 * requestRecord and sets the switch from the returned status. The resource-map switch first asks
 * for confirmation when ResolutionPrefs reports resolution on. onResume and setUserVisibleHint
 * both reload the switches, forcing them off when the check fails.
 */
package app.gfx.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.accessibility.service.ConfigManager
import app.ads.AdsController
import app.config2.BasicConfig
import app.gfx.R
import app.ui.fragment.CachedViewFragment
import app.util.DialogHelper
import app.util.ResolutionPrefs
import com.fb.lantevik.pubgmobile.PubgSharePrefManager
import com.landerex.gfxtool.view.MineRowView

class AssistFragment : CachedViewFragment() {
    /**
     * Only an on-transition runs the config check, so switching off never opens a dialog. Any
     * exception from the check or the dialog is swallowed, which leaves the switch on and labelled
     * ON.
     */
    private fun handle(switcher: Switch, isChecked: Boolean) {
        switcher.text = if (isChecked) "ON" else "OFF"
        if (isChecked) {
            try {
                // Turning a switch on needs the config check; otherwise the disclaimer dialog is shown.
                if (!ConfigManager.getInstance(BasicConfig.getInstance().context).checkConfig(1)) {
                    // The callback keeps the switch so the dialog's buttons can uncheck it or set
                    // it from the requestRecord result; either change fires this switch's listener
                    // again.
                    DialogHelper.showLayoutDialog(activity, R.layout.pubg_apk_before_dialog, AssistFragmentHandleCallback(switcher))
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.assist_setting_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The row is looked up first because both rows contain a Switch with the same id
        // switchCfg, so searching inside the row picks the right one. Each !! throws if the layout
        // lacks that view.
        requireView().findViewById<MineRowView>(R.id.setting_res_map)!!.findViewById<Switch>(R.id.switchCfg)!!
            .setOnCheckedChangeListener { button: CompoundButton?, isChecked: Boolean ->
                if (isChecked && ResolutionPrefs.isResolutionOn(BasicConfig.getInstance().context)) {
                    DialogHelper.showLayoutDialog(
                        context, R.layout.pubg_apk_before_dialog,
                        object : DialogHelper.DialogCallback {
                            override fun onDialogReady(dialog: AlertDialog, dialogView: View) {
                                val title = dialogView.findViewById<TextView>(R.id.dialog_title)!!
                                val content = dialogView.findViewById<TextView>(R.id.dialog_content)!!
                                val cancelBtn = dialogView.findViewById<Button>(R.id.btn_cancel)!!
                                val ensureBtn = dialogView.findViewById<Button>(R.id.btn_ensure)!!
                                title.setText(R.string.dialog_res_off_title)
                                content.setText(R.string.dialog_res_off_content)
                                cancelBtn.setText(R.string.cancel_do_not_disable)
                                ensureBtn.setText(R.string.ensure_disable)
                                // Cancel unchecks the switch, which fires this listener again with
                                // isChecked false; that takes the else branch and stores false, so
                                // true is never stored on this path.
                                cancelBtn.setOnClickListener(object: View.OnClickListener{
                                    override fun onClick(v: View?) {
                                        requireView().findViewById<MineRowView>(R.id.setting_res_map)!!
                                            .findViewById<Switch>(R.id.switchCfg)!!.setChecked(false)
                                        dialog.dismiss()
                                    }
                                })
                                ensureBtn.setOnClickListener(object: View.OnClickListener{
                                    override fun onClick(v: View?) {
                                        // The resolution setting is turned off before the resource map is enabled.
                                        ResolutionPrefs.setResolutionOn(context, false)
                                        dialog.dismiss()
                                        val resMapSwitch = requireView()
                                            .findViewById<MineRowView>(R.id.setting_res_map)!!
                                            .findViewById<Switch>(R.id.switchCfg)!!
                                        // isChecked is the value captured from the outer listener
                                        // call, so it is always true here.
                                        handle(resMapSwitch, isChecked)
                                        PubgSharePrefManager.getInstance(BasicConfig.getInstance().context)
                                            .setPubgResourceMapSwitch(isChecked)
                                    }
                                })
                            }
                        })
                } else {
                    // The Switch is found again by id rather than taken from the button parameter;
                    // both refer to the same view.
                    val resMapSwitch = requireView()
                        .findViewById<MineRowView>(R.id.setting_res_map)!!
                        .findViewById<Switch>(R.id.switchCfg)!!
                    handle(resMapSwitch, isChecked)
                    PubgSharePrefManager.getInstance(BasicConfig.getInstance().context)
                        .setPubgResourceMapSwitch(isChecked)
                }
            }

        // The cross-hair switch has no resolution confirmation: every change is stored at once,
        // and handle may still show the disclaimer when turning on.
        requireView().findViewById<MineRowView>(R.id.setting_cross_hair)!!.findViewById<Switch>(R.id.switchCfg)!!
            .setOnCheckedChangeListener { button: CompoundButton?, isChecked: Boolean ->
                val sightSwitch = requireView().findViewById<MineRowView>(R.id.setting_cross_hair)!!.findViewById<Switch>(R.id.switchCfg)!!
                handle(sightSwitch, isChecked)
                PubgSharePrefManager.getInstance(BasicConfig.getInstance().context).setPubgSightSwitch(isChecked)
            }
    }

    override fun onResume() {
        super.onResume()
        // If the config check fails, force both switches off; otherwise restore the stored values.
        if (!ConfigManager.getInstance(BasicConfig.getInstance().context).checkConfig(1)) {
            requireView().findViewById<MineRowView>(R.id.setting_res_map)!!
                .findViewById<Switch>(R.id.switchCfg)!!.setChecked(false)
            requireView().findViewById<MineRowView>(R.id.setting_cross_hair)!!
                .findViewById<Switch>(R.id.switchCfg)!!.setChecked(false)
        } else {
            requireView().findViewById<MineRowView>(R.id.setting_res_map)!!
                .findViewById<Switch>(R.id.switchCfg)!!.setChecked(
                    PubgSharePrefManager.getInstance(BasicConfig.getInstance().context)
                        .getPubgResourceMapSwitchStatus()
                )
            requireView().findViewById<MineRowView>(R.id.setting_cross_hair)!!
                .findViewById<Switch>(R.id.switchCfg)!!.setChecked(
                    PubgSharePrefManager.getInstance(BasicConfig.getInstance().context)
                        .getPubgSightSwitchStatus()
                )
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can be called before the view exists; requireView then throws
        // IllegalStateException, which the catch below swallows, skipping the reload.
        if (isVisibleToUser) {
            try {
                // The interstitial is requested before the reload, so an exception from it also
                // skips updating the switches.
                AdsController.getInstance().showInterstitial(activity)
                if (!ConfigManager.getInstance(BasicConfig.getInstance().context).checkConfig(1)) {
                    requireView().findViewById<MineRowView>(R.id.setting_res_map)!!
                        .findViewById<Switch>(R.id.switchCfg)!!.setChecked(false)
                    requireView().findViewById<MineRowView>(R.id.setting_cross_hair)!!
                        .findViewById<Switch>(R.id.switchCfg)!!.setChecked(false)
                } else {
                    requireView().findViewById<MineRowView>(R.id.setting_res_map)!!
                        .findViewById<Switch>(R.id.switchCfg)!!.setChecked(
                            PubgSharePrefManager.getInstance(BasicConfig.getInstance().context)
                                .getPubgResourceMapSwitchStatus()
                        )
                    requireView().findViewById<MineRowView>(R.id.setting_cross_hair)!!
                        .findViewById<Switch>(R.id.switchCfg)!!.setChecked(
                            PubgSharePrefManager.getInstance(BasicConfig.getInstance().context)
                                .getPubgSightSwitchStatus()
                        )
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Declared as a nested, not inner, class, so it holds no reference to the fragment, only to
     * the switch it controls.
     */
    class AssistFragmentHandleCallback(private val switcher: Switch): DialogHelper.DialogCallback {
        override fun onDialogReady(dialog: AlertDialog?, view: View?) {
            // Tapping outside the dialog cannot dismiss it, so the user has to answer with one of
            // the two buttons.
            if (dialog != null) dialog.setCanceledOnTouchOutside(false)
            view?.findViewById<TextView>(R.id.dialog_title)?.setText(R.string.lbl_disclaimer)
            view?.findViewById<TextView>(R.id.dialog_content)?.setText(R.string.lbl_disclaimer_content)
            view?.findViewById<Button>(R.id.btn_cancel)?.setText(R.string.lbl_disclaimer_disagree)
            view?.findViewById<Button>(R.id.btn_ensure)?.setText(R.string.lbl_disclaimer_agree)
            // Disagree unchecks the switch, and the listener then stores false for it.
            view?.findViewById<Button>(R.id.btn_cancel)?.setOnClickListener{
                switcher.isChecked = false
                dialog?.dismiss()
            }
            view?.findViewById<Button>(R.id.btn_ensure)?.setOnClickListener{
                dialog?.dismiss()
                // Uses record id 1, the same id passed to checkConfig. A status of 1 leaves the
                // switch on; any other status unchecks it, which stores false through the
                // listener.
                ConfigManager.getInstance(BasicConfig.getInstance().context).requestRecord(1, "Float",
                    object : ConfigManager.LoadListener {
                        override fun onLoaded(status: Int) {
                            switcher.isChecked = status == 1
                        }
                    })
            }
        }
    }

    companion object {
        /**
         * The arguments Bundle is attached only when one is passed; with null the fragment keeps
         * no arguments.
         */
        fun newInstance(arguments: Bundle? = null): AssistFragment {
            return AssistFragment().apply { arguments?.let { this.arguments = it } }
        }
    }
}
