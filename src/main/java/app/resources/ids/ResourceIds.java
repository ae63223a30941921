/*
 * Holds fixed integer identifiers, grouped by kind into nested holder classes, plus index
 * constants and int arrays that tie groups of the attribute identifiers together. No logic runs
 * here: every member is a static final value, and the outer class and all ten nested classes have
 * private constructors, so they act only as namespaces. The int fields are compile-time constants,
 * so Java copies their values into each class that reads them, and a changed value reaches those
 * callers only when they are recompiled. The small StyleableIds ints, 0 to 11, fit zero-based
 * positions within the arrays declared beside them.
 */
package app.resources.ids;

/**
 * 自动生成的资源Id类
 */
public final class ResourceIds {
  /**
   * Private, so no code outside can create an instance, and every value is reached through the
   * static fields of the nested classes.
   */
  private ResourceIds() {
  }

  /**
   * ========= attr ===========
   */
  public static final class AttrIds {
    /**
     * 属性资源Id
     */
    public static final int attrItem01 = 0x7f040366;
    /**
     * attrItem01 to attrItem03, together with attrItem30, form the contiguous run 0x7f040365 to
     * 0x7f040368. All four appear in that ascending order at the end of both styleableArrayItem10
     * and styleableArrayItem11, so these values must stay in step with those arrays.
     */
    public static final int attrItem02 = 0x7f040367;
    public static final int attrItem03 = 0x7f040368;
    /**
     * attrItem04 is the last entry of styleableArrayItem06, at position 9 of its ten.
     */
    public static final int attrItem04 = 0x7f040411;
    /**
     * attrItem05 and attrItem06 are exactly the two entries of styleableArrayItem01, at positions
     * 0 and 1.
     */
    public static final int attrItem05 = 0x7f040024;
    public static final int attrItem06 = 0x7f040026;
    /**
     * attrItem07 sits at position 3 of styleableArrayItem04; that array's final entry, 0x7f0401ef,
     * has no constant in this holder.
     */
    public static final int attrItem07 = 0x7f040030;
    /**
     * attrItem08 is the sole entry of styleableArrayItem02.
     */
    public static final int attrItem08 = 0x7f040033;
    /**
     * attrItem09 to attrItem11 open styleableArrayItem10 at positions 0 to 2, ahead of the
     * 0x7f040365 run.
     */
    public static final int attrItem09 = 0x7f0400af;
    public static final int attrItem10 = 0x7f040172;
    public static final int attrItem11 = 0x7f040173;
    /**
     * attrItem12 is at position 5 of styleableArrayItem06, right after that array's five
     * 0x0101-prefixed entries.
     */
    public static final int attrItem12 = 0x7f040189;
    /**
     * attrItem13 to attrItem19 are the contiguous run 0x7f04018b to 0x7f040191, and they make up
     * all seven entries of styleableArrayItem05 in the same order.
     */
    public static final int attrItem13 = 0x7f04018b;
    public static final int attrItem14 = 0x7f04018c;
    public static final int attrItem15 = 0x7f04018d;
    public static final int attrItem16 = 0x7f04018e;
    public static final int attrItem17 = 0x7f04018f;
    public static final int attrItem18 = 0x7f040190;
    public static final int attrItem19 = 0x7f040191;
    /**
     * attrItem20 to attrItem22 continue the run to 0x7f040194 and fill positions 6 to 8 of
     * styleableArrayItem06.
     */
    public static final int attrItem20 = 0x7f040192;
    public static final int attrItem21 = 0x7f040193;
    public static final int attrItem22 = 0x7f040194;
    public static final int attrItem23 = 0x7f0402a1;
    /**
     * attrItem24 opens styleableArrayItem11 at position 0.
     */
    public static final int attrItem24 = 0x7f0402d6;
    /**
     * attrItem25, attrItem27 and attrItem28 form styleableArrayItem09 in that order.
     */
    public static final int attrItem25 = 0x7f0402f2;
    /**
     * attrItem26 and attrItem29 form styleableArrayItem03.
     */
    public static final int attrItem26 = 0x7f04031b;
    public static final int attrItem27 = 0x7f04033b;
    public static final int attrItem28 = 0x7f04033c;
    public static final int attrItem29 = 0x7f04034c;
    /**
     * attrItem30 is the smallest value of the 0x7f040365 run, so it comes before attrItem01 inside
     * both arrays even though it is declared last here.
     */
    public static final int attrItem30 = 0x7f040365;

