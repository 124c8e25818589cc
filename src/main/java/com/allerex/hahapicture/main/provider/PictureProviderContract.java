/*
 * Names the tables and columns of a database, as constant strings only. Each table name is an
 * underscore plus the lower-case hex of an int id, so 0x303A gives "_303a". Each column is a short
 * letter code, and each qualified name joins table and column with a dot, as in "_303a.a". Letter
 * codes are declared once near the top. Numbered groups point at those codes, and each table's
 * qualified list picks one or two groups, so many tables reuse the same bare column letters. The
 * last part gives callers alias names, many of which resolve to the same qualified string.
 * Interface fields are initialised in textual order, and none may read a later field by simple
 * name, so every derived name sits below everything it reads.
 */
package com.allerex.hahapicture.main.provider;

/**
 * Has no methods. Every member is implicitly public static final, so a class that implements the
 * interface or imports it statically sees all names. Fields set from a literal, or from another
 * field of that kind, are compile-time constants whose values are copied into the classes that use
 * them, so changing one of their letters means rebuilding those classes. Fields built with
 * Integer.toHexString are not constants and are read when the interface initialises.
 */
public interface PictureProviderContract {

    /**
     * Base letter codes for f onward. The numbered groups below refer to these fields instead of
     * repeating the literal, so editing one moves every group entry that names it. The letter that
     * follows f in these sequences is h.
     */
    String columnF = "f";
    String columnH = "h";

    String columnI = "i";

    String columnJ = "j";

    String columnK = "k";

    String columnL = "l";
    String columnM = "m";
    String columnN = "n";
    String columnO = "o";
    String columnP = "p";

    String columnQ = "q";

    String columnR = "r";

    String columnS = "s";

    String columnT = "t";

    String columnU = "u";

    String columnV = "v";

    String columnW = "w";

    String columnX = "x";

    String columnY = "y";

    String columnZ = "z";

    /**
     * After z the codes become two upper-case letters, while the single letters are lower case.
     * The code DD has no base field and appears only as the literal in columnD25 and columnK40.
     */
    String columnAA = "AA";

    String columnBB = "BB";

    String columnCC = "CC";

    /**
     * Table ids are ints, and the names built from them further down depend on Integer.toHexString
     * producing lower-case digits. The ids climb by one from 0x303A to 0x304C, so tableIdG gives
     * "_3040" and tableIdQ gives "_304a".
     */
    int tableIdA = 0x303A;
    /**
     * columnA1 to A5 restate _id and a to d. Table A's qualified names draw on the next group,
     * columnA6 to A15, rather than on these.
     */
    String columnA1 = "_id";
    String columnA2 = "a";
    String columnA3 = "b";
    String columnA4 = "c";
    String columnA5 = "d";

    /**
     * columnA6 to A15 hold _id, a to e, f, h, i and j. Table A and table C both take their first
     * ten qualified names from this group, so editing it renames a column in both tables at once.
     */
    String columnA6 = "_id";
    String columnA7 = "a";
    String columnA8 = "b";
    String columnA9 = "c";
    String columnA10 = "d";
    String columnA11 = "e";
    String columnA12 = columnF;
    String columnA13 = columnH;
    String columnA14 = columnI;
    String columnA15 = columnJ;

    int tableIdB = 0x303B;

    /**
     * columnB1 to B10, _id through j, are the first ten qualified names of table E, not of table
     * B.
     */
    String columnB1 = "_id";
    String columnB2 = "a";
    String columnB3 = "b";
    String columnB4 = "c";
    String columnB5 = "d";
    String columnB6 = "e";
    String columnB7 = columnF;
    String columnB8 = columnH;
    String columnB9 = columnI;
    String columnB10 = columnJ;

    /**
     * columnB11 to B27 run from _id through q. Table B uses the first five of them and table D
     * uses all seventeen.
     */
    String columnB11 = "_id";
    String columnB12 = "a";
    String columnB13 = "b";
    String columnB14 = "c";
    String columnB15 = "d";
    String columnB16 = "e";
    String columnB17 = columnF;
    String columnB18 = columnH;
    String columnB19 = columnI;
    String columnB20 = columnJ;
    String columnB21 = columnK;
    String columnB22 = columnL;
    String columnB23 = columnM;
    String columnB24 = columnN;
    String columnB25 = columnO;
    String columnB26 = columnP;
    String columnB27 = columnQ;

    /**
     * columnC1 to C5 open table F's qualified list. columnC6 to C23 are plain literals k through
     * BB and complete table E's list after its columnB1 to B10 part.
     */
    int tableIdC = 0x303C;
    String columnC1 = "_id";
    String columnC2 = "a";
    String columnC3 = "b";
    String columnC4 = "c";
    String columnC5 = "d";
    String columnC6 = "k";
    String columnC7 = "l";
    String columnC8 = "m";
    String columnC9 = "n";
    String columnC10 = "o";
    String columnC11 = "p";
    String columnC12 = "q";
    String columnC13 = "r";
    String columnC14 = "s";
    String columnC15 = "t";
    String columnC16 = "u";
    String columnC17 = "v";
    String columnC18 = "w";
    String columnC19 = "x";
    String columnC20 = "y";
    String columnC21 = "z";
    String columnC22 = "AA";
    String columnC23 = "BB";

    /**
     * columnD1 to D25 start at e, not _id, because table F takes _id and a to d from columnC1 to
     * C5 and then continues here from e through DD, giving 30 names.
     */
    int tableIdD = 0x303D;
    String columnD1 = "e";
    String columnD2 = columnF;
    String columnD3 = columnH;
    String columnD4 = columnI;
    String columnD5 = columnJ;
    String columnD6 = columnK;
    String columnD7 = columnL;
    String columnD8 = columnM;
    String columnD9 = columnN;
    String columnD10 = columnO;
    String columnD11 = columnP;
    String columnD12 = columnQ;
    String columnD13 = columnR;
    String columnD14 = columnS;
    String columnD15 = columnT;
    String columnD16 = columnU;
    String columnD17 = columnV;
    String columnD18 = columnW;
    String columnD19 = columnX;
    String columnD20 = columnY;
    String columnD21 = columnZ;
    String columnD22 = columnAA;
    String columnD23 = columnBB;
    String columnD24 = columnCC;
    String columnD25 = "DD";

    /**
     * columnE1 to E21 cover _id through u and become table I's 21 qualified names, in this order.
     * Table R reuses E7 to E11 (f, h, i, j, k) after its first six names.
     */
    int tableIdE = 0x303E;
    String columnE1 = "_id";
    String columnE2 = "a";
    String columnE3 = "b";
    String columnE4 = "c";
    String columnE5 = "d";
    String columnE6 = "e";
    String columnE7 = columnF;
    String columnE8 = columnH;
    String columnE9 = columnI;
    String columnE10 = columnJ;
    String columnE11 = columnK;
    String columnE12 = columnL;
    String columnE13 = columnM;
    String columnE14 = columnN;
    String columnE15 = columnO;
    String columnE16 = columnP;
    String columnE17 = columnQ;
    String columnE18 = columnR;
    String columnE19 = columnS;
    String columnE20 = columnT;
    String columnE21 = columnU;
    /**
     * columnE22 to E27 form a second run of _id and a to e, and tables G and R each take all six
     * from here. columnE28 to E33 repeat the same letters once more.
     */
    String columnE22 = "_id";
    String columnE23 = "a";
    String columnE24 = "b";
    String columnE25 = "c";
    String columnE26 = "d";
    String columnE27 = "e";
    String columnE28 = "_id";

