/*
 * Pairs arrays of attribute ids with int constants that give each attribute's position in its
 * array, so a single attribute's slot is known without searching. An index constant named
 * attrs_X_Y holds the offset of id Y from the array's first element X. This works because every
 * array here lists consecutive ids in ascending order.
 */
package com.allerex.hahapicture;

// Attribute sets (arrays of attr ids) and the index of each attr within its set.
public final class styleable {
	public static final int attrs_7f010011_7f010011 = 0;
	/**
	 * 0x7f010009 − 0x7f010002 = 7, and attrs_7f010002[7] is 2130771977 = 0x7f010009; this array's
	 * index constants run from 0 to 9, matching its ten elements.
	 */
	public static final int attrs_7f010002_7f010009 = 7;
	public static final int attrs_7f010002_7f010005 = 3;
	public static final int attrs_7f010002_7f01000a = 8;
	public static final int attrs_7f010002_7f010008 = 6;
	public static final int attrs_7f010002_7f010004 = 2;
	public static final int attrs_7f010002_7f01000b = 9;
	public static final int attrs_7f010002_7f010006 = 4;
	public static final int attrs_7f010002_7f010002 = 0;
	public static final int attrs_7f010002_7f010007 = 5;
	public static final int attrs_7f010002_7f010003 = 1;
	public static final int attrs_7f010012_7f010017 = 5;
	public static final int attrs_7f010012_7f010012 = 0;
	public static final int attrs_7f010012_7f010013 = 1;
	public static final int attrs_7f010012_7f010014 = 2;
	public static final int attrs_7f010012_7f010019 = 7;
	public static final int attrs_7f010012_7f010015 = 3;
	public static final int attrs_7f010012_7f010018 = 6;
	public static final int attrs_7f010012_7f010016 = 4;
	/**
	 * HListView holds 0x7f010000 (2130771968) and 0x7f010001, so index 0 picks the first id and 1
	 * the second.
	 */
	public static final int HListView_cycle = 0;
	public static final int HListView_vertical = 1;
	public static final int attrs_7f01000f_7f010010 = 1;
	public static final int attrs_7f01000f_7f01000f = 0;
	/**
	 * Runs from 0x7f010002 through 0x7f01000b; ids 0x7f01000c to 0x7f01000e appear in no array
	 * here.
	 */
	public static final int[] attrs_7f010002 = {2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976,
			2130771977, 2130771978, 2130771979};
	public static final int[] attrs_7f010012 = {2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992,
			2130771993};
	public static final int[] HListView = {2130771968, 2130771969};
	public static final int[] attrs_7f01000f = {2130771983, 2130771984};
	public static final int[] attrs_7f010011 = {2130771985};
}
