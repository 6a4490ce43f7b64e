package com.github.kr328.clash.design;

/**
 * Ids of the bindable properties and variables of design's layouts.
 */
public class BR {
    /**
     * _all (0) tells the bindings that every property has changed.
     */
    public static final int _all = 0;

    public static final int areaName = 1;

    public static final int clashRunning = 2;

    public static final int insets = 7;

    public static final int profileName = 9;

    public static final int self = 10;
}
