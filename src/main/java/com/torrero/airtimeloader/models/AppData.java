/*
 * Holds eight text fields for one app entry: name, icon, graphic, description, link, status,
 * downloads and ratings. Each field is read and replaced through its own getter and setter.
 * Downloads and ratings are plain strings, so nothing here parses them, checks a range or requires
 * a number format.
 */
package com.torrero.airtimeloader.models;

public class AppData {

    /**
     * Every field stays null until its setter runs, and no setter rejects null or empty text.
     */
    private String name;
    private String icon;
    private String graphic;
    private String description;
    private String link;
    private String status;
    private String downloads;
    private String ratings;

    /**
     * The no-argument constructor gives an empty instance whose fields are then filled one by one
     * through the setters.
     */
    public AppData() {
    }

    public String getDescription() {
        return description;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getGraphic() {
        return graphic;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getRatings() {
        return ratings;
    }

    public String getStatus() {
        return status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setGraphic(String graphic) {
        this.graphic = graphic;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
