/* Stand-in for the Greystripe SDK (com.greystripe.sdk): see stubs/standin. */
package com.greystripe.sdk;

public interface GSAd {
}
