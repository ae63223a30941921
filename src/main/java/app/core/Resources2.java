/*
 * Maps named constants to Android resource ids, with one nested holder class per resource type,
 * plus attribute arrays and index positions in Styleable. Every id follows the 0xPPTTEEEE layout:
 * 0x7f in the top byte marks the app package, the next byte is the type, which all ids in one
 * nested class share, and the low 16 bits are the entry. The classes hold only static constants
 * and share no state. In Styleable, arrays and their index constants are tied together only by
 * names and values, so both must be changed together.
 */
package app.core;

// Resource ids, each named after its hexadecimal value.
public final class Resources2 {
    /**
     * Because every member is a static final compile-time constant, Java copies the values into
     * each class compiled against them, so a changed id only takes effect once those classes are
     * rebuilt as well.
     */
    private Resources2() {}

    /**
     * Attribute ids, all with type byte 0x04, so each value lies between 0x7f040000 (2130968576)
     * and 0x7f04ffff.
     */
    public static final class Attr {
        /**
         * Worked example: 0x7f040024 is 0x7f040000 plus 0x24, that is 2130968576 + 36 =
         * 2130968612, so the hex suffix in the name and the decimal value must be edited together.
         */
        public static final int attr_7f040024 = 2130968612;
        public static final int attr_7f040026 = 2130968614;
        public static final int attr_7f040030 = 2130968624;
        public static final int attr_7f040033 = 2130968627;
        public static final int attr_7f0400af = 2130968751;
        public static final int attr_7f040172 = 2130968946;
        public static final int attr_7f040173 = 2130968947;
        public static final int attr_7f040189 = 2130968969;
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
        /**
         * Entries are not contiguous, for instance 0x7f040194 is followed by 0x7f0402a1, and
         * several of these ids reappear inside the Styleable arrays below.
         */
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
        public static final int attr_7f040411 = 2130969617;

        private Attr() {}
    }

    /**
     * Colour ids carry type byte 0x06; 0x7f060000 is 2131099648, so color_7f06001c adds 0x1c (28)
     * to get 2131099676.
     */
    public static final class Color {
        public static final int color_7f06001c = 2131099676;
        public static final int color_7f06001d = 2131099677;
        public static final int color_7f0600e8 = 2131099880;
        public static final int color_7f0600e9 = 2131099881;
        public static final int color_7f060107 = 2131099911;
        public static final int color_7f060109 = 2131099913;

        private Color() {}
    }

    /**
     * Dimension ids carry type byte 0x07 and start from 0x7f070000 = 2131165184; dimen_7f070059
     * adds 0x59 (89) to reach 2131165273.
     */
    public static final class Dimen {
        public static final int dimen_7f070059 = 2131165273;
        public static final int dimen_7f07005a = 2131165274;
        public static final int dimen_7f07005b = 2131165275;
        public static final int dimen_7f07005c = 2131165276;
        public static final int dimen_7f07005d = 2131165277;
        public static final int dimen_7f07005e = 2131165278;
        public static final int dimen_7f07005f = 2131165279;
        /**
         * A second run of consecutive entries, 0x185 through 0x193 (389 through 403), so each
         * constant here is exactly one greater than the one before it.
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

        private Dimen() {}
    }

    /**
     * Drawable ids use type byte 0x08; the twelve entries run from 0x99 to 0xa4, so their values
     * step by one from 2131230873 to 2131230884.
     */
    public static final class Drawable {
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

        private Drawable() {}
    }

