/*
 * Holds fixed integer identifiers grouped by resource kind into nested holder classes, plus a
 * styleable class of integer arrays with matching position constants. Every constant is a
 * compile-time int whose name ends in its own value written in hexadecimal, so res_7f040024 holds
 * 0x7f040024, which is 2130968612. The styleable arrays repeat attribute values as literals and
 * are filled once in a static initializer. Their index constants give the position of each value
 * within its array. Nothing here holds state beyond these constants, and none of the classes can
 * be instantiated.
 */
package app.resources;

public final class AppResources {
 /**
  * Private and empty, so no instance can be created; every nested holder class closes itself off
  * the same way, leaving the classes as pure namespaces for static constants.
  */
 private AppResources() {}
 /**
  * Attribute identifiers; several of these values reappear inside the styleable arrays, for
  * example res_7f04018b through res_7f040191 are exactly the seven entries of
  * attrs_7f04018b_7f040191.
  */
 public static final class attr {
  public static final int res_7f040024 = 2130968612;
  public static final int res_7f040026 = 2130968614;
  public static final int res_7f040030 = 2130968624;
  public static final int res_7f040033 = 2130968627;
  public static final int res_7f0400af = 2130968751;
  public static final int res_7f040172 = 2130968946;
  public static final int res_7f040173 = 2130968947;
  public static final int res_7f040189 = 2130968969;
  public static final int res_7f04018b = 2130968971;
  public static final int res_7f04018c = 2130968972;
  public static final int res_7f04018d = 2130968973;
  public static final int res_7f04018e = 2130968974;
  public static final int res_7f04018f = 2130968975;
  public static final int res_7f040190 = 2130968976;
  public static final int res_7f040191 = 2130968977;
  public static final int res_7f040192 = 2130968978;
  public static final int res_7f040193 = 2130968979;
  public static final int res_7f040194 = 2130968980;
  public static final int res_7f0402a1 = 2130969249;
  public static final int res_7f0402d6 = 2130969302;
  public static final int res_7f0402f2 = 2130969330;
  public static final int res_7f04031b = 2130969371;
  public static final int res_7f04033b = 2130969403;
  public static final int res_7f04033c = 2130969404;
  public static final int res_7f04034c = 2130969420;
  public static final int res_7f040365 = 2130969445;
  public static final int res_7f040366 = 2130969446;
  public static final int res_7f040367 = 2130969447;
  public static final int res_7f040368 = 2130969448;
  public static final int res_7f040411 = 2130969617;
  private attr() {}
 }

 /**
  * Each field is an int, so it identifies a boolean entry rather than holding true or false
  * itself.
  */
 public static final class bool {
  public static final int res_7f06001c = 2131099676;
  public static final int res_7f06001d = 2131099677;
  public static final int res_7f0600e8 = 2131099880;
  public static final int res_7f0600e9 = 2131099881;
  public static final int res_7f060107 = 2131099911;
  public static final int res_7f060109 = 2131099913;
  private bool() {}
 }

 /**
  * Dimension identifiers in two consecutive runs, res_7f070059 to res_7f07005f and res_7f070185 to
  * res_7f070193, each value one greater than the one before it.
  */
 public static final class dimen {
  public static final int res_7f070059 = 2131165273;
  public static final int res_7f07005a = 2131165274;
  public static final int res_7f07005b = 2131165275;
  public static final int res_7f07005c = 2131165276;
  public static final int res_7f07005d = 2131165277;
  public static final int res_7f07005e = 2131165278;
  public static final int res_7f07005f = 2131165279;
  public static final int res_7f070185 = 2131165573;
  public static final int res_7f070186 = 2131165574;
  public static final int res_7f070187 = 2131165575;
  public static final int res_7f070188 = 2131165576;
  public static final int res_7f070189 = 2131165577;
  public static final int res_7f07018a = 2131165578;
  public static final int res_7f07018b = 2131165579;
  public static final int res_7f07018c = 2131165580;
  public static final int res_7f07018d = 2131165581;
  public static final int res_7f07018e = 2131165582;
  public static final int res_7f07018f = 2131165583;
  public static final int res_7f070190 = 2131165584;
  public static final int res_7f070191 = 2131165585;
  public static final int res_7f070192 = 2131165586;
  public static final int res_7f070193 = 2131165587;
  private dimen() {}
 }

 /**
  * Drawable identifiers, twelve consecutive values from 2131230873 to 2131230884.
  */
 public static final class drawable {
  public static final int res_7f080099 = 2131230873;
  public static final int res_7f08009a = 2131230874;
  public static final int res_7f08009b = 2131230875;
  public static final int res_7f08009c = 2131230876;
  public static final int res_7f08009d = 2131230877;
  public static final int res_7f08009e = 2131230878;
  public static final int res_7f08009f = 2131230879;
  public static final int res_7f0800a0 = 2131230880;
  public static final int res_7f0800a1 = 2131230881;
  public static final int res_7f0800a2 = 2131230882;
  public static final int res_7f0800a3 = 2131230883;
  public static final int res_7f0800a4 = 2131230884;
  private drawable() {}
 }

