/*
 * Has one value; GameSDKADV adds the banner to the content view only for it.
 */
package com.ad.libad;

/**
 * Where GameSDKADV attaches the AdMob banner.
 */
public enum TypeAttachBanner {
	TYPE_CONTENT_VIEW
}
