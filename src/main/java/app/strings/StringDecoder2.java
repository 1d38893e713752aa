package app.strings;

public class StringDecoder2 {
    // Combines the table character at the given index with the next mixer state.
    public static long mixChar(int index, String[] table, long state) {
        // The table is split into 8191-char chunks, so index 8191 reads table[1].charAt(0). The
        // char goes into the upper 32 bits.
        return ((((long) table[index / 8191].charAt(index % 8191)) << 32) ^ Mixer.mix(state));
    }

    // Rebuilds a string from the packed character table using the given id.
    public static String decode(long id, String[] table) {
        long seed = Mixer.mix(Mixer.finalizeHash(id & 4294967295L));
        long key = Mixer.mix(seed);
        int start = (int) (id >>> 32 ^ (((seed >>> 32) & 65535) ^ ((key >>> 16) & 4294901760L)));
        long state = mixChar(start, table, key);
        // The first mixed state gives the length in bits 32–47; each later state gives one char.
        char[] chars = new char[((int) ((state >>> 32) & 65535))];
        for (int i = 0; i < chars.length; i++) {
            state = mixChar(start + i + 1, table, state);
            chars[i] = (char) ((int) ((state >>> 32) & 65535));
        }
        return new String(chars);
    }
}
