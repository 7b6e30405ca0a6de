// Stand-in for Android-skin-support (skin.support), which no registry serves.
package skin.support;

import android.app.Application;

import skin.support.app.SkinLayoutInflater;

/**
 * This stand-in ships no skins: the app always wears its default look, which is AppCompat's own
 * (see androidx.appcompat.app.SkinAppCompatDelegateImpl). So the set-up calls below have nothing
 * to switch and loadSkin() has no skin to load.
 */
public class SkinCompatManager {
    private static SkinCompatManager instance;

    public static SkinCompatManager withoutActivity(Application application) {
        if (instance == null) {
            instance = new SkinCompatManager();
        }
        return instance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        return this;
    }

    public void loadSkin() {
    }
}
