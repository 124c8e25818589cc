/*
 * Holds 433 int constants used as drawable resource IDs, with no methods, state or required call
 * order. Every value starts with 0x7f02, and the low 16 bits run from 0x0000 to 0x01b0 with each
 * number used exactly once. Values are handed out in runs: single letters, then UpperA to UpperZ,
 * then each letter's lowercase and UpperX pairs from A to G, then Ha to Hq, with three constants
 * placed after Hq. Each field is a compile-time constant copied into its readers, so changing a
 * value needs those readers rebuilt.
 */
package com.allerex.hahapicture;

/**
 * 自动生成，对应R.java中定义的资源ID。
 */
@SuppressWarnings("all")
public final class DrawableIds {

	/**
	 * drawableA is entry 0x0000. The single-letter constants drawableA to drawableZ take 0x00 to
	 * 0x19 in letter order, even though the alphabetical declarations scatter them through the
	 * file.
	 */
	public static final int drawableA = 0x7f020000;

	/**
	 * drawableAUpperA = 0x4e, directly after drawableAz at 0x4d. Within each letter the lowercase
	 * run comes first in value, even though it is declared after the UpperX run.
	 */
	public static final int drawableAUpperA = 0x7f02004e;

	public static final int drawableAUpperB = 0x7f02004f;

	public static final int drawableAUpperC = 0x7f020050;

	public static final int drawableAUpperD = 0x7f020051;

	public static final int drawableAUpperE = 0x7f020052;

	public static final int drawableAUpperF = 0x7f020053;

	public static final int drawableAUpperG = 0x7f020054;

	public static final int drawableAUpperH = 0x7f020055;

	public static final int drawableAUpperI = 0x7f020056;

	public static final int drawableAUpperJ = 0x7f020057;

	public static final int drawableAUpperK = 0x7f020058;

	public static final int drawableAUpperL = 0x7f020059;

	public static final int drawableAUpperM = 0x7f02005a;

	public static final int drawableAUpperN = 0x7f02005b;

	public static final int drawableAUpperO = 0x7f02005c;

	public static final int drawableAUpperP = 0x7f02005d;

	public static final int drawableAUpperQ = 0x7f02005e;

	public static final int drawableAUpperR = 0x7f02005f;

	public static final int drawableAUpperS = 0x7f020060;

	public static final int drawableAUpperT = 0x7f020061;

	public static final int drawableAUpperU = 0x7f020062;

	public static final int drawableAUpperV = 0x7f020063;

	public static final int drawableAUpperW = 0x7f020064;

	public static final int drawableAUpperX = 0x7f020065;

	public static final int drawableAUpperY = 0x7f020066;

	public static final int drawableAUpperZ = 0x7f020067;

	/**
	 * drawableAa = 0x34, one past drawableUpperZ at 0x33. Each letter's 26 lowercase constants
	 * step by one from here, so drawableAz = 0x34 + 25 = 0x4d.
	 */
	public static final int drawableAa = 0x7f020034;

	public static final int drawableAb = 0x7f020035;

	public static final int drawableAc = 0x7f020036;

	public static final int drawableAd = 0x7f020037;

	public static final int drawableAe = 0x7f020038;

	public static final int drawableAf = 0x7f020039;

	public static final int drawableAg = 0x7f02003a;

	public static final int drawableAh = 0x7f02003b;

	public static final int drawableAi = 0x7f02003c;

	public static final int drawableAj = 0x7f02003d;

	public static final int drawableAk = 0x7f02003e;

	public static final int drawableAl = 0x7f02003f;

	public static final int drawableAm = 0x7f020040;

	public static final int drawableAn = 0x7f020041;

	public static final int drawableAo = 0x7f020042;

	public static final int drawableAp = 0x7f020043;

	public static final int drawableAq = 0x7f020044;

	public static final int drawableAr = 0x7f020045;

	public static final int drawableAs = 0x7f020046;

	public static final int drawableAt = 0x7f020047;

	public static final int drawableAu = 0x7f020048;

	public static final int drawableAv = 0x7f020049;

	public static final int drawableAw = 0x7f02004a;

	public static final int drawableAx = 0x7f02004b;

	public static final int drawableAy = 0x7f02004c;

	public static final int drawableAz = 0x7f02004d;

