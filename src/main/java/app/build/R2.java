/*
 * Holds int constants grouped into nested holder classes named attr, color, dimen, drawable, id,
 * integer, layout, mipmap, string, style and styleable. Under styleable are int arrays of
 * attribute ids together with index constants into those arrays; no method here computes anything.
 * Every scalar field is a static final int set from a literal, so javac inlines its value into
 * each class that reads it. A changed value therefore reaches those classes only when they are
 * recompiled. The styleable arrays are not compile-time constants, and callers share them by
 * reference.
 */
package app.build;

/**
 * Final with a private constructor, so R2 is never instantiated or subclassed and serves only as a
 * namespace; every nested holder below repeats that shape.
 */
public final class R2 {
  private R2() {}

  /**
   * A value and the hex in its field name are one number in two bases. attr_7f0402a1 holds
   * 2130969249, and 0x7f0402a1 is 0x7f000000 (2130706432) plus 0x0402a1 (262817), which adds up to
   * 2130969249.
   */
  public static final class attr {
    public static final int attr_7f0402a1 = 2130969249;

    public static final int attr_7f0402d6 = 2130969302;

    public static final int attr_7f0402f2 = 2130969330;

    public static final int attr_7f04031b = 2130969371;

    public static final int attr_7f04033b = 2130969403;

    public static final int attr_7f04033c = 2130969404;

    public static final int attr_7f04034c = 2130969420;

    public static final int attr_7f040365 = 2130969445;

    public static final int attr_7f040366 = 2130969446;

    public static final int attr_7f040367 = 2130969447;

    public static final int attr_7f040368 = 2130969448;

    public static final int attr_7f040378 = 2130969464;

    public static final int attr_7f040411 = 2130969617;

    public static final int attr_7f040430 = 2130969648;

    public static final int attr_7f040431 = 2130969649;

    public static final int attr_7f040432 = 2130969650;

    public static final int attr_7f040433 = 2130969651;

    public static final int attr_7f040434 = 2130969652;

    public static final int attr_7f040435 = 2130969653;

    public static final int attr_7f040436 = 2130969654;

    public static final int attr_7f040437 = 2130969655;

    public static final int attr_7f040438 = 2130969656;

    /**
     * Field order is not numeric order. After attr_7f040438 (2130969656) the values drop back to
     * attr_7f040024 (2130968612), so nothing may rely on one field following another or on this
     * list being sorted.
     */
    public static final int attr_7f040024 = 2130968612;

    public static final int attr_7f040026 = 2130968614;

    public static final int attr_7f040030 = 2130968624;

    public static final int attr_7f040033 = 2130968627;

    public static final int attr_7f0400af = 2130968751;

    public static final int attr_7f0400f3 = 2130968819;

    public static final int attr_7f040172 = 2130968946;

    public static final int attr_7f040173 = 2130968947;

    public static final int attr_7f040189 = 2130968969;

    /**
     * attr_7f04018b through attr_7f040191 hold the same seven numbers that
     * styleable.styleable_7f04018b lists in hex, in the same order. Changing a value on one side
     * only breaks that match.
     */
    public static final int attr_7f04018b = 2130968971;

    public static final int attr_7f04018c = 2130968972;

    public static final int attr_7f04018d = 2130968973;

    public static final int attr_7f04018e = 2130968974;

    public static final int attr_7f04018f = 2130968975;

    public static final int attr_7f040190 = 2130968976;

    public static final int attr_7f040191 = 2130968977;

    public static final int attr_7f040192 = 2130968978;

    public static final int attr_7f040193 = 2130968979;

    public static final int attr_7f040194 = 2130968980;

    public static final int attr_7f0401ee = 2130969070;

    /**
     * attr_7f0401f8, 7f0401f9, 7f0401fa, 7f040227, 7f040230 and 7f040231 reappear in hex as slots
     * 1 to 6 of styleable.styleable_7f0401f8, whose slot 0 is 0x010100b3.
     */
    public static final int attr_7f0401f8 = 2130969080;

    public static final int attr_7f0401f9 = 2130969081;

    public static final int attr_7f0401fa = 2130969082;

    public static final int attr_7f040227 = 2130969127;

    public static final int attr_7f040230 = 2130969136;

    public static final int attr_7f040231 = 2130969137;

    private attr() {}
  }

