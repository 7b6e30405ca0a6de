// Stand-in for Android-skin-support (skin.support), which no registry serves.
package skin.support.app;

/** A view factory the skin manager can be given; with no skins, views come from AppCompat. */
public interface SkinLayoutInflater {
}
