/* Stand-in for the Leadbolt SDK (com.pad.android): see stubs/standin. */
package com.pad.android.listener;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed();
}
