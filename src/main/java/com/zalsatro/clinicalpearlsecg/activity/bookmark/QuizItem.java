/*
 * Mutable holder for the four text fields of a quiz entry, each exposed through a getter and
 * setter with no checks. Fields start null, and the class has no logic linking one field to
 * another.
 */
package com.zalsatro.clinicalpearlsecg.activity.bookmark;

public class QuizItem {


    private String title;
    private String subtitle;
    private String caption;
    private String footer;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

}
