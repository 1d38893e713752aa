/*
 * Stand-in for Firebase ML Vision's on-device text recogniser (com.google.firebase:firebase-ml-vision),
 * not served here. The recognition engine is not rebuilt: every image yields a result without text.
 */
package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.Collections;

public class FirebaseVisionTextRecognizer {
    private boolean closed;

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        if (closed) {
            return new Task<>(null, new IllegalStateException("recognizer closed"));
        }
        return new Task<>(new FirebaseVisionText(Collections.<FirebaseVisionText.TextBlock>emptyList()), null);
    }

    public void close() {
        closed = true;
    }
}
