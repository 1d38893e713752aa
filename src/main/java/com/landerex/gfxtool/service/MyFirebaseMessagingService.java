/*
 * Receives Firebase Cloud Messaging messages and only logs the sender id at error level; the
 * message content is never read.
 */
package com.landerex.gfxtool.service;

import androidx.annotation.NonNull;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
    }
}
