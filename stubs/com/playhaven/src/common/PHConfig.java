/* Stand-in for the PlayHaven SDK (com.playhaven.src): see stubs/standin. */
package com.playhaven.src.common;

public class PHConfig {
    public static String token;
    public static String secret;
}
