// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/** An entry of a sectioned list: either a section header with its text or a typed item. */
public abstract class SectionMultiEntity<T> implements Serializable, MultiItemEntity {
    public boolean isHeader;
    public String header;

    public SectionMultiEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    /** An item row; subclasses keep the item themselves, so it is not stored here. */
    public SectionMultiEntity(T t) {
        this.isHeader = false;
    }
}
