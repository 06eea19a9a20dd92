/* Stand-in for the Millennial Media SDK (com.millennialmedia.android): see stubs/standin. */
package com.millennialmedia.android;

public interface MMAd {
}
