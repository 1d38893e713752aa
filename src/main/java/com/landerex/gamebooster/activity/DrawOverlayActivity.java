/*
 * Screen that asks for the overlay permission and reports RESULT_OK to its caller once the
 * permission is granted. Tapping apply records the request and hands off to
 * OverlayPermissionHelper.requestPermission. onResume, which runs again when the user comes back,
 * then checks the outcome.
 */
package com.landerex.gamebooster.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landerex.gamebooster.R;

import app.task.OverlayPermissionHelper;

import es.dmoral.toasty.Toasty;

public class DrawOverlayActivity extends Activity {
    /**
     * Stays false on the first onResume, so the screen is not closed before the user has tapped
     * apply.
     */
    public boolean permissionRequested;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_app_info);
        TextView textView = findViewById(R.id.title);
        textView.setText(R.string.open_boost);
        View applyButton = findViewById(R.id.btnApply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawOverlayActivity.this.permissionRequested = true;
                OverlayPermissionHelper.requestPermission(DrawOverlayActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.permissionRequested) {
            if (!OverlayPermissionHelper.canDrawOverlays(this)) {
                // Without the permission the screen closes with no result set, so the caller
                // receives RESULT_CANCELED.
                finish();
                return;
            }
            Toasty.success(getApplicationContext(), R.string.draw_overlay_block_desc, Toast.LENGTH_SHORT).show();
            // Setting the result and finishing are posted so they run after onResume returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    DrawOverlayActivity.this.setResult(RESULT_OK);
                    DrawOverlayActivity.this.finish();
                }
            });
        }
    }
}
