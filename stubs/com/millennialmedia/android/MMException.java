/* Stand-in for the Millennial Media SDK (com.millennialmedia.android): see stubs/standin. */
package com.millennialmedia.android;

public class MMException extends Exception {
    public MMException(String message) {
        super(message);
    }
}
