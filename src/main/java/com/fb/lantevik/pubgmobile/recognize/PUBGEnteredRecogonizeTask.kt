/*
 * Decides from a captured screen bitmap whether the PUBG game screen is showing, and reports true
 * or false through the callback passed to the constructor. addComparingResource registers the
 * asset images with ImageRecognizer at a scale adjusted by PubgDataFactory.offsetRule.
 * onScreenCaptured tries three checks in turn: image matching of start-button and logo regions,
 * then GameLogoDetector using the package name from setGamePackageName, then text recognition over
 * five screen regions. The first two checks post true to the main thread and stop. The text check
 * reports from inside each region's result lambda.
 */
package com.fb.lantevik.pubgmobile.recognize

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import app.model.ViewProperty
import app.recognize.ImageRecognizer
import app.pubg.overlay.PubgDataFactory
import app.screen.CoordinateTransformUtil
import app.screen.GameLogoDetector
import app.base.util.LogUtil

import com.fb.lantevik.interfaces.IRecognizationTask

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Locale

/**
 * 是否已经进入了吃鸡
 */
class PUBGEnteredRecogonizeTask constructor(val context: Context, private var enterPubgCallBack: ((isEnterPubg:Boolean) -> Unit)?) : IRecognizationTask {

    private val TAG = this::class.java.simpleName
    /**
     * Stays empty until setGamePackageName is called; it is passed as-is to the logo detector.
     */
    private var packageName = ""
    private val SHOW_LOG = true          // 日志开关

    /**
     * Each path is registered as a source image in addComparingResource.
     */
    private val assetsFileList = arrayListOf( // 资源匹配文件列表

        "pubg/images/pubg_start_button_icon.png",
        "pubg/images/pubg_lite_start_button_icon_2.png"

    )

    /**
     *   添加资源图片到比对列表
     */
    override fun addComparingResource() {

        for(imageName in assetsFileList) {

            with(CoordinateTransformUtil.getInstance(context)) {

                val oldScale = scale

                // The ViewProperty only carries oldScale through offsetRule; its other arguments
                // are fixed.
                val viewProperty = ViewProperty(1,0f,0f,0f,0f,0f, oldScale)

                PubgDataFactory.offsetRule.invoke(viewProperty)

                // offsetRule may rewrite scaleValue, and this rewritten value, not the raw screen
                // scale, is the one used to register the image.
                val newScale = viewProperty.scaleValue

                if(SHOW_LOG) {

                    LogUtil.logVerbose(TAG, " addComparingResource oldScale = $oldScale   newScale = $newScale")
                }

                ImageRecognizer.addSourceImage(context, imageName, newScale)
            }
        }
    }

    override fun setGamePackageName(packageName: String) {

        this.packageName = packageName
    }

