/*
 * String constants for analytics setup, including the Umeng app key that AnalyticsManager passes
 * to UMConfigure.
 */
package com.chen.analytics;

public class AnalyticsInfo {

	/*
	Game Analytics SDK keys
	@{
	*/
    public static final String[] mGameAnalyticsDefult = {
    };
    
    /*
    Umeng Analytics
    @{
    */
    public static final String mUMengKey = "YOUR_UMENG_APP_KEY";
    public static final String mOpenGameThree = "OpenGameThree";
    public static final String mOpenGameTen = "OpenGameTen";
    public static final String mGmaeLevelUp = "GmaeLevelUp";
    /*
    @}
    */

}
