// Stand-in for BasePopup 2.x's BaseLazyPopupWindow (razerdp.basepopup); the served BasePopup 3.1.8 lacks it.
package razerdp.basepopup;

import android.content.Context;
import android.view.View;

/**
 * A popup that builds its content on first show, so subclasses may build it from fields their
 * own constructors set after super(context).
 */
public abstract class BaseLazyPopupWindow extends BasePopupWindow {

    public BaseLazyPopupWindow(Context context) {
        super(context);
    }

    public abstract View onCreateContentView();

    @Override
    public void showPopupWindow(View anchorView) {
        if (getContentView() == null) {
            setContentView(onCreateContentView());
        }
        super.showPopupWindow(anchorView);
    }
}
