/* Stand-in for the legacy AdMob SDK (com.google.ads): see stubs/standin. */
package com.google.ads;

public interface Ad {
}
