/* Stand-in for the Jumptap SDK (com.jumptap.adtag): see stubs/standin. */
package com.jumptap.adtag;

public class JtAdWidgetSettings {
    String publisherId;
    String spotId;
    String siteId;

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /** The stand-in never refreshes by itself; only refreshAd does. */
    public void setRefreshPeriod(int seconds) {
    }
}