    override fun onScreenCaptured(screenBitmap: Bitmap) {

        // 匹配吃鸡的开始按钮

        val isStartBtnMatched = isPubgStartBtnMatched(screenBitmap)

        if(isStartBtnMatched) {

            // A match is posted to the main thread, and the return skips the logo and text checks.
            AndroidSchedulers.mainThread().scheduleDirect(Runnable {

                enterPubgCallBack?.invoke(true)
            })

            return
        }

        // 匹配logo
        val detected = GameLogoDetector.INSTANCE.isPubgLogoShowing(context, screenBitmap, packageName)

        if(detected) {

            AndroidSchedulers.mainThread().scheduleDirect(Runnable {

                enterPubgCallBack?.invoke(true)
            })

            return
        }

        // Both locals are captured by every cropAndShow lambda, so they accumulate results across
        // all five regions of this capture.
        var isMatched = false

        var notMatchedCount = 0

        val viewParamsList = arrayOf(PubgDataFactory.STARTING_PUBG_MOBILE_POSTION, PubgDataFactory.PUBG_TOPLEFT_POSTION, PubgDataFactory.PUBG_LOGO_ICON_PARAM_OFFSET,
            PubgDataFactory.EQUIPMENT_WINDOW_OPENED_BLACK_REGION_4, PubgDataFactory.PUBG_MAP_SCROLL_BLACK_ICON_PARAM_NO_OFFSET)

        // 识别字符串
        viewParamsList.forEachIndexed { _, viewParams ->

            ImageRecognizer.cropAndShow(context, viewParams, screenBitmap,{

                val resultContent: String = convertTextResult(it)

                Log.d(TAG, " viewParams_width = ${viewParams.widthValue}   resultContent = $resultContent  ")

                val resultText = resultContent.lowercase(Locale.ROOT)         // 转成小写

                // After any region has matched, later results return here, so true is reported at
                // most once per capture.
                if(isMatched) {

                    return@cropAndShow
                }

                when(viewParams) {

                    PubgDataFactory.STARTING_PUBG_MOBILE_POSTION -> {

                        if(!resultText.contains("startingpubgmob")) {

                            notMatchedCount++
                        }
                        else {

                            isMatched = true
                        }
                    }

                    PubgDataFactory.PUBG_TOPLEFT_POSTION, PubgDataFactory.PUBG_LOGO_ICON_PARAM_OFFSET -> {

                        // These are loose substrings, so any text containing for example "pu" or
                        // "load" counts as a match.
                        if(resultText.contains("pu") || resultText.contains("mobile")
                            || resultText.contains("tart") || resultText.contains("load"))
                        {
                            isMatched = true
                        }
                        else {

                            notMatchedCount++
                        }
                    }

                    PubgDataFactory.EQUIPMENT_WINDOW_OPENED_BLACK_REGION_4 -> {

                        if(!resultText.contains("playerunkno")) {

                            notMatchedCount++
                        }
                        else {

                            isMatched = true
                        }
                    }

                    PubgDataFactory.PUBG_MAP_SCROLL_BLACK_ICON_PARAM_NO_OFFSET -> {

                        if(!resultText.contains("playerunkno")) {

                            notMatchedCount++
                        }
                        else {

                            isMatched = true
                        }
                    }
                }

                // False is reported only when all five regions fail. If the fourth region matches
                // after three failures, the count stays at 3 and the fifth result returns early.
                // Unlike the earlier checks, this callback is not posted through
                // AndroidSchedulers.
                if(isMatched) {

                    enterPubgCallBack?.invoke(true)
                }
                else if(notMatchedCount == 5)  {

                    enterPubgCallBack?.invoke(false)               // 说明这些都不匹配
                }

            })
        }
    }

    private
    /**
     * Checks the three regions in order and stops at the first match. Only the final result is
     * logged.
     */
    fun isPubgStartBtnMatched(screenBitmap: Bitmap): Boolean {

        var isMatched = ImageRecognizer.isMatched(context, PubgDataFactory.PUBG_LOGO_ICON_SECOND_OFFSET, screenBitmap)

        if(!isMatched) {

            isMatched = ImageRecognizer.isMatched(context, PubgDataFactory.PUBG_START_BUTTON_REGION, screenBitmap)
        }

        if(!isMatched) {

            isMatched = ImageRecognizer.isMatched(context, PubgDataFactory.PUBG_LITE_START_BUTTON_REGION_2, screenBitmap)
        }

        LogUtil.logVerbose(TAG, " isPubgStartBtnMatched isMatched = $isMatched")

        return isMatched
    }

    private
    /**
     * Joins the recognized pieces without separators, so a line split across entries still matches
     * a substring. A null or empty list gives an empty string, which counts as a failure for every
     * region.
     */
    fun convertTextResult(resultList: List<String>?): String {

        val resultText = StringBuilder()

        if(resultList == null || resultList.isEmpty()) {

            return resultText.toString()
        }

        resultList.forEach {

            resultText.append(it)
        }

        return resultText.toString()
    }
}
