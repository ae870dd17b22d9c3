/*
 * Three int compile-time constants, inlined into any class that references them.
 */
package app.markers;

public final class StringResources {
    public static final int stringPrimary = 2132017977;
    public static final int stringSecondary = 2132017978;
    public static final int stringTertiary = 2132017979;
}
