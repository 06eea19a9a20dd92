/* Stand-in for the Flurry SDK (com.flurry.android): see stubs/standin. */
package com.flurry.android;

public enum FlurryAdType {
    WEB_TAKEOVER
}
