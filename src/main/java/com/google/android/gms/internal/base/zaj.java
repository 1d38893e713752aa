/*
 * An LRU cache from any key to a Drawable that holds at most ten entries.
 */
package com.google.android.gms.internal.base;

import androidx.collection.LruCache;

import android.graphics.drawable.Drawable;

public final class zaj extends LruCache<Object, Drawable> {
    public zaj() {
        super(10);
    }
}
