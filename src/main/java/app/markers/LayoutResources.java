/*
 * Holds a single int compile-time constant, copied into each use site.
 */
package app.markers;

public final class LayoutResources {
    public static final int layoutResource = 2131558464;
}
