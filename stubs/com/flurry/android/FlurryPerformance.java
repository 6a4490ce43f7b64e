// Stand-in for the Flurry SDK: performance-metric flags for FlurryAgent.Builder.withPerformanceMetrics.
package com.flurry.android;

public class FlurryPerformance {
    public static final int ALL = 3;

    private FlurryPerformance() {
    }
}