 /**
  * View identifiers; none of these values occur in the styleable arrays below, so they are looked
  * up on their own rather than by array position.
  */
 public static final class id {
  public static final int res_7f090010 = 2131296272;
  public static final int res_7f090011 = 2131296273;
  public static final int res_7f090012 = 2131296274;
  public static final int res_7f090013 = 2131296275;
  public static final int res_7f090014 = 2131296276;
  public static final int res_7f090015 = 2131296277;
  public static final int res_7f090016 = 2131296278;
  public static final int res_7f090017 = 2131296279;
  public static final int res_7f090018 = 2131296280;
  public static final int res_7f090019 = 2131296281;
  public static final int res_7f09001a = 2131296282;
  public static final int res_7f09001b = 2131296283;
  public static final int res_7f09001c = 2131296284;
  public static final int res_7f09001d = 2131296285;
  public static final int res_7f09001e = 2131296286;
  public static final int res_7f09001f = 2131296287;
  public static final int res_7f090020 = 2131296288;
  public static final int res_7f090021 = 2131296289;
  public static final int res_7f090022 = 2131296290;
  public static final int res_7f090023 = 2131296291;
  public static final int res_7f090024 = 2131296292;
  public static final int res_7f090025 = 2131296293;
  public static final int res_7f090026 = 2131296294;
  public static final int res_7f090027 = 2131296295;
  public static final int res_7f090028 = 2131296296;
  public static final int res_7f090029 = 2131296297;
  public static final int res_7f09002a = 2131296298;
  public static final int res_7f09002b = 2131296299;
  public static final int res_7f09002c = 2131296300;
  public static final int res_7f09002d = 2131296301;
  public static final int res_7f09002e = 2131296302;
  public static final int res_7f09002f = 2131296303;
  public static final int res_7f090030 = 2131296304;
  public static final int res_7f090039 = 2131296313;
  public static final int res_7f09003b = 2131296315;
  public static final int res_7f09003c = 2131296316;
  public static final int res_7f090042 = 2131296322;
  public static final int res_7f090043 = 2131296323;
  public static final int res_7f09004a = 2131296330;
  public static final int res_7f09004f = 2131296335;
  public static final int res_7f09005c = 2131296348;
  public static final int res_7f090071 = 2131296369;
  public static final int res_7f090094 = 2131296404;
  public static final int res_7f0900c1 = 2131296449;
  public static final int res_7f0900d5 = 2131296469;
  public static final int res_7f0900d7 = 2131296471;
  public static final int res_7f0900dc = 2131296476;
  public static final int res_7f0900e0 = 2131296480;
  public static final int res_7f0900f3 = 2131296499;
  public static final int res_7f0900f4 = 2131296500;
  public static final int res_7f090105 = 2131296517;
  public static final int res_7f090106 = 2131296518;
  public static final int res_7f090146 = 2131296582;
  public static final int res_7f090147 = 2131296583;
  public static final int res_7f090148 = 2131296584;
  public static final int res_7f090149 = 2131296585;
  public static final int res_7f090174 = 2131296628;
  public static final int res_7f090175 = 2131296629;
  public static final int res_7f090179 = 2131296633;
  public static final int res_7f0901c1 = 2131296705;
  public static final int res_7f0901c2 = 2131296706;
  public static final int res_7f0901c3 = 2131296707;
  public static final int res_7f0901c4 = 2131296708;
  public static final int res_7f0901c5 = 2131296709;
  public static final int res_7f0901c6 = 2131296710;
  public static final int res_7f0901c7 = 2131296711;
  public static final int res_7f0901c8 = 2131296712;
  public static final int res_7f0901c9 = 2131296713;
  public static final int res_7f0901ca = 2131296714;
  public static final int res_7f0901cb = 2131296715;
  public static final int res_7f0901cc = 2131296716;
  public static final int res_7f0901cd = 2131296717;
  public static final int res_7f0901d2 = 2131296722;
  public static final int res_7f0901d3 = 2131296723;
  public static final int res_7f0901e6 = 2131296742;
  public static final int res_7f0901e7 = 2131296743;
  private id() {}
 }

 /**
  * A single integer-kind identifier, declared in its own holder class like the other kinds.
  */
 public static final class integer {
  public static final int res_7f0a001d = 2131361821;
  private integer() {}
 }

