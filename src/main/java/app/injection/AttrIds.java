/*
 * Five public int arrays, each holding its values in ascending order; attrsPrimary and
 * attrsTertiary share two of their values.
 */
package app.injection;

public final class AttrIds {
    public static final int[] attrsPrimary = new int[]{2130968775, 2130968913, 2130968919, 2130968923, 2130969635};
    public static final int[] attrsSecondary = new int[]{2130969130, 2130969131, 2130969132, 2130969133, 2130969714, 2130969726};
    public static final int[] attrsTertiary = new int[]{2130968773, 2130968775, 2130969408, 2130969565, 2130969635};
    public static final int[] attrsQuaternary = new int[]{2130968639, 2130968640, 2130969610};
    public static final int[] attrsQuinary = new int[]{2130968857, 2130968935, 2130969568, 2130969569};
}
