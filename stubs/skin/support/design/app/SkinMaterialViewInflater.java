// Stand-in for Android-skin-support's design module (skin.support.design), which no registry serves.
package skin.support.design.app;

import skin.support.app.SkinLayoutInflater;

/** The material-widgets factory; with no skins the material widgets come from AppCompat as usual. */
public class SkinMaterialViewInflater implements SkinLayoutInflater {
}