	/**
	 * drawableB is 0x01, alongside the other single letters, not next to the B runs that follow it
	 * in the file.
	 */
	public static final int drawableB = 0x7f020001;

	/**
	 * drawableBUpperA = 0x82, which is drawableBa's 0x68 plus 26. The same offset of 0x1a
	 * separates every lowercase run from its letter's UpperX run, from A through G.
	 */
	public static final int drawableBUpperA = 0x7f020082;

	public static final int drawableBUpperB = 0x7f020083;

	public static final int drawableBUpperC = 0x7f020084;

	public static final int drawableBUpperD = 0x7f020085;

	public static final int drawableBUpperE = 0x7f020086;

	public static final int drawableBUpperF = 0x7f020087;

	public static final int drawableBUpperG = 0x7f020088;

	public static final int drawableBUpperH = 0x7f020089;

	public static final int drawableBUpperI = 0x7f02008a;

	public static final int drawableBUpperJ = 0x7f02008b;

	public static final int drawableBUpperK = 0x7f02008c;

	public static final int drawableBUpperL = 0x7f02008d;

	public static final int drawableBUpperM = 0x7f02008e;

	public static final int drawableBUpperN = 0x7f02008f;

	public static final int drawableBUpperO = 0x7f020090;

	public static final int drawableBUpperP = 0x7f020091;

	public static final int drawableBUpperQ = 0x7f020092;

	public static final int drawableBUpperR = 0x7f020093;

	public static final int drawableBUpperS = 0x7f020094;

	public static final int drawableBUpperT = 0x7f020095;

	public static final int drawableBUpperU = 0x7f020096;

	public static final int drawableBUpperV = 0x7f020097;

	public static final int drawableBUpperW = 0x7f020098;

	public static final int drawableBUpperX = 0x7f020099;

	public static final int drawableBUpperY = 0x7f02009a;

	public static final int drawableBUpperZ = 0x7f02009b;

	/**
	 * drawableBa = 0x68 = 0x34 + 0x34, because Aa through AUpperZ fill 52 entries. The same step
	 * of 52 gives drawableCa 0x9c and drawableDa 0xd0.
	 */
	public static final int drawableBa = 0x7f020068;

	public static final int drawableBb = 0x7f020069;

	public static final int drawableBc = 0x7f02006a;

	public static final int drawableBd = 0x7f02006b;

	public static final int drawableBe = 0x7f02006c;

	public static final int drawableBf = 0x7f02006d;

	public static final int drawableBg = 0x7f02006e;

	public static final int drawableBh = 0x7f02006f;

	public static final int drawableBi = 0x7f020070;

	public static final int drawableBj = 0x7f020071;

	public static final int drawableBk = 0x7f020072;

	public static final int drawableBl = 0x7f020073;

	public static final int drawableBm = 0x7f020074;

	public static final int drawableBn = 0x7f020075;

	public static final int drawableBo = 0x7f020076;

	public static final int drawableBp = 0x7f020077;

	public static final int drawableBq = 0x7f020078;

	public static final int drawableBr = 0x7f020079;

	public static final int drawableBs = 0x7f02007a;

	public static final int drawableBt = 0x7f02007b;

	public static final int drawableBu = 0x7f02007c;

	public static final int drawableBv = 0x7f02007d;

	public static final int drawableBw = 0x7f02007e;

	public static final int drawableBx = 0x7f02007f;

	public static final int drawableBy = 0x7f020080;

	public static final int drawableBz = 0x7f020081;

	/**
	 * drawableC is 0x02, the third single-letter entry.
	 */
	public static final int drawableC = 0x7f020002;

	/**
	 * drawableCUpperA = 0xb6 = drawableCa's 0x9c + 0x1a, and the run ends with drawableCUpperZ at
	 * 0xcf.
	 */
	public static final int drawableCUpperA = 0x7f0200b6;

	public static final int drawableCUpperB = 0x7f0200b7;

	public static final int drawableCUpperC = 0x7f0200b8;

	public static final int drawableCUpperD = 0x7f0200b9;

	public static final int drawableCUpperE = 0x7f0200ba;

	public static final int drawableCUpperF = 0x7f0200bb;

	public static final int drawableCUpperG = 0x7f0200bc;

	public static final int drawableCUpperH = 0x7f0200bd;

	public static final int drawableCUpperI = 0x7f0200be;

