package com.github.kr328.clash.design.model;

import androidx.constraintlayout.solver.SolverVariable$Type$EnumUnboxingSharedUtility;

public final class DarkModeUtil {
    public static int[] sharedValues() {
        return SolverVariable$Type$EnumUnboxingSharedUtility.values(3);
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
