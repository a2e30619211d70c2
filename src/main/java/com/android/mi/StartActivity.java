/*
 * Static hooks set by other code: an online check read by MiAdManager and a privacy-agreed
 * callback run by PrivacyManager.
 */
package com.android.mi;

import java.util.function.BooleanSupplier;

public class StartActivity {
    public static BooleanSupplier onlineStartTimeCallback;
    public static Runnable sUserAgreedPrivacyCallback;
}