    String columnE29 = "a";
    String columnE30 = "b";
    String columnE31 = "c";
    String columnE32 = "d";
    String columnE33 = "e";

    int tableIdF = 0x303F;
    /**
     * columnF1 to F4 are e, f, h and i, which table J appends after the _id and a to d it takes
     * from columnF17 to F21.
     */
    String columnF1 = "e";
    String columnF2 = columnF;
    String columnF3 = columnH;
    String columnF4 = columnI;
    /**
     * columnF5 to F16 start again at _id. Tables O and P use F10 (e) and F11 (f) from this run.
     */
    String columnF5 = "_id";
    String columnF6 = "a";
    String columnF7 = "b";
    String columnF8 = "c";
    String columnF9 = "d";
    String columnF10 = "e";
    String columnF11 = columnF;
    String columnF12 = columnH;
    String columnF13 = columnI;
    String columnF14 = columnJ;
    String columnF15 = columnK;
    String columnF16 = columnL;
    /**
     * columnF17 to F21 are the _id and a to d prefix shared by the qualified lists of tables J, O
     * and P.
     */
    String columnF17 = "_id";
    String columnF18 = "a";
    String columnF19 = "b";
    String columnF20 = "c";
    String columnF21 = "d";

    /**
     * Its name becomes "_3040", and its qualified names below are built from columnE22 to E27.
     */
    int tableIdG = 0x3040;

    String columnG1 = "_id";
    String columnG2 = "a";
    String columnG3 = "b";
    String columnG4 = "c";
    String columnG5 = "d";
    String columnG6 = "e";

    String columnG7 = columnF;
    String columnG8 = columnH;
    String columnG9 = columnI;

    String columnG10 = columnJ;
    String columnG11 = columnK;

    String columnG12 = columnL;
    String columnG13 = columnM;
    String columnG14 = columnN;
    String columnG15 = columnO;
    String columnG16 = columnP;

    String columnG17 = columnQ;
    String columnG18 = columnM;
    String columnG19 = columnN;
    String columnG20 = columnO;
    String columnG21 = columnP;
    String columnG22 = columnQ;

    String columnG23 = columnR;
    String columnG24 = columnS;
    String columnG25 = columnT;
    String columnG26 = columnU;
    String columnG27 = columnV;
    String columnG28 = columnW;

    /**
     * columnH1 to H9 (_id, a to e, f, h, i) are table M's nine qualified names. The first six of
     * them alone make up table H.
     */
    int tableIdH = 0x3041;
    String columnH1 = "_id";
    String columnH2 = "a";
    String columnH3 = "b";
    String columnH4 = "c";
    String columnH5 = "d";
    String columnH6 = "e";
    String columnH7 = columnF;
    String columnH8 = columnH;
    String columnH9 = columnI;

    /**
     * columnH10 to H12 give table N its _id, a and b, while columnH13 to H18 point at r through w.
     */
    String columnH10 = "_id";
    String columnH11 = "a";
    String columnH12 = "b";
    String columnH13 = columnR;
    String columnH14 = columnS;
    String columnH15 = columnT;
    String columnH16 = columnU;
    String columnH17 = columnV;
    String columnH18 = columnW;

    /**
     * columnI1 to I7 run _id to f. columnI8 restarts at c, so that after H10 to H12 table N gets
     * one unbroken run from c to u.
     */
    int tableIdI = 0x3042;
    String columnI1 = "_id";
    String columnI2 = "a";
    String columnI3 = "b";
    String columnI4 = "c";
    String columnI5 = "d";
    String columnI6 = "e";
    String columnI7 = columnF;

    String columnI8 = "c";
    String columnI9 = "d";
    String columnI10 = "e";
    String columnI11 = columnF;
    String columnI12 = columnH;
    String columnI13 = columnI;
    String columnI14 = columnJ;
    String columnI15 = columnK;
    String columnI16 = columnL;
    String columnI17 = columnM;
    String columnI18 = columnN;
    String columnI19 = columnO;
    String columnI20 = columnP;
    String columnI21 = columnQ;
    String columnI22 = columnR;
    String columnI23 = columnS;
    String columnI24 = columnT;
    String columnI25 = columnU;

    /**
     * columnJ1 to J8 are i through p. Table Q appends them after its _id-to-h prefix from
     * columnJ17 to J24, and TOPIC_COUNT, TOPIC_STATE and TOPIC_UPDATE_TIME at the end land on the
     * i, j and o of this group.
     */
    int tableIdJ = 0x3043;
    String columnJ1 = columnI;
    String columnJ2 = columnJ;
    String columnJ3 = columnK;
    String columnJ4 = columnL;
    String columnJ5 = columnM;
    String columnJ6 = columnN;
    String columnJ7 = columnO;
    String columnJ8 = columnP;
    String columnJ9 = "_id";

    String columnJ10 = "_id";
    String columnJ11 = "a";
    String columnJ12 = "b";
    String columnJ13 = "c";
    String columnJ14 = "d";
    String columnJ15 = "e";
    String columnJ16 = columnF;
    /**
     * columnJ17 to J24 are the first eight of table Q's sixteen names, _id through h, and feed
     * TOPIC_TID up to TOPIC_URL.
     */
    String columnJ17 = "_id";
    String columnJ18 = "a";
    String columnJ19 = "b";
    String columnJ20 = "c";
    String columnJ21 = "d";
    String columnJ22 = "e";
    String columnJ23 = columnF;
    String columnJ24 = columnH;

    int tableIdK = 0x3044;

    String columnK1 = "a";
    String columnK2 = "b";
    String columnK3 = "c";
    String columnK4 = "d";
    String columnK5 = "e";
    String columnK6 = columnF;
    String columnK7 = columnH;
    String columnK8 = columnI;
    String columnK9 = columnJ;

    String columnK10 = columnK;
    /**
     * columnK11 to K40 hold _id, a to e, f, h and then i through DD, thirty codes. Tables K and L
     * take the first 23 (through w) and table S takes all thirty, so changing a code from K11 to
     * K33 renames that column in three tables.
     */
    String columnK11 = "_id";
    String columnK12 = "a";
    String columnK13 = "b";
    String columnK14 = "c";
    String columnK15 = "d";
    String columnK16 = "e";
    String columnK17 = columnF;
    String columnK18 = columnH;
    String columnK19 = columnI;
    String columnK20 = columnJ;
    String columnK21 = columnK;
    String columnK22 = columnL;
    String columnK23 = columnM;
    String columnK24 = columnN;
    String columnK25 = columnO;
    String columnK26 = columnP;
    String columnK27 = columnQ;
    String columnK28 = columnR;
    String columnK29 = columnS;
    String columnK30 = columnT;
    String columnK31 = columnU;
    String columnK32 = columnV;
    String columnK33 = columnW;
    String columnK34 = columnX;
    String columnK35 = columnY;
    String columnK36 = columnZ;
    String columnK37 = columnAA;
    String columnK38 = columnBB;
    String columnK39 = columnCC;
    String columnK40 = "DD";

    /**
     * tableIdL to tableIdS have no column groups of their own. Their qualified names reuse groups
     * declared under other ids.
     */
    int tableIdL = 0x3045;

    int tableIdM = 0x3046;

    int tableIdN = 0x3047;

    int tableIdO = 0x3048;

    int tableIdP = 0x3049;

    int tableIdQ = 0x304A;

    int tableIdR = 0x304B;

    int tableIdS = 0x304C;


