/*
 * Holds four plain strings for one wallpaper item: created, path, tags and thumb. This is the same
 * shape as MemeData plus thumb.
 */
package com.torrero.airtimeloader.models;

public class WallpaperData {

    /**
     * Every field starts null until its setter runs, and nothing checks or parses the values.
     */
    private String created;
    private String path;
    private String tags;
    private String thumb;

    public WallpaperData() {
    }

    public String getCreated() {
        return created;
    }

    public String getPath() {
        return path;
    }

    public String getTags() {
        return tags;
    }

    public String getThumb() {
        return thumb;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
