/*
 * Holds six integer window settings that can be written but not read. Each setter stores its
 * argument unchanged, and there are no getters, so whatever consumes this object must read the
 * private fields directly.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkAllSvcWndInfoBean {
    private int width;
    private int height;
    private int lable;
    private int render;
    private int maxBandwidth;
    private int isSharpness;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLable(int lable) {
        this.lable = lable;
    }

    public void setRender(int render) {
        this.render = render;
    }

    public void setMaxBandwidth(int maxBandwidth) {
        this.maxBandwidth = maxBandwidth;
    }

    public void setIsSharpness(int isSharpness) {
        this.isSharpness = isSharpness;
    }
}