    // 列没有前缀
    String columnIdBase = "_id";
    /**
     * Bare, unqualified column codes. They are the same strings the groups above use, so columnA
     * and columnA7 are both "a".
     */
    String columnA = "a";
    String columnB = "b";
    String columnC = "c";
    String columnD = "d";
    String columnE = "e";

    // 表名
    String tableNameBase = "_" + Integer.toHexString(tableIdA);

    // table A
    String qualifiedTableA1 = tableNameBase + "." + columnA6;
    /**
     * Table A's name is held in tableNameBase, which evaluates to "_303a". Each qualified name is
     * table plus "." plus column, so qualifiedTableA2 is "_303a.a". In an SQL statement that reads
     * two of these tables, a bare a or b would be ambiguous because every table uses the same
     * letters, and the dotted form selects one table.
     */
    String qualifiedTableA2 = tableNameBase + "." + columnA7;
    String qualifiedTableA3 = tableNameBase + "." + columnA8;
    String qualifiedTableA4 = tableNameBase + "." + columnA9;
    String qualifiedTableA5 = tableNameBase + "." + columnA10;
    String qualifiedTableA6 = tableNameBase + "." + columnA11;
    String qualifiedTableA7 = tableNameBase + "." + columnA12;
    String qualifiedTableA8 = tableNameBase + "." + columnA13;
    String qualifiedTableA9 = tableNameBase + "." + columnA14;
    String qualifiedTableA10 = tableNameBase + "." + columnA15;
    /**
     * From A11 on, table A uses the base codes k through CC directly, without numbered aliases,
     * which gives 29 names in all and no DD.
     */
    String qualifiedTableA11 = tableNameBase + "." + columnK;
    String qualifiedTableA12 = tableNameBase + "." + columnL;
    String qualifiedTableA13 = tableNameBase + "." + columnM;
    String qualifiedTableA14 = tableNameBase + "." + columnN;
    String qualifiedTableA15 = tableNameBase + "." + columnO;
    String qualifiedTableA16 = tableNameBase + "." + columnP;
    String qualifiedTableA17 = tableNameBase + "." + columnQ;
    String qualifiedTableA18 = tableNameBase + "." + columnR;
    String qualifiedTableA19 = tableNameBase + "." + columnS;
    String qualifiedTableA20 = tableNameBase + "." + columnT;
    String qualifiedTableA21 = tableNameBase + "." + columnU;

    String qualifiedTableA22 = tableNameBase + "." + columnV;
    String qualifiedTableA23 = tableNameBase + "." + columnW;
    String qualifiedTableA24 = tableNameBase + "." + columnX;
    String qualifiedTableA25 = tableNameBase + "." + columnY;
    String qualifiedTableA26 = tableNameBase + "." + columnZ;
    String qualifiedTableA27 = tableNameBase + "." + columnAA;
    String qualifiedTableA28 = tableNameBase + "." + columnBB;
    String qualifiedTableA29 = tableNameBase + "." + columnCC;


    // table B
    String tableNameB = "_" + Integer.toHexString(tableIdB);

    /**
     * Table B ("_303b") has five names, _id and a to d, from columnB11 to B15. qualifiedTableB2 is
     * "_303b.a".
     */
    String qualifiedTableB1 = tableNameB + "." + columnB11;
    String qualifiedTableB2 = tableNameB + "." + columnB12;
    String qualifiedTableB3 = tableNameB + "." + columnB13;
    String qualifiedTableB4 = tableNameB + "." + columnB14;
    String qualifiedTableB5 = tableNameB + "." + columnB15;


    // table C
    String tableNameC = "_" + Integer.toHexString(tableIdC);

    /**
     * Table C ("_303c") shares table A's column group, columnA6 to A15, giving ten names from _id
     * to j.
     */
    String qualifiedTableC1 = tableNameC + "." + columnA6;
    String qualifiedTableC2 = tableNameC + "." + columnA7;
    String qualifiedTableC3 = tableNameC + "." + columnA8;
    String qualifiedTableC4 = tableNameC + "." + columnA9;
    String qualifiedTableC5 = tableNameC + "." + columnA10;
    String qualifiedTableC6 = tableNameC + "." + columnA11;
    String qualifiedTableC7 = tableNameC + "." + columnA12;
    String qualifiedTableC8 = tableNameC + "." + columnA13;
    String qualifiedTableC9 = tableNameC + "." + columnA14;
    String qualifiedTableC10 = tableNameC + "." + columnA15;


    // table D
    String tableNameD = "_" + Integer.toHexString(tableIdD);

    /**
     * Table D ("_303d") takes all seventeen of columnB11 to B27, _id through q.
     */
    String qualifiedTableD1 = tableNameD + "." + columnB11;
    String qualifiedTableD2 = tableNameD + "." + columnB12;
    String qualifiedTableD3 = tableNameD + "." + columnB13;
    String qualifiedTableD4 = tableNameD + "." + columnB14;
    String qualifiedTableD5 = tableNameD + "." + columnB15;
    String qualifiedTableD6 = tableNameD + "." + columnB16;
    String qualifiedTableD7 = tableNameD + "." + columnB17;
    String qualifiedTableD8 = tableNameD + "." + columnB18;
    String qualifiedTableD9 = tableNameD + "." + columnB19;
    String qualifiedTableD10 = tableNameD + "." + columnB20;
    String qualifiedTableD11 = tableNameD + "." + columnB21;
    String qualifiedTableD12 = tableNameD + "." + columnB22;
    String qualifiedTableD13 = tableNameD + "." + columnB23;
    String qualifiedTableD14 = tableNameD + "." + columnB24;
    String qualifiedTableD15 = tableNameD + "." + columnB25;
    String qualifiedTableD16 = tableNameD + "." + columnB26;
    String qualifiedTableD17 = tableNameD + "." + columnB27;


    // table E
    String tableNameE = "_" + Integer.toHexString(tableIdE);

    /**
     * Table E ("_303e") is assembled from two groups: columnB1 to B10 give _id through j, then
     * columnC6 to C23 give k through BB. That makes 28 names, with no CC or DD.
     */
    String qualifiedTableE1 = tableNameE + "." + columnB1;
    String qualifiedTableE2 = tableNameE + "." + columnB2;
    String qualifiedTableE3 = tableNameE + "." + columnB3;
    String qualifiedTableE4 = tableNameE + "." + columnB4;
    String qualifiedTableE5 = tableNameE + "." + columnB5;
    String qualifiedTableE6 = tableNameE + "." + columnB6;
    String qualifiedTableE7 = tableNameE + "." + columnB7;
    String qualifiedTableE8 = tableNameE + "." + columnB8;
    String qualifiedTableE9 = tableNameE + "." + columnB9;
    String qualifiedTableE10 = tableNameE + "." + columnB10;
    String qualifiedTableE11 = tableNameE + "." + columnC6;
    String qualifiedTableE12 = tableNameE + "." + columnC7;
    String qualifiedTableE13 = tableNameE + "." + columnC8;
    String qualifiedTableE14 = tableNameE + "." + columnC9;
    String qualifiedTableE15 = tableNameE + "." + columnC10;
    String qualifiedTableE16 = tableNameE + "." + columnC11;
    String qualifiedTableE17 = tableNameE + "." + columnC12;
    String qualifiedTableE18 = tableNameE + "." + columnC13;
    String qualifiedTableE19 = tableNameE + "." + columnC14;
    String qualifiedTableE20 = tableNameE + "." + columnC15;
    String qualifiedTableE21 = tableNameE + "." + columnC16;