	public static final int drawableCUpperJ = 0x7f0200bf;

	public static final int drawableCUpperK = 0x7f0200c0;

	public static final int drawableCUpperL = 0x7f0200c1;

	public static final int drawableCUpperM = 0x7f0200c2;

	public static final int drawableCUpperN = 0x7f0200c3;

	public static final int drawableCUpperO = 0x7f0200c4;

	public static final int drawableCUpperP = 0x7f0200c5;

	public static final int drawableCUpperQ = 0x7f0200c6;

	public static final int drawableCUpperR = 0x7f0200c7;

	public static final int drawableCUpperS = 0x7f0200c8;

	public static final int drawableCUpperT = 0x7f0200c9;

	public static final int drawableCUpperU = 0x7f0200ca;

	public static final int drawableCUpperV = 0x7f0200cb;

	public static final int drawableCUpperW = 0x7f0200cc;

	public static final int drawableCUpperX = 0x7f0200cd;

	public static final int drawableCUpperY = 0x7f0200ce;

	public static final int drawableCUpperZ = 0x7f0200cf;

	/**
	 * drawableCa = 0x9c = 0x68 + 0x34, one past drawableBUpperZ at 0x9b.
	 */
	public static final int drawableCa = 0x7f02009c;

	public static final int drawableCb = 0x7f02009d;

	public static final int drawableCc = 0x7f02009e;

	public static final int drawableCd = 0x7f02009f;

	public static final int drawableCe = 0x7f0200a0;

	public static final int drawableCf = 0x7f0200a1;

	public static final int drawableCg = 0x7f0200a2;

	public static final int drawableCh = 0x7f0200a3;

	public static final int drawableCi = 0x7f0200a4;

	public static final int drawableCj = 0x7f0200a5;

	public static final int drawableCk = 0x7f0200a6;

	public static final int drawableCl = 0x7f0200a7;

	public static final int drawableCm = 0x7f0200a8;

	public static final int drawableCn = 0x7f0200a9;

	public static final int drawableCo = 0x7f0200aa;

	public static final int drawableCp = 0x7f0200ab;

	public static final int drawableCq = 0x7f0200ac;

	public static final int drawableCr = 0x7f0200ad;

	public static final int drawableCs = 0x7f0200ae;

	public static final int drawableCt = 0x7f0200af;

	public static final int drawableCu = 0x7f0200b0;

	public static final int drawableCv = 0x7f0200b1;

	public static final int drawableCw = 0x7f0200b2;

	public static final int drawableCx = 0x7f0200b3;

	public static final int drawableCy = 0x7f0200b4;

	public static final int drawableCz = 0x7f0200b5;

	/**
	 * drawableD is 0x03 in the single-letter run.
	 */
	public static final int drawableD = 0x7f020003;

	/**
	 * drawableDUpperA opens a run that holds only 24 values, 0xea to 0x101, because
	 * drawableDUpperO and drawableDUpperQ are numbered at the far end of the range.
	 */
	public static final int drawableDUpperA = 0x7f0200ea;

	public static final int drawableDUpperB = 0x7f0200eb;

	public static final int drawableDUpperC = 0x7f0200ec;

	public static final int drawableDUpperD = 0x7f0200ed;

	public static final int drawableDUpperE = 0x7f0200ee;

	public static final int drawableDUpperF = 0x7f0200ef;

	public static final int drawableDUpperG = 0x7f0200f0;

	public static final int drawableDUpperH = 0x7f0200f1;

	public static final int drawableDUpperI = 0x7f0200f2;

	public static final int drawableDUpperJ = 0x7f0200f3;

	public static final int drawableDUpperK = 0x7f0200f4;

	public static final int drawableDUpperL = 0x7f0200f5;

	public static final int drawableDUpperM = 0x7f0200f6;

	public static final int drawableDUpperN = 0x7f0200f7;

	/**
	 * drawableDUpperO is 0x1af, not 0xf8 as its position would suggest. drawableDUpperP takes 0xf8
	 * instead, one past drawableDUpperN's 0xf7.
	 */
	public static final int drawableDUpperO = 0x7f0201af;

	public static final int drawableDUpperP = 0x7f0200f8;

	/**
	 * drawableDUpperQ is 0x1ae, one below drawableDUpperO, so these two D constants are numbered
	 * in reverse of their name order.
	 */
	public static final int drawableDUpperQ = 0x7f0201ae;

