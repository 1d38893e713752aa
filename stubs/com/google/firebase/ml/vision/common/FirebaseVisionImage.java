/* Stand-in for Firebase ML Vision (com.google.firebase:firebase-ml-vision), not served here. */
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

public class FirebaseVisionImage {
    private FirebaseVisionImage() {
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage();
    }
}
