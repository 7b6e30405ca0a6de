// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
package com.scwang.smartrefresh.layout.api;

/** What SmartRefreshLayout needs of its header and footer. */
public interface RefreshInternal {
    android.view.View getView();

    /** Background colour first, then the indicator colour. */
    void setPrimaryColors(int... colors);
}
