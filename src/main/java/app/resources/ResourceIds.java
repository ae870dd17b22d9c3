/*
 * Supplies fixed integer IDs in forty-one int arrays, along with int constants that each name a
 * position inside one of those arrays. The number in a constant's name picks its array. For
 * example, STYLEABLE_05_INDEX_3 is read as STYLEABLE_05[STYLEABLE_05_INDEX_3], which yields
 * 2130968671. No method runs here, and no field is reassigned after class initialization. The
 * index constants and the arrays are linked only by the literal numbers written in them, so the
 * two halves must be edited together.
 */
package app.resources;

/**
 * Holds static members only. The index constants are compile-time constants, so javac copies their
 * values into each class that reads them. After a value here changes, every such class must be
 * recompiled, or it keeps using the old number. The arrays are not copied that way: each is built
 * once when this class is initialized and is reached through its field at run time.
 */
public final class ResourceIds {

    /**
     * Arreglos de atributos de estilo y, para cada arreglo, los índices de sus atributos dentro de él.
     */

    public static final int STYLEABLE_05_INDEX_3= 3;
    /**
     * Constants are not grouped by array. They are interleaved roughly by rising position, with
     * entries for several arrays side by side, and declaration order has no effect on any value.
     * In every constant the number after INDEX_ equals its value, and that value must be the
     * position it names in the matching array. Here 35 selects 2130969080 from STYLEABLE_07.
     */
    public static final int STYLEABLE_07_INDEX_35= 35;
    public static final int STYLEABLE_14_INDEX_3= 3;
    public static final int STYLEABLE_21_INDEX_6= 6;
    public static final int STYLEABLE_30_INDEX_5= 5;
    public static final int STYLEABLE_36_INDEX_6= 6;
    public static final int STYLEABLE_40_INDEX_6= 6;
    /**
     * Names position 60 of STYLEABLE_40, whose 65 values are numbered 0 to 64, so this selects
     * 2130969623. Used with a shorter array, such as the three-value STYLEABLE_41, the same number
     * throws ArrayIndexOutOfBoundsException instead of returning a value.
     */
    public static final int STYLEABLE_40_INDEX_60= 60;
    public static final int STYLEABLE_05_INDEX_4= 4;
    public static final int STYLEABLE_07_INDEX_36= 36;
    public static final int STYLEABLE_14_INDEX_4= 4;
    public static final int STYLEABLE_21_INDEX_7= 7;
    public static final int STYLEABLE_30_INDEX_6= 6;
    public static final int STYLEABLE_36_INDEX_7= 7;
    public static final int STYLEABLE_40_INDEX_7= 7;
    public static final int STYLEABLE_40_INDEX_61= 61;
    public static final int STYLEABLE_05_INDEX_5= 5;
    public static final int STYLEABLE_07_INDEX_37= 37;
    public static final int STYLEABLE_14_INDEX_5= 5;
    public static final int STYLEABLE_21_INDEX_8= 8;
    public static final int STYLEABLE_30_INDEX_7= 7;
    public static final int STYLEABLE_40_INDEX_8= 8;
    public static final int STYLEABLE_40_INDEX_62= 62;
    public static final int STYLEABLE_05_INDEX_6= 6;
    public static final int STYLEABLE_07_INDEX_39= 39;
    public static final int STYLEABLE_14_INDEX_6= 6;
    public static final int STYLEABLE_21_INDEX_9= 9;
    public static final int STYLEABLE_30_INDEX_8= 8;
    /**
     * STYLEABLE_37 has a constant for every position from 0 to 25, one per value of its 26-entry
     * array. For that array a constant's suffix and value agree at each step from first to last,
     * and INDEX_25 reads its final value, 2130969677.
     */
    public static final int STYLEABLE_37_INDEX_0= 0;
    public static final int STYLEABLE_40_INDEX_9= 9;
    public static final int STYLEABLE_40_INDEX_63= 63;
    public static final int STYLEABLE_05_INDEX_7= 7;
    public static final int STYLEABLE_07_INDEX_40= 40;
    public static final int STYLEABLE_14_INDEX_7= 7;
    public static final int STYLEABLE_30_INDEX_9= 9;
    public static final int STYLEABLE_37_INDEX_1= 1;
    public static final int STYLEABLE_40_INDEX_10= 10;
    public static final int STYLEABLE_40_INDEX_64= 64;
    public static final int STYLEABLE_05_INDEX_8= 8;
    public static final int STYLEABLE_07_INDEX_41= 41;
    /**
     * For STYLEABLE_14 the named positions jump from 7 to 15. Its constants cover 0 to 7, 15 to
     * 19, 22 and 23 of its 24 values. Position 15 reads 2130969047, which also sits at position 33
     * in STYLEABLE_07, so a position number is only valid for the array named in its constant.
     */
    public static final int STYLEABLE_14_INDEX_15= 15;
    public static final int STYLEABLE_22_INDEX_0= 0;
    public static final int STYLEABLE_30_INDEX_10= 10;
    public static final int STYLEABLE_37_INDEX_2= 2;
    public static final int STYLEABLE_40_INDEX_11= 11;
    public static final int STYLEABLE_05_INDEX_9= 9;
    public static final int STYLEABLE_14_INDEX_16= 16;
    public static final int STYLEABLE_22_INDEX_1= 1;
    public static final int STYLEABLE_37_INDEX_3= 3;
    public static final int STYLEABLE_40_INDEX_12= 12;
    /**
     * STYLEABLE_41 has three values, and each of its positions 0, 1 and 2 has a constant. Its
     * INDEX_2 reads the last value, 2130968944.
     */
    public static final int STYLEABLE_41_INDEX_0= 0;
    public static final int STYLEABLE_05_INDEX_10= 10;
    public static final int STYLEABLE_08_INDEX_0= 0;
    public static final int STYLEABLE_14_INDEX_17= 17;
    public static final int STYLEABLE_22_INDEX_2= 2;
    public static final int STYLEABLE_31_INDEX_0= 0;
    public static final int STYLEABLE_37_INDEX_4= 4;
    public static final int STYLEABLE_40_INDEX_13= 13;
    public static final int STYLEABLE_41_INDEX_1= 1;
    public static final int STYLEABLE_05_INDEX_11= 11;
    public static final int STYLEABLE_08_INDEX_1= 1;
    public static final int STYLEABLE_14_INDEX_18= 18;
    public static final int STYLEABLE_22_INDEX_3= 3;
    public static final int STYLEABLE_31_INDEX_1= 1;
    public static final int STYLEABLE_37_INDEX_5= 5;
    public static final int STYLEABLE_40_INDEX_14= 14;
    public static final int STYLEABLE_41_INDEX_2= 2;
    public static final int STYLEABLE_05_INDEX_12= 12;
    public static final int STYLEABLE_08_INDEX_2= 2;
    public static final int STYLEABLE_14_INDEX_19= 19;
    public static final int STYLEABLE_22_INDEX_4= 4;
    public static final int STYLEABLE_31_INDEX_2= 2;
    public static final int STYLEABLE_37_INDEX_6= 6;
    public static final int STYLEABLE_40_INDEX_15= 15;
    public static final int STYLEABLE_05_INDEX_13= 13;
    public static final int STYLEABLE_08_INDEX_3= 3;
    public static final int STYLEABLE_14_INDEX_22= 22;
    public static final int STYLEABLE_22_INDEX_5= 5;
    public static final int STYLEABLE_31_INDEX_3= 3;
    public static final int STYLEABLE_37_INDEX_7= 7;
    public static final int STYLEABLE_40_INDEX_16= 16;
    public static final int STYLEABLE_05_INDEX_14= 14;
    public static final int STYLEABLE_08_INDEX_4= 4;
    public static final int STYLEABLE_14_INDEX_23= 23;
    public static final int STYLEABLE_22_INDEX_6= 6;
    public static final int STYLEABLE_31_INDEX_4= 4;
    public static final int STYLEABLE_37_INDEX_8= 8;
    public static final int STYLEABLE_40_INDEX_17= 17;
    public static final int STYLEABLE_05_INDEX_15= 15;
    public static final int STYLEABLE_08_INDEX_5= 5;
    public static final int STYLEABLE_22_INDEX_7= 7;
    public static final int STYLEABLE_31_INDEX_5= 5;
    public static final int STYLEABLE_37_INDEX_9= 9;
    public static final int STYLEABLE_40_INDEX_18= 18;
    public static final int STYLEABLE_05_INDEX_16= 16;
    public static final int STYLEABLE_08_INDEX_6= 6;
    /**
     * STYLEABLE_15 holds a single value, so 0 is its only valid position. That value, 2130968669,
     * is also position 0 of STYLEABLE_13.
     */
    public static final int STYLEABLE_15_INDEX_0= 0;
    public static final int STYLEABLE_22_INDEX_8= 8;
    public static final int STYLEABLE_31_INDEX_6= 6;
    public static final int STYLEABLE_37_INDEX_10= 10;
    public static final int STYLEABLE_40_INDEX_19= 19;
    public static final int STYLEABLE_22_INDEX_9= 9;
    public static final int STYLEABLE_31_INDEX_7= 7;
    public static final int STYLEABLE_37_INDEX_11= 11;
    public static final int STYLEABLE_40_INDEX_20= 20;
    /**
     * This is the only constant for STYLEABLE_06, which holds 13 values, and position 3 reads
     * 2130968724. Because that array's values are in ascending order, inserting a smaller value
     * ahead of it would move this value to position 4 and leave this constant pointing at the
     * wrong entry.
     */
    public static final int STYLEABLE_06_INDEX_3= 3;
    public static final int STYLEABLE_09_INDEX_0= 0;
    public static final int STYLEABLE_16_INDEX_0= 0;
    public static final int STYLEABLE_31_INDEX_8= 8;
    public static final int STYLEABLE_37_INDEX_12= 12;
    public static final int STYLEABLE_40_INDEX_21= 21;
    public static final int STYLEABLE_09_INDEX_1= 1;
    public static final int STYLEABLE_16_INDEX_1= 1;
    public static final int STYLEABLE_23_INDEX_0= 0;
    public static final int STYLEABLE_31_INDEX_9= 9;
    public static final int STYLEABLE_37_INDEX_13= 13;
    public static final int STYLEABLE_40_INDEX_22= 22;
    /**
     * Names position 0 of STYLEABLE_07, whose 42 values start with 16842804. The constants for
     * this array name positions 0 to 37 and 39 to 41. The value at 38, 2130969574, has no named
     * position in this class.
     */
    public static final int STYLEABLE_07_INDEX_0= 0;
    public static final int STYLEABLE_23_INDEX_1= 1;
    public static final int STYLEABLE_31_INDEX_10= 10;
    public static final int STYLEABLE_37_INDEX_14= 14;
    public static final int STYLEABLE_40_INDEX_23= 23;
    public static final int STYLEABLE_07_INDEX_1= 1;
    public static final int STYLEABLE_10_INDEX_0= 0;
    public static final int STYLEABLE_17_INDEX_0= 0;
    public static final int STYLEABLE_23_INDEX_2= 2;
    public static final int STYLEABLE_31_INDEX_11= 11;
    public static final int STYLEABLE_37_INDEX_15= 15;
    public static final int STYLEABLE_40_INDEX_24= 24;
    public static final int STYLEABLE_07_INDEX_2= 2;
    public static final int STYLEABLE_10_INDEX_1= 1;
    public static final int STYLEABLE_17_INDEX_1= 1;
    public static final int STYLEABLE_23_INDEX_3= 3;
    public static final int STYLEABLE_31_INDEX_12= 12;
    public static final int STYLEABLE_37_INDEX_16= 16;
    public static final int STYLEABLE_40_INDEX_25= 25;
    public static final int STYLEABLE_07_INDEX_3= 3;
    public static final int STYLEABLE_10_INDEX_2= 2;
    public static final int STYLEABLE_17_INDEX_2= 2;
    public static final int STYLEABLE_23_INDEX_4= 4;
    public static final int STYLEABLE_31_INDEX_13= 13;
    public static final int STYLEABLE_37_INDEX_17= 17;
    public static final int STYLEABLE_40_INDEX_26= 26;
    public static final int STYLEABLE_07_INDEX_4= 4;
    public static final int STYLEABLE_23_INDEX_5= 5;
    public static final int STYLEABLE_31_INDEX_14= 14;
    public static final int STYLEABLE_37_INDEX_18= 18;
    public static final int STYLEABLE_40_INDEX_27= 27;
    public static final int STYLEABLE_07_INDEX_5= 5;
    public static final int STYLEABLE_11_INDEX_0= 0;
    public static final int STYLEABLE_18_INDEX_0= 0;
    public static final int STYLEABLE_23_INDEX_6= 6;
    public static final int STYLEABLE_31_INDEX_15= 15;
    public static final int STYLEABLE_37_INDEX_19= 19;
    public static final int STYLEABLE_40_INDEX_28= 28;
    public static final int STYLEABLE_07_INDEX_6= 6;
    public static final int STYLEABLE_11_INDEX_1= 1;
    public static final int STYLEABLE_23_INDEX_10= 10;
    public static final int STYLEABLE_31_INDEX_16= 16;
    public static final int STYLEABLE_37_INDEX_20= 20;
    public static final int STYLEABLE_40_INDEX_29= 29;
    public static final int STYLEABLE_07_INDEX_7= 7;
    public static final int STYLEABLE_11_INDEX_2= 2;
    public static final int STYLEABLE_19_INDEX_0= 0;
    public static final int STYLEABLE_23_INDEX_11= 11;
    public static final int STYLEABLE_31_INDEX_17= 17;
    public static final int STYLEABLE_37_INDEX_21= 21;
    public static final int STYLEABLE_40_INDEX_30= 30;
    public static final int STYLEABLE_07_INDEX_8= 8;
    public static final int STYLEABLE_11_INDEX_3= 3;
    public static final int STYLEABLE_19_INDEX_1= 1;
    public static final int STYLEABLE_31_INDEX_18= 18;
    public static final int STYLEABLE_37_INDEX_22= 22;
    public static final int STYLEABLE_40_INDEX_31= 31;
    public static final int STYLEABLE_07_INDEX_9= 9;
    public static final int STYLEABLE_11_INDEX_4= 4;
    public static final int STYLEABLE_19_INDEX_2= 2;
    public static final int STYLEABLE_24_INDEX_0= 0;
    public static final int STYLEABLE_31_INDEX_19= 19;
    public static final int STYLEABLE_37_INDEX_23= 23;
    public static final int STYLEABLE_40_INDEX_32= 32;
    /**
     * STYLEABLE_01 has eight values and each position from 0 to 7 is named, so
     * STYLEABLE_01_INDEX_7 reads its last value, 2130969632.
     */
    public static final int STYLEABLE_01_INDEX_0= 0;
    public static final int STYLEABLE_07_INDEX_10= 10;
    public static final int STYLEABLE_11_INDEX_5= 5;
    public static final int STYLEABLE_19_INDEX_3= 3;
    public static final int STYLEABLE_24_INDEX_1= 1;
    public static final int STYLEABLE_31_INDEX_20= 20;
    public static final int STYLEABLE_37_INDEX_24= 24;
    public static final int STYLEABLE_40_INDEX_33= 33;
    public static final int STYLEABLE_01_INDEX_1= 1;
    public static final int STYLEABLE_07_INDEX_11= 11;
    public static final int STYLEABLE_11_INDEX_6= 6;
    public static final int STYLEABLE_19_INDEX_4= 4;
    public static final int STYLEABLE_37_INDEX_25= 25;
    public static final int STYLEABLE_40_INDEX_34= 34;
    public static final int STYLEABLE_01_INDEX_2= 2;
    public static final int STYLEABLE_07_INDEX_12= 12;
    public static final int STYLEABLE_11_INDEX_7= 7;
    public static final int STYLEABLE_19_INDEX_5= 5;
    public static final int STYLEABLE_25_INDEX_0= 0;
    public static final int STYLEABLE_32_INDEX_0= 0;
    public static final int STYLEABLE_40_INDEX_35= 35;
    public static final int STYLEABLE_01_INDEX_3= 3;
    public static final int STYLEABLE_07_INDEX_13= 13;
    public static final int STYLEABLE_11_INDEX_8= 8;
    public static final int STYLEABLE_19_INDEX_6= 6;
    public static final int STYLEABLE_25_INDEX_1= 1;
    public static final int STYLEABLE_38_INDEX_0= 0;
    public static final int STYLEABLE_40_INDEX_36= 36;
    public static final int STYLEABLE_01_INDEX_4= 4;
    public static final int STYLEABLE_07_INDEX_14= 14;
    public static final int STYLEABLE_11_INDEX_9= 9;
    public static final int STYLEABLE_19_INDEX_7= 7;
    public static final int STYLEABLE_33_INDEX_0= 0;
    public static final int STYLEABLE_38_INDEX_1= 1;
    public static final int STYLEABLE_40_INDEX_37= 37;
    public static final int STYLEABLE_01_INDEX_5= 5;
    public static final int STYLEABLE_07_INDEX_15= 15;
    public static final int STYLEABLE_11_INDEX_10= 10;
    public static final int STYLEABLE_19_INDEX_8= 8;
    public static final int STYLEABLE_26_INDEX_0= 0;
    public static final int STYLEABLE_38_INDEX_2= 2;
    public static final int STYLEABLE_40_INDEX_38= 38;
    public static final int STYLEABLE_01_INDEX_6= 6;
    public static final int STYLEABLE_07_INDEX_16= 16;
    public static final int STYLEABLE_11_INDEX_11= 11;
    public static final int STYLEABLE_19_INDEX_9= 9;
    public static final int STYLEABLE_26_INDEX_1= 1;
    public static final int STYLEABLE_34_INDEX_0= 0;
    public static final int STYLEABLE_38_INDEX_3= 3;
    public static final int STYLEABLE_40_INDEX_39= 39;
    public static final int STYLEABLE_01_INDEX_7= 7;
    public static final int STYLEABLE_07_INDEX_17= 17;
    public static final int STYLEABLE_11_INDEX_12= 12;
    public static final int STYLEABLE_19_INDEX_10= 10;
    public static final int STYLEABLE_38_INDEX_4= 4;
    public static final int STYLEABLE_40_INDEX_40= 40;
    public static final int STYLEABLE_07_INDEX_18= 18;
    public static final int STYLEABLE_11_INDEX_13= 13;
    public static final int STYLEABLE_19_INDEX_11= 11;
    public static final int STYLEABLE_27_INDEX_0= 0;
    public static final int STYLEABLE_35_INDEX_0= 0;
    public static final int STYLEABLE_38_INDEX_5= 5;
    public static final int STYLEABLE_40_INDEX_41= 41;
    public static final int STYLEABLE_02_INDEX_0= 0;
    public static final int STYLEABLE_07_INDEX_19= 19;
    public static final int STYLEABLE_11_INDEX_14= 14;
    public static final int STYLEABLE_19_INDEX_12= 12;
    public static final int STYLEABLE_27_INDEX_1= 1;
    public static final int STYLEABLE_35_INDEX_1= 1;
    public static final int STYLEABLE_38_INDEX_6= 6;
    public static final int STYLEABLE_40_INDEX_42= 42;
    public static final int STYLEABLE_02_INDEX_1= 1;
    public static final int STYLEABLE_07_INDEX_20= 20;
    public static final int STYLEABLE_11_INDEX_15= 15;
    public static final int STYLEABLE_19_INDEX_13= 13;
    public static final int STYLEABLE_27_INDEX_2= 2;
    public static final int STYLEABLE_35_INDEX_2= 2;
    public static final int STYLEABLE_38_INDEX_7= 7;
    public static final int STYLEABLE_40_INDEX_43= 43;
    public static final int STYLEABLE_07_INDEX_21= 21;
    public static final int STYLEABLE_11_INDEX_16= 16;
    public static final int STYLEABLE_19_INDEX_14= 14;
    public static final int STYLEABLE_35_INDEX_3= 3;
    public static final int STYLEABLE_38_INDEX_8= 8;
    public static final int STYLEABLE_40_INDEX_44= 44;
    public static final int STYLEABLE_03_INDEX_0= 0;
    public static final int STYLEABLE_07_INDEX_22= 22;
    public static final int STYLEABLE_11_INDEX_17= 17;
    public static final int STYLEABLE_19_INDEX_15= 15;
    public static final int STYLEABLE_28_INDEX_0= 0;
    public static final int STYLEABLE_35_INDEX_4= 4;
    public static final int STYLEABLE_38_INDEX_9= 9;
    public static final int STYLEABLE_40_INDEX_45= 45;
    public static final int STYLEABLE_03_INDEX_1= 1;
    public static final int STYLEABLE_07_INDEX_23= 23;
    public static final int STYLEABLE_11_INDEX_18= 18;
    public static final int STYLEABLE_19_INDEX_16= 16;
    public static final int STYLEABLE_28_INDEX_1= 1;
    public static final int STYLEABLE_35_INDEX_5= 5;
    public static final int STYLEABLE_38_INDEX_10= 10;
    public static final int STYLEABLE_40_INDEX_46= 46;
    public static final int STYLEABLE_03_INDEX_2= 2;
    public static final int STYLEABLE_07_INDEX_24= 24;
    public static final int STYLEABLE_11_INDEX_19= 19;
    /**
     * For STYLEABLE_19 the named positions run from 0 to 16 and then resume at 19 and 20, the last
     * two of its 21 values. Position 19 reads 2130969634.
     */
    public static final int STYLEABLE_19_INDEX_19= 19;
    public static final int STYLEABLE_28_INDEX_2= 2;
    public static final int STYLEABLE_35_INDEX_6= 6;
    /**
     * STYLEABLE_38 has named positions 0 to 10, 12 and 14 out of its 16. Position 12 reads
     * 2130969020 and position 14 reads 2130969686.
     */
    public static final int STYLEABLE_38_INDEX_12= 12;
    public static final int STYLEABLE_40_INDEX_47= 47;
    public static final int STYLEABLE_03_INDEX_3= 3;
    public static final int STYLEABLE_07_INDEX_25= 25;
    public static final int STYLEABLE_19_INDEX_20= 20;
    public static final int STYLEABLE_35_INDEX_7= 7;
    public static final int STYLEABLE_38_INDEX_14= 14;
    public static final int STYLEABLE_40_INDEX_48= 48;
    public static final int STYLEABLE_03_INDEX_4= 4;
    public static final int STYLEABLE_07_INDEX_26= 26;
    public static final int STYLEABLE_12_INDEX_0= 0;
    public static final int STYLEABLE_29_INDEX_0= 0;
    public static final int STYLEABLE_35_INDEX_8= 8;
    public static final int STYLEABLE_40_INDEX_49= 49;
    public static final int STYLEABLE_03_INDEX_5= 5;
    public static final int STYLEABLE_07_INDEX_27= 27;
    public static final int STYLEABLE_12_INDEX_1= 1;
    public static final int STYLEABLE_20_INDEX_0= 0;
    public static final int STYLEABLE_29_INDEX_1= 1;
    public static final int STYLEABLE_35_INDEX_9= 9;
    public static final int STYLEABLE_39_INDEX_0= 0;
    public static final int STYLEABLE_40_INDEX_50= 50;
    public static final int STYLEABLE_03_INDEX_6= 6;
    public static final int STYLEABLE_07_INDEX_28= 28;
    public static final int STYLEABLE_20_INDEX_1= 1;
    public static final int STYLEABLE_29_INDEX_2= 2;
    public static final int STYLEABLE_40_INDEX_51= 51;
    public static final int STYLEABLE_07_INDEX_29= 29;
    public static final int STYLEABLE_13_INDEX_0= 0;
    public static final int STYLEABLE_20_INDEX_2= 2;
    public static final int STYLEABLE_36_INDEX_0= 0;
    public static final int STYLEABLE_40_INDEX_0= 0;
    public static final int STYLEABLE_40_INDEX_52= 52;
    public static final int STYLEABLE_04_INDEX_0= 0;
    public static final int STYLEABLE_07_INDEX_30= 30;
    public static final int STYLEABLE_13_INDEX_1= 1;
    public static final int STYLEABLE_30_INDEX_0= 0;
    public static final int STYLEABLE_36_INDEX_1= 1;
    public static final int STYLEABLE_40_INDEX_1= 1;
    public static final int STYLEABLE_40_INDEX_53= 53;
    public static final int STYLEABLE_07_INDEX_31= 31;
    /**
     * STYLEABLE_21 is named from position 1 up to 9, so its first value, 16843277, has no
     * constant. The smallest position named for this array is 1, not 0.
     */
    public static final int STYLEABLE_21_INDEX_1= 1;
    public static final int STYLEABLE_30_INDEX_1= 1;
    public static final int STYLEABLE_36_INDEX_2= 2;
    public static final int STYLEABLE_40_INDEX_2= 2;
    public static final int STYLEABLE_40_INDEX_54= 54;
    public static final int STYLEABLE_05_INDEX_0= 0;
    public static final int STYLEABLE_07_INDEX_32= 32;
    public static final int STYLEABLE_14_INDEX_0= 0;
    public static final int STYLEABLE_21_INDEX_2= 2;
    public static final int STYLEABLE_30_INDEX_2= 2;
    public static final int STYLEABLE_36_INDEX_3= 3;
    public static final int STYLEABLE_40_INDEX_3= 3;
    /**
     * For STYLEABLE_40 the named positions go from 54 straight to 57, so positions 55 and 56,
     * which hold 2130969571 and 2130969574, have no name here. Position 57 reads 2130969620.
     */
    public static final int STYLEABLE_40_INDEX_57= 57;
    public static final int STYLEABLE_05_INDEX_1= 1;
    public static final int STYLEABLE_07_INDEX_33= 33;
    public static final int STYLEABLE_14_INDEX_1= 1;
    public static final int STYLEABLE_21_INDEX_3= 3;
    public static final int STYLEABLE_30_INDEX_3= 3;
    public static final int STYLEABLE_36_INDEX_4= 4;
    public static final int STYLEABLE_40_INDEX_4= 4;
    public static final int STYLEABLE_40_INDEX_58= 58;
    public static final int STYLEABLE_05_INDEX_2= 2;
    public static final int STYLEABLE_07_INDEX_34= 34;
    public static final int STYLEABLE_14_INDEX_2= 2;
    public static final int STYLEABLE_21_INDEX_4= 4;
    public static final int STYLEABLE_30_INDEX_4= 4;
    public static final int STYLEABLE_36_INDEX_5= 5;
    public static final int STYLEABLE_40_INDEX_5= 5;
    public static final int STYLEABLE_40_INDEX_59= 59;