  /**
   * color_7f06001c holds 2131099676, which is 0x7f06001c: 2130706432 plus 0x06001c (393244).
   * Values climb with the hex suffix but skip, for example from 2131099677 at 7f06001d to
   * 2131099880 at 7f0600e8, a gap of 203 that equals 0xe8 minus 0x1d.
   */
  public static final class color {
    public static final int color_7f06001c = 2131099676;

    public static final int color_7f06001d = 2131099677;

    public static final int color_7f0600e8 = 2131099880;

    public static final int color_7f0600e9 = 2131099881;

    public static final int color_7f0600ea = 2131099882;

    public static final int color_7f0600f7 = 2131099895;

    public static final int color_7f060107 = 2131099911;

    public static final int color_7f060108 = 2131099912;

    public static final int color_7f060109 = 2131099913;

    /**
     * color_7f06013f through color_7f060148 form an unbroken run of ten values, 2131099967 to
     * 2131099976.
     */
    public static final int color_7f06013f = 2131099967;

    public static final int color_7f060140 = 2131099968;

    public static final int color_7f060141 = 2131099969;

    public static final int color_7f060142 = 2131099970;

    public static final int color_7f060143 = 2131099971;

    public static final int color_7f060144 = 2131099972;

    public static final int color_7f060145 = 2131099973;

    public static final int color_7f060146 = 2131099974;

    public static final int color_7f060147 = 2131099975;

    public static final int color_7f060148 = 2131099976;

    private color() {}
  }

  /**
   * dimen_7f070059 to dimen_7f07005f run 2131165273 to 2131165279 in steps of one. The next value
   * jumps to 2131165573 at dimen_7f070185, 294 higher, which is 0x185 minus 0x5f. Consecutive
   * values therefore cannot be assumed across the whole class.
   */
  public static final class dimen {
    public static final int dimen_7f070059 = 2131165273;

    public static final int dimen_7f07005a = 2131165274;

    public static final int dimen_7f07005b = 2131165275;

    public static final int dimen_7f07005c = 2131165276;

    public static final int dimen_7f07005d = 2131165277;

    public static final int dimen_7f07005e = 2131165278;

    public static final int dimen_7f07005f = 2131165279;

    /**
     * dimen_7f070185 to dimen_7f070193 is a run of fifteen values, 2131165573 to 2131165587. After
     * it the suffix jumps to 7f07019c, which holds 2131165596.
     */
    public static final int dimen_7f070185 = 2131165573;

    public static final int dimen_7f070186 = 2131165574;

    public static final int dimen_7f070187 = 2131165575;

    public static final int dimen_7f070188 = 2131165576;

    public static final int dimen_7f070189 = 2131165577;

    public static final int dimen_7f07018a = 2131165578;

    public static final int dimen_7f07018b = 2131165579;

    public static final int dimen_7f07018c = 2131165580;

    public static final int dimen_7f07018d = 2131165581;

    public static final int dimen_7f07018e = 2131165582;

    public static final int dimen_7f07018f = 2131165583;

    public static final int dimen_7f070190 = 2131165584;

    public static final int dimen_7f070191 = 2131165585;

    public static final int dimen_7f070192 = 2131165586;

    public static final int dimen_7f070193 = 2131165587;

    public static final int dimen_7f07019c = 2131165596;

    public static final int dimen_7f07019d = 2131165597;

    public static final int dimen_7f07019e = 2131165598;

    public static final int dimen_7f07019f = 2131165599;

    private dimen() {}
  }

  /**
   * drawable_7f080099 holds 2131230873, that is 2130706432 plus 0x080099 (524441). The twelve
   * fields run without gaps up to 2131230884 at drawable_7f0800a4.
   */
  public static final class drawable {
    public static final int drawable_7f080099 = 2131230873;

    public static final int drawable_7f08009a = 2131230874;

    public static final int drawable_7f08009b = 2131230875;

    public static final int drawable_7f08009c = 2131230876;

    public static final int drawable_7f08009d = 2131230877;

    public static final int drawable_7f08009e = 2131230878;

    public static final int drawable_7f08009f = 2131230879;

    public static final int drawable_7f0800a0 = 2131230880;

    public static final int drawable_7f0800a1 = 2131230881;

    public static final int drawable_7f0800a2 = 2131230882;

    public static final int drawable_7f0800a3 = 2131230883;

    public static final int drawable_7f0800a4 = 2131230884;

    private drawable() {}
  }

