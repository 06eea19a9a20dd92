/* Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): see stubs/standin. */
package com.amazon.device.ads;

public class AdProperties {
}
