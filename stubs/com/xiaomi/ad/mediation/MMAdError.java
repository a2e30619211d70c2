// Stand-in for the ad network's load/show error: an error code with its messages.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public final int errorCode;
    public String errorMessage;
    public String externalErrorCode;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
        this.errorMessage = "";
        this.externalErrorCode = String.valueOf(errorCode);
    }
}