  /**
   * Declared as interleaved runs, with low suffixes from 7f09002a and high ones from 7f0901c6
   * alternating, so adjacent fields differ widely. id_7f09002a is 2131296298 and the next,
   * id_7f0901c6, is 2131296710, which is 412 (0x19c) apart.
   */
  public static final class id {
    public static final int id_7f09002a = 2131296298;

    public static final int id_7f0901c6 = 2131296710;

    public static final int id_7f09002b = 2131296299;

    public static final int id_7f0901c7 = 2131296711;

    public static final int id_7f09002c = 2131296300;

    public static final int id_7f0901c8 = 2131296712;

    public static final int id_7f09002d = 2131296301;

    public static final int id_7f0901c9 = 2131296713;

    public static final int id_7f09002e = 2131296302;

    public static final int id_7f0901ca = 2131296714;

    public static final int id_7f09002f = 2131296303;

    public static final int id_7f0901cb = 2131296715;

    public static final int id_7f090030 = 2131296304;

    public static final int id_7f0901cc = 2131296716;

    public static final int id_7f090031 = 2131296305;

    public static final int id_7f0901cd = 2131296717;

    public static final int id_7f090039 = 2131296313;

    public static final int id_7f0901d2 = 2131296722;

    public static final int id_7f09003b = 2131296315;

    public static final int id_7f0901d3 = 2131296723;

    public static final int id_7f09003c = 2131296316;

    public static final int id_7f0901e6 = 2131296742;

    public static final int id_7f090042 = 2131296322;

    public static final int id_7f0901e7 = 2131296743;

    public static final int id_7f090043 = 2131296323;

    public static final int id_7f0901ee = 2131296750;

    public static final int id_7f09004a = 2131296330;

    public static final int id_7f09021b = 2131296795;

    public static final int id_7f09004f = 2131296335;

    public static final int id_7f09021c = 2131296796;

    public static final int id_7f09005c = 2131296348;

    public static final int id_7f09021d = 2131296797;

    public static final int id_7f09005d = 2131296349;

    public static final int id_7f09021e = 2131296798;

    public static final int id_7f090062 = 2131296354;

    public static final int id_7f09021f = 2131296799;

    public static final int id_7f090065 = 2131296357;

    public static final int id_7f090220 = 2131296800;

    public static final int id_7f090071 = 2131296369;

    public static final int id_7f090221 = 2131296801;

    public static final int id_7f090094 = 2131296404;

    public static final int id_7f090222 = 2131296802;

    public static final int id_7f0900ad = 2131296429;

    public static final int id_7f090223 = 2131296803;

    public static final int id_7f0900af = 2131296431;

    public static final int id_7f090224 = 2131296804;

    public static final int id_7f0900ba = 2131296442;

    public static final int id_7f090225 = 2131296805;

    public static final int id_7f0900bc = 2131296444;

    public static final int id_7f090226 = 2131296806;

    public static final int id_7f0900c1 = 2131296449;

    public static final int id_7f090227 = 2131296807;

    /**
     * Another run restarts lower at id_7f090010 (2131296272), again alternating with high
     * suffixes. As a result, the smallest value in this class sits well down the list rather than
     * at its head.
     */
    public static final int id_7f090010 = 2131296272;

    public static final int id_7f0900d5 = 2131296469;

    public static final int id_7f090011 = 2131296273;

    public static final int id_7f0900d7 = 2131296471;

    public static final int id_7f090012 = 2131296274;

    public static final int id_7f0900dc = 2131296476;

    public static final int id_7f090013 = 2131296275;

    public static final int id_7f0900e0 = 2131296480;

    public static final int id_7f090014 = 2131296276;

    public static final int id_7f0900f1 = 2131296497;

    public static final int id_7f090015 = 2131296277;

    public static final int id_7f0900f3 = 2131296499;

    public static final int id_7f090016 = 2131296278;

    public static final int id_7f0900f4 = 2131296500;

    public static final int id_7f090017 = 2131296279;

    public static final int id_7f090105 = 2131296517;

    public static final int id_7f090018 = 2131296280;

    public static final int id_7f090106 = 2131296518;

    public static final int id_7f090019 = 2131296281;

    public static final int id_7f09011b = 2131296539;

    public static final int id_7f09001a = 2131296282;

    public static final int id_7f090145 = 2131296581;

    public static final int id_7f09001b = 2131296283;

    public static final int id_7f090146 = 2131296582;

    public static final int id_7f09001c = 2131296284;

    public static final int id_7f090147 = 2131296583;

    public static final int id_7f09001d = 2131296285;

    public static final int id_7f090148 = 2131296584;

