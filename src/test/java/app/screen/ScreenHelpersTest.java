/*
 * Covers three small helpers: DateFormatter's day formatting of epoch-millisecond strings,
 * CollectionsKt's appending to a LiveData list and its removal by original index, and the Firebase
 * app that LazyProvider hands out.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import app.util.gms.LazyProvider;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ScreenHelpersTest {
    @Test
    public void formatsEpochMillisAsADay() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is pinned to UTC so the millisecond value maps to one fixed day. It is
        // restored in finally so later tests keep the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("2020-06-15", DateFormatter.INSTANCE.formatTime("1592222400000"));
            // Text that is not a number gives null rather than an exception.
            assertNull(DateFormatter.INSTANCE.formatTime("yesterday"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void appendsToLiveDataAndRemovesByOriginalIndex() {
        MutableLiveData<ArrayList<String>> data = new MutableLiveData<>();
        CollectionsKt.appendAll(data, Arrays.asList("a", "b"));
        CollectionsKt.appendAll(data, Arrays.asList("c"));
        // The predicate sees each item's original index. Index 0 removes a, b is removed by its
        // value, and c is left. The true result reports that something was removed.
        assertTrue(CollectionsKt.removeMatchingIndexed(data.getValue(), (i, s) -> i == 0 || s.equals("b")));
        assertEquals(Arrays.asList("c"), data.getValue());
    }

    @Test
    public void lazyProviderGivesTheDefaultFirebaseApp() {
        // A provider created with a null first argument returns the very instance that
        // initializing the default app gave.
        assertSame(FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()),
                LazyProvider.create(null, RuntimeEnvironment.getApplication()).get());
    }
}