    /**
     * View ids use type byte 0x09, based at 0x7f090000 = 2131296256; id_7f090010 is that base plus
     * 16.
     */
    public static final class Id {
        public static final int id_7f090010 = 2131296272;
        public static final int id_7f090011 = 2131296273;
        public static final int id_7f090012 = 2131296274;
        public static final int id_7f090013 = 2131296275;
        public static final int id_7f090014 = 2131296276;
        public static final int id_7f090015 = 2131296277;
        public static final int id_7f090016 = 2131296278;
        public static final int id_7f090017 = 2131296279;
        public static final int id_7f090018 = 2131296280;
        public static final int id_7f090019 = 2131296281;
        public static final int id_7f09001a = 2131296282;
        public static final int id_7f09001b = 2131296283;
        public static final int id_7f09001c = 2131296284;
        public static final int id_7f09001d = 2131296285;
        public static final int id_7f09001e = 2131296286;
        public static final int id_7f09001f = 2131296287;
        public static final int id_7f090020 = 2131296288;
        public static final int id_7f090021 = 2131296289;
        public static final int id_7f090022 = 2131296290;
        public static final int id_7f090023 = 2131296291;
        public static final int id_7f090024 = 2131296292;
        public static final int id_7f090025 = 2131296293;
        public static final int id_7f090026 = 2131296294;
        public static final int id_7f090027 = 2131296295;
        public static final int id_7f090028 = 2131296296;
        public static final int id_7f090029 = 2131296297;
        public static final int id_7f09002a = 2131296298;
        public static final int id_7f09002b = 2131296299;
        public static final int id_7f09002c = 2131296300;
        public static final int id_7f09002d = 2131296301;
        public static final int id_7f09002e = 2131296302;
        public static final int id_7f09002f = 2131296303;
        public static final int id_7f090030 = 2131296304;
        /**
         * From here on, the entries are sparse rather than consecutive, so an id cannot be worked
         * out by adding an offset to a neighbouring constant.
         */
        public static final int id_7f090039 = 2131296313;
        public static final int id_7f09003b = 2131296315;
        public static final int id_7f09003c = 2131296316;
        public static final int id_7f090042 = 2131296322;
        public static final int id_7f090043 = 2131296323;
        public static final int id_7f09004a = 2131296330;
        public static final int id_7f09004f = 2131296335;
        public static final int id_7f09005c = 2131296348;
        public static final int id_7f090071 = 2131296369;
        public static final int id_7f090094 = 2131296404;
        public static final int id_7f0900c1 = 2131296449;
        public static final int id_7f0900d5 = 2131296469;
        public static final int id_7f0900d7 = 2131296471;
        public static final int id_7f0900dc = 2131296476;
        public static final int id_7f0900e0 = 2131296480;
        public static final int id_7f0900f3 = 2131296499;
        public static final int id_7f0900f4 = 2131296500;
        public static final int id_7f090105 = 2131296517;
        public static final int id_7f090106 = 2131296518;
        public static final int id_7f090146 = 2131296582;
        public static final int id_7f090147 = 2131296583;
        public static final int id_7f090148 = 2131296584;
        public static final int id_7f090149 = 2131296585;
        public static final int id_7f090174 = 2131296628;
        public static final int id_7f090175 = 2131296629;
        public static final int id_7f090179 = 2131296633;
        public static final int id_7f0901c1 = 2131296705;
        public static final int id_7f0901c2 = 2131296706;
        public static final int id_7f0901c3 = 2131296707;
        public static final int id_7f0901c4 = 2131296708;
        public static final int id_7f0901c5 = 2131296709;
        public static final int id_7f0901c6 = 2131296710;
        public static final int id_7f0901c7 = 2131296711;
        public static final int id_7f0901c8 = 2131296712;
        public static final int id_7f0901c9 = 2131296713;
        public static final int id_7f0901ca = 2131296714;
        public static final int id_7f0901cb = 2131296715;
        public static final int id_7f0901cc = 2131296716;
        public static final int id_7f0901cd = 2131296717;
        public static final int id_7f0901d2 = 2131296722;
        public static final int id_7f0901d3 = 2131296723;
        public static final int id_7f0901e6 = 2131296742;
        public static final int id_7f0901e7 = 2131296743;

        private Id() {}
    }

    /**
     * Holds one integer-resource id with type byte 0x0a: 0x7f0a0000 (2131361792) plus 0x1d (29)
     * gives 2131361821. Inside Resources2 this nested name shadows java.lang.Integer, so any code
     * here that means the boxed type must spell it in full.
     */
    public static final class Integer {
        public static final int integer_7f0a001d = 2131361821;

        private Integer() {}
    }

