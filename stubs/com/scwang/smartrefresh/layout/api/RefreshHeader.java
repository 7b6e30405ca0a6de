// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
package com.scwang.smartrefresh.layout.api;

/** Shown at the top while pulling down and refreshing. */
public interface RefreshHeader extends RefreshInternal {
}