    private AttrIds() {
    }
  }

  /**
   * ========= color ===========
   */
  public static final class ColorIds {
    /**
     * color资源Id
     */
    public static final int colorItem1 = 0x7f06001c;
    /**
     * The color values ascend in declaration order; colorItem1 and colorItem2 are adjacent, as are
     * colorItem3 and colorItem4, while colorItem5 and colorItem6 differ by two.
     */
    public static final int colorItem2 = 0x7f06001d;
    public static final int colorItem3 = 0x7f0600e8;
    public static final int colorItem4 = 0x7f0600e9;
    public static final int colorItem5 = 0x7f060107;
    public static final int colorItem6 = 0x7f060109;

    private ColorIds() {
    }
  }

  /**
   * ========= dimen ===========
   */
  public static final class DimenIds {
    /**
     * 尺寸资源Id
     */
    public static final int dimenItem01 = 0x7f070059;
    /**
     * Together with dimenItem01, these seven names cover 0x7f070059 to 0x7f07005f without gaps.
     */
    public static final int dimenItem02 = 0x7f07005a;
    public static final int dimenItem03 = 0x7f07005b;
    public static final int dimenItem04 = 0x7f07005c;
    public static final int dimenItem05 = 0x7f07005d;
    public static final int dimenItem06 = 0x7f07005e;
    public static final int dimenItem07 = 0x7f07005f;
    public static final int dimenItem08 = 0x7f070185;
    /**
     * Together with dimenItem08, these fifteen names cover 0x7f070185 to 0x7f070193 without gaps,
     * one step per name.
     */
    public static final int dimenItem09 = 0x7f070186;
    public static final int dimenItem10 = 0x7f070187;
    public static final int dimenItem11 = 0x7f070188;
    public static final int dimenItem12 = 0x7f070189;
    public static final int dimenItem13 = 0x7f07018a;
    public static final int dimenItem14 = 0x7f07018b;
    public static final int dimenItem15 = 0x7f07018c;
    public static final int dimenItem16 = 0x7f07018d;
    public static final int dimenItem17 = 0x7f07018e;
    public static final int dimenItem18 = 0x7f07018f;
    public static final int dimenItem19 = 0x7f070190;
    public static final int dimenItem20 = 0x7f070191;
    public static final int dimenItem21 = 0x7f070192;
    public static final int dimenItem22 = 0x7f070193;

    private DimenIds() {
    }
  }

  /**
   * ========= drawable ===========
   */
  public static final class DrawableIds {
    /**
     * drawable资源Id
     */
    public static final int drawableItem01 = 0x7f080099;
    /**
     * Together with drawableItem01, these twelve values run without gaps from 0x7f080099 to
     * 0x7f0800a4.
     */
    public static final int drawableItem02 = 0x7f08009a;
    public static final int drawableItem03 = 0x7f08009b;
    public static final int drawableItem04 = 0x7f08009c;
    public static final int drawableItem05 = 0x7f08009d;
    public static final int drawableItem06 = 0x7f08009e;
    public static final int drawableItem07 = 0x7f08009f;
    public static final int drawableItem08 = 0x7f0800a0;
    public static final int drawableItem09 = 0x7f0800a1;
    public static final int drawableItem10 = 0x7f0800a2;
    public static final int drawableItem11 = 0x7f0800a3;
    public static final int drawableItem12 = 0x7f0800a4;

    private DrawableIds() {
    }
  }

