// Stand-in for the vendor SDK's ad-state switches (ad services are not rebuilt): no ads, no review.
package com.raldator.zh.bafenyilib;

public class BFYMethod {
    public static boolean isShowAdState() {
        return false;
    }

    public static boolean isReviewState() {
        return false;
    }
}