 /**
  * Layout identifiers, with gaps between runs because only these entries are declared.
  */
 public static final class layout {
  public static final int res_7f0c0020 = 2131492896;
  public static final int res_7f0c005f = 2131492959;
  public static final int res_7f0c0060 = 2131492960;
  public static final int res_7f0c0067 = 2131492967;
  public static final int res_7f0c0068 = 2131492968;
  public static final int res_7f0c006c = 2131492972;
  public static final int res_7f0c006d = 2131492973;
  private layout() {}
 }

 public static final class mipmap {
  public static final int res_7f10009a = 2131755162;
  private mipmap() {}
 }

 /**
  * String identifiers; each field is the int id, not the text.
  */
 public static final class string {
  public static final int res_7f110189 = 2131820937;
  public static final int res_7f11018a = 2131820938;
  public static final int res_7f11018c = 2131820940;
  public static final int res_7f11018f = 2131820943;
  public static final int res_7f110191 = 2131820945;
  public static final int res_7f110279 = 2131821177;
  public static final int res_7f11027a = 2131821178;
  private string() {}
 }

 // Each attribute array is followed by the indices of its entries.
 public static final class styleable {
  /**
   * Declared final here but assigned in the static block at the end of this class, so each index
   * constant only makes sense alongside that block: attrs_7f040024_7f040026_7f040026 = 1 selects
   * 2130968614, the value of attr.res_7f040026.
   */
  public static final int[] attrs_7f040024_7f040026;
  public static final int attrs_7f040024_7f040026_7f040024 = 0;
  public static final int attrs_7f040024_7f040026_7f040026 = 1;
  /**
   * One entry, 2130968627, the same value as attr.res_7f040033, at index 0.
   */
  public static final int[] attrs_7f040033;
  public static final int attrs_7f040033_7f040033 = 0;
  /**
   * Two entries, the values of attr.res_7f04031b and attr.res_7f04034c, at indices 0 and 1.
   */
  public static final int[] attrs_7f04031b_7f04034c;
  public static final int attrs_7f04031b_7f04034c_7f04031b = 0;
  public static final int attrs_7f04031b_7f04034c_7f04034c = 1;
  /**
   * Mixes three values below the 0x7f04 range (16843173, 16843551, 16844359) with two from it;
   * index 3 holds 2130968624, equal to attr.res_7f040030, while the value at index 4, 2130969071,
   * has no field in attr.
   */
  public static final int[] attrs_10101a5_7f0401ef;
  public static final int attrs_10101a5_7f0401ef_10101a5 = 0;
  public static final int attrs_10101a5_7f0401ef_101031f = 1;
  public static final int attrs_10101a5_7f0401ef_1010647 = 2;
  public static final int attrs_10101a5_7f0401ef_7f040030 = 3;
  public static final int attrs_10101a5_7f0401ef_7f0401ef = 4;
  /**
   * Entries are the seven consecutive values of attr.res_7f04018b to res_7f04018f, res_7f040190
   * and res_7f040191, so index k holds 2130968971 + k; index 3 gives 2130968974, the value of
   * attr.res_7f04018e.
   */
  public static final int[] attrs_7f04018b_7f040191;
  public static final int attrs_7f04018b_7f040191_7f04018b = 0;
  public static final int attrs_7f04018b_7f040191_7f04018c = 1;
  public static final int attrs_7f04018b_7f040191_7f04018d = 2;
  public static final int attrs_7f04018b_7f040191_7f04018e = 3;
  public static final int attrs_7f04018b_7f040191_7f04018f = 4;
  public static final int attrs_7f04018b_7f040191_7f040190 = 5;
  public static final int attrs_7f04018b_7f040191_7f040191 = 6;
  /**
   * Ten entries: five low values at indices 0 to 4, then the values of attr.res_7f040189,
   * res_7f040192, res_7f040193, res_7f040194 and res_7f040411 at indices 5 to 9.
   */
  public static final int[] attrs_1010532_7f040411;
  public static final int attrs_1010532_7f040411_1010532 = 0;
  public static final int attrs_1010532_7f040411_1010533 = 1;
  public static final int attrs_1010532_7f040411_101053f = 2;
  public static final int attrs_1010532_7f040411_101056f = 3;
  public static final int attrs_1010532_7f040411_1010570 = 4;
  public static final int attrs_1010532_7f040411_7f040189 = 5;
  public static final int attrs_1010532_7f040411_7f040192 = 6;
  public static final int attrs_1010532_7f040411_7f040193 = 7;
  public static final int attrs_1010532_7f040411_7f040194 = 8;
  public static final int attrs_1010532_7f040411_7f040411 = 9;
  /**
   * The largest array, twelve entries, all below the 0x7f04 range, so none of them has a matching
   * field in attr.
   */
  public static final int[] attrs_101019d_1010513;
  public static final int attrs_101019d_1010513_101019d = 0;
  public static final int attrs_101019d_1010513_101019e = 1;
  public static final int attrs_101019d_1010513_10101a1 = 2;
  public static final int attrs_101019d_1010513_10101a2 = 3;
  public static final int attrs_101019d_1010513_10101a3 = 4;
  public static final int attrs_101019d_1010513_10101a4 = 5;
  public static final int attrs_101019d_1010513_1010201 = 6;
  public static final int attrs_101019d_1010513_101020b = 7;
  public static final int attrs_101019d_1010513_1010510 = 8;
  public static final int attrs_101019d_1010513_1010511 = 9;
  public static final int attrs_101019d_1010513_1010512 = 10;
  public static final int attrs_101019d_1010513_1010513 = 11;
  /**
   * Shares its first value, 16843173, with attrs_10101a5_7f0401ef, and both arrays place it at
   * index 0.
   */
  public static final int[] attrs_10101a5_1010514;
  public static final int attrs_10101a5_1010514_10101a5 = 0;
  public static final int attrs_10101a5_1010514_1010514 = 1;
  /**
   * Three entries, the values of attr.res_7f0402f2, res_7f04033b and res_7f04033c, at indices 0, 1
   * and 2.
   */
  public static final int[] attrs_7f0402f2_7f04033c;
  public static final int attrs_7f0402f2_7f04033c_7f0402f2 = 0;
  public static final int attrs_7f0402f2_7f04033c_7f04033b = 1;
  public static final int attrs_7f0402f2_7f04033c_7f04033c = 2;
  /**
   * Its last four entries are also the last four of attrs_7f0402d6_7f040368, but at different
   * positions: attr.res_7f040366 is index 4 here and index 2 there, so an index constant is valid
   * only for the array whose name it begins with.
   */
  public static final int[] attrs_7f0400af_7f040368;
  public static final int attrs_7f0400af_7f040368_7f0400af = 0;
  public static final int attrs_7f0400af_7f040368_7f040172 = 1;
  public static final int attrs_7f0400af_7f040368_7f040173 = 2;
  public static final int attrs_7f0400af_7f040368_7f040365 = 3;
  public static final int attrs_7f0400af_7f040368_7f040366 = 4;
  public static final int attrs_7f0400af_7f040368_7f040367 = 5;
  public static final int attrs_7f0400af_7f040368_7f040368 = 6;
  public static final int[] attrs_7f0402d6_7f040368;
  public static final int attrs_7f0402d6_7f040368_7f0402d6 = 0;
  public static final int attrs_7f0402d6_7f040368_7f040365 = 1;
  public static final int attrs_7f0402d6_7f040368_7f040366 = 2;
  public static final int attrs_7f0402d6_7f040368_7f040367 = 3;
  public static final int attrs_7f0402d6_7f040368_7f040368 = 4;
  /**
   * Private so styleable, like the other holders, cannot be instantiated; its arrays are reached
   * only through the static fields.
   */
  private styleable() {}

