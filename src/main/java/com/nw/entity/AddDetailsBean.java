package com.nw.entity;

/**
 * One detail row of a case: an image URL and its text. Sent and read as {"img", "content"}.
 */
public class AddDetailsBean {

    private String img;
    private String content;

    public AddDetailsBean(String img, String content) {
        this.img = img;
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