	/**
	 * drawableDUpperR = 0xf9 follows drawableDUpperP directly, so every letter after Q sits two
	 * lower than a gap-free run would place it: drawableDUpperZ ends at 0x101 instead of 0x103.
	 */
	public static final int drawableDUpperR = 0x7f0200f9;

	public static final int drawableDUpperS = 0x7f0200fa;

	public static final int drawableDUpperT = 0x7f0200fb;

	public static final int drawableDUpperU = 0x7f0200fc;

	public static final int drawableDUpperV = 0x7f0200fd;

	public static final int drawableDUpperW = 0x7f0200fe;

	public static final int drawableDUpperX = 0x7f0200ff;

	public static final int drawableDUpperY = 0x7f020100;

	public static final int drawableDUpperZ = 0x7f020101;

	/**
	 * drawableDa = 0xd0 = 0x9c + 0x34, one past drawableCUpperZ at 0xcf.
	 */
	public static final int drawableDa = 0x7f0200d0;

	public static final int drawableDb = 0x7f0200d1;

	public static final int drawableDc = 0x7f0200d2;

	public static final int drawableDd = 0x7f0200d3;

	public static final int drawableDe = 0x7f0200d4;

	public static final int drawableDf = 0x7f0200d5;

	public static final int drawableDg = 0x7f0200d6;

	public static final int drawableDh = 0x7f0200d7;

	public static final int drawableDi = 0x7f0200d8;

	public static final int drawableDj = 0x7f0200d9;

	public static final int drawableDk = 0x7f0200da;

	public static final int drawableDl = 0x7f0200db;

	public static final int drawableDm = 0x7f0200dc;

	public static final int drawableDn = 0x7f0200dd;

	/**
	 * drawableDo2 holds 0xde, between drawableDn at 0xdd and drawableDp at 0xdf. Its name breaks
	 * the two-letter pattern, but its number does not.
	 */
	public static final int drawableDo2 = 0x7f0200de;

	public static final int drawableDp = 0x7f0200df;

	public static final int drawableDq = 0x7f0200e0;

	public static final int drawableDr = 0x7f0200e1;

	public static final int drawableDs = 0x7f0200e2;

	public static final int drawableDt = 0x7f0200e3;

	public static final int drawableDu = 0x7f0200e4;

	public static final int drawableDv = 0x7f0200e5;

	public static final int drawableDw = 0x7f0200e6;

	public static final int drawableDx = 0x7f0200e7;

	public static final int drawableDy = 0x7f0200e8;

	public static final int drawableDz = 0x7f0200e9;

	/**
	 * drawableE is 0x04 in the single-letter run.
	 */
	public static final int drawableE = 0x7f020004;

	/**
	 * drawableEUpperA = 0x11c = drawableEa's 0x102 + 0x1a, and the run ends with drawableEUpperZ
	 * at 0x135.
	 */
	public static final int drawableEUpperA = 0x7f02011c;

	public static final int drawableEUpperB = 0x7f02011d;

	public static final int drawableEUpperC = 0x7f02011e;

	public static final int drawableEUpperD = 0x7f02011f;

	public static final int drawableEUpperE = 0x7f020120;

	public static final int drawableEUpperF = 0x7f020121;

	public static final int drawableEUpperG = 0x7f020122;

	public static final int drawableEUpperH = 0x7f020123;

	public static final int drawableEUpperI = 0x7f020124;

	public static final int drawableEUpperJ = 0x7f020125;

	public static final int drawableEUpperK = 0x7f020126;

	public static final int drawableEUpperL = 0x7f020127;

	public static final int drawableEUpperM = 0x7f020128;

	public static final int drawableEUpperN = 0x7f020129;

	public static final int drawableEUpperO = 0x7f02012a;

	public static final int drawableEUpperP = 0x7f02012b;

	public static final int drawableEUpperQ = 0x7f02012c;

	public static final int drawableEUpperR = 0x7f02012d;

	public static final int drawableEUpperS = 0x7f02012e;

	public static final int drawableEUpperT = 0x7f02012f;

	public static final int drawableEUpperU = 0x7f020130;

	public static final int drawableEUpperV = 0x7f020131;

	public static final int drawableEUpperW = 0x7f020132;

