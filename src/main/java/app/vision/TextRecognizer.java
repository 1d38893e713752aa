/*
 * Runs on-device text recognition on a bitmap and hands the recognized words to a callback.
 * processImage checks Play services, wraps the bitmap, and attaches success and failure listeners
 * to the recognizer's task. Every outcome reaches the same callback, and null means there is no
 * result. The recognizer sits in a shared static Lazy, which destroy closes and then replaces.
 */
package app.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class TextRecognizer {

    public static final TextRecognizer INSTANCE = new TextRecognizer();
    /**
     * This field is mutable so destroy can swap in a fresh Lazy, and each Lazy runs the
     * initializer only on its first getValue.
     */
    public static Lazy<FirebaseVisionTextRecognizer> recognizerLazy =
            LazyKt.lazy(RecognizerInitializer.INSTANCE);

    private final FirebaseVisionTextRecognizer getRecognizer() {
        return recognizerLazy.getValue();
    }

    public final void processImage(
            @NotNull Context context,
            @NotNull Bitmap bitmap,
            @NotNull Function1<? super List<String>, Unit> callback
    ) {
        // The callback receives null here, and no recognizer is created.
        if (!PlayServicesHelper.INSTANCE.isPlayServicesAvailable(context)) {
            callback.invoke(null);
            return;
        }
        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(bitmap);
        // Results reach the caller only through these listeners: a word list or null on success,
        // and null on failure.
        getRecognizer().processImage(image)
                .addOnSuccessListener(new SuccessCallback<>(callback))
                .addOnFailureListener(new FailureCallback(callback));
    }

    /**
     * The lazy value is then replaced, so a later processImage creates a new recognizer instead of
     * using the closed one.
     */
    public final void destroy() {
        try {
            // If no recognizer existed yet, getRecognizer creates one here just to close it.
            getRecognizer().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recognizerLazy = LazyKt.lazy(RecognizerInitializer.INSTANCE);
    }

    /**
     * Builds the recognizer from the FirebaseVision singleton, and the arity 0 passed to Lambda
     * matches the no-argument invoke.
     */
    public static final class RecognizerInitializer extends Lambda<FirebaseVisionTextRecognizer>
            implements Function0<FirebaseVisionTextRecognizer> {
        public static final RecognizerInitializer INSTANCE = new RecognizerInitializer();

        public RecognizerInitializer() {
            super(0);
        }

        @Override
        public final FirebaseVisionTextRecognizer invoke() {
            FirebaseVision vision = FirebaseVision.getInstance();
            return vision.getOnDeviceTextRecognizer();
        }
    }

    /**
     * Passes the result of processTextRecognitionResult to the callback, and that result can be
     * null.
     */
    public static final class SuccessCallback<TResult> implements OnSuccessListener<FirebaseVisionText> {
        public final Function1 callback;

        public SuccessCallback(Function1 callback) {
            this.callback = callback;
        }

        @Override
        public final void onSuccess(FirebaseVisionText it) {
            callback.invoke(INSTANCE.processTextRecognitionResult(it));
        }
    }

    /**
     * Discards the exception and reports null, the same value used for unavailable services or
     * text with no blocks.
     */
    public static final class FailureCallback implements OnFailureListener {
        public final Function1 callback;

        public FailureCallback(Function1 callback) {
            this.callback = callback;
        }

        @Override
        public final void onFailure(@NotNull Exception it) {
            callback.invoke(null);
        }
    }

    /**
     * Flattens blocks, lines and elements into a single list of element texts. For example, a line
     * with elements A and B followed by a line with C gives [A, B, C]. Zero blocks give null, but
     * blocks that contain no elements give an empty list.
     */
    private final List<String> processTextRecognitionResult(FirebaseVisionText texts) {
        List<FirebaseVisionText.TextBlock> blocks = texts.getTextBlocks();
        if (blocks.size() == 0) {
            return null;
        }

        ArrayList<String> payload = new ArrayList<>();
        int blockCount = blocks.size();
        for (int i = 0; i < blockCount; i++) {
            List<FirebaseVisionText.Line> lines = blocks.get(i).getLines();
            int lineCount = lines.size();
            for (int j = 0; j < lineCount; j++) {
                List<FirebaseVisionText.Element> elements = lines.get(j).getElements();
                StringBuilder sb = new StringBuilder();
                int elementCount = elements.size();
                for (int k = 0; k < elementCount; k++) {
                    sb.append(elements.get(k).getText());
                    sb.append("\n");
                    payload.add(elements.get(k).getText());
                }
                // Logs once per recognized line at error level, with each element followed by a
                // newline, and the builder exists only for this log.
                Log.e("TextRecognizer", "text recognize result is -> " + sb);
            }
        }
        return payload;
    }
}