    /**
     * Layout ids use type byte 0x0c; 0x7f0c0000 is 2131492864, so layout_7f0c0020 is 2131492864 +
     * 32 = 2131492896.
     */
    public static final class Layout {
        public static final int layout_7f0c0020 = 2131492896;
        public static final int layout_7f0c005f = 2131492959;
        public static final int layout_7f0c0060 = 2131492960;
        public static final int layout_7f0c0067 = 2131492967;
        public static final int layout_7f0c0068 = 2131492968;
        public static final int layout_7f0c006c = 2131492972;
        public static final int layout_7f0c006d = 2131492973;

        private Layout() {}
    }

    /**
     * Mipmap ids use type byte 0x10 with base 0x7f100000 = 2131755008; adding 0x9a (154) gives
     * mipmap_7f10009a = 2131755162.
     */
    public static final class Mipmap {
        public static final int mipmap_7f10001c = 2131755036;
        public static final int mipmap_7f10009a = 2131755162;

        private Mipmap() {}
    }

    /**
     * String ids use type byte 0x11, for example 0x7f110279 = 2131820544 + 633 = 2131821177; the
     * name StringRes leaves java.lang.String unshadowed inside Resources2, unlike the Integer
     * holder.
     */
    public static final class StringRes {
        public static final int string_7f110189 = 2131820937;
        public static final int string_7f11018a = 2131820938;
        public static final int string_7f11018c = 2131820940;
        public static final int string_7f11018f = 2131820943;
        public static final int string_7f110191 = 2131820945;
        public static final int string_7f110279 = 2131821177;
        public static final int string_7f11027a = 2131821178;

        private StringRes() {}
    }

