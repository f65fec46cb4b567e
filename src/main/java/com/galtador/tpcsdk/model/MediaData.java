package com.galtador.tpcsdk.model;

/**
 * One image (card art, logo) as the token service returns it: its type, its encoded data and its
 * size.
 */
public class MediaData {
    private String type;
    private String data;
    private int width;
    private int height;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
