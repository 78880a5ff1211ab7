/*
 * Gathers named int constants in one final class so other code can refer to them by name instead
 * of by raw number. Most fields get their value in the declaration, which makes them compile-time
 * constants that the Java compiler copies into every class that reads them. The rest are blank
 * finals, filled once by the static block at the end. Values are only stored here, never computed,
 * and nothing in the class changes them after initialisation.
 */
package app.util;

public final class DimenIds {
    /**
     * Declarations are sorted by name in character order, not by value, so a neighbour need not
     * hold the next number; for example dp_13_67 holds a lower value than dp_130, which is
     * declared above it.
     */
    public static final int coui_full_page_statement_content_margin_custom = 2131165945;
    public static final int coui_full_page_statement_text_button_padding_custom = 2131165961;
    /**
     * Blank final: Java requires exactly one assignment to it in the static block, and since it is
     * not a compile-time constant, readers get its value when this class initialises and it cannot
     * serve as a switch case label.
     */
    public static final int dp_0_7;
    public static final int dp_1;
    public static final int dp_10;
    /**
     * Initialised in place, so this is a constant expression that callers inline; editing the
     * number has no effect on classes compiled earlier until they are rebuilt.
     */
    public static final int dp_100 = 2131167044;
    public static final int dp_102 = 2131167045;
    public static final int dp_104 = 2131167046;
    public static final int dp_105 = 2131167047;
    public static final int dp_108 = 2131167048;
    public static final int dp_11 = 2131167050;
    public static final int dp_110 = 2131167051;
    public static final int dp_112 = 2131167052;
    public static final int dp_116 = 2131167054;
    /**
     * Another blank final; its value comes from the static block, not from this line.
     */
    public static final int dp_12;
    public static final int dp_120 = 2131167058;
    public static final int dp_122 = 2131167059;
    public static final int dp_13 = 2131167063;
    public static final int dp_130 = 2131167066;
    public static final int dp_13_67 = 2131167065;
    public static final int dp_14 = 2131167070;
    public static final int dp_140 = 2131167071;
    public static final int dp_148 = 2131167073;
    public static final int dp_15 = 2131167074;
    public static final int dp_150 = 2131167077;
    /**
     * Falls between dp_150 and dp_15_5 by name order, while its value sits above dp_15_5's.
     */
    public static final int dp_158;
    public static final int dp_15_5 = 2131167075;
    public static final int dp_15_67 = 2131167076;
    public static final int dp_16;
    public static final int dp_160 = 2131167084;
    public static final int dp_17 = 2131167088;
    public static final int dp_175 = 2131167091;
    public static final int dp_17_5 = 2131167089;
    public static final int dp_18 = 2131167092;
    public static final int dp_180 = 2131167093;
    public static final int dp_19 = 2131167094;
    public static final int dp_1_2;
    public static final int dp_1_3 = 2131167098;
    public static final int dp_1_33 = 2131167099;
    public static final int dp_1_5;
    public static final int dp_2 = 2131167103;
    public static final int dp_20;
    public static final int dp_200 = 2131167105;
    public static final int dp_21 = 2131167107;
    public static final int dp_210 = 2131167109;
    public static final int dp_22 = 2131167110;
    public static final int dp_220 = 2131167111;
    public static final int dp_22_5 = 2131167112;
    public static final int dp_23 = 2131167113;
    public static final int dp_23_5 = 2131167114;
    public static final int dp_24 = 2131167115;
    public static final int dp_240 = 2131167116;
    public static final int dp_248 = 2131167117;
    public static final int dp_26 = 2131167119;
    public static final int dp_28 = 2131167123;
    public static final int dp_280;
    public static final int dp_29 = 2131167125;
    public static final int dp_2_2 = 2131167126;
    public static final int dp_2_33 = 2131167127;
    public static final int dp_3 = 2131167130;
    public static final int dp_30;
    public static final int dp_32;
    public static final int dp_320 = 2131167134;
    public static final int dp_328;
    public static final int dp_33 = 2131167136;
    public static final int dp_34 = 2131167137;
    public static final int dp_35 = 2131167139;
    public static final int dp_36 = 2131167140;
    public static final int dp_360 = 2131167141;
    public static final int dp_37 = 2131167142;
    public static final int dp_38 = 2131167144;
    public static final int dp_3_33 = 2131167147;
    public static final int dp_3_5 = 2131167131;
    public static final int dp_4 = 2131167148;
    public static final int dp_40 = 2131167149;
    public static final int dp_42 = 2131167152;
    public static final int dp_43 = 2131167154;
    public static final int dp_44 = 2131167155;
    public static final int dp_45 = 2131167157;
    public static final int dp_46 = 2131167158;
    public static final int dp_48 = 2131167159;
    public static final int dp_49 = 2131167161;
    public static final int dp_4_5 = 2131167162;
    public static final int dp_5 = 2131167163;
    public static final int dp_50;
    public static final int dp_52;
    public static final int dp_53 = 2131167167;
    public static final int dp_54 = 2131167168;
    public static final int dp_55 = 2131167169;
    public static final int dp_56 = 2131167170;
    public static final int dp_58 = 2131167171;
    public static final int dp_59 = 2131167172;
    public static final int dp_5_5;
    public static final int dp_6 = 2131167174;
    public static final int dp_60 = 2131167176;
    public static final int dp_61 = 2131167178;
    public static final int dp_62 = 2131167179;
    public static final int dp_64 = 2131167180;
    public static final int dp_65 = 2131167181;
    public static final int dp_66 = 2131167182;
    public static final int dp_67 = 2131167183;
    public static final int dp_68 = 2131167184;
    public static final int dp_7 = 2131167186;
    public static final int dp_70 = 2131167189;
    public static final int dp_72 = 2131167190;
    public static final int dp_74 = 2131167191;
    public static final int dp_75 = 2131167192;
    public static final int dp_76 = 2131167193;
    public static final int dp_7_33 = 2131167187;
    public static final int dp_7_5 = 2131167188;
    public static final int dp_8 = 2131167195;
    public static final int dp_80 = 2131167197;
    public static final int dp_84 = 2131167199;
    public static final int dp_9 = 2131167203;
    public static final int dp_92 = 2131167205;
    public static final int dp_96 = 2131167207;
    public static final int dp_9_67 = 2131167209;
    /**
     * The sp_ fields close the list because 's' sorts after 'd', and their values lie above every
     * dp_ value.
     */
    public static final int sp_14 = 2131168301;
    public static final int sp_18 = 2131168304;

    static {
        // Covers exactly the sixteen blank finals declared above; leaving one out or assigning one
        // twice fails compilation.
        dp_0_7 = 2131167039;
        dp_1 = 2131167042;
        dp_10 = 2131167043;
        dp_12 = 2131167057;
        dp_158 = 2131167081;
        dp_16 = 2131167083;
        dp_1_2 = 2131167097;
        dp_1_5 = 2131167101;
        dp_20 = 2131167104;
        dp_280 = 2131167124;
        dp_30 = 2131167132;
        dp_32 = 2131167133;
        dp_328 = 2131167135;
        dp_50 = 2131167164;
        dp_52 = 2131167165;
        dp_5_5 = 2131167173;
    }
}
