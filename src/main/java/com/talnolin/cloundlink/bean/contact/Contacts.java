package com.talnolin.cloundlink.bean.contact;

/**
 * A contact keyed by its index letter.
 */
public class Contacts {
    private final String index;

    public Contacts(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }
}