	public static final int drawableEUpperX = 0x7f020133;

	public static final int drawableEUpperY = 0x7f020134;

	public static final int drawableEUpperZ = 0x7f020135;

	/**
	 * drawableEa = 0x102, which is 0xd0 + 50 rather than + 52, since only 24 D UpperX entries lie
	 * before it. The step of 52 then resumes, giving drawableFa 0x136 and drawableGa 0x16a.
	 */
	public static final int drawableEa = 0x7f020102;

	public static final int drawableEb = 0x7f020103;

	public static final int drawableEc = 0x7f020104;

	public static final int drawableEd = 0x7f020105;

	public static final int drawableEe = 0x7f020106;

	public static final int drawableEf = 0x7f020107;

	public static final int drawableEg = 0x7f020108;

	public static final int drawableEh = 0x7f020109;

	public static final int drawableEi = 0x7f02010a;

	public static final int drawableEj = 0x7f02010b;

	public static final int drawableEk = 0x7f02010c;

	public static final int drawableEl = 0x7f02010d;

	public static final int drawableEm = 0x7f02010e;

	public static final int drawableEn = 0x7f02010f;

	public static final int drawableEo = 0x7f020110;

	public static final int drawableEp = 0x7f020111;

	public static final int drawableEq = 0x7f020112;

	public static final int drawableEr = 0x7f020113;

	public static final int drawableEs = 0x7f020114;

	public static final int drawableEt = 0x7f020115;

	public static final int drawableEu = 0x7f020116;

	public static final int drawableEv = 0x7f020117;

	public static final int drawableEw = 0x7f020118;

	public static final int drawableEx = 0x7f020119;

	public static final int drawableEy = 0x7f02011a;

	public static final int drawableEz = 0x7f02011b;

	/**
	 * drawableF is 0x05 in the single-letter run.
	 */
	public static final int drawableF = 0x7f020005;

	/**
	 * drawableFUpperA = 0x150 = 0x136 + 0x1a, and the run ends with drawableFUpperZ at 0x169.
	 */
	public static final int drawableFUpperA = 0x7f020150;

	public static final int drawableFUpperB = 0x7f020151;

	public static final int drawableFUpperC = 0x7f020152;

	public static final int drawableFUpperD = 0x7f020153;

	public static final int drawableFUpperE = 0x7f020154;

	public static final int drawableFUpperF = 0x7f020155;

	public static final int drawableFUpperG = 0x7f020156;

	public static final int drawableFUpperH = 0x7f020157;

	public static final int drawableFUpperI = 0x7f020158;

	public static final int drawableFUpperJ = 0x7f020159;

	public static final int drawableFUpperK = 0x7f02015a;

	public static final int drawableFUpperL = 0x7f02015b;

	public static final int drawableFUpperM = 0x7f02015c;

	public static final int drawableFUpperN = 0x7f02015d;

	public static final int drawableFUpperO = 0x7f02015e;

	public static final int drawableFUpperP = 0x7f02015f;

	public static final int drawableFUpperQ = 0x7f020160;

	public static final int drawableFUpperR = 0x7f020161;

	public static final int drawableFUpperS = 0x7f020162;

	public static final int drawableFUpperT = 0x7f020163;

	public static final int drawableFUpperU = 0x7f020164;

	public static final int drawableFUpperV = 0x7f020165;

	public static final int drawableFUpperW = 0x7f020166;

	public static final int drawableFUpperX = 0x7f020167;

	public static final int drawableFUpperY = 0x7f020168;

	public static final int drawableFUpperZ = 0x7f020169;

	/**
	 * drawableFa = 0x136, one past drawableEUpperZ at 0x135.
	 */
	public static final int drawableFa = 0x7f020136;

	public static final int drawableFb = 0x7f020137;

	public static final int drawableFc = 0x7f020138;

	public static final int drawableFd = 0x7f020139;

	public static final int drawableFe = 0x7f02013a;

	public static final int drawableFf = 0x7f02013b;

	public static final int drawableFg = 0x7f02013c;

	public static final int drawableFh = 0x7f02013d;

	public static final int drawableFi = 0x7f02013e;

	public static final int drawableFj = 0x7f02013f;

	public static final int drawableFk = 0x7f020140;

	public static final int drawableFl = 0x7f020141;

