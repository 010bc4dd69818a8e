/*
 * Keeps one process-wide set of feature switches in a static field. parseFeatures replaces that
 * set, and the static is… methods read from it. Until an instance is passed in, every switch reads
 * false from the default instance. Passing null keeps the current set.
 */
package com.quabenix.android.service.client;

public class FeatureFlags {

    private static FeatureFlags state=new FeatureFlags();

    private Boolean showFollowTest=false;
    private Boolean ugc=false;
    private Boolean voucher=false;
    private Boolean androidAds=false;

    public static void parseFeatures(FeatureFlags s){
        if(s!=null)
            state=s;
    }
    public static Boolean isFollowTestEnabled(){
        return state.showFollowTest;
    }
    public static Boolean isUgcEnabled(){
        return state.ugc;
    }
    public static Boolean isVouchersEnabled(){
        return state.voucher;
    }
    public static Boolean isAndroidAds(){
        return state.androidAds;
    }

    public Boolean getShowFollowTest() {
        return showFollowTest;
    }

    public Boolean getUgc() {
        return ugc;
    }

    public Boolean getVoucher() {
        return voucher;
    }

    public Boolean getAndroidAds() {
        return androidAds;
    }
}
