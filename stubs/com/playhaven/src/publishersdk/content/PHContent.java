/* Stand-in for the PlayHaven SDK (com.playhaven.src): see stubs/standin. */
package com.playhaven.src.publishersdk.content;

public class PHContent {
}
