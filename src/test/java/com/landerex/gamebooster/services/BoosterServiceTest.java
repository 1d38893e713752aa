/*
 * Checks when BoosterService kills background processes. setUp installs three packages and adds
 * the game to AppRepository. It puts the white package on the white list; other is in neither. A
 * fake usage-stats entry marks one package as in front, the service runs once, and the test reads
 * the package last passed to killBackgroundProcesses.
 */
package com.landerex.gamebooster.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import app.task.AppRepository;
import app.task.WhiteListManager;

import com.landerex.gamebooster.activity.ActivityAddAppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

@RunWith(RobolectricTestRunner.class)
public class BoosterServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppRepository.instance = null;
        AppRepository.getInstance().init();
        ActivityAddAppTest.install("com.example.game", "Game");
        ActivityAddAppTest.install("com.example.other", "Other");
        ActivityAddAppTest.install("com.example.white", "White");
        AppRepository.getInstance().addApp("com.example.game");
        WhiteListManager.getInstance().addToWhiteList("com.example.white");
    }

    /** Puts the package in front, as usage stats report it, and runs the service once. */
    private String killedWith(String topPackage) {
        shadowOf(context.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(topPackage)
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE).setLastTimeUsed(1000).build());
        Robolectric.buildService(BoosterService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return shadowOf(context.getSystemService(ActivityManager.class)).getBackgroundPackage();
    }

    @Test
    public void boostedAppInFrontKillsTheOthersButTheWhiteListed() {
        // With the boosted game in front, the last package killed is other; the game and the
        // white-listed package are not it.
        assertEquals("com.example.other", killedWith("com.example.game"));
    }

    @Test
    public void otherAppInFrontKillsNothing() {
        // A non-boosted package in front leads to no kill at all, so the result is null.
        assertNull(killedWith("com.example.other"));
    }
}
