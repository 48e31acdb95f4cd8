/*
 * Carries three plain strings for one meme item: created, path and tags. Each starts null and is
 * read or replaced through its getter and setter, with no parsing or checks.
 */
package com.torrero.airtimeloader.models;

public class MemeData {

    private String created;
    private String path;
    private String tags;

    public MemeData() {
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

    public void setCreated(String created) {
        this.created = created;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
