/*
 * Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), not served
 * here: the SDK's full-screen ad activity, which shows nothing.
 */
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
