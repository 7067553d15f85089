/*
 * Holds one news item: a numeric id, title, description, a documents string, an active flag and a
 * published date kept as text, all reached through plain accessors.
 */
package com.info.anuvaad.TranslationTaskAssignment.dto;

public class GetNewsDto {
    /*
     * GetNewsDto class for News model
     */
    private int NewsId;
    private String Title;
    private String Description;
    private boolean IsActive;
    private String Documents;
    private String PublishedDate;

    public String getDocuments() {
        return Documents;
    }

    public void setDocuments(String documents) {
        // The space after this. is legal Java and does not change the assignment.
        this. Documents = documents;
    }

    public int getNewsId() {
        return NewsId;
    }

    public void setNewsId(int newsId) {
        this.NewsId = newsId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this. Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this. Description = description;
    }

    /**
     * Exposed as isActive/setActive, so the bean property is "active"; it reads false until set.
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public String getPublishedDate() {
        return PublishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this. PublishedDate = publishedDate;
    }

}
