/*
 * Shows a floating panel with a horizontal list of skins for one package and a header switch that
 * turns skin mode on or off. When the view is created, initSkin wraps the item adapter in a header
 * adapter, adds the switch header and reads the on/off state from the stored preferences.
 * requestSkinListData then loads the items, marks the stored selection and replaces datas on the
 * main thread. While the switch is on, tapping an item selects that one skin, saves its id and
 * notifies onSkinSelect.
 */
package app.ui.skin

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.adapter.HeadViewWrapAdapter
import app.config.adapter.ItemClick
import app.lantevik.R
import app.lantevik.SkinPrefManager
import app.model.SkinItem
import app.pubg.overlay.SkinListDataRepository
import io.reactivex.android.schedulers.AndroidSchedulers

open class SkinSettingView(context: Context, private val packageName: String): FloatingView(context) {
    var datas: MutableList<SkinItem> = arrayListOf()
    /**
     * Set only in initSkin, so setSkinListData and onItemSelected must not run before it;
     * onViewCreated keeps that order.
     */
    private lateinit var listAdapter: HeadViewWrapAdapter<SkinItem>

    private lateinit var innerAdapter: SkinListAdapter
    /**
     * Maps each tab button to the page it reveals; changeTabUI walks it to highlight one button
     * and show only its page.
     */
    open var tabList:MutableMap<View, View> = mutableMapOf()

    var openSkinBtnClickAction: (() -> Unit)? = null
    var closeBtnClickAction: ((() -> Unit)?) = null
    var openBufferCountDownBtnClickAction: (() -> Unit)? = null
    var onSkinSelect: ((SkinItem) -> Unit)? = null  //选中皮肤
    var skinSwitchChangedCallback: ((Boolean) -> Unit)? = null

    //皮肤开关
    var isItemClickEnable = true

    override var movable: Boolean = true

    override fun onCreateView(layoutInflater: LayoutInflater): View? {
        return null
    }

    private fun createHeaderView(): View {
        return (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.skin_list_header_layout, this, false).also { view ->

            val isSkinOpen = SkinPrefManager.getInstance(view.context).isFloatingSkinActive(packageName, false)
            // The stored state is applied before the listener is attached, so restoring it does
            // not fire the listener and write the preference again.
            view.findViewById<Switch>(R.id.skinModeSwitchBtn)!!.isChecked = isSkinOpen
            view.findViewById<Switch>(R.id.skinModeSwitchBtn)!!.setOnCheckedChangeListener { _, isChecked ->
                SkinPrefManager.getInstance(view.context).setFloatingSkinState(packageName, isChecked)
                // The click gate is updated before the hooks run, so onCheckboxChanged overrides
                // and the callback already see the new state.
                isItemClickEnable = isChecked
                onCheckboxChanged(isChecked)

                skinSwitchChangedCallback?.invoke(isChecked)
            }
        }
    }

    open fun onCheckboxChanged(isSkinOpen: Boolean) {}

    override fun onViewCreated(contentView: View) {
        initSkin()
        requestSkinListData()
    }

    fun initSkin() {
        innerAdapter = SkinListAdapter(context, datas).also {

            it.setOnItemClickListener(object : ItemClick.Listener{
                override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                    if(isItemClickEnable) {
                        // Adapter positions count the header rows; with one header (headersCount
                        // 1), a tap at position 3 selects datas[2].
                        onItemSelected(position - listAdapter.headersCount)
                    }
                }

                override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                    return false
                }
            })
        }

        listAdapter = HeadViewWrapAdapter(innerAdapter)
        listAdapter.addHeaderView(createHeaderView())
        findViewById<RecyclerView>(R.id.rvSkinList)?.let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = listAdapter
        }

        refreshView()
    }

    /**
     * 选中皮肤，position 为去掉头部后的位置
     */
    private fun onItemSelected(position: Int) {
        // Header taps map to negative indices and are ignored here; with an empty list, size - 1
        // is -1, so every position returns.
        if (position < 0 || position > datas.size - 1){
            return
        }

        val item = datas[position]
        // Disabled skins cannot be picked: no callback, no flag change and nothing saved.
        if (item.disabled){
            return
        }

        this.onSkinSelect?.invoke(item)

        // Leaves exactly one item marked selected, clearing any earlier choice.
        datas.forEachIndexed { index, skinItem ->
            skinItem.selected = index == position
        }

        //保存 选中的皮肤
        SkinPrefManager.getInstance(context).setSkinSelected(item.id, packageName)
        listAdapter.notifyDataSetChanged()
    }

    private fun refreshView() {
        val isSkinOpen = SkinPrefManager.getInstance(context).isFloatingSkinActive(packageName, false)
        isItemClickEnable = isSkinOpen
        onCheckboxChanged(isSkinOpen)
        // The header switch may not yet be findable from this view, so the lookup is guarded;
        // createHeaderView has already set it from the same preference.
        if (findViewById<Switch>(R.id.skinModeSwitchBtn) != null) {
            findViewById<Switch>(R.id.skinModeSwitchBtn)!!.isChecked = isSkinOpen
        }
    }

    open fun requestSkinListData() {
        SkinListDataRepository.INSTANCE.requestData(context, packageName)
            .map { dataResult ->
                val selectedSkinId = SkinPrefManager.getInstance(context).getCurrentSelectedSkinId(packageName, SkinPrefManager.DEFAULT_SKIN_ID)

                val selectedList = arrayListOf<SkinItem>()
                dataResult.forEach {
                    // Only items whose id matches the stored id are marked; if none match, the
                    // list shows nothing selected.
                    val item = SkinItem.fromEntity(it).also { it.selected = (it.id == selectedSkinId) }
                    selectedList.add(item)
                }

                selectedList
            }
            .observeOn(AndroidSchedulers.mainThread())
            // A failed request leaves the list as it was instead of reaching the global handler.
            .subscribe({ setSkinListData(it) }, { it.printStackTrace() })
    }

    /**
     * Refills datas in place rather than assigning a new list, then redraws through the header
     * wrapper.
     */
    fun setSkinListData(dataList: List<SkinItem>) {
        datas.clear()
        datas.addAll(dataList)
        listAdapter.notifyDataSetChanged()
    }

    fun changeTabUI(targetBtn: View) {
        // If targetBtn is not a key in tabList, every button is cleared and every page is hidden.
        tabList.forEach{
            if (targetBtn == it.key) {
                it.key.setBackgroundResource(R.drawable.floating_setting_btn_bg)
                it.value.visibility = View.VISIBLE
            } else {
                it.key.setBackgroundColor(Color.TRANSPARENT)
                it.value.visibility = View.GONE
            }
        }
    }

    override fun show() {
        super.show()
        // Touch input is turned on only after the base show has run.
        setFloatingViewTouchable(true)
    }

    open fun onResume() {
    }
}