    public static final int id_7f09001e = 2131296286;

    public static final int id_7f090149 = 2131296585;

    public static final int id_7f09001f = 2131296287;

    public static final int id_7f090172 = 2131296626;

    public static final int id_7f090020 = 2131296288;

    public static final int id_7f090174 = 2131296628;

    public static final int id_7f090021 = 2131296289;

    public static final int id_7f090175 = 2131296629;

    public static final int id_7f090022 = 2131296290;

    public static final int id_7f090179 = 2131296633;

    public static final int id_7f090023 = 2131296291;

    public static final int id_7f0901ae = 2131296686;

    public static final int id_7f090024 = 2131296292;

    public static final int id_7f0901b4 = 2131296692;

    public static final int id_7f090025 = 2131296293;

    public static final int id_7f0901c1 = 2131296705;

    public static final int id_7f090026 = 2131296294;

    public static final int id_7f0901c2 = 2131296706;

    public static final int id_7f090027 = 2131296295;

    public static final int id_7f0901c3 = 2131296707;

    public static final int id_7f090028 = 2131296296;

    public static final int id_7f0901c4 = 2131296708;

    public static final int id_7f090029 = 2131296297;

    public static final int id_7f0901c5 = 2131296709;

    private id() {}
  }

  /**
   * integer_7f0a0004 holds 2131361796, which is 2130706432 plus 0x0a0004 (655364).
   * integer_7f0a001d holds 2131361821, 25 more, matching 0x1d minus 0x04.
   */
  public static final class integer {
    public static final int integer_7f0a0004 = 2131361796;

    public static final int integer_7f0a001d = 2131361821;

    private integer() {}
  }

  /**
   * layout_7f0c0020 holds 2131492896, that is 2130706432 plus 0x0c0020 (786464). The fields from
   * layout_7f0c005f to layout_7f0c006d run with no gaps, 2131492959 to 2131492973.
   */
  public static final class layout {
    public static final int layout_7f0c0020 = 2131492896;

    public static final int layout_7f0c005f = 2131492959;

    public static final int layout_7f0c0060 = 2131492960;

    public static final int layout_7f0c0061 = 2131492961;

    public static final int layout_7f0c0062 = 2131492962;

    public static final int layout_7f0c0063 = 2131492963;

    public static final int layout_7f0c0064 = 2131492964;

    public static final int layout_7f0c0065 = 2131492965;

    public static final int layout_7f0c0066 = 2131492966;

    public static final int layout_7f0c0067 = 2131492967;

    public static final int layout_7f0c0068 = 2131492968;

    public static final int layout_7f0c0069 = 2131492969;

    public static final int layout_7f0c006a = 2131492970;

    public static final int layout_7f0c006b = 2131492971;

    public static final int layout_7f0c006c = 2131492972;

    public static final int layout_7f0c006d = 2131492973;

    public static final int layout_7f0c009c = 2131493020;

    public static final int layout_7f0c009d = 2131493021;

    private layout() {}
  }

  /**
   * The single mipmap field holds 2131689475, which equals 0x7f0f0003: 2130706432 plus 983043.
   */
  public static final class mipmap {
    public static final int mipmap_7f0f0003 = 2131689475;

    private mipmap() {}
  }

  /**
   * string_7f10009a holds 2131755162, which is 2130706432 plus 0x10009a (1048730). The other four
   * fields run 2131755203 to 2131755206 for suffixes 7f1000c3 to 7f1000c6.
   */
  public static final class string {
    public static final int string_7f10009a = 2131755162;

    public static final int string_7f1000c3 = 2131755203;

    public static final int string_7f1000c4 = 2131755204;

    public static final int string_7f1000c5 = 2131755205;

    public static final int string_7f1000c6 = 2131755206;

    private string() {}
  }

  /**
   * style_7f110189 to style_7f110192 run 2131820937 to 2131820946 without gaps. The last four
   * fields jump to 2131821177, 2131821178, 2131821309 and 2131821343.
   */
  public static final class style {
    public static final int style_7f110189 = 2131820937;

    public static final int style_7f11018a = 2131820938;

    public static final int style_7f11018b = 2131820939;

    public static final int style_7f11018c = 2131820940;

    public static final int style_7f11018d = 2131820941;

    public static final int style_7f11018e = 2131820942;

    public static final int style_7f11018f = 2131820943;

    public static final int style_7f110190 = 2131820944;

    public static final int style_7f110191 = 2131820945;

