// Stand-in for UMeng share (com.umeng.umsdk:share-core, not served): a web page to share.
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;
    private String title, description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The page is handed on as text, which carries no picture. */
    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The text handed on when the page is shared: title, description and link, one a line. */
    public String toText() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, description, url}) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        return text.toString();
    }

    public String getTitle() {
        return title;
    }
}
