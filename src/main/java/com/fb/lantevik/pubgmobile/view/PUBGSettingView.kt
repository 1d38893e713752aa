/*
 * Shows a floating settings panel for a sight overlay and a resource map, centred on screen, with
 * two tabs, several checkboxes and two horizontal lists of sight shapes and colours. Each choice
 * is saved through PubgSharePrefManager and passed to the host through nullable callback
 * properties. The chosen colour is kept both in the panel and in the shape-list adapter, so
 * picking a colour redraws every shape image in that colour. onCreateView positions and inflates
 * the layout, then onViewCreated runs initView before setClickListeners, so the saved states are
 * restored before any checkbox listener is attached.
 */
package com.fb.lantevik.pubgmobile.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lantevik.R
import app.common.window.SpacingItemDecoration
import com.fb.lantevik.pubgmobile.PubgSharePrefManager
import app.pubg.overlay.SelectableItem
import app.pubg.overlay.SightColorDataEntity
import com.fb.lantevik.repository.SightRepository
import app.pubg.overlay.SightShapeDataEntity
import app.screen.CommonUtils
import app.screen.CoordinateTransformUtil
import app.ui.skin.SkinSettingView
import app.config.adapter.CommonAdapter
import app.config.adapter.CommonViewHolder
import com.me.gfx.base.commonadapter.OnItemClickListener
import app.base.util.LogUtil
import app.base.util.MmkvPrefs
import com.me.gfx.base.widget.RoundCornerImageView

class PUBGSettingView(context: Context, packageName: String) : SkinSettingView(context, packageName) {
    val sharePref = PubgSharePrefManager.getInstance(context)

    /**
     * Starts from the saved colour id and is overwritten by onColorItemClick; shape images are
     * drawn with the adapter's own copy, not this field.
     */
    var selectedColor = sharePref.getSelectedPubgSightColorId()
    /**
     * The host sets these; while one is null the matching change is saved but no one is told.
     */
    var onSightSwitchChange: ((Boolean) -> Unit)? = null
    var onSightSelected: (() -> Unit)? = null
    var onSightSizeChange: ((String) -> Unit)? = null
    var onResourceMapSwitchChange: ((Boolean) -> Unit)? = null

    /**
     * map returns the repository's own item objects, so isSelected is set on shared items; entries
     * that do not match keep whatever isSelected value they already had.
     */
    val sightShapeList = SightRepository.instance.sightShapeList.map {
        if (sharePref.getSelectedPubgSightShapeId() == it.itemId) {
            it.isSelected = true
        }
        it
    }
    val sightColorList = SightRepository.instance.sightColorList.map {
        if (selectedColor == it.itemId) {
            it.isSelected = true
        }
        it
    }

    /**
     * The panel is positioned before the layout is inflated; the view is returned unattached
     * (attachToRoot is false).
     */
    override fun onCreateView(layoutInflater: LayoutInflater): View? {
        setPosition()
        return layoutInflater.inflate(R.layout.pubg_setting_layout, this, false)
    }