    String qualifiedTableE22 = tableNameE + "." + columnC17;
    String qualifiedTableE23 = tableNameE + "." + columnC18;
    String qualifiedTableE24 = tableNameE + "." + columnC19;
    String qualifiedTableE25 = tableNameE + "." + columnC20;
    String qualifiedTableE26 = tableNameE + "." + columnC21;
    String qualifiedTableE27 = tableNameE + "." + columnC22;
    String qualifiedTableE28 = tableNameE + "." + columnC23;

    // table F
    String tableNameF = "_" + Integer.toHexString(tableIdF);

    /**
     * Table F ("_303f") joins columnC1 to C5 with columnD1 to D25 into a thirty-name run that ends
     * in DD. F2, F3 and F4 are "_303f.a", "_303f.b" and "_303f.c", which the tab 0 aliases below
     * use.
     */
    String qualifiedTableF1 = tableNameF + "." + columnC1;
    String qualifiedTableF2 = tableNameF + "." + columnC2;
    String qualifiedTableF3 = tableNameF + "." + columnC3;
    String qualifiedTableF4 = tableNameF + "." + columnC4;
    String qualifiedTableF5 = tableNameF + "." + columnC5;
    String qualifiedTableF6 = tableNameF + "." + columnD1;
    String qualifiedTableF7 = tableNameF + "." + columnD2;
    String qualifiedTableF8 = tableNameF + "." + columnD3;
    String qualifiedTableF9 = tableNameF + "." + columnD4;
    String qualifiedTableF10 = tableNameF + "." + columnD5;
    String qualifiedTableF11 = tableNameF + "." + columnD6;
    String qualifiedTableF12 = tableNameF + "." + columnD7;
    String qualifiedTableF13 = tableNameF + "." + columnD8;
    String qualifiedTableF14 = tableNameF + "." + columnD9;
    String qualifiedTableF15 = tableNameF + "." + columnD10;
    String qualifiedTableF16 = tableNameF + "." + columnD11;
    String qualifiedTableF17 = tableNameF + "." + columnD12;
    String qualifiedTableF18 = tableNameF + "." + columnD13;
    String qualifiedTableF19 = tableNameF + "." + columnD14;
    String qualifiedTableF20 = tableNameF + "." + columnD15;
    String qualifiedTableF21 = tableNameF + "." + columnD16;
    String qualifiedTableF22 = tableNameF + "." + columnD17;
    String qualifiedTableF23 = tableNameF + "." + columnD18;
    String qualifiedTableF24 = tableNameF + "." + columnD19;
    String qualifiedTableF25 = tableNameF + "." + columnD20;
    String qualifiedTableF26 = tableNameF + "." + columnD21;
    String qualifiedTableF27 = tableNameF + "." + columnD22;
    String qualifiedTableF28 = tableNameF + "." + columnD23;
    String qualifiedTableF29 = tableNameF + "." + columnD24;
    String qualifiedTableF30 = tableNameF + "." + columnD25;

    // table G
    String tableNameG = "_" + Integer.toHexString(tableIdG);

    /**
     * Table G ("_3040") has six names from columnE22 to E27. qualifiedTableG2 is "_3040.a" and G3
     * is "_3040.b".
     */
    String qualifiedTableG1 = tableNameG + "." + columnE22;
    String qualifiedTableG2 = tableNameG + "." + columnE23;
    String qualifiedTableG3 = tableNameG + "." + columnE24;
    String qualifiedTableG4 = tableNameG + "." + columnE25;
    String qualifiedTableG5 = tableNameG + "." + columnE26;
    String qualifiedTableG6 = tableNameG + "." + columnE27;

    // table H
    String tableNameH = "_" + Integer.toHexString(tableIdH);

    /**
     * Table H ("_3041") uses columnH1 to H6. Table M uses the same group extended to H9, so the
     * two tables share their first six column codes.
     */
    String qualifiedTableH1 = tableNameH + "." + columnH1;
    String qualifiedTableH2 = tableNameH + "." + columnH2;
    String qualifiedTableH3 = tableNameH + "." + columnH3;
    String qualifiedTableH4 = tableNameH + "." + columnH4;
    String qualifiedTableH5 = tableNameH + "." + columnH5;
    String qualifiedTableH6 = tableNameH + "." + columnH6;

    // table I
    String tableNameI = "_" + Integer.toHexString(tableIdI);

    /**
     * Table I ("_3042") takes columnE1 to E21 in order, 21 names ending at u.
     */
    String qualifiedTableI1 = tableNameI + "." + columnE1;
    String qualifiedTableI2 = tableNameI + "." + columnE2;
    String qualifiedTableI3 = tableNameI + "." + columnE3;
    String qualifiedTableI4 = tableNameI + "." + columnE4;
    String qualifiedTableI5 = tableNameI + "." + columnE5;
    String qualifiedTableI6 = tableNameI + "." + columnE6;
    String qualifiedTableI7 = tableNameI + "." + columnE7;
    String qualifiedTableI8 = tableNameI + "." + columnE8;
    String qualifiedTableI9 = tableNameI + "." + columnE9;
    String qualifiedTableI10 = tableNameI + "." + columnE10;
    String qualifiedTableI11 = tableNameI + "." + columnE11;
    String qualifiedTableI12 = tableNameI + "." + columnE12;
    String qualifiedTableI13 = tableNameI + "." + columnE13;
    String qualifiedTableI14 = tableNameI + "." + columnE14;
    String qualifiedTableI15 = tableNameI + "." + columnE15;
    String qualifiedTableI16 = tableNameI + "." + columnE16;
    String qualifiedTableI17 = tableNameI + "." + columnE17;
    String qualifiedTableI18 = tableNameI + "." + columnE18;
    String qualifiedTableI19 = tableNameI + "." + columnE19;
    String qualifiedTableI20 = tableNameI + "." + columnE20;
    String qualifiedTableI21 = tableNameI + "." + columnE21;

    // table J
    String tableNameJ = "_" + Integer.toHexString(tableIdJ);

    /**
     * Table J ("_3043") is _id and a to d from columnF17 to F21, followed by e, f, h and i from
     * columnF1 to F4. J4 is "_3043.c" and J5 is "_3043.d".
     */
    String qualifiedTableJ1 = tableNameJ + "." + columnF17;
    String qualifiedTableJ2 = tableNameJ + "." + columnF18;
    String qualifiedTableJ3 = tableNameJ + "." + columnF19;
    String qualifiedTableJ4 = tableNameJ + "." + columnF20;
    String qualifiedTableJ5 = tableNameJ + "." + columnF21;
    String qualifiedTableJ6 = tableNameJ + "." + columnF1;
    String qualifiedTableJ7 = tableNameJ + "." + columnF2;
    String qualifiedTableJ8 = tableNameJ + "." + columnF3;
    String qualifiedTableJ9 = tableNameJ + "." + columnF4;

    // table K
    String tableNameK = "_" + Integer.toHexString(tableIdK);

