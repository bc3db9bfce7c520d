// Stand-in for Chartboost's CBLogging: holds the logging level enum.
package com.chartboost.sdk.Libraries;

public class CBLogging {
    public enum Level {
        ALL
    }
}
