/* Stand-in for the Jumptap SDK (com.jumptap.adtag): see stubs/standin. */
package com.jumptap.adtag;

public class JtAdWidgetSettings {
    String publisherId;
    String spotId;
    String siteId;
    int refreshPeriod;

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setRefreshPeriod(int seconds) {
        this.refreshPeriod = seconds;
    }
}
