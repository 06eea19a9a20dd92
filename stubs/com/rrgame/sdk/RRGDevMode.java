/* Stand-in for the Ader SDK (com.rrgame.sdk): see stubs/standin. */
package com.rrgame.sdk;

public enum RRGDevMode {
    RELEASE_MODE
}
