/*
 * Two int compile-time constants, inlined by the compiler wherever they are referenced.
 */
package app.markers;

public final class DrawableIds {
    public static final int iconPrimary = 2131230808;
    public static final int iconSecondary = 2131230809;
}
