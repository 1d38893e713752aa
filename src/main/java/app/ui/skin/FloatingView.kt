/*
 * Shows a view in its own window through the shared FloatingWindowManager, draggable when movable
 * is set. One WindowManager.LayoutParams object carries position, size and flags: setViewPosition
 * and setFloatingViewTouchable write it, dragging shifts it, and show() adds the window with it.
 * show() builds the content once through the onCreateView and onViewCreated hooks, and remove()
 * detaches the content and the window. setViewPosition only edits the params, so its values take
 * effect at the next show() or layout update.
 */
package app.ui.skin

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import app.common.window.FloatingWindowManager
import com.fb.lantevik.interfaces.IFloatingViewController
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 可拖动的悬浮窗视图基类，通过 FloatingWindowManager 添加到窗口
 */
open class FloatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IFloatingViewController{

    /**
     * Comes from FloatingWindowManager.getInstance, and is used for every add, update and remove
     * of this view's window.
     */
    internal var mFloatingWindowManager: FloatingWindowManager

    private val TAG = FloatingView::class.java.simpleName

    /**
     * While false, onTouchEvent returns false at once, so this view consumes no touches.
     */
    open var movable = false


    // 手指按下去的时间
    private var startTouchTime: Long = 0
    // 判断点击动作的阈值时间（毫秒）
    private val CLICK_ACTION_TIME_THRESHOLD = 300
    // 判断点击动作的阈值距离（像素）
    private val CLICK_ACTION_DISTANCE_THRESHOLD = 15
    // 手指按下的位置 x 坐标
    private var mStartX : Float  = 0F
    //手指按下的位置 y 坐标
    private var mStartY  : Float = 0F

    private var contentView: View? = null

    /**
     * This one instance is reused for every add and update, so changes to it carry over between
     * show() calls.
     */
    internal var mWindowLayoutParams: WindowManager.LayoutParams

    internal var layoutInflater: LayoutInflater

    init {
        mFloatingWindowManager = FloatingWindowManager.getInstance(getContext()!!)
        mWindowLayoutParams = mFloatingWindowManager.generateDefaultLayoutParams()
        layoutInflater =  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Returns this so calls can be chained; width and height default to WRAP_CONTENT.
     */
    fun setViewPosition(x:Int,y:Int, width:Int = WindowManager.LayoutParams.WRAP_CONTENT, height:Int = WindowManager.LayoutParams.WRAP_CONTENT): FloatingView {
        mWindowLayoutParams.x = x
        mWindowLayoutParams.y = y
        mWindowLayoutParams.width = width
        mWindowLayoutParams.height = height
        return this
    }

    @SuppressLint("RestrictedApi")
    internal fun createContentViews(layoutInflater: LayoutInflater){
        // Content is created only once. If onCreateView returns null, nothing is added and
        // creation is tried again on the next show. Content taken out by remove() is added back.
        if(contentView == null) {
            contentView = onCreateView(layoutInflater)
            contentView?.let {
                addView(contentView)
                onViewCreated(contentView!!)
            }
        } else if (contentView!!.parent == null) {
            addView(contentView)
        }

    }

    /**
     * The default returns null, which leaves the window empty; subclasses override this to supply
     * content.
     */
    open fun onCreateView(layoutInflater: LayoutInflater): View? {
        return null
    }

    open fun onViewCreated(contentView: View) {
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!movable) {
            return false
        }
        when (event.action){
            MotionEvent.ACTION_DOWN -> {
                //手指按下时的坐标
                startTouchTime = System.currentTimeMillis()
                mStartX = event.x
                mStartY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                //移动偏移量
                val moveDx = event.x - mStartX
                val moveDy = event.y - mStartY

                mWindowLayoutParams.x += (moveDx/3).toInt()
                mWindowLayoutParams.y += (moveDy/3).toInt()

                // 更新悬浮窗控件布局
                mFloatingWindowManager.updateViewLayout(this, mWindowLayoutParams);
            }
            MotionEvent.ACTION_UP -> {
                val upX = event.x;
                val upY = event.y;
                val dX = upX - mStartX;
                val dY = upY - mStartY;
                // Straight-line distance, for example dX=9 and dY=12 gives 15, which is not below
                // the threshold.
                var distanceMoved = sqrt(dX.toDouble().pow(2.0) + dY.toDouble().pow(2.0));

                // A tap counts as a click only when it is shorter than 300 ms and moved less than
                // 15 px.
                if (!(   (System.currentTimeMillis() - startTouchTime) < CLICK_ACTION_TIME_THRESHOLD
                    && distanceMoved < CLICK_ACTION_DISTANCE_THRESHOLD)) {
                    // 不是点击动作（拖动）时直接消费事件，点击动作交给父类处理
                    return true
                }

            }
        }
        // DOWN, MOVE and click-like UP events all reach the FrameLayout handling.
        return super.onTouchEvent(event)
    }

    /**
     * A null parent means the view is not attached, so nothing is removed. Taking contentView out
     * lets createContentViews add it again on the next show().
     */
    override fun remove() {
        if (parent == null) {
            Log.w(TAG, " floating view has been removed !!!!! don't add again ")
            return
        }
        contentView?.let {
            removeView(contentView)
        }
        mFloatingWindowManager.removeView(this)
    }

    /**
     * Each call resets the flags to 0, dropping any flags from generateDefaultLayoutParams. The
     * untouchable set lets touches pass through to what lies below.
     */
    public fun setFloatingViewTouchable(touchable:Boolean): FloatingView {

        if (touchable){
            mWindowLayoutParams.flags = 0
            mWindowLayoutParams.flags = mWindowLayoutParams.flags or  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            mWindowLayoutParams.flags = mWindowLayoutParams.flags or  WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        }else{
            mWindowLayoutParams.flags = 0
            mWindowLayoutParams.flags = mWindowLayoutParams.flags or  WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            mWindowLayoutParams.flags = mWindowLayoutParams.flags or  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            mWindowLayoutParams.flags = mWindowLayoutParams.flags or  WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        }

        mFloatingWindowManager.updateViewLayout(this, mWindowLayoutParams)

        return this
    }


    /**
     * A non-null parent means the view is already shown, which prevents adding it twice.
     */
    override fun show() {
        if (parent != null) {
            return
        }
        createContentViews(layoutInflater)
        mFloatingWindowManager.addView(this, mWindowLayoutParams)
    }
}
