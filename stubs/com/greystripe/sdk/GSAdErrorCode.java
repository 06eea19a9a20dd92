/* Stand-in for the Greystripe SDK (com.greystripe.sdk): see stubs/standin. */
package com.greystripe.sdk;

public enum GSAdErrorCode {
    NETWORK_ERROR
}