  /**
   * ========= view ===========
   */
  public static final class ViewIds {
    /**
     * view资源Id
     */
    public static final int viewIdItem01 = 0x7f09002a;
    /**
     * Together with viewIdItem01, these names run from 0x7f09002a to 0x7f090030 without gaps;
     * viewIdItem08 to viewIdItem26 then keep climbing, but with gaps.
     */
    public static final int viewIdItem02 = 0x7f09002b;
    public static final int viewIdItem03 = 0x7f09002c;
    public static final int viewIdItem04 = 0x7f09002d;
    public static final int viewIdItem05 = 0x7f09002e;
    public static final int viewIdItem06 = 0x7f09002f;
    public static final int viewIdItem07 = 0x7f090030;
    public static final int viewIdItem08 = 0x7f090039;
    public static final int viewIdItem09 = 0x7f09003b;
    public static final int viewIdItem10 = 0x7f09003c;
    public static final int viewIdItem11 = 0x7f090042;
    public static final int viewIdItem12 = 0x7f090043;
    public static final int viewIdItem13 = 0x7f09004a;
    public static final int viewIdItem14 = 0x7f09004f;
    public static final int viewIdItem15 = 0x7f09005c;
    public static final int viewIdItem16 = 0x7f090071;
    public static final int viewIdItem17 = 0x7f090094;
    public static final int viewIdItem18 = 0x7f0900c1;
    public static final int viewIdItem19 = 0x7f0900d5;
    public static final int viewIdItem20 = 0x7f0900d7;
    public static final int viewIdItem21 = 0x7f0900dc;
    public static final int viewIdItem22 = 0x7f0900e0;
    public static final int viewIdItem23 = 0x7f0900f3;
    public static final int viewIdItem24 = 0x7f0900f4;
    public static final int viewIdItem25 = 0x7f090105;
    public static final int viewIdItem26 = 0x7f090106;
    /**
     * From here the names alternate between two runs. The odd names viewIdItem27 to viewIdItem75,
     * followed by viewIdItem76, count up one at a time from 0x7f090010 to 0x7f090029, which ends
     * just below viewIdItem01. The even names viewIdItem28 to viewIdItem74 take the higher values
     * 0x7f090146 to 0x7f0901e7.
     */
    public static final int viewIdItem27 = 0x7f090010;
    public static final int viewIdItem28 = 0x7f090146;
    public static final int viewIdItem29 = 0x7f090011;
    public static final int viewIdItem30 = 0x7f090147;
    public static final int viewIdItem31 = 0x7f090012;
    public static final int viewIdItem32 = 0x7f090148;
    public static final int viewIdItem33 = 0x7f090013;
    public static final int viewIdItem34 = 0x7f090149;
    public static final int viewIdItem35 = 0x7f090014;
    public static final int viewIdItem36 = 0x7f090174;
    public static final int viewIdItem37 = 0x7f090015;
    public static final int viewIdItem38 = 0x7f090175;
    public static final int viewIdItem39 = 0x7f090016;
    public static final int viewIdItem40 = 0x7f090179;
    public static final int viewIdItem41 = 0x7f090017;
    /**
     * The even names viewIdItem42 to viewIdItem66 cover 0x7f0901c1 to 0x7f0901cd without gaps,
     * thirteen values in all.
     */
    public static final int viewIdItem42 = 0x7f0901c1;
    public static final int viewIdItem43 = 0x7f090018;
    public static final int viewIdItem44 = 0x7f0901c2;
    public static final int viewIdItem45 = 0x7f090019;
    public static final int viewIdItem46 = 0x7f0901c3;
    public static final int viewIdItem47 = 0x7f09001a;
    public static final int viewIdItem48 = 0x7f0901c4;
    public static final int viewIdItem49 = 0x7f09001b;
    public static final int viewIdItem50 = 0x7f0901c5;
    public static final int viewIdItem51 = 0x7f09001c;
    public static final int viewIdItem52 = 0x7f0901c6;
    public static final int viewIdItem53 = 0x7f09001d;
    public static final int viewIdItem54 = 0x7f0901c7;
    public static final int viewIdItem55 = 0x7f09001e;
    public static final int viewIdItem56 = 0x7f0901c8;
    public static final int viewIdItem57 = 0x7f09001f;
    public static final int viewIdItem58 = 0x7f0901c9;
    public static final int viewIdItem59 = 0x7f090020;
    public static final int viewIdItem60 = 0x7f0901ca;
    public static final int viewIdItem61 = 0x7f090021;
    public static final int viewIdItem62 = 0x7f0901cb;
    public static final int viewIdItem63 = 0x7f090022;
    public static final int viewIdItem64 = 0x7f0901cc;
    public static final int viewIdItem65 = 0x7f090023;
    public static final int viewIdItem66 = 0x7f0901cd;
    public static final int viewIdItem67 = 0x7f090024;
    public static final int viewIdItem68 = 0x7f0901d2;
    public static final int viewIdItem69 = 0x7f090025;
    public static final int viewIdItem70 = 0x7f0901d3;
    public static final int viewIdItem71 = 0x7f090026;
    public static final int viewIdItem72 = 0x7f0901e6;
    public static final int viewIdItem73 = 0x7f090027;
    public static final int viewIdItem74 = 0x7f0901e7;
    public static final int viewIdItem75 = 0x7f090028;
    /**
     * viewIdItem76 closes the low run at 0x7f090029. No value in ViewIds repeats, so each name
     * stands for one distinct id.
     */
    public static final int viewIdItem76 = 0x7f090029;

