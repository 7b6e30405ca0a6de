/*
 * Immutable row model pairing a title and tip text with an image resource id; the constructor sets
 * the values once and they are only read afterwards.
 */
package com.talnolin.cloundlink.bean;

public class MainItem {

    private String title;
    private String tip;
    private int imgSrc;

    public MainItem(String title, String tip, int imgSrc) {
        this.title = title;
        this.tip = tip;
        this.imgSrc = imgSrc;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public int getImgSrc() {
        return imgSrc;
    }
}
