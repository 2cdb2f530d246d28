/*
 * Holds a notification's message, target URL and campaign id, set once in the constructor and
 * readable only through getters.
 */
package it.fi.appstyx.giuntialpunto.model;

public class EventNotification {
    private String message;
    private String url;
    private String campaignId;

    public EventNotification(String message, String url, String campaignId) {
        this.message = message;
        this.url = url;
        this.campaignId = campaignId;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getCampaignId() {
        return campaignId;
    }
}
