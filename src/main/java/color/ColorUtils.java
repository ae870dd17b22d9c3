package color;

/** Marks a screen that themes its own colours; the tree declares no members for it. */
public interface ColorUtils {
}