    private ViewIds() {
    }
  }

  /**
   * ========= integer ===========
   */
  public static final class IntegerIds {
    /**
     * integer资源Id
     */
    public static final int integerItem1 = 0x7f0a001d;

    private IntegerIds() {
    }
  }

  /**
   * ========= layout ===========
   */
  public static final class LayoutIds {
    /**
     * layout资源Id
     */
    public static final int layoutItem1 = 0x7f0c0020;
    /**
     * Layout values ascend in declaration order; layoutItem2 and layoutItem3, layoutItem4 and
     * layoutItem5, and layoutItem6 and layoutItem7 are adjacent pairs.
     */
    public static final int layoutItem2 = 0x7f0c005f;
    public static final int layoutItem3 = 0x7f0c0060;
    public static final int layoutItem4 = 0x7f0c0067;
    public static final int layoutItem5 = 0x7f0c0068;
    public static final int layoutItem6 = 0x7f0c006c;
    public static final int layoutItem7 = 0x7f0c006d;

    private LayoutIds() {
    }
  }

  /**
   * ========= raw ===========
   */
  public static final class RawIds {
    /**
     * raw资源Id
     */
    public static final int rawItem1 = 0x7f10009a;

    private RawIds() {
    }
  }

  /**
   * ========= string ===========
   */
  public static final class StringIds {
    /**
     * string资源Id
     */
    public static final int stringItem1 = 0x7f110189;
    /**
     * stringItem1 and stringItem2 are adjacent, as are stringItem6 and stringItem7; the values
     * between them leave gaps.
     */
    public static final int stringItem2 = 0x7f11018a;
    public static final int stringItem3 = 0x7f11018c;
    public static final int stringItem4 = 0x7f11018f;
    public static final int stringItem5 = 0x7f110191;
    public static final int stringItem6 = 0x7f110279;
    public static final int stringItem7 = 0x7f11027a;

    private StringIds() {
    }
  }

  /**
   * ========= styleable ===========
   */
  public static final class StyleableIds {
    /**
     * styleable资源id
     */
    public static final int styleableItem01 = 3;
    /**
     * With styleableItem01, these seven constants take 3 to 9 in order. Unlike the hex values
     * above, these are small positions, so equal values here, such as the many zeros, stand for
     * the same slot in different arrays and cannot be swapped for one another.
     */
    public static final int styleableItem02 = 4;
    public static final int styleableItem03 = 5;
    public static final int styleableItem04 = 6;
    public static final int styleableItem05 = 7;
    public static final int styleableItem06 = 8;
    public static final int styleableItem07 = 9;
    /**
     * styleableItem08 to styleableItem19 count 0 to 11, which is twelve positions. 11 is the
     * largest value in the class, and of the arrays here only styleableArrayItem07, with twelve
     * entries, is long enough to have that position.
     */
    public static final int styleableItem08 = 0;
    public static final int styleableItem09 = 1;
    public static final int styleableItem10 = 2;
    public static final int styleableItem11 = 3;
    public static final int styleableItem12 = 4;
    public static final int styleableItem13 = 5;
    public static final int styleableItem14 = 6;
    public static final int styleableItem15 = 7;
    public static final int styleableItem16 = 8;
    public static final int styleableItem17 = 9;
    public static final int styleableItem18 = 10;
    public static final int styleableItem19 = 11;
    /**
     * From here the values restart at 0 in short runs: 0 to 1, then 0 to 2, then 0 to 1 twice.
     */
    public static final int styleableItem20 = 0;
    public static final int styleableItem21 = 1;
    public static final int styleableItem22 = 0;
    public static final int styleableItem23 = 1;
    public static final int styleableItem24 = 2;
    public static final int styleableItem25 = 0;
    public static final int styleableItem26 = 1;
    public static final int styleableItem27 = 0;
    public static final int styleableItem28 = 1;
    /**
     * styleableItem29 to styleableItem36 do not ascend; their values 0, 2, 3, 0, 4, 1, 5, 6 hold 0
     * twice and cover every position up to 6.
     */
    public static final int styleableItem29 = 0;
    public static final int styleableItem30 = 2;
    public static final int styleableItem31 = 3;
    public static final int styleableItem32 = 0;
    public static final int styleableItem33 = 4;
    public static final int styleableItem34 = 1;
    public static final int styleableItem35 = 5;
    public static final int styleableItem36 = 6;
    /**
     * Across styleableItem37 to styleableItem46, each value from 0 to 4 appears exactly twice, in
     * two interleaved counts: one through 37, 38, 40, 42 and 44, and the other through 39, 41, 43,
     * 45 and 46.
     */
    public static final int styleableItem37 = 0;
    public static final int styleableItem38 = 1;
    public static final int styleableItem39 = 0;
    public static final int styleableItem40 = 2;
    public static final int styleableItem41 = 1;
    public static final int styleableItem42 = 3;
    public static final int styleableItem43 = 2;
    public static final int styleableItem44 = 4;
    public static final int styleableItem45 = 3;
    public static final int styleableItem46 = 4;
    /**
     * styleableItem47 to styleableItem53 count 0 to 6, as many positions as styleableArrayItem05
     * and styleableArrayItem10 each hold.
     */
    public static final int styleableItem47 = 0;
    public static final int styleableItem48 = 1;
    public static final int styleableItem49 = 2;
    public static final int styleableItem50 = 3;
    public static final int styleableItem51 = 4;
    public static final int styleableItem52 = 5;
    public static final int styleableItem53 = 6;
    /**
     * styleableItem54 to styleableItem56 take 0 to 2, the last run of positions.
     */
    public static final int styleableItem54 = 0;
    public static final int styleableItem55 = 1;
    public static final int styleableItem56 = 2;