    /**
     * Draws both lists: shape items are drawn as asset bitmaps in the current colour, and colour
     * items show a preview plus a tick while selected.
     */
    private class SightAdapter(private val context: Context, datas: List<SelectableItem>, layoutResId: Int) :
        CommonAdapter<SelectableItem>(context, layoutResId, datas) {
        /**
         * A private copy of the colour, read once from prefs; it changes only through
         * setSelectedColor.
         */
        private var selectedColor = PubgSharePrefManager.getInstance(context).getSelectedPubgSightColorId()

        /**
         * Returns the adapter so a refresh can be chained, as onColorItemClick does.
         */
        fun setSelectedColor(color: String): SightAdapter {
            selectedColor = color
            return this
        }

        override fun convert(holder: CommonViewHolder, data: SelectableItem, position: Int) {
            when (data) {
                is SightShapeDataEntity -> {
                    // The repository maps a shape id and colour id to an asset path, so one shape
                    // has a separate image for each colour.
                    val assetFile = SightRepository.instance.getSightAssetFile(data.itemId, selectedColor)
                    // use closes the asset stream once BitmapDrawable has decoded it.
                    val sightDrawable = context.resources.assets.open(assetFile).use {
                        BitmapDrawable(context.resources, it)
                    }
                    holder.setImageDrawable(
                        R.id.sightImg,
                        sightDrawable
                    )
                    holder.setBackgroundResource(
                        R.id.sightImg,
                        if (data.isSelected) R.drawable.sight_select else R.drawable.unselect_bg
                    )
                }

                is SightColorDataEntity -> {
                    holder.setImageResource(R.id.pubg_sight_color_iv, data.previewResourceId)
                    holder.setVisible(R.id.pubg_sight_color_select_iv, data.isSelected)
                }
            }
        }
    }