	public static final int drawableFm = 0x7f020142;

	public static final int drawableFn = 0x7f020143;

	public static final int drawableFo = 0x7f020144;

	public static final int drawableFp = 0x7f020145;

	public static final int drawableFq = 0x7f020146;

	public static final int drawableFr = 0x7f020147;

	public static final int drawableFs = 0x7f020148;

	public static final int drawableFt = 0x7f020149;

	public static final int drawableFu = 0x7f02014a;

	public static final int drawableFv = 0x7f02014b;

	public static final int drawableFw = 0x7f02014c;

	public static final int drawableFx = 0x7f02014d;

	public static final int drawableFy = 0x7f02014e;

	public static final int drawableFz = 0x7f02014f;

	/**
	 * drawableG is 0x06 in the single-letter run.
	 */
	public static final int drawableG = 0x7f020006;

	/**
	 * drawableGUpperA = 0x184 starts a run of 25 values ending at 0x19c, because drawableGUpperP
	 * is numbered apart from it.
	 */
	public static final int drawableGUpperA = 0x7f020184;

	public static final int drawableGUpperB = 0x7f020185;

	public static final int drawableGUpperC = 0x7f020186;

	public static final int drawableGUpperD = 0x7f020187;

	public static final int drawableGUpperE = 0x7f020188;

	public static final int drawableGUpperF = 0x7f020189;

	public static final int drawableGUpperG = 0x7f02018a;

	public static final int drawableGUpperH = 0x7f02018b;

	public static final int drawableGUpperI = 0x7f02018c;

	public static final int drawableGUpperJ = 0x7f02018d;

	public static final int drawableGUpperK = 0x7f02018e;

	public static final int drawableGUpperL = 0x7f02018f;

	public static final int drawableGUpperM = 0x7f020190;

	public static final int drawableGUpperN = 0x7f020191;

	public static final int drawableGUpperO = 0x7f020192;

	/**
	 * drawableGUpperP = 0x1b0, the largest value in the class. drawableGUpperQ takes 0x193,
	 * directly after drawableGUpperO's 0x192.
	 */
	public static final int drawableGUpperP = 0x7f0201b0;

	public static final int drawableGUpperQ = 0x7f020193;

	public static final int drawableGUpperR = 0x7f020194;

	public static final int drawableGUpperS = 0x7f020195;

	public static final int drawableGUpperT = 0x7f020196;

	public static final int drawableGUpperU = 0x7f020197;

	public static final int drawableGUpperV = 0x7f020198;

	public static final int drawableGUpperW = 0x7f020199;

	public static final int drawableGUpperX = 0x7f02019a;

	public static final int drawableGUpperY = 0x7f02019b;

	/**
	 * drawableGUpperZ = 0x19c ends the G run, so that 0x184 + 25 − 1 = 0x19c.
	 */
	public static final int drawableGUpperZ = 0x7f02019c;

	/**
	 * drawableGa = 0x16a, one past drawableFUpperZ at 0x169.
	 */
	public static final int drawableGa = 0x7f02016a;

	public static final int drawableGb = 0x7f02016b;

	public static final int drawableGc = 0x7f02016c;

	public static final int drawableGd = 0x7f02016d;

	public static final int drawableGe = 0x7f02016e;

	public static final int drawableGf = 0x7f02016f;

	public static final int drawableGg = 0x7f020170;

	public static final int drawableGh = 0x7f020171;

	public static final int drawableGi = 0x7f020172;

	public static final int drawableGj = 0x7f020173;

	public static final int drawableGk = 0x7f020174;

	public static final int drawableGl = 0x7f020175;

	public static final int drawableGm = 0x7f020176;

	public static final int drawableGn = 0x7f020177;

	public static final int drawableGo = 0x7f020178;

	public static final int drawableGp = 0x7f020179;

	public static final int drawableGq = 0x7f02017a;

	public static final int drawableGr = 0x7f02017b;

	public static final int drawableGs = 0x7f02017c;

	public static final int drawableGt = 0x7f02017d;

	public static final int drawableGu = 0x7f02017e;

	public static final int drawableGv = 0x7f02017f;

	public static final int drawableGw = 0x7f020180;

	public static final int drawableGx = 0x7f020181;

	public static final int drawableGy = 0x7f020182;

