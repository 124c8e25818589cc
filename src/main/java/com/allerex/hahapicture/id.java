/*
 * Names view resource id numbers as Java constants. Each value is 0x7f0a0000 (2131361792) plus an
 * entry number, and that sum in hex is the name's suffix. The 349 names cover entries 0x0000
 * through 0x015c and are declared in no numeric order, which does not matter to the compiler or to
 * a lookup by name. The class has no methods or state. Because the fields are static final ints
 * with constant initializers, Java copies their values into any class that reads them at compile
 * time, so a changed value only takes effect once those classes are recompiled.
 */
package com.allerex.hahapicture;

// View resource ids, named after their values.
public final class id {
	/**
	 * The entry number is the low 16 bits of the value: 2131362032 − 2131361792 = 240 = 0xf0, the
	 * last two hex digits of the name. The upper half, 0x7f0a, is shared by every constant in the
	 * class.
	 */
	public static final int id_7f0a00f0 = 2131362032;
	public static final int id_7f0a00f7 = 2131362039;
	public static final int id_7f0a00ef = 2131362031;
	public static final int id_7f0a00f6 = 2131362038;
	public static final int id_7f0a010b = 2131362059;
	public static final int id_7f0a010a = 2131362058;
	/**
	 * Entry 1, so 2131361792 + 1 = 2131361793; small entries like this one sit among much larger
	 * ones because the declarations are not sorted.
	 */
	public static final int id_7f0a0001 = 2131361793;
	public static final int id_7f0a011a = 2131362074;
	public static final int id_7f0a0105 = 2131362053;
	/**
	 * 0x15a = 346 gives 2131362138; with id_7f0a015c = 2131362140 just below, this is at the top
	 * of the entry range.
	 */
	public static final int id_7f0a015a = 2131362138;
	public static final int id_7f0a015c = 2131362140;
	public static final int id_7f0a00ff = 2131362047;
	public static final int id_7f0a0137 = 2131362103;
	public static final int id_7f0a012f = 2131362095;
	/**
	 * Entries 0x000f through 0x0014 appear here as one run of six in mixed order; 0x13 = 19, so
	 * id_7f0a0013 is 2131361792 + 19 = 2131361811.
	 */
	public static final int id_7f0a0013 = 2131361811;
	public static final int id_7f0a000f = 2131361807;
	public static final int id_7f0a0011 = 2131361809;
	public static final int id_7f0a0012 = 2131361810;
	public static final int id_7f0a0010 = 2131361808;
	public static final int id_7f0a0014 = 2131361812;
	public static final int id_7f0a0154 = 2131362132;
	public static final int id_7f0a015b = 2131362139;
	public static final int id_7f0a00f9 = 2131362041;
	public static final int id_7f0a0100 = 2131362048;
	public static final int id_7f0a0039 = 2131361849;
	public static final int id_7f0a003a = 2131361850;
	public static final int id_7f0a010e = 2131362062;
	public static final int id_7f0a014e = 2131362126;
	public static final int id_7f0a014d = 2131362125;
	public static final int id_7f0a014c = 2131362124;
	public static final int id_7f0a010d = 2131362061;
	/**
	 * From here down to id_7f0a0021 the entries lie between 0x001f and 0x0036, e.g. 0x1f = 31
	 * gives 2131361823; entries 0x0029 and 0x0031 from that span are declared further down
	 * instead.
	 */
	public static final int id_7f0a001f = 2131361823;
	public static final int id_7f0a0033 = 2131361843;
	public static final int id_7f0a0036 = 2131361846;
	public static final int id_7f0a0034 = 2131361844;
	public static final int id_7f0a0035 = 2131361845;
	public static final int id_7f0a0032 = 2131361842;
	public static final int id_7f0a0020 = 2131361824;
	public static final int id_7f0a002a = 2131361834;
	public static final int id_7f0a002d = 2131361837;
	public static final int id_7f0a0022 = 2131361826;
	public static final int id_7f0a0024 = 2131361828;
	public static final int id_7f0a0023 = 2131361827;
	public static final int id_7f0a0030 = 2131361840;
	public static final int id_7f0a002f = 2131361839;
	public static final int id_7f0a002e = 2131361838;
	public static final int id_7f0a0027 = 2131361831;
	public static final int id_7f0a0028 = 2131361832;
	public static final int id_7f0a0025 = 2131361829;
	public static final int id_7f0a0026 = 2131361830;
	public static final int id_7f0a002c = 2131361836;
	public static final int id_7f0a002b = 2131361835;
	public static final int id_7f0a0021 = 2131361825;
	/**
	 * 0x141 = 321, so the value is 2131361792 + 321 = 2131362113.
	 */
	public static final int id_7f0a0141 = 2131362113;
	public static final int id_7f0a0037 = 2131361847;
	public static final int id_7f0a0038 = 2131361848;
	public static final int id_7f0a0139 = 2131362105;
	public static final int id_7f0a0140 = 2131362112;
	public static final int id_7f0a013e = 2131362110;
	public static final int id_7f0a013d = 2131362109;
	public static final int id_7f0a013f = 2131362111;
	public static final int id_7f0a0102 = 2131362050;
	public static final int id_7f0a0104 = 2131362052;
	public static final int id_7f0a0159 = 2131362137;
	public static final int id_7f0a0119 = 2131362073;
	/**
	 * Entry zero, the base 0x7f0a0000 = 2131361792 itself; subtracting it from any value in this
	 * class gives that constant's entry number.
	 */
	public static final int id_7f0a0000 = 2131361792;
	public static final int id_7f0a0130 = 2131362096;
	public static final int id_7f0a011b = 2131362075;
	public static final int id_7f0a0101 = 2131362049;
	public static final int id_7f0a0133 = 2131362099;
	public static final int id_7f0a0031 = 2131361841;
	public static final int id_7f0a0131 = 2131362097;
	public static final int id_7f0a012e = 2131362094;
	public static final int id_7f0a014b = 2131362123;
	public static final int id_7f0a0106 = 2131362054;
	public static final int id_7f0a0103 = 2131362051;
	public static final int id_7f0a0118 = 2131362072;
	public static final int id_7f0a014a = 2131362122;
	public static final int id_7f0a013c = 2131362108;
	public static final int id_7f0a00ed = 2131362029;
	public static final int id_7f0a014f = 2131362127;
	/**
	 * A run of five entries, 0x0080 through 0x0084: 0x80 = 128 makes id_7f0a0080 equal 2131361920.
	 */
	public static final int id_7f0a0083 = 2131361923;
	public static final int id_7f0a0084 = 2131361924;
	public static final int id_7f0a0082 = 2131361922;
	public static final int id_7f0a0081 = 2131361921;
	public static final int id_7f0a0080 = 2131361920;
	/**
	 * Entries between 0x00b5 and 0x00ce follow, partly out of order; 0xca = 202 gives 2131361994.
	 */
	public static final int id_7f0a00ca = 2131361994;
	public static final int id_7f0a00c3 = 2131361987;
	public static final int id_7f0a00cb = 2131361995;
	public static final int id_7f0a00cc = 2131361996;
	public static final int id_7f0a00cd = 2131361997;
	public static final int id_7f0a00ce = 2131361998;
	public static final int id_7f0a00c5 = 2131361989;
	public static final int id_7f0a00c7 = 2131361991;
	public static final int id_7f0a00c8 = 2131361992;
	public static final int id_7f0a00c9 = 2131361993;
	public static final int id_7f0a00c4 = 2131361988;
	public static final int id_7f0a00c6 = 2131361990;
	public static final int id_7f0a00ba = 2131361978;
	public static final int id_7f0a00be = 2131361982;
	public static final int id_7f0a00bb = 2131361979;
	public static final int id_7f0a00b9 = 2131361977;
	public static final int id_7f0a00b5 = 2131361973;
	public static final int id_7f0a00b6 = 2131361974;
	public static final int id_7f0a00b7 = 2131361975;
	public static final int id_7f0a00b8 = 2131361976;
	public static final int id_7f0a013a = 2131362106;
	public static final int id_7f0a013b = 2131362107;
	/**
	 * Entries 0x0018 through 0x001c: 0x18 = 24, so id_7f0a0018 = 2131361816.
	 */
	public static final int id_7f0a001a = 2131361818;
	public static final int id_7f0a001b = 2131361819;
	public static final int id_7f0a001c = 2131361820;
	public static final int id_7f0a0018 = 2131361816;
	public static final int id_7f0a0019 = 2131361817;
	public static final int id_7f0a0029 = 2131361833;
	public static final int id_7f0a000c = 2131361804;
	/**
	 * Entries 0x0142 through 0x0146; 0x142 = 322 yields 2131362114. An entry above 0xffff would
	 * carry into the 0x7f0a half and change the shared prefix, but the largest here is 0x015c.
	 */
	public static final int id_7f0a0142 = 2131362114;
	public static final int id_7f0a0144 = 2131362116;
	public static final int id_7f0a0143 = 2131362115;
	public static final int id_7f0a0145 = 2131362117;
	public static final int id_7f0a0146 = 2131362118;
	public static final int id_7f0a0016 = 2131361814;
	public static final int id_7f0a0017 = 2131361815;
	public static final int id_7f0a0015 = 2131361813;
	public static final int id_7f0a0132 = 2131362098;
	public static final int id_7f0a0109 = 2131362057;
	public static final int id_7f0a0107 = 2131362055;
	public static final int id_7f0a010c = 2131362060;
	public static final int id_7f0a0108 = 2131362056;
	public static final int id_7f0a0150 = 2131362128;
	public static final int id_7f0a0152 = 2131362130;
	public static final int id_7f0a0153 = 2131362131;
	public static final int id_7f0a0151 = 2131362129;
	public static final int id_7f0a00e2 = 2131362018;
	/**
	 * 0x93 = 147 gives 2131361939.
	 */
	public static final int id_7f0a0093 = 2131361939;
	public static final int id_7f0a00d0 = 2131362000;
	public static final int id_7f0a00d1 = 2131362001;
	public static final int id_7f0a00d2 = 2131362002;
	public static final int id_7f0a00cf = 2131361999;
	public static final int id_7f0a011d = 2131362077;
	public static final int id_7f0a0117 = 2131362071;
	public static final int id_7f0a0095 = 2131361941;
	public static final int id_7f0a0094 = 2131361940;
	public static final int id_7f0a009f = 2131361951;
	public static final int id_7f0a009b = 2131361947;
	public static final int id_7f0a0091 = 2131361937;
	public static final int id_7f0a0157 = 2131362135;
	/**
	 * Entries 0x008a through 0x0090 and 0x0092 sit together here, with 0x0091 declared just above;
	 * 0x8a = 138 gives 2131361930.
	 */
	public static final int id_7f0a0090 = 2131361936;
	public static final int id_7f0a008d = 2131361933;
	public static final int id_7f0a008c = 2131361932;
	public static final int id_7f0a008e = 2131361934;
	public static final int id_7f0a008b = 2131361931;
	public static final int id_7f0a0092 = 2131361938;
	public static final int id_7f0a008f = 2131361935;
	public static final int id_7f0a008a = 2131361930;
	public static final int id_7f0a0114 = 2131362068;
	public static final int id_7f0a0113 = 2131362067;
	public static final int id_7f0a011c = 2131362076;
	public static final int id_7f0a00d3 = 2131362003;
	public static final int id_7f0a00d4 = 2131362004;
	/**
	 * From here to id_7f0a00b0 the entries lie between 0x00aa and 0x00c2; 0xb3 = 179 gives
	 * 2131361971.
	 */
	public static final int id_7f0a00b3 = 2131361971;
	public static final int id_7f0a00b4 = 2131361972;
	public static final int id_7f0a00aa = 2131361962;
	public static final int id_7f0a00af = 2131361967;
	public static final int id_7f0a00bc = 2131361980;
	public static final int id_7f0a00c2 = 2131361986;
	public static final int id_7f0a00c1 = 2131361985;
	public static final int id_7f0a00ae = 2131361966;
	public static final int id_7f0a00b1 = 2131361969;
	public static final int id_7f0a00ac = 2131361964;
	public static final int id_7f0a00ab = 2131361963;
	public static final int id_7f0a00ad = 2131361965;
	public static final int id_7f0a00c0 = 2131361984;
	public static final int id_7f0a00bf = 2131361983;
	public static final int id_7f0a00bd = 2131361981;
	public static final int id_7f0a00b2 = 2131361970;
	public static final int id_7f0a00b0 = 2131361968;
	public static final int id_7f0a0112 = 2131362066;
	public static final int id_7f0a0111 = 2131362065;
	public static final int id_7f0a0116 = 2131362070;
	public static final int id_7f0a0115 = 2131362069;
	public static final int id_7f0a0156 = 2131362134;
	public static final int id_7f0a0155 = 2131362133;
	public static final int id_7f0a0110 = 2131362064;
	public static final int id_7f0a010f = 2131362063;
	public static final int id_7f0a0085 = 2131361925;
	public static final int id_7f0a00f4 = 2131362036;
	public static final int id_7f0a0096 = 2131361942;
	/**
	 * All ten entries 0x00a0 through 0x00a9 appear here: 0xa0 = 160 gives 2131361952 and 0xa9 =
	 * 169 gives 2131361961.
	 */
	public static final int id_7f0a00a9 = 2131361961;
	public static final int id_7f0a00a2 = 2131361954;
	public static final int id_7f0a00a1 = 2131361953;
	public static final int id_7f0a00a3 = 2131361955;
	public static final int id_7f0a00a7 = 2131361959;
	public static final int id_7f0a00a8 = 2131361960;
	public static final int id_7f0a00a6 = 2131361958;
	public static final int id_7f0a00a5 = 2131361957;
	public static final int id_7f0a00a4 = 2131361956;
	public static final int id_7f0a00a0 = 2131361952;
	public static final int id_7f0a012b = 2131362091;
	public static final int id_7f0a012a = 2131362090;
	public static final int id_7f0a0129 = 2131362089;
	public static final int id_7f0a012c = 2131362092;
	/**
	 * Entries between 0x0053 and 0x0079; others from the 0x0045–0x007f span come in the longer
	 * group further down. 0x59 = 89 gives 2131361881.
	 */
	public static final int id_7f0a0059 = 2131361881;
	public static final int id_7f0a0053 = 2131361875;
	public static final int id_7f0a0061 = 2131361889;
	public static final int id_7f0a0078 = 2131361912;
	public static final int id_7f0a0077 = 2131361911;
	public static final int id_7f0a0064 = 2131361892;
	public static final int id_7f0a0063 = 2131361891;
	public static final int id_7f0a0076 = 2131361910;
	public static final int id_7f0a0079 = 2131361913;
	public static final int id_7f0a005d = 2131361885;
	public static final int id_7f0a005f = 2131361887;
	/**
	 * Seven entries, 0x00d5 through 0x00db: 0xd5 = 213 yields 2131362005.
	 */
	public static final int id_7f0a00d9 = 2131362009;
	public static final int id_7f0a00d8 = 2131362008;
	public static final int id_7f0a00d6 = 2131362006;
	public static final int id_7f0a00d5 = 2131362005;
	public static final int id_7f0a00d7 = 2131362007;
	public static final int id_7f0a00da = 2131362010;
	public static final int id_7f0a00db = 2131362011;
	public static final int id_7f0a001e = 2131361822;
	public static final int id_7f0a0099 = 2131361945;
	/**
	 * Seven entries, 0x011e through 0x0124: 0x11e = 286 yields 2131362078.
	 */
	public static final int id_7f0a0120 = 2131362080;
	public static final int id_7f0a0121 = 2131362081;
	public static final int id_7f0a0124 = 2131362084;
	public static final int id_7f0a0123 = 2131362083;
	public static final int id_7f0a0122 = 2131362082;
	public static final int id_7f0a011e = 2131362078;
	public static final int id_7f0a011f = 2131362079;
	public static final int id_7f0a0089 = 2131361929;
	public static final int id_7f0a0087 = 2131361927;
	public static final int id_7f0a0088 = 2131361928;
	public static final int id_7f0a0086 = 2131361926;
	public static final int id_7f0a0098 = 2131361944;
	public static final int id_7f0a0097 = 2131361943;
	public static final int id_7f0a0128 = 2131362088;
	public static final int id_7f0a0127 = 2131362087;
	public static final int id_7f0a0126 = 2131362086;
	public static final int id_7f0a0125 = 2131362085;
	public static final int id_7f0a00e8 = 2131362024;
	public static final int id_7f0a006b = 2131361899;
	public static final int id_7f0a0052 = 2131361874;
	/**
	 * Entries 0x0070 through 0x0075 in mixed order: 0x70 = 112 yields 2131361904.
	 */
	public static final int id_7f0a0075 = 2131361909;
	public static final int id_7f0a0071 = 2131361905;
	public static final int id_7f0a0073 = 2131361907;
	public static final int id_7f0a0072 = 2131361906;
	public static final int id_7f0a0070 = 2131361904;
	public static final int id_7f0a0074 = 2131361908;
	public static final int id_7f0a007c = 2131361916;
	public static final int id_7f0a009a = 2131361946;
	public static final int id_7f0a0148 = 2131362120;
	public static final int id_7f0a0147 = 2131362119;
	public static final int id_7f0a0149 = 2131362121;
	public static final int id_7f0a00fc = 2131362044;
	public static final int id_7f0a00fb = 2131362043;
	public static final int id_7f0a00fa = 2131362042;
	public static final int id_7f0a00fd = 2131362045;
	public static final int id_7f0a009e = 2131361950;
	public static final int id_7f0a009d = 2131361949;
	/**
	 * From here to id_7f0a0057 the entries fall between 0x0045 and 0x007f; 0x4f = 79 gives
	 * 2131361871.
	 */
	public static final int id_7f0a004f = 2131361871;
	public static final int id_7f0a004e = 2131361870;
	public static final int id_7f0a0045 = 2131361861;
	public static final int id_7f0a004d = 2131361869;
	public static final int id_7f0a004c = 2131361868;
	public static final int id_7f0a0051 = 2131361873;
	public static final int id_7f0a0050 = 2131361872;
	public static final int id_7f0a0062 = 2131361890;
	public static final int id_7f0a0060 = 2131361888;
	public static final int id_7f0a005c = 2131361884;
	public static final int id_7f0a005e = 2131361886;
	public static final int id_7f0a0054 = 2131361876;
	public static final int id_7f0a006d = 2131361901;
	public static final int id_7f0a0065 = 2131361893;
	public static final int id_7f0a005b = 2131361883;
	public static final int id_7f0a005a = 2131361882;
	public static final int id_7f0a0058 = 2131361880;
	public static final int id_7f0a0068 = 2131361896;
	public static final int id_7f0a0069 = 2131361897;
	public static final int id_7f0a0055 = 2131361877;
	public static final int id_7f0a006c = 2131361900;
	public static final int id_7f0a006e = 2131361902;
	public static final int id_7f0a006a = 2131361898;
	public static final int id_7f0a006f = 2131361903;
	public static final int id_7f0a0066 = 2131361894;
	public static final int id_7f0a007e = 2131361918;
	public static final int id_7f0a007d = 2131361917;
	public static final int id_7f0a007f = 2131361919;
	public static final int id_7f0a007b = 2131361915;
	public static final int id_7f0a007a = 2131361914;
	public static final int id_7f0a0056 = 2131361878;
	public static final int id_7f0a0067 = 2131361895;
	public static final int id_7f0a0057 = 2131361879;
	public static final int id_7f0a00de = 2131362014;
	/**
	 * 0x0a = 10 gives 2131361802; entry 0x0004 just below is the one left out of the 0x0002–0x0009
	 * run near the end of the class.
	 */
	public static final int id_7f0a000a = 2131361802;
	public static final int id_7f0a0004 = 2131361796;
	public static final int id_7f0a0135 = 2131362101;
	public static final int id_7f0a000e = 2131361806;
	public static final int id_7f0a000b = 2131361803;
	public static final int id_7f0a000d = 2131361805;
	public static final int id_7f0a0136 = 2131362102;
	public static final int id_7f0a00fe = 2131362046;
	public static final int id_7f0a012d = 2131362093;
	public static final int id_7f0a0138 = 2131362104;
	public static final int id_7f0a0134 = 2131362100;
	/**
	 * Sixteen entries, 0x003b through 0x004b, all but 0x0045, which is declared earlier; 0x44 = 68
	 * gives 2131361860.
	 */
	public static final int id_7f0a0044 = 2131361860;
	public static final int id_7f0a0042 = 2131361858;
	public static final int id_7f0a003f = 2131361855;
	public static final int id_7f0a0041 = 2131361857;
	public static final int id_7f0a003c = 2131361852;
	public static final int id_7f0a0049 = 2131361865;
	public static final int id_7f0a0048 = 2131361864;
	public static final int id_7f0a003e = 2131361854;
	public static final int id_7f0a0043 = 2131361859;
	public static final int id_7f0a0047 = 2131361863;
	public static final int id_7f0a0040 = 2131361856;
	public static final int id_7f0a004b = 2131361867;
	public static final int id_7f0a003d = 2131361853;
	public static final int id_7f0a004a = 2131361866;
	public static final int id_7f0a003b = 2131361851;
	public static final int id_7f0a0046 = 2131361862;
	public static final int id_7f0a009c = 2131361948;
	public static final int id_7f0a001d = 2131361821;
	public static final int id_7f0a0158 = 2131362136;
	/**
	 * Entries 0x0002 through 0x0009 apart from 0x0004: 0x05 = 5 gives 2131361797.
	 */
	public static final int id_7f0a0005 = 2131361797;
	public static final int id_7f0a0003 = 2131361795;
	public static final int id_7f0a0002 = 2131361794;
	public static final int id_7f0a0006 = 2131361798;
	public static final int id_7f0a0009 = 2131361801;
	public static final int id_7f0a0007 = 2131361799;
	public static final int id_7f0a0008 = 2131361800;
	/**
	 * The closing group holds entries between 0x00dc and 0x00f8; 0xe9 = 233 gives 2131362025.
	 */
	public static final int id_7f0a00e9 = 2131362025;
	public static final int id_7f0a00e5 = 2131362021;
	public static final int id_7f0a00e4 = 2131362020;
	public static final int id_7f0a00ee = 2131362030;
	public static final int id_7f0a00eb = 2131362027;
	public static final int id_7f0a00ec = 2131362028;
	public static final int id_7f0a00ea = 2131362026;
	public static final int id_7f0a00f2 = 2131362034;
	public static final int id_7f0a00dc = 2131362012;
	public static final int id_7f0a00dd = 2131362013;
	public static final int id_7f0a00f8 = 2131362040;
	public static final int id_7f0a00e7 = 2131362023;
	public static final int id_7f0a00e3 = 2131362019;
	public static final int id_7f0a00e0 = 2131362016;
	public static final int id_7f0a00e1 = 2131362017;
	public static final int id_7f0a00f5 = 2131362037;
	public static final int id_7f0a00df = 2131362015;
	public static final int id_7f0a00f1 = 2131362033;
	public static final int id_7f0a00e6 = 2131362022;
	/**
	 * 0xf3 = 243 gives 2131362035. This is the last declaration but not the largest value, which
	 * is id_7f0a015c at 2131362140.
	 */
	public static final int id_7f0a00f3 = 2131362035;
}
