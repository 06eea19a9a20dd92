/* Stand-in for the InMobi SDK (com.inmobi.androidsdk): see stubs/standin. */
package com.inmobi.androidsdk;

public class IMAdRequest {
    public enum ErrorCode {
        NETWORK_ERROR
    }
}
