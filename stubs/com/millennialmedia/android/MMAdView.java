/* Stand-in for the Millennial Media SDK (com.millennialmedia.android): see stubs/standin. */
package com.millennialmedia.android;

/** Present so that the adapter's look-up by name finds the SDK. */
public class MMAdView {
}