    /**
     * Table K ("_3044") and table L list the same 23 codes, columnK11 through K33, so their
     * qualified names differ only in the table prefix. K2 is "_3044.a".
     */
    String qualifiedTableK1 = tableNameK + "." + columnK11;
    String qualifiedTableK2 = tableNameK + "." + columnK12;
    String qualifiedTableK3 = tableNameK + "." + columnK13;
    String qualifiedTableK4 = tableNameK + "." + columnK14;
    String qualifiedTableK5 = tableNameK + "." + columnK15;
    String qualifiedTableK6 = tableNameK + "." + columnK16;
    String qualifiedTableK7 = tableNameK + "." + columnK17;
    String qualifiedTableK8 = tableNameK + "." + columnK18;
    String qualifiedTableK9 = tableNameK + "." + columnK19;
    String qualifiedTableK10 = tableNameK + "." + columnK20;
    String qualifiedTableK11 = tableNameK + "." + columnK21;
    String qualifiedTableK12 = tableNameK + "." + columnK22;
    String qualifiedTableK13 = tableNameK + "." + columnK23;
    String qualifiedTableK14 = tableNameK + "." + columnK24;
    String qualifiedTableK15 = tableNameK + "." + columnK25;
    String qualifiedTableK16 = tableNameK + "." + columnK26;
    String qualifiedTableK17 = tableNameK + "." + columnK27;
    String qualifiedTableK18 = tableNameK + "." + columnK28;
    String qualifiedTableK19 = tableNameK + "." + columnK29;
    String qualifiedTableK20 = tableNameK + "." + columnK30;
    String qualifiedTableK21 = tableNameK + "." + columnK31;
    String qualifiedTableK22 = tableNameK + "." + columnK32;
    String qualifiedTableK23 = tableNameK + "." + columnK33;

    // table L
    String tableNameL = "_" + Integer.toHexString(tableIdL);

    /**
     * Table L is "_3045". L6, L7 and L8 resolve to "_3045.e", "_3045.f" and "_3045.h", the columns
     * named by the message aliases near the end.
     */
    String qualifiedTableL1 = tableNameL + "." + columnK11;
    String qualifiedTableL2 = tableNameL + "." + columnK12;
    String qualifiedTableL3 = tableNameL + "." + columnK13;
    String qualifiedTableL4 = tableNameL + "." + columnK14;
    String qualifiedTableL5 = tableNameL + "." + columnK15;
    String qualifiedTableL6 = tableNameL + "." + columnK16;
    String qualifiedTableL7 = tableNameL + "." + columnK17;
    String qualifiedTableL8 = tableNameL + "." + columnK18;
    String qualifiedTableL9 = tableNameL + "." + columnK19;
    String qualifiedTableL10 = tableNameL + "." + columnK20;
    String qualifiedTableL11 = tableNameL + "." + columnK21;
    String qualifiedTableL12 = tableNameL + "." + columnK22;
    String qualifiedTableL13 = tableNameL + "." + columnK23;
    String qualifiedTableL14 = tableNameL + "." + columnK24;
    String qualifiedTableL15 = tableNameL + "." + columnK25;
    String qualifiedTableL16 = tableNameL + "." + columnK26;
    String qualifiedTableL17 = tableNameL + "." + columnK27;
    String qualifiedTableL18 = tableNameL + "." + columnK28;
    String qualifiedTableL19 = tableNameL + "." + columnK29;
    String qualifiedTableL20 = tableNameL + "." + columnK30;
    String qualifiedTableL21 = tableNameL + "." + columnK31;
    String qualifiedTableL22 = tableNameL + "." + columnK32;
    String qualifiedTableL23 = tableNameL + "." + columnK33;

    // table M
    String tableNameM = "_" + Integer.toHexString(tableIdM);

    /**
     * Table M ("_3046") has nine names, _id through i. M5 is "_3046.d" and M6 is "_3046.e".
     */
    String qualifiedTableM1 = tableNameM + "." + columnH1;
    String qualifiedTableM2 = tableNameM + "." + columnH2;
    String qualifiedTableM3 = tableNameM + "." + columnH3;
    String qualifiedTableM4 = tableNameM + "." + columnH4;
    String qualifiedTableM5 = tableNameM + "." + columnH5;
    String qualifiedTableM6 = tableNameM + "." + columnH6;
    String qualifiedTableM7 = tableNameM + "." + columnH7;
    String qualifiedTableM8 = tableNameM + "." + columnH8;
    String qualifiedTableM9 = tableNameM + "." + columnH9;

    // table N
    String tableNameN = "_" + Integer.toHexString(tableIdN);

    /**
     * Table N ("_3047") starts with _id, a and b from columnH10 to H12 and continues with c
     * through u from columnI8 to I25, 21 names in all.
     */
    String qualifiedTableN1 = tableNameN + "." + columnH10;
    String qualifiedTableN2 = tableNameN + "." + columnH11;
    String qualifiedTableN3 = tableNameN + "." + columnH12;
    String qualifiedTableN4 = tableNameN + "." + columnI8;
    String qualifiedTableN5 = tableNameN + "." + columnI9;
    String qualifiedTableN6 = tableNameN + "." + columnI10;
    String qualifiedTableN7 = tableNameN + "." + columnI11;
    String qualifiedTableN8 = tableNameN + "." + columnI12;
    String qualifiedTableN9 = tableNameN + "." + columnI13;
    String qualifiedTableN10 = tableNameN + "." + columnI14;
    String qualifiedTableN11 = tableNameN + "." + columnI15;
    String qualifiedTableN12 = tableNameN + "." + columnI16;
    String qualifiedTableN13 = tableNameN + "." + columnI17;
    String qualifiedTableN14 = tableNameN + "." + columnI18;
    String qualifiedTableN15 = tableNameN + "." + columnI19;
    String qualifiedTableN16 = tableNameN + "." + columnI20;
    String qualifiedTableN17 = tableNameN + "." + columnI21;
    String qualifiedTableN18 = tableNameN + "." + columnI22;
    String qualifiedTableN19 = tableNameN + "." + columnI23;
    String qualifiedTableN20 = tableNameN + "." + columnI24;
    String qualifiedTableN21 = tableNameN + "." + columnI25;

    // table O
    String tableNameO = "_" + Integer.toHexString(tableIdO);

    /**
     * Tables O ("_3048") and P ("_3049") list identical codes: _id and a to d from columnF17 to
     * F21, then e and f from columnF10 and F11, seven names each.
     */
    String qualifiedTableO1 = tableNameO + "." + columnF17;
    String qualifiedTableO2 = tableNameO + "." + columnF18;
    String qualifiedTableO3 = tableNameO + "." + columnF19;
    String qualifiedTableO4 = tableNameO + "." + columnF20;
    String qualifiedTableO5 = tableNameO + "." + columnF21;
    String qualifiedTableO6 = tableNameO + "." + columnF10;
    String qualifiedTableO7 = tableNameO + "." + columnF11;

    // table P
    String tableNameP = "_" + Integer.toHexString(tableIdP);

    /**
     * Same seven codes as table O, under the "_3049" prefix.
     */
    String qualifiedTableP1 = tableNameP + "." + columnF17;
    String qualifiedTableP2 = tableNameP + "." + columnF18;
    String qualifiedTableP3 = tableNameP + "." + columnF19;
    String qualifiedTableP4 = tableNameP + "." + columnF20;
    String qualifiedTableP5 = tableNameP + "." + columnF21;
    String qualifiedTableP6 = tableNameP + "." + columnF10;
    String qualifiedTableP7 = tableNameP + "." + columnF11;

    // table Q
    String tableNameQ = "_" + Integer.toHexString(tableIdQ);

