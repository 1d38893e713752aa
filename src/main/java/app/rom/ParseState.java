/*
 * Five plain int codes, 0 to 4; any int is accepted where a state is expected, so callers must
 * keep to these.
 */
package app.rom;

/** States of RomInfoParser. */
public interface ParseState {
    int IDLE = 0;
    int LOADING = 1;
    int LOADED = 2;
    int FAILED = 3;
    int CLEARING = 4;
}
