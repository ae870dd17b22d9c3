/*
 * One int compile-time constant, inlined by the compiler where it is used.
 */
package app.markers;

public final class IdResources {
    public static final int idResource = 2131361916;
}
