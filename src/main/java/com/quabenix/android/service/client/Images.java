package com.quabenix.android.service.client;

/**
 * A list of images. count reads 0 when unset, while image reads null.
 */
public class Images {
    private int count;
    private Image[] image;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Image[] getImage() {
        return image;
    }

    public void setImage(Image[] image) {
        this.image = image;
    }
}
