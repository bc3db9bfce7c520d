// Stand-in for Chartboost's CBError: holds the impression and click error enums.
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
        INTERNAL
    }

    public enum CBClickError {
        INTERNAL
    }
}