    /**
     * styleable数组资源id
     */
    public static final int[] styleableArrayItem01 = { 0x7f040024, 0x7f040026,  };

    /**
     * styleable数组资源id
     */
    public static final int[] styleableArrayItem02 = { 0x7f040033,  };

    /**
     * styleable数组资源id
     */
    public static final int[] styleableArrayItem03 = { 0x7f04031b, 0x7f04034c,  };

    /**
     * styleable数组资源id
     */
    public static final int[] styleableArrayItem04 = { 0x010101a5, 0x0101031f, 0x01010647, 0x7f040030, 0x7f0401ef,  };

    /**
     * styleable数组资源id
     */
    public static final int[] styleableArrayItem05 = { 0x7f04018b, 0x7f04018c, 0x7f04018d, 0x7f04018e, 0x7f04018f, 0x7f040190, 0x7f040191,  };

    /**
     * styleable数组资源id
     */
    public static final int[] styleableArrayItem06 = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040189, 0x7f040192, 0x7f040193, 0x7f040194, 0x7f040411,  };

    /**
     * styleable数组资源id
     */
    public static final int[] styleableArrayItem07 = { 0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513,  };

    /**
     * styleable数组资源id
     */
    public static final int[] styleableArrayItem08 = { 0x010101a5, 0x01010514,  };

    /**
     * styleable数组资源id
     */
    public static final int[] styleableArrayItem09 = { 0x7f0402f2, 0x7f04033b, 0x7f04033c,  };

    /**
     * styleable数组资源id
     */
    public static final int[] styleableArrayItem10 = { 0x7f0400af, 0x7f040172, 0x7f040173, 0x7f040365, 0x7f040366, 0x7f040367, 0x7f040368,  };

    /**
     * styleable数组资源id
     */
    public static final int[] styleableArrayItem11 = { 0x7f0402d6, 0x7f040365, 0x7f040366, 0x7f040367, 0x7f040368,  };

    /**
     * Every array above lists its entries in ascending numeric order, with any 0x0101-prefixed
     * values first. Inserting or removing an entry shifts the position of each later entry, so any
     * index constant read against that array would have to shift with it. Only 0x010101a5, shared
     * by styleableArrayItem04 and styleableArrayItem08, and the 0x7f040365 run, shared by
     * styleableArrayItem10 and styleableArrayItem11, appear in more than one array.
     */
    private StyleableIds() {
    }
  }
}
