/*
 * Checks CommandManager's static registry of handlers by id. invokeCommand passes its trailing
 * arguments to the handler for the id. It returns its first argument when no handler exists or the
 * handler throws.
 */
package app.command;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommandManagerTest {
    @Test
    public void handlerRunsForItsIdUntilRemoved() {
        CommandManager.registerHandler(7, params -> "ran " + params[0]);
        assertEquals("ran x", CommandManager.invokeCommand("none", 7, "x"));
        // Id 8 has no handler, so the default comes back.
        assertEquals("none", CommandManager.invokeCommand("none", 8, "x"));
        CommandManager.unregisterHandler(7);
        assertEquals("none", CommandManager.invokeCommand("none", 7, "x"));
    }

    @Test
    public void failingHandlerGivesTheDefault() {
        CommandManager.registerHandler(9, params -> {
            throw new IllegalStateException();
        });
        assertEquals("none", CommandManager.invokeCommand("none", 9));
        // Unregistered so the static registry is left as it was found for other tests.
        CommandManager.unregisterHandler(9);
    }
}
