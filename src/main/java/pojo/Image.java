/*
 * Serializable pair of an image file path and the text drawn over it, so a list of them can travel
 * as the images extra.
 */
package pojo;

import java.io.Serializable;

/**
 * One image for ImagePagerActivity: its file path and the watermark text shown over it.
 */
public class Image implements Serializable {
    private String src;
    private String text;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
