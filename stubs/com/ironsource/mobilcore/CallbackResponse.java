/* Stand-in for the MobileCore SDK (com.ironsource.mobilcore): see stubs/standin. */
package com.ironsource.mobilcore;

/** Told when the offer wall is done. */
public interface CallbackResponse {
    enum TYPE {
        OFFERWALL_CLOSED,
        OFFERWALL_NOT_SHOWN
    }

    void onConfirmation(TYPE type);
}
