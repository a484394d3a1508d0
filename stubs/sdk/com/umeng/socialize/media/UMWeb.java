// Stand-in for the Umeng share SDK's web-link media: holds the link card.
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** the card as the text of a plain share: title, description and link, one a line */
    public String toShareText() {
        StringBuilder b = new StringBuilder();
        for (String part : new String[]{title, description, url}) {
            if (part != null && !part.isEmpty()) b.append(b.length() > 0 ? "\n" : "").append(part);
        }
        return b.toString();
    }

    public String getTitle() {
        return title;
    }
}