	public static final int drawableGz = 0x7f020183;

	/**
	 * drawableH is 0x07. Letter H has no UpperX run, only the lowercase constants below.
	 */
	public static final int drawableH = 0x7f020007;

	/**
	 * drawableHa = 0x19d, one past drawableGUpperZ at 0x19c.
	 */
	public static final int drawableHa = 0x7f02019d;

	public static final int drawableHb = 0x7f02019e;

	public static final int drawableHc = 0x7f02019f;

	public static final int drawableHd = 0x7f0201a0;

	public static final int drawableHe = 0x7f0201a1;

	public static final int drawableHf = 0x7f0201a2;

	public static final int drawableHg = 0x7f0201a3;

	public static final int drawableHh = 0x7f0201a4;

	public static final int drawableHi = 0x7f0201a5;

	public static final int drawableHj = 0x7f0201a6;

	public static final int drawableHk = 0x7f0201a7;

	public static final int drawableHl = 0x7f0201a8;

	public static final int drawableHm = 0x7f0201a9;

	public static final int drawableHn = 0x7f0201aa;

	public static final int drawableHo = 0x7f0201ab;

	public static final int drawableHp = 0x7f0201ac;

	/**
	 * drawableHq = 0x1ad closes the H run of 17. The next three values are 0x1ae in
	 * drawableDUpperQ, 0x1af in drawableDUpperO and 0x1b0 in drawableGUpperP.
	 */
	public static final int drawableHq = 0x7f0201ad;

	/**
	 * From drawableI on, the single letters resume in order, with drawableI at 0x08 and each
	 * following letter one higher.
	 */
	public static final int drawableI = 0x7f020008;

	public static final int drawableJ = 0x7f020009;

	public static final int drawableK = 0x7f02000a;

	public static final int drawableL = 0x7f02000b;

	public static final int drawableM = 0x7f02000c;

	public static final int drawableN = 0x7f02000d;

	public static final int drawableO = 0x7f02000e;

	public static final int drawableP = 0x7f02000f;

	public static final int drawableQ = 0x7f020010;

	public static final int drawableR = 0x7f020011;

	public static final int drawableS = 0x7f020012;

	public static final int drawableT = 0x7f020013;

	public static final int drawableU = 0x7f020014;

	/**
	 * drawableUpperA = 0x1a, straight after drawableZ's 0x19. This run ends with drawableUpperZ at
	 * 0x33, and drawableAa picks up at 0x34.
	 */
	public static final int drawableUpperA = 0x7f02001a;

	public static final int drawableUpperB = 0x7f02001b;

	public static final int drawableUpperC = 0x7f02001c;

	public static final int drawableUpperD = 0x7f02001d;

	public static final int drawableUpperE = 0x7f02001e;

	public static final int drawableUpperF = 0x7f02001f;

	public static final int drawableUpperG = 0x7f020020;

	public static final int drawableUpperH = 0x7f020021;

	public static final int drawableUpperI = 0x7f020022;

	public static final int drawableUpperJ = 0x7f020023;

	public static final int drawableUpperK = 0x7f020024;

	public static final int drawableUpperL = 0x7f020025;

	public static final int drawableUpperM = 0x7f020026;

	public static final int drawableUpperN = 0x7f020027;

	public static final int drawableUpperO = 0x7f020028;

	public static final int drawableUpperP = 0x7f020029;

	public static final int drawableUpperQ = 0x7f02002a;

	public static final int drawableUpperR = 0x7f02002b;

	public static final int drawableUpperS = 0x7f02002c;

	public static final int drawableUpperT = 0x7f02002d;

	public static final int drawableUpperU = 0x7f02002e;

	public static final int drawableUpperV = 0x7f02002f;

	public static final int drawableUpperW = 0x7f020030;

	public static final int drawableUpperX = 0x7f020031;

	public static final int drawableUpperY = 0x7f020032;

	public static final int drawableUpperZ = 0x7f020033;

	public static final int drawableV = 0x7f020015;

	public static final int drawableW = 0x7f020016;

	public static final int drawableX = 0x7f020017;

	public static final int drawableY = 0x7f020018;

	/**
	 * drawableZ = 0x19 is the last field declared, but not the largest value. That is
	 * drawableGUpperP at 0x1b0.
	 */
	public static final int drawableZ = 0x7f020019;

}
