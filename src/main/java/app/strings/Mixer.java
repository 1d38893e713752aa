/*
 * Integer mixing helpers that split a 32-bit state into two 16-bit halves, scramble them with
 * rotations and xors, and hash 64-bit input down to a value below 2^32.
 */
package app.strings;

public class Mixer {

    public static short rotateLeft(short value, int distance) {
        return (short) ((value << distance) | (value >>> (32 - distance)));
    }

    // Advances the 32-bit state built from two 16-bit halves.
    public static long mix(long input) {
        short low = (short) (65535 & input);
        short high = (short) ((input >>> 16) & 65535);
        short mixed = (short) (high ^ low);
        long upper = (rotateLeft(mixed, 10) | (((long) (short) (rotateLeft((short) (high + low), 9) + low)) << 16)) << 16;
        return ((short) (((short) (rotateLeft(low, 13) ^ mixed)) ^ (mixed << 5))) | upper;
    }

    /**
     * Two xor-shift-multiply rounds, after which the unsigned shift by 32 keeps only the high
     * half.
     */
    public static long finalizeHash(long input) {
        long hash = (input ^ (input >>> 33)) * 7109453100751455733L;
        return ((hash ^ (hash >>> 28)) * -3808689974395783757L) >>> 32;
    }

}