    // Each index constant is named after its attribute array and the attribute found at that index.
    public static final class Styleable {
        /**
         * Index constants hold positions, not ids: attrs_01010532_0101056f is 3 because 0x0101056f
         * (16844143) is the fourth entry of the attrs_01010532 array declared further down.
         */
        public static final int attrs_01010532_0101056f = 3;
        public static final int attrs_01010532_01010570 = 4;
        /**
         * attrs_01010532 lists its five framework ids from package 0x01 first, so the first app
         * attribute, 0x7f040189, lands at index 5.
         */
        public static final int attrs_01010532_7f040189 = 5;
        public static final int attrs_01010532_7f040192 = 6;
        public static final int attrs_01010532_7f040193 = 7;
        public static final int attrs_01010532_7f040194 = 8;
        public static final int attrs_01010532_7f040411 = 9;
        /**
         * attrs_0101019d holds only framework attributes, twelve of them, so its index constants
         * cover 0 through 11 with no gaps.
         */
        public static final int attrs_0101019d_0101019d = 0;
        public static final int attrs_0101019d_0101019e = 1;
        public static final int attrs_0101019d_010101a1 = 2;
        public static final int attrs_0101019d_010101a2 = 3;
        public static final int attrs_0101019d_010101a3 = 4;
        public static final int attrs_0101019d_010101a4 = 5;
        public static final int attrs_0101019d_01010201 = 6;
        public static final int attrs_0101019d_0101020b = 7;
        public static final int attrs_0101019d_01010510 = 8;
        public static final int attrs_0101019d_01010511 = 9;
        public static final int attrs_0101019d_01010512 = 10;
        public static final int attrs_0101019d_01010513 = 11;
        /**
         * Three-part names belong to arrays whose own name joins two ids, and the last part still
         * names the attribute, so attrs_010101a5_01010514_01010514 is slot 1 of
         * attrs_010101a5_01010514.
         */
        public static final int attrs_010101a5_01010514_010101a5 = 0;
        public static final int attrs_010101a5_01010514_01010514 = 1;
        /**
         * Only the numeric value ties an index to its array, so inserting an attribute into an
         * array shifts every later slot, and each affected index constant must be renumbered by
         * hand.
         */
        public static final int attrs_7f0402f2_7f0402f2 = 0;
        public static final int attrs_7f0402f2_7f04033b = 1;
        public static final int attrs_7f0402f2_7f04033c = 2;
        public static final int attrs_7f040024_7f040024 = 0;
        public static final int attrs_7f040024_7f040026 = 1;
        public static final int attrs_7f0400af_7f0400af = 0;
        public static final int attrs_7f0400af_7f040172 = 1;
        public static final int attrs_7f040033_7f040033 = 0;
        /**
         * Declaration order has no effect: constants from different arrays are interleaved here,
         * such as attrs_7f040033_7f040033 among the attrs_7f0400af indexes, and each one is found
         * by its name.
         */
        public static final int attrs_7f0400af_7f040173 = 2;
        public static final int attrs_7f0400af_7f040365 = 3;
        public static final int attrs_7f04031b_7f04031b = 0;
        public static final int attrs_7f0400af_7f040366 = 4;
        public static final int attrs_7f04031b_7f04034c = 1;
        public static final int attrs_7f0400af_7f040367 = 5;
        public static final int attrs_7f0400af_7f040368 = 6;
        /**
         * This index and index 0 of attrs_010101a5_01010514 both select 0x010101a5 (16843173),
         * because both arrays begin with that attribute.
         */
        public static final int attrs_010101a5_0101031f_010101a5 = 0;
        public static final int attrs_010101a5_0101031f_0101031f = 1;
        public static final int attrs_7f0402d6_7f0402d6 = 0;
        public static final int attrs_010101a5_0101031f_01010647 = 2;
        /**
         * One attribute can sit at different slots in different arrays: 0x7f040365 is index 1 in
         * attrs_7f0402d6 but index 3 in attrs_7f0400af, so an index constant is only valid with
         * the array it is named after.
         */
        public static final int attrs_7f0402d6_7f040365 = 1;
        public static final int attrs_010101a5_0101031f_7f040030 = 3;
        public static final int attrs_7f0402d6_7f040366 = 2;
        public static final int attrs_010101a5_0101031f_7f0401ef = 4;
        public static final int attrs_7f0402d6_7f040367 = 3;
        public static final int attrs_7f0402d6_7f040368 = 4;
        public static final int attrs_7f04018b_7f04018b = 0;
        public static final int attrs_7f04018b_7f04018c = 1;
        public static final int attrs_7f04018b_7f04018d = 2;
        public static final int attrs_7f04018b_7f04018e = 3;
        public static final int attrs_7f04018b_7f04018f = 4;
        public static final int attrs_7f04018b_7f040190 = 5;
        public static final int attrs_7f04018b_7f040191 = 6;
        public static final int attrs_01010532_01010532 = 0;
        public static final int attrs_01010532_01010533 = 1;
        public static final int attrs_01010532_0101053f = 2;
        /**
         * Each array lists its ids in ascending numeric order, so framework ids from package 0x01
         * always come before app ids from 0x7f, and each index constant is simply its id's rank in
         * that order.
         */
        public static final int[] attrs_7f040024 = {2130968612, 2130968614};
        public static final int[] attrs_7f040033 = {2130968627};
        public static final int[] attrs_7f04031b = {2130969371, 2130969420};
        /**
         * The five entries are framework ids 0x010101a5, 0x0101031f and 0x01010647 (16843173,
         * 16843551, 16844359), then app ids 0x7f040030 and 0x7f0401ef, which match indexes 0 to 4.
         */
        public static final int[] attrs_010101a5_0101031f = {16843173, 16843551, 16844359, 2130968624, 2130969071};
        public static final int[] attrs_7f04018b = {2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977};
        public static final int[] attrs_01010532 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968969, 2130968978, 2130968979, 2130968980, 2130969617};
        /**
         * When an array like this is passed to obtainStyledAttributes, the returned TypedArray
         * keeps the same order, so index attrs_0101019d_01010201 (6) reads the value for 16843265.
         */
        public static final int[] attrs_0101019d = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] attrs_010101a5_01010514 = {16843173, 16844052};
        public static final int[] attrs_7f0402f2 = {2130969330, 2130969403, 2130969404};
        /**
         * attrs_7f0400af and attrs_7f0402d6 share their last four ids, 2130969445 to 2130969448,
         * at indexes 3 to 6 and 1 to 4 respectively.
         */
        public static final int[] attrs_7f0400af = {2130968751, 2130968946, 2130968947, 2130969445, 2130969446, 2130969447, 2130969448};
        public static final int[] attrs_7f0402d6 = {2130969302, 2130969445, 2130969446, 2130969447, 2130969448};

        private Styleable() {}
    }
}