    public static final int style_7f110192 = 2131820946;

    public static final int style_7f110279 = 2131821177;

    public static final int style_7f11027a = 2131821178;

    public static final int style_7f1102fd = 2131821309;

    public static final int style_7f11031f = 2131821343;

    private style() {}
  }

  // Index constants are named after their array and the attribute found at that index.
  public static final class styleable {
    /**
     * Index and array stay paired by prefix: styleable_7f04018b_7f04018c is 1, and slot 1 of
     * styleable_7f04018b is 0x7f04018c. If an id is added to or removed from an array, every index
     * constant with that prefix at or after the change must be renumbered, or reads land on the
     * wrong attribute.
     */
    public static final int styleable_7f04018b_7f04018b = 0;

    public static final int styleable_7f04018b_7f04018c = 1;

    /**
     * Index constants for different arrays are declared interleaved, and each array's indices
     * restart at 0. Several constants with value 0 therefore point at different attributes, and
     * only the prefix tells which array they belong to.
     */
    public static final int styleable_7f040430_7f040430 = 0;

    public static final int styleable_7f04018b_7f04018d = 2;

    public static final int styleable_7f040430_7f040431 = 1;

    public static final int styleable_7f04018b_7f04018e = 3;

    public static final int styleable_7f040430_7f040433 = 2;

    public static final int styleable_7f04018b_7f04018f = 4;

    public static final int styleable_7f040430_7f040436 = 3;

    public static final int styleable_7f04018b_7f040190 = 5;

    public static final int styleable_7f04018b_7f040191 = 6;

    public static final int styleable_7f040432_7f040432 = 0;

    public static final int styleable_7f040432_7f040434 = 1;

    /**
     * The prefix names an array, not its first slot. In styleable_7f040189, slots 0 to 4 hold the
     * 0x0101 ids 0x01010532 to 0x01010570, and 0x7f040189 itself sits at slot 5.
     */
    public static final int styleable_7f040189_01010532 = 0;

    public static final int styleable_7f040432_7f040437 = 2;

    public static final int styleable_7f040189_01010533 = 1;

    public static final int styleable_7f040432_7f040438 = 3;

    public static final int styleable_7f040189_0101053f = 2;

    public static final int styleable_7f040189_0101056f = 3;

    public static final int styleable_7f040435_7f040435 = 0;

    public static final int styleable_7f040189_01010570 = 4;

    public static final int styleable_7f040189_7f040189 = 5;

    public static final int styleable_7f040189_7f040192 = 6;

    public static final int styleable_7f040189_7f040193 = 7;

    public static final int styleable_7f040189_7f040194 = 8;

    public static final int styleable_7f040189_7f040411 = 9;

    public static final int styleable_0101019d_0101019d = 0;

    public static final int styleable_0101019d_0101019e = 1;

    public static final int styleable_0101019d_010101a1 = 2;

    public static final int styleable_0101019d_010101a2 = 3;

    public static final int styleable_0101019d_010101a3 = 4;

    public static final int styleable_0101019d_010101a4 = 5;

    public static final int styleable_0101019d_01010201 = 6;

    public static final int styleable_0101019d_0101020b = 7;

    public static final int styleable_7f040024_7f040024 = 0;

    public static final int styleable_0101019d_01010510 = 8;

    public static final int styleable_7f040024_7f040026 = 1;

    public static final int styleable_0101019d_01010511 = 9;

    public static final int styleable_0101019d_01010512 = 10;

    public static final int styleable_7f040033_7f040033 = 0;

    public static final int styleable_0101019d_01010513 = 11;

    public static final int styleable_7f04031b_7f04031b = 0;

    public static final int styleable_010101a5_010101a5 = 0;

    public static final int styleable_7f04031b_7f04034c = 1;

    public static final int styleable_010101a5_01010514 = 1;

    /**
     * The array styleable_7f040030 holds 0x7f040030 at slot 3, after three 0x0101 ids. Its slot 0
     * is 0x010101a5, the same id that opens styleable_010101a5.
     */
    public static final int styleable_7f040030_010101a5 = 0;

    public static final int styleable_7f0402f2_7f0402f2 = 0;

    public static final int styleable_7f040030_0101031f = 1;

    public static final int styleable_7f0402f2_7f04033b = 1;

    public static final int styleable_7f040030_01010647 = 2;

    public static final int styleable_7f0402f2_7f04033c = 2;

    public static final int styleable_7f040030_7f040030 = 3;

