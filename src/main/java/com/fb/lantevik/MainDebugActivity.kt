package com.fb.lantevik

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import app.base.util.LogUtil
import app.base.util.MmkvPrefs
import app.lantevik.R
import app.screenshot.LocalScreenShotManager

class MainDebugActivity : AppCompatActivity() {

    private lateinit var mMediaProjectionManager: MediaProjectionManager

    private lateinit var pkgViewList: List<CheckBox>

    private lateinit var fakePkgViewList: List<CheckBox>

    private val REQUEST_MEDIA_PROJECTION = 100

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun startScreenShotRequest() {
        // When capture permission is already granted, the system consent dialog is skipped and the
        // action runs directly.
        if (!LocalScreenShotManager.bindService(this).isMediaProjectionPermissionAllowed) {
            this.startActivityForResult(
                mMediaProjectionManager.createScreenCaptureIntent(),
                REQUEST_MEDIA_PROJECTION
            )
        } else {
            startAction()
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_debug)
        mMediaProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        pkgViewList = listOf(
            findViewById<CheckBox>(R.id.mobileLegengsPkg)!!,
            findViewById<CheckBox>(R.id.pubgPkg)!!
        )
        fakePkgViewList = listOf(
            findViewById<CheckBox>(R.id.meizuGallery)!!,
            findViewById<CheckBox>(R.id.sunsungGallery)!!,
            findViewById<CheckBox>(R.id.picFoler)!!,
            findViewById<CheckBox>(R.id.addedPkg)!!
        )
        // Must run after both lists are assigned, because the lateinit lists are read here.
        restoreSelectedPos()
        restoreInputPkg()
    }

    private fun restoreSelectedPos() {
        // A default of 0 checks the first box when nothing was stored. A stored index outside a
        // list's range leaves that list unchecked.
        val lastGamePkgPos =
                MmkvPrefs.getInstance().getInt("pkgPos", 0)
        val startScreenShotForPkgPos =
                MmkvPrefs.getInstance().getInt("fakePkgPos", 0)
        pkgViewList.forEachIndexed { index, checkBox ->
            if (lastGamePkgPos == index) {
                checkBox.isChecked = true
            }
        }
        fakePkgViewList.forEachIndexed { index, checkBox ->
            if (startScreenShotForPkgPos == index) {
                checkBox.isChecked = true
            }
        }
    }

    private fun restoreInputPkg() {
        val lastInputPkg = MmkvPrefs.getInstance().getString("inputFakePkg", "")
        this.findViewById<EditText>(R.id.editTextPkg)!!.setText(lastInputPkg)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun onClick(view: View) {
        // Only the start button triggers any action.
        if (view == findViewById<Button>(R.id.startButton)) {
            LocalScreenShotManager.bindService(this).startScreenShot {
                startScreenShotRequest()
            }
        }
    }

    private fun startAction() {
        var pkgName: String? = null

        // If several boxes are checked, the last one wins. When none is checked, pkgName stays
        // null and only the toast below is shown.
        pkgViewList.forEachIndexed { index, checkBox ->
            if (checkBox.isChecked) {
                pkgName = checkBox.text.toString()
                // The index is saved so that restoreSelectedPos checks the same box next time.
                MmkvPrefs.getInstance().putInt("pkgPos", index)
            }
        }

        // Stays empty when no box is checked. An empty value makes the game package itself get
        // launched below.
        var startScreenShotForPkg = ""
        fakePkgViewList.forEachIndexed { index, checkBox ->
            if (checkBox.isChecked) {
                startScreenShotForPkg = checkBox.text.toString()
                // A checked box without text means the package typed into the input field
                if (checkBox.text.isEmpty()) {
                    val inputEdt = this.findViewById<EditText>(R.id.editTextPkg)!!
                    startScreenShotForPkg = inputEdt.text.toString()
                    MmkvPrefs.getInstance().putString("inputFakePkg", startScreenShotForPkg)
                }
                MmkvPrefs.getInstance().putInt("fakePkgPos", index)
            }
        }
        LogUtil.logDebug(
            "kai",
            "kai --- packageName = $pkgName  startScreenShotByPackageName=${startScreenShotForPkg}"
        )
        // Written even when empty, so an earlier choice is cleared.
        MmkvPrefs.getInstance().putString("startScreenShotForPkg", startScreenShotForPkg)
        val packageName = pkgName
        if (packageName != null) {
            // The service is started before the target app is brought to the front.
            LanteVikMainService.start(this, packageName, true)

            if (!startScreenShotForPkg.isEmpty()) {
                startAppByPkgName(this, startScreenShotForPkg)
            } else {
                startAppByPkgName(this, packageName)
            }
        } else {
            Toast.makeText(this, "请选择调试的游戏包名", Toast.LENGTH_SHORT).show()
        }
    }
    fun startAppByPkgName(context: Context, pkgName: String) {
        // A launch failure is logged instead of being thrown, so the activity keeps running.
        try {
            val intent = context.packageManager.getLaunchIntentForPackage(pkgName)
            context.startActivity(intent)
        } catch (e: Exception) {
            val msg = java.lang.String.format("start app activity error  pkgName = %s exception type = %s", pkgName, e.message)
            LogUtil.logDebug("MainDebugActivity", msg)
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            LocalScreenShotManager.bindService(this)
                .mediaProjectionPermissionResult(resultCode, data)
            // Runs after the consent result is handed to the manager, and only once capture was
            // allowed.
            if (resultCode == Activity.RESULT_OK) {
                startAction()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
