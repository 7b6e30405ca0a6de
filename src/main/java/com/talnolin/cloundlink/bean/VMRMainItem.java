/*
 * Subclass of MainItem that adds nothing and only passes its constructor arguments on.
 */
package com.talnolin.cloundlink.bean;

public class VMRMainItem extends MainItem {
    public VMRMainItem(String title, String tip, int imgSrc) {
        super(title, tip, imgSrc);
    }
}