    fun initView() {
        // tabList maps each tab header to the content layout it shows; changeTabUI depends on
        // these two entries.
        tabList[findViewById<View>(R.id.tabSight)!!] = findViewById<View>(R.id.sightLayout)!!
        tabList[findViewById<View>(R.id.tabResource)!!] = findViewById<View>(R.id.resourceLayout)!!
        // The weapon detail switch is turned off every time this panel is built.
        if (PubgSharePrefManager.getInstance(context).getWeaponDetailSwitchStatus()) {
            PubgSharePrefManager.getInstance(context).setWeaponDetailSwitch(false)
        }
        changeTabUI(findViewById<View>(R.id.tabSight)!!)
        findViewById<RoundCornerImageView>(R.id.resourceMap)!!.setImageResource(getResourceMapViewId())
        initSharePrefData()
        // Only "middle" selects the medium size; any other stored value, including "bigger" or an
        // unknown one, checks the large box. The checked box is disabled so the user cannot leave
        // both sizes unchecked.
        if (PubgSharePrefManager.getInstance(context).getSelectedPubgSightSizeId() == "middle") {
            findViewById<CheckBox>(R.id.sight_size_mid)!!.isChecked = true
            findViewById<CheckBox>(R.id.sight_size_mid)!!.isEnabled = false
        } else {
            findViewById<CheckBox>(R.id.sight_size_large)!!.isChecked = true
            findViewById<CheckBox>(R.id.sight_size_large)!!.isEnabled = false
        }
        // initSharePrefData has already restored the sight switch, so a saved "off" greys out both
        // size boxes.
        if (findViewById<CheckBox>(R.id.sight_switch)!!.isChecked.not()) {
            updateSightView(false)
        }
        findViewById<RecyclerView>(R.id.rvSightSkin)!!.also { rv ->
            val adapter =
                SightAdapter(
                    rv.context,
                    sightShapeList,
                    R.layout.sight_item
                )
            adapter.setOnItemClickListener(ShapeItemClickListener(adapter, this))
            rv.adapter = adapter
            rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
            // Shapes are spaced 20dp apart and colours 13dp apart.
            rv.addItemDecoration(SpacingItemDecoration(CommonUtils.instance.dp2px(20.0f, rv.context)))
        }

        findViewById<RecyclerView>(R.id.rvSightColor)!!.also { rv ->
            val adapter =
                SightAdapter(
                    rv.context,
                    sightColorList,
                    R.layout.pubng_setting_color_item_layout
                )
            adapter.setOnItemClickListener(ColorItemClickListener(adapter, this))
            rv.adapter = adapter
            rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
            rv.addItemDecoration(SpacingItemDecoration(CommonUtils.instance.dp2px(13.0f, rv.context)))
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initView()
        setClickListeners()
    }

    private fun initSharePrefData() {
        // Safe calls let this run even when a view is missing; it runs at build time and again on
        // every resume.
        findViewById<CheckBox>(R.id.sight_switch)?.isChecked =
            sharePref.getPubgSightSwitchStatus()
        findViewById<CheckBox>(R.id.resourceMap_check)?.isChecked =
            sharePref.getPubgResourceMapSwitchStatus()

    }

    private fun getResourceMapViewId(): Int {
        return R.drawable.resource_map
    }

    private class ShapeItemClickListener(
        val adapter: SightAdapter,
        val pubgSettingView: PUBGSettingView
    ) : OnItemClickListener<SightShapeDataEntity> {
        /**
         * Marks the shape selected in the repository, saves it, redraws this list so the selection
         * background moves, and then tells the host.
         */
        override fun onItemClick(holder: CommonViewHolder, data: SightShapeDataEntity, position: Int) {
            SightRepository.instance.apply {
                setSightShapeSelected(data.itemId)
            }
            pubgSettingView.sharePref.setPubgSightShapeSelected(data.itemId)
            adapter.notifyDataSetChanged()
            pubgSettingView.onSightSelected?.invoke()
        }

        override fun onItemLongClick(holder: CommonViewHolder, data: SightShapeDataEntity, position: Int): Boolean {
            return false
        }
    }

    private class ColorItemClickListener(
        val adapter: SightAdapter,
        val pubgSettingView: PUBGSettingView
    ) : OnItemClickListener<SightColorDataEntity> {
        override fun onItemClick(holder: CommonViewHolder, data: SightColorDataEntity, position: Int) {
            // onColorItemClick also refreshes the shape list, so both lists are redrawn after a
            // colour tap.
            SightRepository.instance.apply {
                setSightColorSelected(data.itemId)
                pubgSettingView.onColorItemClick(data.itemId)
            }
            adapter.notifyDataSetChanged()
        }

        override fun onItemLongClick(holder: CommonViewHolder, data: SightColorDataEntity, position: Int): Boolean {
            return false
        }
    }

    private fun onColorItemClick(selectedColor: String) {
        // The colour is saved, stored in the panel and pushed into the shape adapter, so all three
        // copies stay the same.
        sharePref.setPubgSightColorSelected(selectedColor)
        this@PUBGSettingView.selectedColor = selectedColor
        onSightSelected?.invoke()
        // The sight shape images are drawn in the selected colour, so the shape list is refreshed
        findViewById<RecyclerView>(R.id.rvSightSkin)!!.also { rv ->
            val adapter = rv.adapter as SightAdapter
            adapter.setSelectedColor(selectedColor).notifyDataSetChanged()
        }
    }


    override fun onCheckboxChanged(isSkinOpen: Boolean) {}

    override fun onResume() {
        // Prefs are read back before the base resume runs; a restored checkbox whose value changes
        // fires its listener, which saves and reports the same value again.
        initSharePrefData()
        super.onResume()
    }

    /**
     * Overrides the base property to false; what it controls is handled by the base class.
     */
    override var movable: Boolean = false


    private fun setClickListeners() {
        arrayOf<TextView>(findViewById(R.id.tabSight)!!, findViewById(R.id.tabResource)!!).forEach {
            it.setOnClickListener {
                changeTabUI(it)
            }
        }
        findViewById<ConstraintLayout>(R.id.closeBtn)!!.setOnClickListener {
            closeBtnClickAction?.invoke()
        }
        // If the map is switched on while the MMKV flag "is_support_enable_map" is false (a
        // missing key counts as true), the box is reset and a toast is shown.
        findViewById<CheckBox>(R.id.resourceMap_check)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            try {
                // 判断是否支持地图，做拦截限制
                if (isChecked && !MmkvPrefs.getInstance().getBoolean("is_support_enable_map", true)) {
                    // Unchecking here calls this listener again with false, which saves false and
                    // notifies the host before the outer call returns.
                    findViewById<CheckBox>(R.id.resourceMap_check)?.isChecked = false
                    Toast.makeText(
                        context,
                        "PUBG MapPro+ only spport resolution 960×540",
                        Toast.LENGTH_LONG
                    ).show()
                    LogUtil.logVerbose("PUBGSettingView", "not support map")
                    return@setOnCheckedChangeListener
                }
            } catch (e: Exception) {
            }

            LogUtil.logVerbose("PUBGSettingView", "isChecked is $isChecked")
            sharePref.setPubgResourceMapSwitch(isChecked)
            onResourceMapSwitchChange?.invoke(isChecked)
        }

        // The two size boxes act like radio buttons: checking medium saves "middle" and unchecks
        // large, whose own listener then enables large, while medium is disabled here.
        findViewById<CheckBox>(R.id.sight_size_mid)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                sharePref.setPubgSightSizeSelected("middle")
                findViewById<CheckBox>(R.id.sight_size_large)!!.isChecked = false
                onSightSizeChange?.invoke("middle")
            }
            findViewById<CheckBox>(R.id.sight_size_mid)!!.isEnabled = !isChecked
        }

        // Mirror of the medium listener: it saves "bigger", unchecks medium and leaves only medium
        // clickable.
        findViewById<CheckBox>(R.id.sight_size_large)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                sharePref.setPubgSightSizeSelected("bigger")
                findViewById<CheckBox>(R.id.sight_size_mid)!!.isChecked = false
                onSightSizeChange?.invoke("bigger")
            }
            findViewById<CheckBox>(R.id.sight_size_large)!!.isEnabled = !isChecked
        }

        // The switch state is saved, reported to the host, and then the size boxes are enabled or
        // greyed out to match.
        findViewById<CheckBox>(R.id.sight_switch)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            sharePref.setPubgSightSwitch(isChecked)
            onSightSwitchChange?.invoke(isChecked)
            updateSightView(isChecked)
        }

        // The feedback button gets a click listener that does nothing.
        findViewById<Button>(R.id.btFeedback)!!.setOnClickListener { }
    }

    override fun show() {
        super.show()
    }

    // Centres the settings panel on the screen
    private fun setPosition() {
        // For example, with a 1920 by 1080 screen and an 800 by 600 panel, the offset is
        // ((1920-800)/2, (1080-600)/2) = (560, 240).
        val shortSide = CoordinateTransformUtil.getInstance(context).getShortSide()
        val longSide: Int = CoordinateTransformUtil.getInstance(context).getLongSide()
        val width: Int = context.resources.getDimensionPixelSize(R.dimen.setting_layout_width)
        val height: Int = context.resources.getDimensionPixelSize(R.dimen.setting_layout_height)
        setViewPosition((longSide - width) / 2, (shortSide - height) / 2)
    }

    /**
     * With the sight on, only the unchecked size box is enabled, so the user can switch to it but
     * cannot uncheck the current one. For example, if medium is checked, large is enabled and
     * medium is disabled. With the sight off, both boxes are disabled and shown at half opacity.
     */
    private fun updateSightView(isSightOn: Boolean) {
        findViewById<CheckBox>(R.id.sight_size_large)!!.isEnabled =
            isSightOn && findViewById<CheckBox>(R.id.sight_size_mid)!!.isChecked
        findViewById<CheckBox>(R.id.sight_size_large)!!.alpha =
            if (isSightOn) 1.0f else 0.5f
        findViewById<CheckBox>(R.id.sight_size_mid)!!.isEnabled =
            isSightOn && findViewById<CheckBox>(R.id.sight_size_large)!!.isChecked
        findViewById<CheckBox>(R.id.sight_size_mid)!!.alpha =
            if (isSightOn) 1.0f else 0.5f
    }

    /**
     * Reads the switch view itself, not the saved pref value.
     */
    fun isSightSwitchCheck(): Boolean =
        findViewById<CheckBox>(R.id.sight_switch)!!.isChecked
}