    /**
     * Table Q ("_304a") has 16 names: _id through h from columnJ17 to J24, then i through p from
     * columnJ1 to J8. The TOPIC_ aliases index into this order.
     */
    String qualifiedTableQ1 = tableNameQ + "." + columnJ17;
    String qualifiedTableQ2 = tableNameQ + "." + columnJ18;
    String qualifiedTableQ3 = tableNameQ + "." + columnJ19;
    String qualifiedTableQ4 = tableNameQ + "." + columnJ20;
    String qualifiedTableQ5 = tableNameQ + "." + columnJ21;
    String qualifiedTableQ6 = tableNameQ + "." + columnJ22;
    String qualifiedTableQ7 = tableNameQ + "." + columnJ23;
    String qualifiedTableQ8 = tableNameQ + "." + columnJ24;
    String qualifiedTableQ9 = tableNameQ + "." + columnJ1;
    String qualifiedTableQ10 = tableNameQ + "." + columnJ2;
    String qualifiedTableQ11 = tableNameQ + "." + columnJ3;
    String qualifiedTableQ12 = tableNameQ + "." + columnJ4;
    String qualifiedTableQ13 = tableNameQ + "." + columnJ5;
    String qualifiedTableQ14 = tableNameQ + "." + columnJ6;
    String qualifiedTableQ15 = tableNameQ + "." + columnJ7;
    String qualifiedTableQ16 = tableNameQ + "." + columnJ8;

    // table R
    String tableNameR = "_" + Integer.toHexString(tableIdR);

    /**
     * Table R ("_304b") has _id and a to e from columnE22 to E27, then f, h, i, j and k from
     * columnE7 to E11. These eleven names match the picture fields listed above its aliases.
     */
    String qualifiedTableR1 = tableNameR + "." + columnE22;
    String qualifiedTableR2 = tableNameR + "." + columnE23;
    String qualifiedTableR3 = tableNameR + "." + columnE24;
    String qualifiedTableR4 = tableNameR + "." + columnE25;
    String qualifiedTableR5 = tableNameR + "." + columnE26;
    String qualifiedTableR6 = tableNameR + "." + columnE27;
    String qualifiedTableR7 = tableNameR + "." + columnE7;
    String qualifiedTableR8 = tableNameR + "." + columnE8;
    String qualifiedTableR9 = tableNameR + "." + columnE9;
    String qualifiedTableR10 = tableNameR + "." + columnE10;
    String qualifiedTableR11 = tableNameR + "." + columnE11;

    // table S
    String tableNameS = "_" + Integer.toHexString(tableIdS);

    /**
     * Table S ("_304c") is the only list that takes every code of columnK11 to K40, so it runs
     * through CC and DD for thirty names. Its first 23 match tables K and L.
     */
    String qualifiedTableS1 = tableNameS + "." + columnK11;
    String qualifiedTableS2 = tableNameS + "." + columnK12;
    String qualifiedTableS3 = tableNameS + "." + columnK13;
    String qualifiedTableS4 = tableNameS + "." + columnK14;
    String qualifiedTableS5 = tableNameS + "." + columnK15;
    String qualifiedTableS6 = tableNameS + "." + columnK16;
    String qualifiedTableS7 = tableNameS + "." + columnK17;
    String qualifiedTableS8 = tableNameS + "." + columnK18;
    String qualifiedTableS9 = tableNameS + "." + columnK19;
    String qualifiedTableS10 = tableNameS + "." + columnK20;
    String qualifiedTableS11 = tableNameS + "." + columnK21;
    String qualifiedTableS12 = tableNameS + "." + columnK22;
    String qualifiedTableS13 = tableNameS + "." + columnK23;
    String qualifiedTableS14 = tableNameS + "." + columnK24;
    String qualifiedTableS15 = tableNameS + "." + columnK25;
    String qualifiedTableS16 = tableNameS + "." + columnK26;
    String qualifiedTableS17 = tableNameS + "." + columnK27;
    String qualifiedTableS18 = tableNameS + "." + columnK28;
    String qualifiedTableS19 = tableNameS + "." + columnK29;
    String qualifiedTableS20 = tableNameS + "." + columnK30;
    String qualifiedTableS21 = tableNameS + "." + columnK31;
    String qualifiedTableS22 = tableNameS + "." + columnK32;
    String qualifiedTableS23 = tableNameS + "." + columnK33;
    /**
     * S24 to S30 come from K34 to K40: x, y, z, AA, BB, CC and DD.
     */
    String qualifiedTableS24 = tableNameS + "." + columnK34;
    String qualifiedTableS25 = tableNameS + "." + columnK35;
    String qualifiedTableS26 = tableNameS + "." + columnK36;
    String qualifiedTableS27 = tableNameS + "." + columnK37;
    String qualifiedTableS28 = tableNameS + "." + columnK38;
    String qualifiedTableS29 = tableNameS + "." + columnK39;
    String qualifiedTableS30 = tableNameS + "." + columnK40;

    // Names the callers use, one per line, each pointing at the table or column it stands for.

    // Table names that MainProvider creates, drops and writes, in createTables' order (B to S).
    String tableIdAA = tableNameB;
    /**
     * These hold table-name strings such as "_303c", even though the int ids above also use the
     * tableId prefix. The eighteen entries cover B to S, and table A has no entry here.
     */
    String tableIdAL = tableNameC;
    String tableIdBG = tableNameD;
    String tableIdBP = tableNameE;
    String tableIdCU = tableNameF;
    String tableIdEd = tableNameG;
    String tableIdEq = tableNameH;
    String tableIdED = tableNameI;
    String tableIdFu = tableNameJ;
    String tableIdFN = tableNameK;
    String tableIdGI = tableNameL;
    String tableIdHD = tableNameM;
    String tableIdHW = tableNameN;
    String tableIdIN = tableNameO;
    String tableIdJC = tableNameP;
    String tableIdJR = tableNameQ;
    String tableIdJY = tableNameR;
    String tableIdKV = tableNameS;

    // Note list of tab 1 (table A): a note id, b author uid, c time in ms.
    String IMAGE_NOTE_TABLE = tableNameBase;
    /**
     * Both equal tableNameBase, "_303a". Every column alias in this block resolves to one of three
     * strings, so renaming a column means editing the qualified constant, not each alias.
     */
    String TAB1_NOTE_TABLE = tableNameBase;
    /**
     * idColumn through IMAGE_NOTE_ID all resolve to qualifiedTableA2, "_303a.a", the note id.
     */
    String idColumn = qualifiedTableA2;
    String noteId = qualifiedTableA2;
    String noteIdColumn = qualifiedTableA2;
    String columnCollectKey = qualifiedTableA2;
    String columnNoteId = qualifiedTableA2;
    String baseIdColumn = qualifiedTableA2;
    String leftJoinColumnA = qualifiedTableA2;
    String userColumnA = qualifiedTableA2;
    String userNoteColumn = qualifiedTableA2;
    String favoriteNoteColumn = qualifiedTableA2;
    String columnJoinNoteId = qualifiedTableA2;
    String TAB1_NOTE_ID = qualifiedTableA2;
    String IMAGE_NOTE_ID = qualifiedTableA2;
    /**
     * joinKey through joinKeyColumn resolve to "_303a.b", the author uid.
     */
    String joinKey = qualifiedTableA3;
    String noteUserId = qualifiedTableA3;
    String noteUserIdColumn = qualifiedTableA3;
    String columnNoteKey = qualifiedTableA3;
    String columnRelatedA = qualifiedTableA3;
    String baseJoinColumn = qualifiedTableA3;
    String joinColumnA = qualifiedTableA3;
    String noteJoinColumn = qualifiedTableA3;
    String columnBaseNoteId = qualifiedTableA3;
    String noteRowLink = qualifiedTableA3;
    String IMAGE_NOTE_LINK_ID = qualifiedTableA3;
    String TAB1_NOTE_USER_ID = qualifiedTableA3;
    String joinKeyColumn = qualifiedTableA3;
    /**
     * The sort aliases resolve to "_303a.c", the time column.
     */
    String sortColumn = qualifiedTableA4;
    String noteTime = qualifiedTableA4;
    String noteTimeColumn = qualifiedTableA4;
    String timeColumn = qualifiedTableA4;
    String columnSortKey = qualifiedTableA4;
    String IMAGE_NOTE_SORT_KEY = qualifiedTableA4;

