/*
 * Plain holder for one ad network's configuration values: every field is a String with a matching
 * getter and setter, and nothing is checked or derived. Fields start as null and stay null until
 * their setter is called, so callers must handle null for any value a network does not use.
 */
package com.garsario.adunion.mix;

public class JoyAdCfgElement {

    private String adspace;
    
    private String publisherId;

    /**
     * app id
     */
    private String appId;
    
    /**
     * app secret
     */
    private String appSecret;
    
    /**
     * app signature
     */
    private String appSignature;
    
    /**
     * app token
     */
    private String appToken;
    
    private String appKey;
    
    private String nonRewardedId;
    
    private String placement;
    
    private String sectionId;
    
    private String siteId;
    
    private String spotId;
    
    private String zoneId;


    /**
     * Getters return the stored reference as is, so a value that was never set comes back as null
     * rather than as an empty string.
     */
    public String getAdspace() {
        return adspace;
    }

    public String getAppId() {
    	return appId;
    }
    
    public String getAppKey() {
    	return appKey;
    }
    
    public String getAppSecret() {
    	return appSecret;
    }
    
    public String getAppSignature() {
    	return appSignature;
    }
    
    public String getAppToken() {
    	return appToken;
    }
    public String getNonRewardedId() {
    	return nonRewardedId;
    }
    
    public String getPlacement() {
    	return placement;
    }
    
    public String getPublisherId() {
    	return publisherId;
    }
    
    public String getSectionId() {
    	return sectionId;
    }

    public String getSiteId() {
    	return siteId;
    }
    
    public String getSpotId() {
    	return spotId;
    }
    
    public String getZoneId() {
    	return zoneId;
    }

    
    /**
     * Setters accept any value, null included, with no trimming or validation; calling one again
     * replaces the earlier value, so the last value set wins.
     */
    public void setAdspace(String adspace) {
        this.adspace = adspace;
    }

    public void setAppId(String appId) {
    	this.appId = appId;
    }
    
    public void setAppKey(String key) {
    	this.appKey = key;
    }

    public void setAppSecret(String secret) {
    	this.appSecret = secret;
    }
    
    public void setAppSignature(String signature) {
    	this.appSignature = signature;
    }
    
    public void setAppToken(String token) {
    	this.appToken = token;
    }
    
    public void setNonRewardedId(String id) {
    	this.nonRewardedId = id;
    }
    
    public void setPlacement(String placement) {
    	this.placement = placement;
    }
    
    public void setPublisherId(String publisherId) {
    	this.publisherId = publisherId;
    }
    
    public void setSectionId(String sectionId) {
    	this.sectionId = sectionId;
    }
    
    public void setSiteId(String siteId) {
    	this.siteId = siteId;
    }

    public void setSpotId(String spotId) {
    	this.spotId = spotId;
    }

    public void setZoneId(String zoneId) {
    	this.zoneId = zoneId;
    }
}
