/*
 * Mutable holder for six string properties of a chapter entry, each read and written through a
 * plain getter and setter pair with no validation or defaults, so every field stays null until its
 * setter is called.
 */
package com.zalsatro.clinicalpearlsecg.activity.bookmark;

public class ChapterInfo {

    private String id;
    private String name;
    private String description;
    /**
     * Stored exactly as given; nothing here checks that the text is a well-formed URL.
     */
    private String imageUrl;
    private String summary;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public String getSummary() {
        return summary;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }


    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