  static {
   // Runs once when styleable is first initialised. Every array here lists its values in ascending
   // order and has one index constant per entry, so its length equals the number of its index
   // constants, for example seven entries and indices 0 to 6 for attrs_7f04018b_7f040191.
   attrs_7f040024_7f040026=new int[]{2130968612, 2130968614};
   attrs_7f040033=new int[]{2130968627};
   attrs_7f04031b_7f04034c=new int[]{2130969371, 2130969420};
   attrs_10101a5_7f0401ef=new int[]{16843173, 16843551, 16844359, 2130968624, 2130969071};
   // These are literal copies rather than references to attr fields, so a value changed in attr is
   // not reflected here and has to be edited in both places.
   attrs_7f04018b_7f040191=new int[]{2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977};
   attrs_1010532_7f040411=new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968969, 2130968978, 2130968979, 2130968980, 2130969617};
   // Twelve values, matching the index constants 0 to 11 declared for this array; index 11 selects
   // 16844051.
   attrs_101019d_1010513=new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
   attrs_10101a5_1010514=new int[]{16843173, 16844052};
   attrs_7f0402f2_7f04033c=new int[]{2130969330, 2130969403, 2130969404};
   attrs_7f0400af_7f040368=new int[]{2130968751, 2130968946, 2130968947, 2130969445, 2130969446, 2130969447, 2130969448};
   // The naming pattern holds here too: the first value, 2130969302, is 0x7f0402d6 and the last,
   // 2130969448, is 0x7f040368, matching the two hex parts of the array's name.
   attrs_7f0402d6_7f040368=new int[]{2130969302, 2130969445, 2130969446, 2130969447, 2130969448};
  }
 }
}
