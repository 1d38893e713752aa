package com.google.android.gms.internal.base;

import a.h.g_2;

import android.graphics.drawable.Drawable;

public final class zaj extends g_2<Object, Drawable> {
    public zaj() {
        super(10);
    }
}
