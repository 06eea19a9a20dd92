/* Stand-in for the AdColony SDK (com.jirbo.adcolony): see stubs/standin. */
package com.jirbo.adcolony;

public interface AdColonyVideoListener {
    void onAdColonyVideoStarted();

    void onAdColonyVideoFinished();
}
