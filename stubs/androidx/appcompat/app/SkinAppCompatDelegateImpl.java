// Stand-in for Android-skin-support's AppCompat delegate (skin-support-appcompat), which no registry serves.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * AppCompat's own delegate, one per activity (getDelegate() asks for it many times), dropped from
 * the table when the activity is destroyed.
 */
public class SkinAppCompatDelegateImpl extends AppCompatDelegateImpl {
    private static final Map<Context, AppCompatDelegate> DELEGATES = new WeakHashMap<>();

    private SkinAppCompatDelegateImpl(Activity activity, AppCompatCallback callback) {
        super(activity, callback);
    }

    public static AppCompatDelegate get(Context context, AppCompatCallback callback) {
        AppCompatDelegate delegate = DELEGATES.get(context);
        if (delegate == null) {
            delegate = new SkinAppCompatDelegateImpl((Activity) context, callback);
            DELEGATES.put(context, delegate);
        }
        return delegate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DELEGATES.remove(mContext);
    }
}
