// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorRes;

/** The refresh layout as handed to creators and listeners. */
public interface RefreshLayout {
    /** Background colour of the header and footer, then their indicator colour. */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}
