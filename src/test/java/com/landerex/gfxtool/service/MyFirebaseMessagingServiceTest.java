/*
 * Builds a RemoteMessage from a bundle whose "from" key names the sender. It hands the message to
 * a Robolectric-created service's onMessageReceived and checks that a line naming that sender was
 * logged under the service's tag.
 */
package com.landerex.gfxtool.service;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Test
    public void messageLogsItsSender() {
        Bundle data = new Bundle();
        data.putString("from", "/topics/news");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        assertTrue(ShadowLog.getLogsForTag(MyFirebaseMessagingService.TAG).stream()
                .anyMatch(log -> log.msg.equals("From: /topics/news")));
    }
}