    /**
     * Each array below is its own int[] created at class initialization. In every array the values
     * run in ascending order. The same value can appear in several arrays at different positions:
     * 2130969571 sits at 16 in STYLEABLE_05, at 37 in STYLEABLE_07, at 20 in STYLEABLE_14 and at
     * 55 in STYLEABLE_40. Inserting or removing a value shifts every later position, so each index
     * constant for that array beyond the change must be renumbered too.
     */
    public static final int [] STYLEABLE_01={ 16842964, 16843919, 16844096, 2130968932, 2130968956, 2130969229, 2130969230, 2130969632 };
    public static final int [] STYLEABLE_02={ 2130969224, 2130969225 };
    public static final int [] STYLEABLE_03={ 2130968651, 2130968661, 2130968663, 2130969056, 2130969285, 2130969369, 2130969809 };
    public static final int [] STYLEABLE_04={ 2130969108 };
    /**
     * Holds eighteen values at positions 0 to 17, and the constants for this array name positions
     * 0 to 16. Position 0 holds 16843039, which is also position 0 of STYLEABLE_36 and position 2
     * of both STYLEABLE_31 and STYLEABLE_40.
     */
    public static final int [] STYLEABLE_05={ 16843039, 16843840, 2130968659, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675,
                                              2130968677, 2130968678, 2130968679, 2130969035, 2130969381, 2130969383, 2130969384, 2130969387,
                                              2130969571, 2130969574
    };
    public static final int [] STYLEABLE_06={ 16843071, 16843072, 2130968723, 2130968724, 2130968725, 2130968727, 2130968728, 2130968729,
                                              2130968841, 2130968842, 2130968844, 2130968845, 2130968847
    };
    /**
     * Holds forty-two values: nine on the first row, eight on each following row and one on the
     * last. Position 41 is therefore that single trailing value, 2130969727, which is what
     * STYLEABLE_07_INDEX_41 reads. Position 4 holds 16843039 here, not position 0 as in
     * STYLEABLE_05.
     */
    public static final int [] STYLEABLE_07={ 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968745, 2130968746,
                                              2130968749, 2130968750, 2130968752, 2130968753, 2130968754, 2130968756, 2130968757, 2130968758,
                                              2130968759, 2130968760, 2130968761, 2130968762, 2130968767, 2130968768, 2130968769, 2130968771,
                                              2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968945,
                                              2130969047, 2130969076, 2130969080, 2130969472, 2130969571, 2130969574, 2130969591, 2130969717,
                                              2130969727
    };
    public static final int [] STYLEABLE_08={ 2130968744, 2130968763, 2130968764, 2130968765, 2130969566, 2130969598, 2130969599 };
    public static final int [] STYLEABLE_09={ 2130968785, 2130968788 };
    public static final int [] STYLEABLE_10={ 2130968786, 2130969277, 2130969567 };
    public static final int [] STYLEABLE_11={ 2130968800, 2130968801, 2130968848, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962,
                                              2130968963, 2130968964, 2130968967, 2130969031, 2130969289, 2130969532, 2130969534, 2130969633,
                                              2130969752, 2130969754, 2130969755, 2130969765
    };
    public static final int [] STYLEABLE_12={ 2130969154, 2130969155 };
    public static final int [] STYLEABLE_13={ 2130968669, 2130968670 };
    /**
     * Holds twenty-four values in three rows of eight, so position p sits on row p / 8 at column p
     * % 8. STYLEABLE_14_INDEX_22 gives row 2, column 6, which is 2130969591.
     */
    public static final int [] STYLEABLE_14={ 16842766, 2130968659, 2130968660, 2130968683, 2130968932, 2130968945, 2130968973, 2130968974,
                                              2130968980, 2130968981, 2130968982, 2130968984, 2130968988, 2130968989, 2130968990, 2130969047,
                                              2130969057, 2130969287, 2130969445, 2130969472, 2130969571, 2130969574, 2130969591, 2130969805
    };
    public static final int [] STYLEABLE_15={ 2130968669 };
    public static final int [] STYLEABLE_16={ 2130969122, 2130969233 };
    public static final int [] STYLEABLE_17={ 16843017, 16843264, 2130969032 };
    public static final int [] STYLEABLE_18={ 16843296 };
    public static final int [] STYLEABLE_19={ 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968659, 2130968660, 2130968857,
                                              2130968932, 2130969075, 2130969077, 2130969078, 2130969079, 2130969081, 2130969082, 2130969472,
                                              2130969571, 2130969574, 2130969634, 2130969635
    };
    public static final int [] STYLEABLE_20={ 2130968743, 2130969566, 2130969599 };
    public static final int [] STYLEABLE_21={ 16843277, 2130968884, 2130968885, 2130968886, 2130968887, 2130969366, 2130969456, 2130969834,
                                              2130969835, 2130969836
    };
    public static final int [] STYLEABLE_22={ 16843191, 16843192, 16843193, 16843194, 2130969106, 2130969115, 2130969116, 2130969123,
                                              2130969124, 2130969128
    };
    /**
     * Holds twelve values, with named positions 0 to 6, 10 and 11. Position 10 reads 2130969634,
     * the same value found at position 19 of STYLEABLE_19.
     */
    public static final int [] STYLEABLE_23={ 16843237, 2130968726, 2130968745, 2130968747, 2130968748, 2130968749, 2130969472, 2130969571,
                                              2130969574, 2130969628, 2130969634, 2130969635
    };
    /**
     * STYLEABLE_24 and STYLEABLE_25 hold the same two values in the same order but are distinct
     * arrays. Comparing them with == gives false, while java.util.Arrays.equals returns true.
     * Their INDEX_0 and INDEX_1 constants carry the same numbers.
     */
    public static final int [] STYLEABLE_24={ 2130968714, 2130969806 };
    public static final int [] STYLEABLE_25={ 2130968714, 2130969806 };
    public static final int [] STYLEABLE_26={ 2130969571, 2130969574 };
    /**
     * STYLEABLE_27 and STYLEABLE_28 differ only at position 0; their positions 1 and 2 hold the
     * same two values, 16844159 and 2130969232.
     */
    public static final int [] STYLEABLE_27={ 16843958, 16844159, 2130969232 };
    public static final int [] STYLEABLE_28={ 16842804, 16844159, 2130969232 };
    public static final int [] STYLEABLE_29={ 2130969360, 2130969639, 2130969753 };
    public static final int [] STYLEABLE_30={ 2130968659, 2130968932, 2130969105, 2130969110, 2130969111, 2130969114, 2130969126, 2130969127,
                                              2130969128, 2130969139, 2130969312
    };
    /**
     * Holds twenty-three values with named positions 0 to 20. The last two values, 2130969571 and
     * 2130969574 at positions 21 and 22, have no named position here.
     */
    public static final int [] STYLEABLE_31={ 16842964, 16842973, 16843039, 2130968932, 2130969040, 2130969105, 2130969107, 2130969109,
                                              2130969110, 2130969111, 2130969112, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119,
                                              2130969120, 2130969121, 2130969125, 2130969128, 2130969312, 2130969571, 2130969574
    };
    /**
     * Holds a single value, 2130969277, which is also position 1 of STYLEABLE_10, so 0 is the only
     * valid position for this array.
     */
    public static final int [] STYLEABLE_32={ 2130969277 };
    public static final int [] STYLEABLE_33={ 2130969101 };
    public static final int [] STYLEABLE_34={ 2130968676 };
    public static final int [] STYLEABLE_35={ 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968858, 2130968859, 2130968860,
                                              2130968861, 2130968862
    };
    public static final int [] STYLEABLE_36={ 16843039, 2130968616, 2130968632, 2130968656, 2130968659, 2130968660, 2130968932, 2130969283 };
    /**
     * Holds twenty-six values that rise by one from 2130969651 to 2130969673 and then from
     * 2130969675 to 2130969677. Because of that step, position 23 reads 2130969675 rather than
     * 2130969674. Each of its positions has a named constant.
     */
    public static final int [] STYLEABLE_37={ 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658,
                                              2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969664, 2130969665, 2130969666,
                                              2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969675,
                                              2130969676, 2130969677
    };
    public static final int [] STYLEABLE_38={ 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                                              16843108, 16843692, 16844165, 2130969020, 2130969029, 2130969686, 2130969721
    };
    public static final int [] STYLEABLE_39={ 2130969719 };
    /**
     * Holds sixty-five values, the most of any array here: nine on the first row and eight on each
     * of the seven rows after it. For p of 9 or more, position p sits on row (p - 9) / 8 + 1 at
     * column (p - 9) % 8. For STYLEABLE_40_INDEX_60 that gives row 7, column 3, which is
     * 2130969623.
     */
    public static final int [] STYLEABLE_40={ 16842766, 16842906, 16843039, 16843071, 16843088, 2130968690, 2130968691, 2130968692, 2130968693,
                                              2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968863,
                                              2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968937, 2130968938, 2130968939,
                                              2130968940, 2130968941, 2130968942, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951,
                                              2130968952, 2130968953, 2130968957, 2130969042, 2130969043, 2130969044, 2130969045, 2130969050,
                                              2130969051, 2130969052, 2130969053, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395,
                                              2130969428, 2130969429, 2130969430, 2130969441, 2130969442, 2130969443, 2130969571, 2130969574,
                                              2130969620, 2130969621, 2130969622, 2130969623, 2130969624, 2130969643, 2130969644, 2130969645
    };
    /**
     * Holds three values, each with a named constant: position 0 reads 16842804, position 1 reads
     * 2130968943 and position 2 reads 2130968944. The value 16842804 is also position 0 of
     * STYLEABLE_07 and STYLEABLE_28.
     */
    public static final int [] STYLEABLE_41={ 16842804, 2130968943, 2130968944 };
}
