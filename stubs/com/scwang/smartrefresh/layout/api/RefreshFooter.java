// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
package com.scwang.smartrefresh.layout.api;

/** Shown at the bottom while pulling up and loading more. */
public interface RefreshFooter extends RefreshInternal {
}