    // Users (table B): a uid, b nickname, c avatar.
    String joinTable = tableNameB;
    /**
     * All table aliases in this block are "_303b".
     */
    String userTable = tableNameB;
    String tableNameRelation = tableNameB;
    String tableRelation = tableNameB;
    String tableNameJoin = tableNameB;
    String tableNameJoined = tableNameB;
    String classifyTableName = tableNameB;
    String joinTableName = tableNameB;
    String tableNoteInfo = tableNameB;
    String LINK_TABLE = tableNameB;
    String TABLE_STATISTICS = tableNameB;
    String USER_TABLE = tableNameB;
    String noteTable = tableNameB;
    String tableUsers = tableNameB;
    String JOIN_TABLE = tableNameB;
    /**
     * Every column alias here is qualifiedTableB2, "_303b.a", the uid, including typeValue and
     * TYPE_VALUE.
     */
    String joinTableKey = qualifiedTableB2;
    String joinTableKeyColumn = qualifiedTableB2;
    String userTableUserId = qualifiedTableB2;
    String columnRelationKey = qualifiedTableB2;
    String columnRelatedB = qualifiedTableB2;
    String classifyJoinColumn = qualifiedTableB2;
    String joinColumnB = qualifiedTableB2;
    String columnNoteInfoId = qualifiedTableB2;
    String noteRowId = qualifiedTableB2;
    String LINK_TABLE_ID = qualifiedTableB2;
    String STATISTICS_ID = qualifiedTableB2;
    String USER_ID = qualifiedTableB2;
    String typeValue = qualifiedTableB2;
    String TYPE_VALUE = qualifiedTableB2;

    // The current user's state of a note (table G): a note id, b uid, c vote (1 up, 2 down), d collect.
    String recordTable = tableNameG;
    /**
     * All table aliases in this block are "_3040".
     */
    String collectTable = tableNameG;
    String tableNameCollect = tableNameG;
    String tableUserState = tableNameG;
    String tableNameLeftJoin = tableNameG;
    String tableNameLeft = tableNameG;
    String tableNameUser = tableNameG;
    String userTableName = tableNameG;
    String favoriteTable = tableNameG;
    String markTable = tableNameG;
    String userStateTable = tableNameG;
    String tableOfflineState = tableNameG;
    String RECORD_TABLE = tableNameG;
    String TABLE_USER_VOTES = tableNameG;
    String NOTE_USER_TABLE = tableNameG;
    /**
     * The note-id aliases all resolve to "_3040.a", column a of table G.
     */
    String recordNoteId = qualifiedTableG2;
    String collectNoteId = qualifiedTableG2;
    String collectNoteIdColumn = qualifiedTableG2;
    String columnCollectNoteId = qualifiedTableG2;
    String columnUserStateNote = qualifiedTableG2;
    String leftJoinNoteIdColumn = qualifiedTableG2;
    String leftJoinColumnB = qualifiedTableG2;
    String userColumnB = qualifiedTableG2;
    String userJoinColumn = qualifiedTableG2;
    String favoriteJoinColumn = qualifiedTableG2;
    String markNoteIdColumn = qualifiedTableG2;
    String userStateNoteIdColumn = qualifiedTableG2;
    String columnStateNoteId = qualifiedTableG2;
    String RECORD_NOTE_ID = qualifiedTableG2;
    String USER_VOTES_NOTE_ID = qualifiedTableG2;
    String NOTE_USER_NOTE_ID = qualifiedTableG2;
    /**
     * The uid aliases, recordUserName and userIdColumn included, resolve to "_3040.b".
     */
    String recordUserName = qualifiedTableG3;
    String collectUserId = qualifiedTableG3;
    String collectUserIdColumn = qualifiedTableG3;
    String columnCollectUserId = qualifiedTableG3;
    String columnUserStateUser = qualifiedTableG3;
    String leftJoinUserIdColumn = qualifiedTableG3;
    String favoriteUserColumn = qualifiedTableG3;
    String markUserColumn = qualifiedTableG3;
    String userStateUserColumn = qualifiedTableG3;
    String columnStateUser = qualifiedTableG3;
    String RECORD_USER_ID = qualifiedTableG3;
    String USER_VOTES_USER_ID = qualifiedTableG3;
    String NOTE_USER_USER_ID = qualifiedTableG3;
    String userIdColumn = qualifiedTableG3;

    // Note list of tab 2 (table E).
    String commentTable = tableNameE;
    /**
     * The table aliases here are "_303e".
     */
    String tablePraise = tableNameE;
    String tableNameComment = tableNameE;
    String tableNameSecond = tableNameE;
    String TABLE_FIRST_POSTS = tableNameE;
    String TAB2_NOTE_TABLE = tableNameE;
    /**
     * The note-id aliases resolve to "_303e.a".
     */
    String commentIdColumn = qualifiedTableE2;
    String commentNoteIdColumn = qualifiedTableE2;
    String columnPraiseNote = qualifiedTableE2;
    String leftJoinColumnC = qualifiedTableE2;
    String secondIdColumn = qualifiedTableE2;
    String FIRST_POSTS_NOTE_ID = qualifiedTableE2;
    String TAB2_NOTE_ID = qualifiedTableE2;
    /**
     * These resolve to "_303e.b", the second column of table E's list after a.
     */
    String commentUserIdColumn = qualifiedTableE3;
    String commentRowLink = qualifiedTableE3;
    String columnPraiseRelated = qualifiedTableE3;
    String commentJoinColumnA = qualifiedTableE3;
    String FIRST_POSTS_STAT_ID = qualifiedTableE3;
    String TAB2_NOTE_USER_ID = qualifiedTableE3;
    /**
     * Both sort aliases resolve to "_303e.c".
     */
    String commentTimeColumn = qualifiedTableE4;
    String FIRST_POSTS_SORT_KEY = qualifiedTableE4;

