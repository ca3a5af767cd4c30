// Stand-in for Facebook Audience Network's AdSettings, an ad service: keeps the last data-processing
// options that were set, so that the host can read them.
package com.facebook.ads;

public class AdSettings {
    private static String[] dataProcessingOptions;
    private static Integer dataProcessingCountry;
    private static Integer dataProcessingState;

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options;
        dataProcessingCountry = null;
        dataProcessingState = null;
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options;
        dataProcessingCountry = country;
        dataProcessingState = state;
    }

    public static String[] getDataProcessingOptions() {
        return dataProcessingOptions;
    }

    public static Integer getDataProcessingCountry() {
        return dataProcessingCountry;
    }

    public static Integer getDataProcessingState() {
        return dataProcessingState;
    }
}
