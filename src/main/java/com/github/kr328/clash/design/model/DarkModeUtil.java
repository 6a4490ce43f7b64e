package com.github.kr328.clash.design.model;

public final class DarkModeUtil {
    /**
     * The values of a three-constant enum stored as ints: 1, 2 and 3 (ordinal + 1).
     */
    public static int[] sharedValues() {
        int[] values = new int[3];
        for (int i = 0; i < values.length; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /**
     * Appends the number then the string and returns the whole builder content, including anything
     * appended before.
     */
    public static String appendAndGet(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }
}