    // Note list of tab 0 (table F).
    String tableNameClassify = tableNameF;
    /**
     * The table aliases here are "_303f".
     */
    String tableNameAlt = tableNameF;
    String tableNameBase2 = tableNameF;
    String secondTable = tableNameF;
    String urlNoteTable = tableNameF;
    String altTableName = tableNameF;
    String tableFavorite = tableNameF;
    String tableImage = tableNameF;
    String pictureTable = tableNameF;
    String tableNameThird = tableNameF;
    String GOOD_NOTE_TABLE = tableNameF;
    String TAB0_NOTE_TABLE = tableNameF;
    /**
     * The note-id aliases resolve to "_303f.a".
     */
    String columnClassifyId = qualifiedTableF2;
    String userNoteColumn2 = qualifiedTableF2;
    String userColumnC = qualifiedTableF2;
    String secondNoteIdColumn = qualifiedTableF2;
    String urlNoteId = qualifiedTableF2;
    String altNoteColumn = qualifiedTableF2;
    String columnJoinNoteId2 = qualifiedTableF2;
    String columnImageNote = qualifiedTableF2;
    String pictureNoteIdColumn = qualifiedTableF2;
    String thirdIdColumn = qualifiedTableF2;
    String GOOD_NOTE_ID = qualifiedTableF2;
    String TAB0_NOTE_ID = qualifiedTableF2;
    /**
     * These resolve to "_303f.b", including columnFavoriteNoteId, which shares that string.
     */
    String columnClassifyRef = qualifiedTableF3;
    String noteJoinColumn2 = qualifiedTableF3;
    String joinColumnC = qualifiedTableF3;
    String secondJoinKeyColumn = qualifiedTableF3;
    String urlNoteUserId = qualifiedTableF3;
    String altJoinColumn = qualifiedTableF3;
    String columnFavoriteNoteId = qualifiedTableF3;
    String columnImageRelated = qualifiedTableF3;
    String pictureRowLink = qualifiedTableF3;
    String thirdJoinColumn = qualifiedTableF3;
    String GOOD_NOTE_LINK_ID = qualifiedTableF3;
    String TAB0_NOTE_USER_ID = qualifiedTableF3;
    /**
     * The time and sort aliases resolve to "_303f.c".
     */
    String columnClassifyTime = qualifiedTableF4;
    String timeColumn2 = qualifiedTableF4;
    String sortColumn2 = qualifiedTableF4;
    String secondSortColumn = qualifiedTableF4;
    String urlNoteTime = qualifiedTableF4;
    String altSortColumn = qualifiedTableF4;
    String columnFavoriteTime = qualifiedTableF4;
    String GOOD_NOTE_SORT_KEY = qualifiedTableF4;

    // Second note list of the random page (table S).
    String TABLE_SECOND_POSTS = tableNameS;
    /**
     * These resolve to "_304c.a", "_304c.b" and "_304c.c", the same a, b, c layout as the note
     * lists of tables A, E and F.
     */
    String SECOND_POSTS_NOTE_ID = qualifiedTableS2;
    String SECOND_POSTS_STAT_ID = qualifiedTableS3;
    String SECOND_POSTS_SORT_KEY = qualifiedTableS4;

    // Pictures of a note (table R): a note id, b big, c mini, d small url, e title, f index, h..k sizes.
    String imageTable = tableNameR;
    /**
     * All image table aliases are "_304b".
     */
    String tableImageCache = tableNameR;
    String tableNameImage = tableNameR;
    String IMAGE_TABLE = tableNameR;
    /**
     * Both resolve to "_304b.a", the note id of a picture row.
     */
    String imageNoteIdColumn = qualifiedTableR2;
    String columnCacheNote = qualifiedTableR2;
    /**
     * ID_COLUMN is the bare "_id" of columnIdBase, with no table prefix. Every qualified list
     * above starts with _id, so this name exists in each table, but a statement that reads two
     * tables cannot use it unqualified.
     */
    String ID_COLUMN = columnIdBase;

    // Messages (table L): e uid, f type 1..5, h time.
    String tablePosts = tableNameL;
    /**
     * Both table aliases are "_3045".
     */
    String TABLE_FOURTH_TAB = tableNameL;
    /**
     * columnUserId and COLUMN_USER_ID resolve to "_3045.e".
     */
    String columnUserId = qualifiedTableL6;
    String COLUMN_USER_ID = qualifiedTableL6;
    String columnType = qualifiedTableL6;
    /**
     * columnState and COLUMN_STATE resolve to "_3045.f".
     */
    String columnState = qualifiedTableL7;
    String COLUMN_STATE = qualifiedTableL7;
    /**
     * columnTime resolves to "_3045.h".
     */
    String columnTime = qualifiedTableL8;

    // The user's own notes (table I): a note id, b uid, d time.
    String tableComments = tableNameI;
    /**
     * Both table aliases are "_3042".
     */
    String TABLE_FIRST_TAB = tableNameI;
    /**
     * columnOwner resolves to "_3042.b", the uid.
     */
    String columnOwner = qualifiedTableI3;
    /**
     * columnOrder resolves to "_3042.d", the time.
     */
    String columnOrder = qualifiedTableI5;

    // The user's own comments (table J): b note id, c comment id, d uid, e time.
    String TABLE_THIRD_TAB = tableNameJ;
    /**
     * columnFollowedId resolves to "_3043.d", the uid per the comment above.
     */
    String columnFollowedId = qualifiedTableJ5;
    String typeColumn = qualifiedTableJ5;
    /**
     * columnFollowOrder and noteSortColumn resolve to "_3043.c".
     */
    String columnFollowOrder = qualifiedTableJ4;
    String noteSortColumn = qualifiedTableJ4;

    // The user's favourites (table K): a favourite id, c note id, d uid, p time of collecting.
    String TABLE_SECOND_TAB = tableNameK;
    /**
     * COMMENT_OWNER_ID and commentTypeColumn resolve to "_3044.d", the uid.
     */
    String COMMENT_OWNER_ID = qualifiedTableK5;
    String commentTypeColumn = qualifiedTableK5;
    /**
     * commentSortColumn resolves to "_3044.a".
     */
    String commentSortColumn = qualifiedTableK2;

    // Another person's comments (table M): b note id, d uid, e time.
    String PRIMARY_TABLE = tableNameM;
    /**
     * Both table aliases are "_3046".
     */
    String commentCountTable = tableNameM;
    /**
     * USER_ID_COLUMN is "_3046.d" and ORDER_COLUMN is "_3046.e".
     */
    String USER_ID_COLUMN = qualifiedTableM5;
    String ORDER_COLUMN = qualifiedTableM6;

    // Another person's notes (table N): a note id, b uid, d time.
    String noteCountTable = tableNameN;
    /**
     * Both table aliases are "_3047".
     */
    String COMMENT_TABLE = tableNameN;
    /**
     * COMMENT_USER_COLUMN and COMMENT_TYPE_COLUMN both resolve to "_3047.b".
     */
    String COMMENT_USER_COLUMN = qualifiedTableN3;
    String COMMENT_TYPE_COLUMN = qualifiedTableN3;
    /**
     * COMMENT_ID_COLUMN resolves to "_3047.a".
     */
    String COMMENT_ID_COLUMN = qualifiedTableN2;

    // Topics (table Q).
    String TOPIC_TABLE = tableNameQ;
    /**
     * TOPIC_TID through TOPIC_ICON resolve to "_304a.a" through "_304a.e", in order.
     */
    String TOPIC_TID = qualifiedTableQ2;
    String TOPIC_SORT = qualifiedTableQ3;
    String TOPIC_TYPE = qualifiedTableQ4;
    String TOPIC_NAME = qualifiedTableQ5;
    String TOPIC_ICON = qualifiedTableQ6;
    /**
     * TOPIC_DESCRIPTION and TOPIC_URL are "_304a.f" and "_304a.h", because the letter after f in
     * these lists is h.
     */
    String TOPIC_DESCRIPTION = qualifiedTableQ7;
    String TOPIC_URL = qualifiedTableQ8;
    /**
     * TOPIC_COUNT is "_304a.i" and TOPIC_STATE is "_304a.j", taken from columnJ1 and J2.
     */
    String TOPIC_COUNT = qualifiedTableQ9;
    String TOPIC_STATE = qualifiedTableQ10;
    /**
     * TOPIC_UPDATE_TIME is "_304a.o" (qualifiedTableQ15). Columns k to n, qualifiedTableQ11 to
     * Q14, have no TOPIC_ alias here.
     */
    String TOPIC_UPDATE_TIME = qualifiedTableQ15;
}