    public static final int styleable_7f040030_7f0401ef = 4;

    public static final int styleable_7f0400af_7f0400af = 0;

    public static final int styleable_7f0400af_7f040172 = 1;

    public static final int styleable_7f0401ee_7f0401ee = 0;

    public static final int styleable_7f0400af_7f040173 = 2;

    public static final int styleable_7f0401ee_7f040378 = 1;

    /**
     * The same attribute can sit in more than one array. 0x7f040365 is slot 3 in
     * styleable_7f0400af but slot 1 in styleable_7f0402d6, so an index must come from the constant
     * whose prefix matches the array being read.
     */
    public static final int styleable_7f0400af_7f040365 = 3;

    public static final int styleable_7f0400af_7f040366 = 4;

    public static final int styleable_7f0401f8_010100b3 = 0;

    public static final int styleable_7f0400af_7f040367 = 5;

    public static final int styleable_7f0401f8_7f0401f8 = 1;

    public static final int styleable_7f0400af_7f040368 = 6;

    public static final int styleable_7f0401f8_7f0401f9 = 2;

    public static final int styleable_7f0401f8_7f0401fa = 3;

    public static final int styleable_7f0402d6_7f0402d6 = 0;

    public static final int styleable_7f0401f8_7f040227 = 4;

    public static final int styleable_7f0402d6_7f040365 = 1;

    public static final int styleable_7f0401f8_7f040230 = 5;

    public static final int styleable_7f0402d6_7f040366 = 2;

    public static final int styleable_7f0401f8_7f040231 = 6;

    public static final int styleable_7f0402d6_7f040367 = 3;

    public static final int styleable_7f0402d6_7f040368 = 4;

    /**
     * Every array here lists its ids in ascending order, with the 0x0101 ids ahead of the 0x7f
     * ones. Keeping that order means an added id goes in its sorted place, which shifts every
     * later slot and the index constants that point at them.
     */
    public static final int[] styleable_7f040024 = { 0x7f040024, 0x7f040026 };

    public static final int[] styleable_7f040033 = { 0x7f040033 };

    public static final int[] styleable_7f04031b = { 0x7f04031b, 0x7f04034c };

    public static final int[] styleable_7f040030 = { 0x010101a5, 0x0101031f, 0x01010647, 0x7f040030, 0x7f0401ef };

    public static final int[] styleable_7f0401ee = { 0x7f0401ee, 0x7f040378 };

    public static final int[] styleable_7f0401f8 = { 0x010100b3, 0x7f0401f8, 0x7f0401f9, 0x7f0401fa, 0x7f040227, 0x7f040230, 0x7f040231 };

    public static final int[] styleable_7f04018b = { 0x7f04018b, 0x7f04018c, 0x7f04018d, 0x7f04018e, 0x7f04018f, 0x7f040190, 0x7f040191 };

    public static final int[] styleable_7f040189 = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040189, 0x7f040192, 0x7f040193, 0x7f040194, 0x7f040411 };

    /**
     * The longest array holds twelve ids, indexed 0 to 11 by the styleable_0101019d_ constants.
     * All of them are 0x0101 ids, far below every value in attr, so none of them matches an attr
     * field.
     */
    public static final int[] styleable_0101019d = { 0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513 };

    public static final int[] styleable_010101a5 = { 0x010101a5, 0x01010514 };

    public static final int[] styleable_7f0402f2 = { 0x7f0402f2, 0x7f04033b, 0x7f04033c };

    public static final int[] styleable_7f0400af = { 0x7f0400af, 0x7f040172, 0x7f040173, 0x7f040365, 0x7f040366, 0x7f040367, 0x7f040368 };

    public static final int[] styleable_7f0402d6 = { 0x7f0402d6, 0x7f040365, 0x7f040366, 0x7f040367, 0x7f040368 };

    /**
     * Neighbouring ids 0x7f040430 to 0x7f040438 are spread over three arrays. This one holds 430,
     * 431, 433 and 436; the next holds 432, 434, 437 and 438; and 435 stands alone after that. An
     * index from one of these sets is valid only against its own array.
     */
    public static final int[] styleable_7f040430 = { 0x7f040430, 0x7f040431, 0x7f040433, 0x7f040436 };

    public static final int[] styleable_7f040432 = { 0x7f040432, 0x7f040434, 0x7f040437, 0x7f040438 };

    public static final int[] styleable_7f040435 = { 0x7f040435 };

    private styleable() {}
  }
}
