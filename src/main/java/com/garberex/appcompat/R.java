package com.garberex.appcompat;

public final class R {

  private R() {
  }

  public static final class array {
    private array() {
    }

    public static final int coui_theme_arrays_first_patch_o = 0x7f03001b;

    public static final int coui_theme_arrays_first_patch_r = 0x7f03001c;

    public static final int coui_theme_arrays_first_repatch_o = 0x7f03001d;

    public static final int coui_theme_arrays_first_repatch_r = 0x7f03001e;

    public static final int coui_theme_arrays_fourth_patch_o = 0x7f030020;

    public static final int coui_theme_arrays_fourth_patch_r = 0x7f030021;

    public static final int coui_theme_arrays_fourth_repatch_o = 0x7f030022;

    public static final int coui_theme_arrays_fourth_repatch_r = 0x7f030023;

    public static final int coui_theme_arrays_ids_patch_o = 0x7f030025;

    public static final int coui_theme_arrays_ids_patch_r = 0x7f030026;

    public static final int coui_theme_arrays_ids_repatch_o = 0x7f030027;

    public static final int coui_theme_arrays_ids_repatch_r = 0x7f030028;

    public static final int coui_theme_arrays_second_patch_o = 0x7f03002a;

    public static final int coui_theme_arrays_second_patch_r = 0x7f03002b;

    public static final int coui_theme_arrays_second_repatch_o = 0x7f03002c;

    public static final int coui_theme_arrays_second_repatch_r = 0x7f03002d;

    public static final int coui_theme_arrays_single_patch_p = 0x7f03002f;

    public static final int coui_theme_arrays_single_repatch_p = 0x7f030030;

    public static final int coui_theme_arrays_third_patch_o = 0x7f030032;

    public static final int coui_theme_arrays_third_patch_r = 0x7f030033;

    public static final int coui_theme_arrays_third_repatch_o = 0x7f030034;

    public static final int coui_theme_arrays_third_repatch_r = 0x7f030035;
  }

  public static final class attr {
    private attr() {
    }

    public static final int barCheckedDisabledColor = 0x7f0400c1;

    public static final int couiColorPrimary = 0x7f04029f;

    public static final int couiColorPrimaryText = 0x7f0402a1;

    public static final int couiColorPrimaryTextOnPopup = 0x7f0402a2;

    public static final int couiColorSecondary = 0x7f0402aa;

    public static final int innerCircleCheckedDisabledColor = 0x7f040630;
  }

  public static final class color {
    private color() {
    }

    public static final int couiBlueFirstBarDisabledPatchO = 0x7f0602f9;

    public static final int couiBlueFirstBarDisabledPatchR = 0x7f0602fa;

    public static final int couiBlueFirstBarDisabledRepatchO = 0x7f0602fb;

    public static final int couiBlueFirstBarDisabledRepatchR = 0x7f0602fc;

    public static final int couiBlueFirstLightNormalPatchO = 0x7f0602fe;

    public static final int couiBlueFirstLightNormalPatchR = 0x7f0602ff;

    public static final int couiBlueFirstLightNormalReatchR = 0x7f060300;

    public static final int couiBlueFirstLightNormalRepatchO = 0x7f060301;

    public static final int couiBlueFirstLightNormalRepatchR = 0x7f060302;

    public static final int couiBlueFirstLightPressedPatchO = 0x7f060303;

    public static final int couiBlueFirstLightPressedPatchR = 0x7f060304;

    public static final int couiBlueFirstLightPressedReatchR = 0x7f060305;

    public static final int couiBlueFirstLightPressedRepatchO = 0x7f060306;

    public static final int couiBlueFirstLightPressedRepatchR = 0x7f060307;

    public static final int couiBlueFirstNormalPatchO = 0x7f060309;

    public static final int couiBlueFirstNormalPatchR = 0x7f06030a;

    public static final int couiBlueFirstNormalRepatchO = 0x7f06030b;

    public static final int couiBlueFirstNormalRepatchR = 0x7f06030c;

    public static final int couiBlueFirstPressedPatchO = 0x7f06030d;

    public static final int couiBlueFirstPressedPatchR = 0x7f06030e;

    public static final int couiBlueFirstPressedRepatchO = 0x7f06030f;

    public static final int couiBlueFirstPressedRepatchR = 0x7f060310;

    public static final int couiBlueFirstTextHighLightPatchO = 0x7f060312;

    public static final int couiBlueFirstTextHighLightPatchR = 0x7f060313;

    public static final int couiBlueFirstTextHighLightRepatchO = 0x7f060314;

    public static final int couiBlueFirstTextHighLightRepatchR = 0x7f060315;

    public static final int couiBlueFourthBarDisabledPatchO = 0x7f060317;

    public static final int couiBlueFourthBarDisabledPatchR = 0x7f060318;

    public static final int couiBlueFourthBarDisabledRepatchO = 0x7f060319;

    public static final int couiBlueFourthBarDisabledRepatchR = 0x7f06031a;

    public static final int couiBlueFourthLightNormalPatchO = 0x7f06031f;

    public static final int couiBlueFourthLightNormalPatchR = 0x7f060320;

    public static final int couiBlueFourthLightNormalReatchR = 0x7f060321;

    public static final int couiBlueFourthLightNormalRepatchO = 0x7f060322;

    public static final int couiBlueFourthLightNormalRepatchR = 0x7f060323;

    public static final int couiBlueFourthLightPressedPatchO = 0x7f060324;

    public static final int couiBlueFourthLightPressedPatchR = 0x7f060325;

    public static final int couiBlueFourthLightPressedReatchR = 0x7f060326;

    public static final int couiBlueFourthLightPressedRepatchO = 0x7f060327;

    public static final int couiBlueFourthLightPressedRepatchR = 0x7f060328;

    public static final int couiBlueFourthNormalPatchO = 0x7f06032a;

    public static final int couiBlueFourthNormalPatchR = 0x7f06032b;

    public static final int couiBlueFourthNormalRepatchO = 0x7f06032c;

    public static final int couiBlueFourthNormalRepatchR = 0x7f06032d;

    public static final int couiBlueFourthPressedPatchO = 0x7f06032e;

    public static final int couiBlueFourthPressedPatchR = 0x7f06032f;

    public static final int couiBlueFourthPressedRepatchO = 0x7f060330;

    public static final int couiBlueFourthPressedRepatchR = 0x7f060331;

    public static final int couiBlueFourthTextHighLightPatchO = 0x7f060333;

    public static final int couiBlueFourthTextHighLightPatchR = 0x7f060334;

    public static final int couiBlueFourthTextHighLightRepatchO = 0x7f060335;

    public static final int couiBlueFourthTextHighLightRepatchR = 0x7f060336;

    public static final int couiBlueSecondBarDisabledPatchO = 0x7f060338;

    public static final int couiBlueSecondBarDisabledPatchR = 0x7f060339;

    public static final int couiBlueSecondBarDisabledRepatchO = 0x7f06033a;

    public static final int couiBlueSecondBarDisabledRepatchR = 0x7f06033b;

    public static final int couiBlueSecondLightNormalPatchO = 0x7f060340;

    public static final int couiBlueSecondLightNormalPatchR = 0x7f060341;

    public static final int couiBlueSecondLightNormalReatchR = 0x7f060342;

    public static final int couiBlueSecondLightNormalRepatchO = 0x7f060343;

    public static final int couiBlueSecondLightNormalRepatchR = 0x7f060344;

    public static final int couiBlueSecondLightPressedPatchO = 0x7f060345;

    public static final int couiBlueSecondLightPressedPatchR = 0x7f060346;

    public static final int couiBlueSecondLightPressedReatchR = 0x7f060347;

    public static final int couiBlueSecondLightPressedRepatchO = 0x7f060348;

    public static final int couiBlueSecondLightPressedRepatchR = 0x7f060349;

    public static final int couiBlueSecondNormalPatchO = 0x7f06034b;

    public static final int couiBlueSecondNormalPatchR = 0x7f06034c;

    public static final int couiBlueSecondNormalRepatchO = 0x7f06034d;

    public static final int couiBlueSecondNormalRepatchR = 0x7f06034e;

    public static final int couiBlueSecondPressedPatchO = 0x7f06034f;

    public static final int couiBlueSecondPressedPatchR = 0x7f060350;

    public static final int couiBlueSecondPressedRepatchO = 0x7f060351;

    public static final int couiBlueSecondPressedRepatchR = 0x7f060352;

    public static final int couiBlueSecondTextHighLightPatchO = 0x7f060354;

    public static final int couiBlueSecondTextHighLightPatchR = 0x7f060355;

    public static final int couiBlueSecondTextHighLightRepatchO = 0x7f060356;

    public static final int couiBlueSecondTextHighLightRepatchR = 0x7f060357;

    public static final int couiBlueThirdBarDisabledPatchO = 0x7f060359;

    public static final int couiBlueThirdBarDisabledPatchR = 0x7f06035a;

    public static final int couiBlueThirdBarDisabledRepatchO = 0x7f06035b;

    public static final int couiBlueThirdBarDisabledRepatchR = 0x7f06035c;

    public static final int couiBlueThirdLightNormalPatchO = 0x7f060361;

    public static final int couiBlueThirdLightNormalPatchR = 0x7f060362;

    public static final int couiBlueThirdLightNormalReatchR = 0x7f060363;

    public static final int couiBlueThirdLightNormalRepatchO = 0x7f060364;

    public static final int couiBlueThirdLightNormalRepatchR = 0x7f060365;

    public static final int couiBlueThirdLightPressedPatchO = 0x7f060366;

    public static final int couiBlueThirdLightPressedPatchR = 0x7f060367;

    public static final int couiBlueThirdLightPressedReatchR = 0x7f060368;

    public static final int couiBlueThirdLightPressedRepatchO = 0x7f060369;

    public static final int couiBlueThirdLightPressedRepatchR = 0x7f06036a;

    public static final int couiBlueThirdNormalPatchO = 0x7f06036c;

    public static final int couiBlueThirdNormalPatchR = 0x7f06036d;

    public static final int couiBlueThirdNormalRepatchO = 0x7f06036e;

    public static final int couiBlueThirdNormalRepatchR = 0x7f06036f;

    public static final int couiBlueThirdPressedPatchO = 0x7f060370;

    public static final int couiBlueThirdPressedPatchR = 0x7f060371;

    public static final int couiBlueThirdPressedRepatchO = 0x7f060372;

    public static final int couiBlueThirdPressedRepatchR = 0x7f060373;

    public static final int couiBlueThirdTextHighLightPatchO = 0x7f060375;

    public static final int couiBlueThirdTextHighLightPatchR = 0x7f060376;

    public static final int couiBlueThirdTextHighLightRepatchO = 0x7f060377;

    public static final int couiBlueThirdTextHighLightRepatchR = 0x7f060378;

    public static final int couiGreenFirstBarDisabledPatchO = 0x7f0603a0;

    public static final int couiGreenFirstBarDisabledPatchR = 0x7f0603a1;

    public static final int couiGreenFirstBarDisabledRepatchO = 0x7f0603a2;

    public static final int couiGreenFirstBarDisabledRepatchR = 0x7f0603a3;

    public static final int couiGreenFirstLightNormalPatchO = 0x7f0603a5;

    public static final int couiGreenFirstLightNormalPatchR = 0x7f0603a6;

    public static final int couiGreenFirstLightNormalReatchR = 0x7f0603a7;

    public static final int couiGreenFirstLightNormalRepatchO = 0x7f0603a8;

    public static final int couiGreenFirstLightNormalRepatchR = 0x7f0603a9;

    public static final int couiGreenFirstLightPressedPatchO = 0x7f0603aa;

    public static final int couiGreenFirstLightPressedPatchR = 0x7f0603ab;

    public static final int couiGreenFirstLightPressedReatchR = 0x7f0603ac;

    public static final int couiGreenFirstLightPressedRepatchO = 0x7f0603ad;

    public static final int couiGreenFirstLightPressedRepatchR = 0x7f0603ae;

    public static final int couiGreenFirstNormalPatchO = 0x7f0603b0;

    public static final int couiGreenFirstNormalPatchR = 0x7f0603b1;

    public static final int couiGreenFirstNormalRepatchO = 0x7f0603b2;

    public static final int couiGreenFirstNormalRepatchR = 0x7f0603b3;

    public static final int couiGreenFirstPressedPatchO = 0x7f0603b4;

    public static final int couiGreenFirstPressedPatchR = 0x7f0603b5;

    public static final int couiGreenFirstPressedRepatchO = 0x7f0603b6;

    public static final int couiGreenFirstPressedRepatchR = 0x7f0603b7;

    public static final int couiGreenFirstTextHighLightPatchO = 0x7f0603b9;

    public static final int couiGreenFirstTextHighLightPatchR = 0x7f0603ba;

    public static final int couiGreenFirstTextHighLightRepatchO = 0x7f0603bb;

    public static final int couiGreenFirstTextHighLightRepatchR = 0x7f0603bc;

    public static final int couiGreenFourthBarDisabledPatchO = 0x7f0603be;

    public static final int couiGreenFourthBarDisabledPatchR = 0x7f0603bf;

    public static final int couiGreenFourthBarDisabledRepatchO = 0x7f0603c0;

    public static final int couiGreenFourthBarDisabledRepatchR = 0x7f0603c1;

    public static final int couiGreenFourthLightNormalPatchO = 0x7f0603c6;

    public static final int couiGreenFourthLightNormalPatchR = 0x7f0603c7;

    public static final int couiGreenFourthLightNormalReatchR = 0x7f0603c8;

    public static final int couiGreenFourthLightNormalRepatchO = 0x7f0603c9;

    public static final int couiGreenFourthLightNormalRepatchR = 0x7f0603ca;

    public static final int couiGreenFourthLightPressedPatchO = 0x7f0603cb;

    public static final int couiGreenFourthLightPressedPatchR = 0x7f0603cc;

    public static final int couiGreenFourthLightPressedReatchR = 0x7f0603cd;

    public static final int couiGreenFourthLightPressedRepatchO = 0x7f0603ce;

    public static final int couiGreenFourthLightPressedRepatchR = 0x7f0603cf;

    public static final int couiGreenFourthNormalPatchO = 0x7f0603d1;

    public static final int couiGreenFourthNormalPatchR = 0x7f0603d2;

    public static final int couiGreenFourthNormalRepatchO = 0x7f0603d3;

    public static final int couiGreenFourthNormalRepatchR = 0x7f0603d4;

    public static final int couiGreenFourthPressedPatchO = 0x7f0603d5;

    public static final int couiGreenFourthPressedPatchR = 0x7f0603d6;

    public static final int couiGreenFourthPressedRepatchO = 0x7f0603d7;

    public static final int couiGreenFourthPressedRepatchR = 0x7f0603d8;

    public static final int couiGreenFourthTextHighLightPatchO = 0x7f0603da;

    public static final int couiGreenFourthTextHighLightPatchR = 0x7f0603db;

    public static final int couiGreenFourthTextHighLightRepatchO = 0x7f0603dc;

    public static final int couiGreenFourthTextHighLightRepatchR = 0x7f0603dd;

    public static final int couiGreenSecondBarDisabledPatchO = 0x7f0603df;

    public static final int couiGreenSecondBarDisabledPatchR = 0x7f0603e0;

    public static final int couiGreenSecondBarDisabledRepatchO = 0x7f0603e1;

    public static final int couiGreenSecondBarDisabledRepatchR = 0x7f0603e2;

    public static final int couiGreenSecondLightNormalPatchO = 0x7f0603e7;

    public static final int couiGreenSecondLightNormalPatchR = 0x7f0603e8;

    public static final int couiGreenSecondLightNormalReatchR = 0x7f0603e9;

    public static final int couiGreenSecondLightNormalRepatchO = 0x7f0603ea;

    public static final int couiGreenSecondLightNormalRepatchR = 0x7f0603eb;

    public static final int couiGreenSecondLightPressedPatchO = 0x7f0603ec;

    public static final int couiGreenSecondLightPressedPatchR = 0x7f0603ed;

    public static final int couiGreenSecondLightPressedReatchR = 0x7f0603ee;

    public static final int couiGreenSecondLightPressedRepatchO = 0x7f0603ef;

    public static final int couiGreenSecondLightPressedRepatchR = 0x7f0603f0;

    public static final int couiGreenSecondNormalPatchO = 0x7f0603f2;

    public static final int couiGreenSecondNormalPatchR = 0x7f0603f3;

    public static final int couiGreenSecondNormalRepatchO = 0x7f0603f4;

    public static final int couiGreenSecondNormalRepatchR = 0x7f0603f5;

    public static final int couiGreenSecondPressedPatchO = 0x7f0603f6;

    public static final int couiGreenSecondPressedPatchR = 0x7f0603f7;

    public static final int couiGreenSecondPressedRepatchO = 0x7f0603f8;

    public static final int couiGreenSecondPressedRepatchR = 0x7f0603f9;

    public static final int couiGreenSecondTextHighLightPatchO = 0x7f0603fb;

    public static final int couiGreenSecondTextHighLightPatchR = 0x7f0603fc;

    public static final int couiGreenSecondTextHighLightRepatchO = 0x7f0603fd;

    public static final int couiGreenSecondTextHighLightRepatchR = 0x7f0603fe;

    public static final int couiGreenThirdBarDisabledPatchO = 0x7f060400;

    public static final int couiGreenThirdBarDisabledPatchR = 0x7f060401;

    public static final int couiGreenThirdBarDisabledRepatchO = 0x7f060402;

    public static final int couiGreenThirdBarDisabledRepatchR = 0x7f060403;

    public static final int couiGreenThirdLightNormalPatchO = 0x7f060408;

    public static final int couiGreenThirdLightNormalPatchR = 0x7f060409;

    public static final int couiGreenThirdLightNormalReatchR = 0x7f06040a;

    public static final int couiGreenThirdLightNormalRepatchO = 0x7f06040b;

    public static final int couiGreenThirdLightNormalRepatchR = 0x7f06040c;

    public static final int couiGreenThirdLightPressedPatchO = 0x7f06040d;

    public static final int couiGreenThirdLightPressedPatchR = 0x7f06040e;

    public static final int couiGreenThirdLightPressedReatchR = 0x7f06040f;

    public static final int couiGreenThirdLightPressedRepatchO = 0x7f060410;

    public static final int couiGreenThirdLightPressedRepatchR = 0x7f060411;

    public static final int couiGreenThirdNormalPatchO = 0x7f060413;

    public static final int couiGreenThirdNormalPatchR = 0x7f060414;

    public static final int couiGreenThirdNormalRepatchO = 0x7f060415;

    public static final int couiGreenThirdNormalRepatchR = 0x7f060416;

    public static final int couiGreenThirdPressedPatchO = 0x7f060417;

    public static final int couiGreenThirdPressedPatchR = 0x7f060418;

    public static final int couiGreenThirdPressedRepatchO = 0x7f060419;

    public static final int couiGreenThirdPressedRepatchR = 0x7f06041a;

    public static final int couiGreenThirdTextHighLightPatchO = 0x7f06041c;

    public static final int couiGreenThirdTextHighLightPatchR = 0x7f06041d;

    public static final int couiGreenThirdTextHighLightRepatchO = 0x7f06041e;

    public static final int couiGreenThirdTextHighLightRepatchR = 0x7f06041f;

    public static final int couiOrangeFirstBarDisabledPatchO = 0x7f06043a;

    public static final int couiOrangeFirstBarDisabledPatchR = 0x7f06043b;

    public static final int couiOrangeFirstBarDisabledRepatchO = 0x7f06043c;

    public static final int couiOrangeFirstBarDisabledRepatchR = 0x7f06043d;

    public static final int couiOrangeFirstLightNormalPatchO = 0x7f06043f;

    public static final int couiOrangeFirstLightNormalPatchR = 0x7f060440;

    public static final int couiOrangeFirstLightNormalReatchR = 0x7f060441;

    public static final int couiOrangeFirstLightNormalRepatchO = 0x7f060442;

    public static final int couiOrangeFirstLightNormalRepatchR = 0x7f060443;

    public static final int couiOrangeFirstLightPressedPatchO = 0x7f060444;

    public static final int couiOrangeFirstLightPressedPatchR = 0x7f060445;

    public static final int couiOrangeFirstLightPressedReatchR = 0x7f060446;

    public static final int couiOrangeFirstLightPressedRepatchO = 0x7f060447;

    public static final int couiOrangeFirstLightPressedRepatchR = 0x7f060448;

    public static final int couiOrangeFirstNormalPatchO = 0x7f06044a;

    public static final int couiOrangeFirstNormalPatchR = 0x7f06044b;

    public static final int couiOrangeFirstNormalRepatchO = 0x7f06044c;

    public static final int couiOrangeFirstNormalRepatchR = 0x7f06044d;

    public static final int couiOrangeFirstPressedPatchO = 0x7f06044e;

    public static final int couiOrangeFirstPressedPatchR = 0x7f06044f;

    public static final int couiOrangeFirstPressedRepatchO = 0x7f060450;

    public static final int couiOrangeFirstPressedRepatchR = 0x7f060451;

    public static final int couiOrangeFirstTextHighLightPatchO = 0x7f060453;

    public static final int couiOrangeFirstTextHighLightPatchR = 0x7f060454;

    public static final int couiOrangeFirstTextHighLightRepatchO = 0x7f060455;

    public static final int couiOrangeFirstTextHighLightRepatchR = 0x7f060456;

    public static final int couiOrangeFourthBarDisabledPatchO = 0x7f060458;

    public static final int couiOrangeFourthBarDisabledPatchR = 0x7f060459;

    public static final int couiOrangeFourthBarDisabledRepatchO = 0x7f06045a;

    public static final int couiOrangeFourthBarDisabledRepatchR = 0x7f06045b;

    public static final int couiOrangeFourthLightNormalPatchO = 0x7f060460;

    public static final int couiOrangeFourthLightNormalPatchR = 0x7f060461;

    public static final int couiOrangeFourthLightNormalReatchR = 0x7f060462;

    public static final int couiOrangeFourthLightNormalRepatchO = 0x7f060463;

    public static final int couiOrangeFourthLightNormalRepatchR = 0x7f060464;

    public static final int couiOrangeFourthLightPressedPatchO = 0x7f060465;

    public static final int couiOrangeFourthLightPressedPatchR = 0x7f060466;

    public static final int couiOrangeFourthLightPressedReatchR = 0x7f060467;

    public static final int couiOrangeFourthLightPressedRepatchO = 0x7f060468;

    public static final int couiOrangeFourthLightPressedRepatchR = 0x7f060469;

    public static final int couiOrangeFourthNormalPatchO = 0x7f06046b;

    public static final int couiOrangeFourthNormalPatchR = 0x7f06046c;

    public static final int couiOrangeFourthNormalRepatchO = 0x7f06046d;

    public static final int couiOrangeFourthNormalRepatchR = 0x7f06046e;

    public static final int couiOrangeFourthPressedPatchO = 0x7f06046f;

    public static final int couiOrangeFourthPressedPatchR = 0x7f060470;

    public static final int couiOrangeFourthPressedRepatchO = 0x7f060471;

    public static final int couiOrangeFourthPressedRepatchR = 0x7f060472;

    public static final int couiOrangeFourthTextHighLightPatchO = 0x7f060474;

    public static final int couiOrangeFourthTextHighLightPatchR = 0x7f060475;

    public static final int couiOrangeFourthTextHighLightRepatchO = 0x7f060476;

    public static final int couiOrangeFourthTextHighLightRepatchR = 0x7f060477;

    public static final int couiOrangeSecondBarDisabledPatchO = 0x7f060479;

    public static final int couiOrangeSecondBarDisabledPatchR = 0x7f06047a;

    public static final int couiOrangeSecondBarDisabledRepatchO = 0x7f06047b;

    public static final int couiOrangeSecondBarDisabledRepatchR = 0x7f06047c;

    public static final int couiOrangeSecondLightNormalPatchO = 0x7f060481;

    public static final int couiOrangeSecondLightNormalPatchR = 0x7f060482;

    public static final int couiOrangeSecondLightNormalReatchR = 0x7f060483;

    public static final int couiOrangeSecondLightNormalRepatchO = 0x7f060484;

    public static final int couiOrangeSecondLightNormalRepatchR = 0x7f060485;

    public static final int couiOrangeSecondLightPressedPatchO = 0x7f060486;

    public static final int couiOrangeSecondLightPressedPatchR = 0x7f060487;

    public static final int couiOrangeSecondLightPressedReatchR = 0x7f060488;

    public static final int couiOrangeSecondLightPressedRepatchO = 0x7f060489;

    public static final int couiOrangeSecondLightPressedRepatchR = 0x7f06048a;

    public static final int couiOrangeSecondNormalPatchO = 0x7f06048c;

    public static final int couiOrangeSecondNormalPatchR = 0x7f06048d;

    public static final int couiOrangeSecondNormalRepatchO = 0x7f06048e;

    public static final int couiOrangeSecondNormalRepatchR = 0x7f06048f;

    public static final int couiOrangeSecondPressedPatchO = 0x7f060490;

    public static final int couiOrangeSecondPressedPatchR = 0x7f060491;

    public static final int couiOrangeSecondPressedRepatchO = 0x7f060492;

    public static final int couiOrangeSecondPressedRepatchR = 0x7f060493;

    public static final int couiOrangeSecondTextHighLightPatchO = 0x7f060495;

    public static final int couiOrangeSecondTextHighLightPatchR = 0x7f060496;

    public static final int couiOrangeSecondTextHighLightRepatchO = 0x7f060497;

    public static final int couiOrangeSecondTextHighLightRepatchR = 0x7f060498;

    public static final int couiOrangeThirdBarDisabledPatchO = 0x7f06049a;

    public static final int couiOrangeThirdBarDisabledPatchR = 0x7f06049b;

    public static final int couiOrangeThirdBarDisabledRepatchO = 0x7f06049c;

    public static final int couiOrangeThirdBarDisabledRepatchR = 0x7f06049d;

    public static final int couiOrangeThirdLightNormalPatchO = 0x7f0604a2;

    public static final int couiOrangeThirdLightNormalPatchR = 0x7f0604a3;

    public static final int couiOrangeThirdLightNormalReatchR = 0x7f0604a4;

    public static final int couiOrangeThirdLightNormalRepatchO = 0x7f0604a5;

    public static final int couiOrangeThirdLightNormalRepatchR = 0x7f0604a6;

    public static final int couiOrangeThirdLightPressedPatchO = 0x7f0604a7;

    public static final int couiOrangeThirdLightPressedPatchR = 0x7f0604a8;

    public static final int couiOrangeThirdLightPressedReatchR = 0x7f0604a9;

    public static final int couiOrangeThirdLightPressedRepatchO = 0x7f0604aa;

    public static final int couiOrangeThirdLightPressedRepatchR = 0x7f0604ab;

    public static final int couiOrangeThirdNormalPatchO = 0x7f0604ad;

    public static final int couiOrangeThirdNormalPatchR = 0x7f0604ae;

    public static final int couiOrangeThirdNormalRepatchO = 0x7f0604af;

    public static final int couiOrangeThirdNormalRepatchR = 0x7f0604b0;

    public static final int couiOrangeThirdPressedPatchO = 0x7f0604b1;

    public static final int couiOrangeThirdPressedPatchR = 0x7f0604b2;

    public static final int couiOrangeThirdPressedRepatchO = 0x7f0604b3;

    public static final int couiOrangeThirdPressedRepatchR = 0x7f0604b4;

    public static final int couiOrangeThirdTextHighLightPatchO = 0x7f0604b6;

    public static final int couiOrangeThirdTextHighLightPatchR = 0x7f0604b7;

    public static final int couiOrangeThirdTextHighLightRepatchO = 0x7f0604b8;

    public static final int couiOrangeThirdTextHighLightRepatchR = 0x7f0604b9;

    public static final int couiRedFirstBarDisabledPatchO = 0x7f0604d2;

    public static final int couiRedFirstBarDisabledPatchR = 0x7f0604d3;

    public static final int couiRedFirstBarDisabledRepatchO = 0x7f0604d4;

    public static final int couiRedFirstBarDisabledRepatchR = 0x7f0604d5;

    public static final int couiRedFirstLightNormalPatchO = 0x7f0604d7;

    public static final int couiRedFirstLightNormalPatchR = 0x7f0604d8;

    public static final int couiRedFirstLightNormalReatchR = 0x7f0604d9;

    public static final int couiRedFirstLightNormalRepatchO = 0x7f0604da;

    public static final int couiRedFirstLightNormalRepatchR = 0x7f0604db;

    public static final int couiRedFirstLightPressedPatchO = 0x7f0604dc;

    public static final int couiRedFirstLightPressedPatchR = 0x7f0604dd;

    public static final int couiRedFirstLightPressedReatchR = 0x7f0604de;

    public static final int couiRedFirstLightPressedRepatchO = 0x7f0604df;

    public static final int couiRedFirstLightPressedRepatchR = 0x7f0604e0;

    public static final int couiRedFirstNormalPatchO = 0x7f0604e2;

    public static final int couiRedFirstNormalPatchR = 0x7f0604e3;

    public static final int couiRedFirstNormalRepatchO = 0x7f0604e4;

    public static final int couiRedFirstNormalRepatchR = 0x7f0604e5;

    public static final int couiRedFirstPressedPatchO = 0x7f0604e6;

    public static final int couiRedFirstPressedPatchR = 0x7f0604e7;

    public static final int couiRedFirstPressedRepatchO = 0x7f0604e8;

    public static final int couiRedFirstPressedRepatchR = 0x7f0604e9;

    public static final int couiRedFirstTextHighLightPatchO = 0x7f0604eb;

    public static final int couiRedFirstTextHighLightPatchR = 0x7f0604ec;

    public static final int couiRedFirstTextHighLightRepatchO = 0x7f0604ed;

    public static final int couiRedFirstTextHighLightRepatchR = 0x7f0604ee;

    public static final int couiRedFourthBarDisabledPatchO = 0x7f0604f0;

    public static final int couiRedFourthBarDisabledPatchR = 0x7f0604f1;

    public static final int couiRedFourthBarDisabledRepatchO = 0x7f0604f2;

    public static final int couiRedFourthBarDisabledRepatchR = 0x7f0604f3;

    public static final int couiRedFourthLightNormalPatchO = 0x7f0604f8;

    public static final int couiRedFourthLightNormalPatchR = 0x7f0604f9;

    public static final int couiRedFourthLightNormalReatchR = 0x7f0604fa;

    public static final int couiRedFourthLightNormalRepatchO = 0x7f0604fb;

    public static final int couiRedFourthLightNormalRepatchR = 0x7f0604fc;

    public static final int couiRedFourthLightPressedPatchO = 0x7f0604fd;

    public static final int couiRedFourthLightPressedPatchR = 0x7f0604fe;

    public static final int couiRedFourthLightPressedReatchR = 0x7f0604ff;

    public static final int couiRedFourthLightPressedRepatchO = 0x7f060500;

    public static final int couiRedFourthLightPressedRepatchR = 0x7f060501;

    public static final int couiRedFourthNormalPatchO = 0x7f060503;

    public static final int couiRedFourthNormalPatchR = 0x7f060504;

    public static final int couiRedFourthNormalRepatchO = 0x7f060505;

    public static final int couiRedFourthNormalRepatchR = 0x7f060506;

    public static final int couiRedFourthPressedPatchO = 0x7f060507;

    public static final int couiRedFourthPressedPatchR = 0x7f060508;

    public static final int couiRedFourthPressedRepatchO = 0x7f060509;

    public static final int couiRedFourthPressedRepatchR = 0x7f06050a;

    public static final int couiRedFourthTextHighLightPatchO = 0x7f06050c;

    public static final int couiRedFourthTextHighLightPatchR = 0x7f06050d;

    public static final int couiRedFourthTextHighLightRepatchO = 0x7f06050e;

    public static final int couiRedFourthTextHighLightRepatchR = 0x7f06050f;

    public static final int couiRedSecondBarDisabledPatchO = 0x7f060511;

    public static final int couiRedSecondBarDisabledPatchR = 0x7f060512;

    public static final int couiRedSecondBarDisabledRepatchO = 0x7f060513;

    public static final int couiRedSecondBarDisabledRepatchR = 0x7f060514;

    public static final int couiRedSecondLightNormalPatchO = 0x7f060519;

    public static final int couiRedSecondLightNormalPatchR = 0x7f06051a;

    public static final int couiRedSecondLightNormalReatchR = 0x7f06051b;

    public static final int couiRedSecondLightNormalRepatchO = 0x7f06051c;

    public static final int couiRedSecondLightNormalRepatchR = 0x7f06051d;

    public static final int couiRedSecondLightPressedPatchO = 0x7f06051e;

    public static final int couiRedSecondLightPressedPatchR = 0x7f06051f;

    public static final int couiRedSecondLightPressedReatchR = 0x7f060520;

    public static final int couiRedSecondLightPressedRepatchO = 0x7f060521;

    public static final int couiRedSecondLightPressedRepatchR = 0x7f060522;

    public static final int couiRedSecondNormalPatchO = 0x7f060524;

    public static final int couiRedSecondNormalPatchR = 0x7f060525;

    public static final int couiRedSecondNormalRepatchO = 0x7f060526;

    public static final int couiRedSecondNormalRepatchR = 0x7f060527;

    public static final int couiRedSecondPressedPatchO = 0x7f060528;

    public static final int couiRedSecondPressedPatchR = 0x7f060529;

    public static final int couiRedSecondPressedRepatchO = 0x7f06052a;

    public static final int couiRedSecondPressedRepatchR = 0x7f06052b;

    public static final int couiRedSecondTextHighLightPatchO = 0x7f06052d;

    public static final int couiRedSecondTextHighLightPatchR = 0x7f06052e;

    public static final int couiRedSecondTextHighLightRepatchO = 0x7f06052f;

    public static final int couiRedSecondTextHighLightRepatchR = 0x7f060530;

    public static final int couiRedThirdBarDisabledPatchO = 0x7f060532;

    public static final int couiRedThirdBarDisabledPatchR = 0x7f060533;

    public static final int couiRedThirdBarDisabledRepatchO = 0x7f060534;

    public static final int couiRedThirdBarDisabledRepatchR = 0x7f060535;

    public static final int couiRedThirdLightNormalPatchO = 0x7f06053a;

    public static final int couiRedThirdLightNormalPatchR = 0x7f06053b;

    public static final int couiRedThirdLightNormalReatchR = 0x7f06053c;

    public static final int couiRedThirdLightNormalRepatchO = 0x7f06053d;

    public static final int couiRedThirdLightNormalRepatchR = 0x7f06053e;

    public static final int couiRedThirdLightPressedPatchO = 0x7f06053f;

    public static final int couiRedThirdLightPressedPatchR = 0x7f060540;

    public static final int couiRedThirdLightPressedReatchR = 0x7f060541;

    public static final int couiRedThirdLightPressedRepatchO = 0x7f060542;

    public static final int couiRedThirdLightPressedRepatchR = 0x7f060543;

    public static final int couiRedThirdNormalPatchO = 0x7f060545;

    public static final int couiRedThirdNormalPatchR = 0x7f060546;

    public static final int couiRedThirdNormalRepatchO = 0x7f060547;

    public static final int couiRedThirdNormalRepatchR = 0x7f060548;

    public static final int couiRedThirdPressedPatchO = 0x7f060549;

    public static final int couiRedThirdPressedPatchR = 0x7f06054a;

    public static final int couiRedThirdPressedRepatchO = 0x7f06054b;

    public static final int couiRedThirdPressedRepatchR = 0x7f06054c;

    public static final int couiRedThirdTextHighLightPatchO = 0x7f06054e;

    public static final int couiRedThirdTextHighLightPatchR = 0x7f06054f;

    public static final int couiRedThirdTextHighLightRepatchO = 0x7f060550;

    public static final int couiRedThirdTextHighLightRepatchR = 0x7f060551;

    public static final int couiSingleEighthBarDisabledPatchP = 0x7f06055c;

    public static final int couiSingleEighthBarDisabledRepatchP = 0x7f06055d;

    public static final int couiSingleEighthCompatTextHighLightRepatchP = 0x7f060561;

    public static final int couiSingleEighthLightNormalPatchO = 0x7f060563;

    public static final int couiSingleEighthLightNormalPatchP = 0x7f060564;

    public static final int couiSingleEighthLightNormalRepatchP = 0x7f060565;

    public static final int couiSingleEighthLightPressedPatchO = 0x7f060566;

    public static final int couiSingleEighthLightPressedPatchP = 0x7f060567;

    public static final int couiSingleEighthLightPressedRepatchP = 0x7f060568;

    public static final int couiSingleEighthNormalPatchP = 0x7f06056a;

    public static final int couiSingleEighthNormalRepatchP = 0x7f06056b;

    public static final int couiSingleEighthPressedPatchP = 0x7f06056c;

    public static final int couiSingleEighthPressedRepatchP = 0x7f06056d;

    public static final int couiSingleEighthTextHighLightPatchP = 0x7f06056f;

    public static final int couiSingleEighthTextHighLightRepatchP = 0x7f060570;

    public static final int couiSingleEleventhBarDisabledPatchP = 0x7f060571;

    public static final int couiSingleEleventhBarDisabledRepatchP = 0x7f060572;

    public static final int couiSingleEleventhCompatTextHighLightRepatchP = 0x7f060573;

    public static final int couiSingleEleventhLightNormalPatchP = 0x7f060574;

    public static final int couiSingleEleventhLightNormalRepatchP = 0x7f060575;

    public static final int couiSingleEleventhLightPressedPatchP = 0x7f060576;

    public static final int couiSingleEleventhLightPressedRepatchP = 0x7f060577;

    public static final int couiSingleEleventhNormalPatchP = 0x7f060578;

    public static final int couiSingleEleventhNormalRepatchP = 0x7f060579;

    public static final int couiSingleEleventhPressedPatchP = 0x7f06057a;

    public static final int couiSingleEleventhPressedRepatchP = 0x7f06057b;

    public static final int couiSingleEleventhTextHighLightPatchP = 0x7f06057c;

    public static final int couiSingleEleventhTextHighLightRepatchP = 0x7f06057d;

    public static final int couiSingleFifthBarDisabledPatchP = 0x7f06057f;

    public static final int couiSingleFifthBarDisabledRepatchP = 0x7f060580;

    public static final int couiSingleFifthCompatTextHighLightRepatchP = 0x7f060584;

    public static final int couiSingleFifthLightNormalPatchO = 0x7f060586;

    public static final int couiSingleFifthLightNormalPatchP = 0x7f060587;

    public static final int couiSingleFifthLightNormalRepatchP = 0x7f060588;

    public static final int couiSingleFifthLightPressedPatchO = 0x7f060589;

    public static final int couiSingleFifthLightPressedPatchP = 0x7f06058a;

    public static final int couiSingleFifthLightPressedRepatchP = 0x7f06058b;

    public static final int couiSingleFifthNormalPatchP = 0x7f06058d;

    public static final int couiSingleFifthNormalRepatchP = 0x7f06058e;

    public static final int couiSingleFifthPressedPatchP = 0x7f06058f;

    public static final int couiSingleFifthPressedRepatchP = 0x7f060590;

    public static final int couiSingleFifthTextHighLightPatchP = 0x7f060592;

    public static final int couiSingleFifthTextHighLightRepatchP = 0x7f060593;

    public static final int couiSingleFirstBarDisabledPatchP = 0x7f060595;

    public static final int couiSingleFirstBarDisabledRepatchP = 0x7f060596;

    public static final int couiSingleFirstCompatTextHighLightRepatchP = 0x7f06059a;

    public static final int couiSingleFirstLightNormalPatchO = 0x7f06059c;

    public static final int couiSingleFirstLightNormalPatchP = 0x7f06059d;

    public static final int couiSingleFirstLightNormalRepatchP = 0x7f06059e;

    public static final int couiSingleFirstLightPressedPatchO = 0x7f06059f;

    public static final int couiSingleFirstLightPressedPatchP = 0x7f0605a0;

    public static final int couiSingleFirstLightPressedRepatchP = 0x7f0605a1;

    public static final int couiSingleFirstNormalPatchP = 0x7f0605a3;

    public static final int couiSingleFirstNormalRepatchP = 0x7f0605a4;

    public static final int couiSingleFirstPressedPatchP = 0x7f0605a5;

    public static final int couiSingleFirstPressedRepatchP = 0x7f0605a6;

    public static final int couiSingleFirstTextHighLightPatchP = 0x7f0605a8;

    public static final int couiSingleFirstTextHighLightRepatchPRepatchP = 0x7f0605a9;

    public static final int couiSingleFourthBarDisabledPatchP = 0x7f0605ab;

    public static final int couiSingleFourthBarDisabledRepatchP = 0x7f0605ac;

    public static final int couiSingleFourthCompatTextHighLightRepatchP = 0x7f0605b0;

    public static final int couiSingleFourthLightNormalPatchO = 0x7f0605b2;

    public static final int couiSingleFourthLightNormalPatchP = 0x7f0605b3;

    public static final int couiSingleFourthLightNormalRepatchP = 0x7f0605b4;

    public static final int couiSingleFourthLightPressedPatchO = 0x7f0605b5;

    public static final int couiSingleFourthLightPressedPatchP = 0x7f0605b6;

    public static final int couiSingleFourthLightPressedRepatchP = 0x7f0605b7;

    public static final int couiSingleFourthNormalPatchP = 0x7f0605b9;

    public static final int couiSingleFourthNormalRepatchP = 0x7f0605ba;

    public static final int couiSingleFourthPressedPatchP = 0x7f0605bb;

    public static final int couiSingleFourthPressedRepatchP = 0x7f0605bc;

    public static final int couiSingleFourthTextHighLightPatchP = 0x7f0605be;

    public static final int couiSingleFourthTextHighLightRepatchP = 0x7f0605bf;

    public static final int couiSingleNinthBarDisabledPatchP = 0x7f0605c1;

    public static final int couiSingleNinthBarDisabledRepatchP = 0x7f0605c2;

    public static final int couiSingleNinthCompatTextHighLightRepatchP = 0x7f0605c6;

    public static final int couiSingleNinthLightNormalPatchO = 0x7f0605c8;

    public static final int couiSingleNinthLightNormalPatchP = 0x7f0605c9;

    public static final int couiSingleNinthLightNormalRepatchP = 0x7f0605ca;

    public static final int couiSingleNinthLightPressedPatchO = 0x7f0605cb;

    public static final int couiSingleNinthLightPressedPatchP = 0x7f0605cc;

    public static final int couiSingleNinthLightPressedRepatchP = 0x7f0605cd;

    public static final int couiSingleNinthNormalPatchP = 0x7f0605cf;

    public static final int couiSingleNinthNormalRepatchP = 0x7f0605d0;

    public static final int couiSingleNinthPressedPatchP = 0x7f0605d1;

    public static final int couiSingleNinthPressedRepatchP = 0x7f0605d2;

    public static final int couiSingleNinthTextHighLightPatchP = 0x7f0605d4;

    public static final int couiSingleNinthTextHighLightRepatchP = 0x7f0605d5;

    public static final int couiSingleSecondBarDisabledPatchP = 0x7f0605d7;

    public static final int couiSingleSecondBarDisabledRepatchP = 0x7f0605d8;

    public static final int couiSingleSecondCompatTextHighLightRepatchP = 0x7f0605dc;

    public static final int couiSingleSecondLightNormalPatchO = 0x7f0605de;

    public static final int couiSingleSecondLightNormalPatchP = 0x7f0605df;

    public static final int couiSingleSecondLightNormalRepatchP = 0x7f0605e0;

    public static final int couiSingleSecondLightPressedPatchO = 0x7f0605e1;

    public static final int couiSingleSecondLightPressedPatchP = 0x7f0605e2;

    public static final int couiSingleSecondLightPressedRepatchP = 0x7f0605e3;

    public static final int couiSingleSecondNormalPatchP = 0x7f0605e5;

    public static final int couiSingleSecondNormalRepatchP = 0x7f0605e6;

    public static final int couiSingleSecondPressedPatchP = 0x7f0605e7;

    public static final int couiSingleSecondPressedRepatchP = 0x7f0605e8;

    public static final int couiSingleSecondTextHighLightPatchP = 0x7f0605ea;

    public static final int couiSingleSecondTextHighLightRepatchP = 0x7f0605eb;

    public static final int couiSingleSeventhBarDisabledPatchP = 0x7f0605ed;

    public static final int couiSingleSeventhBarDisabledRepatchP = 0x7f0605ee;

    public static final int couiSingleSeventhCompatTextHighLightRepatchP = 0x7f0605f2;

    public static final int couiSingleSeventhLightNormalPatchO = 0x7f0605f4;

    public static final int couiSingleSeventhLightNormalPatchP = 0x7f0605f5;

    public static final int couiSingleSeventhLightNormalRepatchP = 0x7f0605f6;

    public static final int couiSingleSeventhLightPressedPatchO = 0x7f0605f7;

    public static final int couiSingleSeventhLightPressedPatchP = 0x7f0605f8;

    public static final int couiSingleSeventhLightPressedRepatchP = 0x7f0605f9;

    public static final int couiSingleSeventhNormalPatchP = 0x7f0605fb;

    public static final int couiSingleSeventhNormalRepatchP = 0x7f0605fc;

    public static final int couiSingleSeventhPressedPatchP = 0x7f0605fd;

    public static final int couiSingleSeventhPressedRepatchP = 0x7f0605fe;

    public static final int couiSingleSeventhTextHighLightPatchP = 0x7f060600;

    public static final int couiSingleSeventhTextHighLightRepatchP = 0x7f060601;

    public static final int couiSingleSixthBarDisabledPatchP = 0x7f060603;

    public static final int couiSingleSixthBarDisabledRepatchP = 0x7f060604;

    public static final int couiSingleSixthCompatTextHighLightRepatchP = 0x7f060608;

    public static final int couiSingleSixthLightNormalPatchO = 0x7f06060a;

    public static final int couiSingleSixthLightNormalPatchP = 0x7f06060b;

    public static final int couiSingleSixthLightNormalRepatchP = 0x7f06060c;

    public static final int couiSingleSixthLightPressedPatchO = 0x7f06060d;

    public static final int couiSingleSixthLightPressedPatchP = 0x7f06060e;

    public static final int couiSingleSixthLightPressedRepatchP = 0x7f06060f;

    public static final int couiSingleSixthNormalPatchP = 0x7f060611;

    public static final int couiSingleSixthNormalRepatchP = 0x7f060612;

    public static final int couiSingleSixthPressedPatchP = 0x7f060613;

    public static final int couiSingleSixthPressedRepatchP = 0x7f060614;

    public static final int couiSingleSixthTextHighLightPatchP = 0x7f060616;

    public static final int couiSingleSixthTextHighLightRepatchP = 0x7f060617;

    public static final int couiSingleTenthBarDisabledPatchP = 0x7f060619;

    public static final int couiSingleTenthBarDisabledRepatchP = 0x7f06061a;

    public static final int couiSingleTenthCompatTextHighLightRepatchP = 0x7f06061e;

    public static final int couiSingleTenthLightNormalPatchO = 0x7f060620;

    public static final int couiSingleTenthLightNormalPatchP = 0x7f060621;

    public static final int couiSingleTenthLightNormalRepatchP = 0x7f060622;

    public static final int couiSingleTenthLightPressedPatchO = 0x7f060623;

    public static final int couiSingleTenthLightPressedPatchP = 0x7f060624;

    public static final int couiSingleTenthLightPressedRepatchP = 0x7f060625;

    public static final int couiSingleTenthNormalPatchP = 0x7f060627;

    public static final int couiSingleTenthNormalRepatchP = 0x7f060628;

    public static final int couiSingleTenthPressedPatchP = 0x7f060629;

    public static final int couiSingleTenthPressedRepatchP = 0x7f06062a;

    public static final int couiSingleTenthTextHighLightPatchP = 0x7f06062c;

    public static final int couiSingleTenthTextHighLightRepatchP = 0x7f06062d;

    public static final int couiSingleThirdBarDisabledPatchP = 0x7f06062f;

    public static final int couiSingleThirdBarDisabledRepatchP = 0x7f060630;

    public static final int couiSingleThirdCompatTextHighLightRepatchP = 0x7f060634;

    public static final int couiSingleThirdLightNormalPatchO = 0x7f060636;

    public static final int couiSingleThirdLightNormalPatchP = 0x7f060637;

    public static final int couiSingleThirdLightNormalRepatchP = 0x7f060638;

    public static final int couiSingleThirdLightPressedPatchO = 0x7f060639;

    public static final int couiSingleThirdLightPressedPatchP = 0x7f06063a;

    public static final int couiSingleThirdLightPressedRepatchP = 0x7f06063b;

    public static final int couiSingleThirdNormalPatchP = 0x7f06063d;

    public static final int couiSingleThirdNormalRepatchP = 0x7f06063e;

    public static final int couiSingleThirdPressedPatchP = 0x7f06063f;

    public static final int couiSingleThirdPressedRepatchP = 0x7f060640;

    public static final int couiSingleThirdTextHighLightPatchP = 0x7f060642;

    public static final int couiSingleThirdTextHighLightRepatchP = 0x7f060643;

    public static final int couiSingleTwelfthBarDisabledRepatchP = 0x7f060644;

    public static final int couiSingleTwelfthCompatTextHighLightRepatchP = 0x7f060645;

    public static final int couiSingleTwelfthLightNormalRepatchP = 0x7f060646;

    public static final int couiSingleTwelfthLightPressedRepatchP = 0x7f060647;

    public static final int couiSingleTwelfthNormalRepatchP = 0x7f060648;

    public static final int couiSingleTwelfthPressedRepatchP = 0x7f060649;

    public static final int couiSingleTwelfthTextHighLightRepatchP = 0x7f06064a;

    public static final int couiSkyBlueFirstBarDisabledPatchO = 0x7f060658;

    public static final int couiSkyBlueFirstBarDisabledPatchR = 0x7f060659;

    public static final int couiSkyBlueFirstBarDisabledRepatchO = 0x7f06065a;

    public static final int couiSkyBlueFirstBarDisabledRepatchR = 0x7f06065b;

    public static final int couiSkyBlueFirstLightNormalPatchO = 0x7f06065d;

    public static final int couiSkyBlueFirstLightNormalPatchR = 0x7f06065e;

    public static final int couiSkyBlueFirstLightNormalReatchR = 0x7f06065f;

    public static final int couiSkyBlueFirstLightNormalRepatchO = 0x7f060660;

    public static final int couiSkyBlueFirstLightNormalRepatchR = 0x7f060661;

    public static final int couiSkyBlueFirstLightPressedPatchO = 0x7f060662;

    public static final int couiSkyBlueFirstLightPressedPatchR = 0x7f060663;

    public static final int couiSkyBlueFirstLightPressedReatchR = 0x7f060664;

    public static final int couiSkyBlueFirstLightPressedRepatchO = 0x7f060665;

    public static final int couiSkyBlueFirstLightPressedRepatchR = 0x7f060666;

    public static final int couiSkyBlueFirstNormalPatchO = 0x7f060668;

    public static final int couiSkyBlueFirstNormalPatchR = 0x7f060669;

    public static final int couiSkyBlueFirstNormalRepatchO = 0x7f06066a;

    public static final int couiSkyBlueFirstNormalRepatchR = 0x7f06066b;

    public static final int couiSkyBlueFirstPressedPatchO = 0x7f06066c;

    public static final int couiSkyBlueFirstPressedPatchR = 0x7f06066d;

    public static final int couiSkyBlueFirstPressedRepatchO = 0x7f06066e;

    public static final int couiSkyBlueFirstPressedRepatchR = 0x7f06066f;

    public static final int couiSkyBlueFirstTextHighLightPatchO = 0x7f060671;

    public static final int couiSkyBlueFirstTextHighLightPatchR = 0x7f060672;

    public static final int couiSkyBlueFirstTextHighLightRepatchO = 0x7f060673;

    public static final int couiSkyBlueFirstTextHighLightRepatchR = 0x7f060674;

    public static final int couiSkyBlueFourthBarDisabledPatchO = 0x7f060676;

    public static final int couiSkyBlueFourthBarDisabledPatchR = 0x7f060677;

    public static final int couiSkyBlueFourthBarDisabledRepatchO = 0x7f060678;

    public static final int couiSkyBlueFourthBarDisabledRepatchR = 0x7f060679;

    public static final int couiSkyBlueFourthLightNormalPatchO = 0x7f06067e;

    public static final int couiSkyBlueFourthLightNormalPatchR = 0x7f06067f;

    public static final int couiSkyBlueFourthLightNormalReatchR = 0x7f060680;

    public static final int couiSkyBlueFourthLightNormalRepatchO = 0x7f060681;

    public static final int couiSkyBlueFourthLightNormalRepatchR = 0x7f060682;

    public static final int couiSkyBlueFourthLightPressedPatchO = 0x7f060683;

    public static final int couiSkyBlueFourthLightPressedPatchR = 0x7f060684;

    public static final int couiSkyBlueFourthLightPressedReatchR = 0x7f060685;

    public static final int couiSkyBlueFourthLightPressedRepatchO = 0x7f060686;

    public static final int couiSkyBlueFourthLightPressedRepatchR = 0x7f060687;

    public static final int couiSkyBlueFourthNormalPatchO = 0x7f060689;

    public static final int couiSkyBlueFourthNormalPatchR = 0x7f06068a;

    public static final int couiSkyBlueFourthNormalRepatchO = 0x7f06068b;

    public static final int couiSkyBlueFourthNormalRepatchR = 0x7f06068c;

    public static final int couiSkyBlueFourthPressedPatchO = 0x7f06068d;

    public static final int couiSkyBlueFourthPressedPatchR = 0x7f06068e;

    public static final int couiSkyBlueFourthPressedRepatchO = 0x7f06068f;

    public static final int couiSkyBlueFourthPressedRepatchR = 0x7f060690;

    public static final int couiSkyBlueFourthTextHighLightPatchO = 0x7f060692;

    public static final int couiSkyBlueFourthTextHighLightPatchR = 0x7f060693;

    public static final int couiSkyBlueFourthTextHighLightRepatchO = 0x7f060694;

    public static final int couiSkyBlueFourthTextHighLightRepatchR = 0x7f060695;

    public static final int couiSkyBlueSecondBarDisabledPatchO = 0x7f060697;

    public static final int couiSkyBlueSecondBarDisabledPatchR = 0x7f060698;

    public static final int couiSkyBlueSecondBarDisabledRepatchO = 0x7f060699;

    public static final int couiSkyBlueSecondBarDisabledRepatchR = 0x7f06069a;

    public static final int couiSkyBlueSecondLightNormalPatchO = 0x7f06069f;

    public static final int couiSkyBlueSecondLightNormalPatchR = 0x7f0606a0;

    public static final int couiSkyBlueSecondLightNormalReatchR = 0x7f0606a1;

    public static final int couiSkyBlueSecondLightNormalRepatchO = 0x7f0606a2;

    public static final int couiSkyBlueSecondLightNormalRepatchR = 0x7f0606a3;

    public static final int couiSkyBlueSecondLightPressedPatchO = 0x7f0606a4;

    public static final int couiSkyBlueSecondLightPressedPatchR = 0x7f0606a5;

    public static final int couiSkyBlueSecondLightPressedReatchR = 0x7f0606a6;

    public static final int couiSkyBlueSecondLightPressedRepatchO = 0x7f0606a7;

    public static final int couiSkyBlueSecondLightPressedRepatchR = 0x7f0606a8;

    public static final int couiSkyBlueSecondNormalPatchO = 0x7f0606aa;

    public static final int couiSkyBlueSecondNormalPatchR = 0x7f0606ab;

    public static final int couiSkyBlueSecondNormalRepatchO = 0x7f0606ac;

    public static final int couiSkyBlueSecondNormalRepatchR = 0x7f0606ad;

    public static final int couiSkyBlueSecondPressedPatchO = 0x7f0606ae;

    public static final int couiSkyBlueSecondPressedPatchR = 0x7f0606af;

    public static final int couiSkyBlueSecondPressedRepatchO = 0x7f0606b0;

    public static final int couiSkyBlueSecondPressedRepatchR = 0x7f0606b1;

    public static final int couiSkyBlueSecondTextHighLightPatchO = 0x7f0606b3;

    public static final int couiSkyBlueSecondTextHighLightPatchR = 0x7f0606b4;

    public static final int couiSkyBlueSecondTextHighLightRepatchO = 0x7f0606b5;

    public static final int couiSkyBlueSecondTextHighLightRepatchR = 0x7f0606b6;

    public static final int couiSkyBlueThirdBarDisabledPatchO = 0x7f0606b8;

    public static final int couiSkyBlueThirdBarDisabledPatchR = 0x7f0606b9;

    public static final int couiSkyBlueThirdBarDisabledRepatchO = 0x7f0606ba;

    public static final int couiSkyBlueThirdBarDisabledRepatchR = 0x7f0606bb;

    public static final int couiSkyBlueThirdLightNormalPatchO = 0x7f0606c0;

    public static final int couiSkyBlueThirdLightNormalPatchR = 0x7f0606c1;

    public static final int couiSkyBlueThirdLightNormalReatchR = 0x7f0606c2;

    public static final int couiSkyBlueThirdLightNormalRepatchO = 0x7f0606c3;

    public static final int couiSkyBlueThirdLightNormalRepatchR = 0x7f0606c4;

    public static final int couiSkyBlueThirdLightPressedPatchO = 0x7f0606c5;

    public static final int couiSkyBlueThirdLightPressedPatchR = 0x7f0606c6;

    public static final int couiSkyBlueThirdLightPressedReatchR = 0x7f0606c7;

    public static final int couiSkyBlueThirdLightPressedRepatchO = 0x7f0606c8;

    public static final int couiSkyBlueThirdLightPressedRepatchR = 0x7f0606c9;

    public static final int couiSkyBlueThirdNormalPatchO = 0x7f0606cb;

    public static final int couiSkyBlueThirdNormalPatchR = 0x7f0606cc;

    public static final int couiSkyBlueThirdNormalRepatchO = 0x7f0606cd;

    public static final int couiSkyBlueThirdNormalRepatchR = 0x7f0606ce;

    public static final int couiSkyBlueThirdPressedPatchO = 0x7f0606cf;

    public static final int couiSkyBlueThirdPressedPatchR = 0x7f0606d0;

    public static final int couiSkyBlueThirdPressedRepatchO = 0x7f0606d1;

    public static final int couiSkyBlueThirdPressedRepatchR = 0x7f0606d2;

    public static final int couiSkyBlueThirdTextHighLightPatchO = 0x7f0606d4;

    public static final int couiSkyBlueThirdTextHighLightPatchR = 0x7f0606d5;

    public static final int couiSkyBlueThirdTextHighLightRepatchO = 0x7f0606d6;

    public static final int couiSkyBlueThirdTextHighLightRepatchR = 0x7f0606d7;

    public static final int couiYellowFirstBarDisabledPatchO = 0x7f0606fb;

    public static final int couiYellowFirstBarDisabledPatchR = 0x7f0606fc;

    public static final int couiYellowFirstBarDisabledRepatchO = 0x7f0606fd;

    public static final int couiYellowFirstBarDisabledRepatchR = 0x7f0606fe;

    public static final int couiYellowFirstLightNormalPatchO = 0x7f060700;

    public static final int couiYellowFirstLightNormalPatchR = 0x7f060701;

    public static final int couiYellowFirstLightNormalReatchR = 0x7f060702;

    public static final int couiYellowFirstLightNormalRepatchO = 0x7f060703;

    public static final int couiYellowFirstLightNormalRepatchR = 0x7f060704;

    public static final int couiYellowFirstLightPressedPatchO = 0x7f060705;

    public static final int couiYellowFirstLightPressedPatchR = 0x7f060706;

    public static final int couiYellowFirstLightPressedReatchR = 0x7f060707;

    public static final int couiYellowFirstLightPressedRepatchO = 0x7f060708;

    public static final int couiYellowFirstLightPressedRepatchR = 0x7f060709;

    public static final int couiYellowFirstNormalPatchO = 0x7f06070b;

    public static final int couiYellowFirstNormalPatchR = 0x7f06070c;

    public static final int couiYellowFirstNormalRepatchO = 0x7f06070d;

    public static final int couiYellowFirstNormalRepatchR = 0x7f06070e;

    public static final int couiYellowFirstPressedPatchO = 0x7f06070f;

    public static final int couiYellowFirstPressedPatchR = 0x7f060710;

    public static final int couiYellowFirstPressedRepatchO = 0x7f060711;

    public static final int couiYellowFirstPressedRepatchR = 0x7f060712;

    public static final int couiYellowFirstTextHighLightPatchO = 0x7f060714;

    public static final int couiYellowFirstTextHighLightPatchR = 0x7f060715;

    public static final int couiYellowFirstTextHighLightRepatchO = 0x7f060716;

    public static final int couiYellowFirstTextHighLightRepatchR = 0x7f060717;

    public static final int couiYellowFourthBarDisabledPatchO = 0x7f060719;

    public static final int couiYellowFourthBarDisabledPatchR = 0x7f06071a;

    public static final int couiYellowFourthBarDisabledRepatchO = 0x7f06071b;

    public static final int couiYellowFourthBarDisabledRepatchR = 0x7f06071c;

    public static final int couiYellowFourthLightNormalPatchO = 0x7f060721;

    public static final int couiYellowFourthLightNormalPatchR = 0x7f060722;

    public static final int couiYellowFourthLightNormalReatchR = 0x7f060723;

    public static final int couiYellowFourthLightNormalRepatchO = 0x7f060724;

    public static final int couiYellowFourthLightNormalRepatchR = 0x7f060725;

    public static final int couiYellowFourthLightPressedPatchO = 0x7f060726;

    public static final int couiYellowFourthLightPressedPatchR = 0x7f060727;

    public static final int couiYellowFourthLightPressedReatchR = 0x7f060728;

    public static final int couiYellowFourthLightPressedRepatchO = 0x7f060729;

    public static final int couiYellowFourthLightPressedRepatchR = 0x7f06072a;

    public static final int couiYellowFourthNormalPatchO = 0x7f06072c;

    public static final int couiYellowFourthNormalPatchR = 0x7f06072d;

    public static final int couiYellowFourthNormalRepatchO = 0x7f06072e;

    public static final int couiYellowFourthNormalRepatchR = 0x7f06072f;

    public static final int couiYellowFourthPressedPatchO = 0x7f060730;

    public static final int couiYellowFourthPressedPatchR = 0x7f060731;

    public static final int couiYellowFourthPressedRepatchO = 0x7f060732;

    public static final int couiYellowFourthPressedRepatchR = 0x7f060733;

    public static final int couiYellowFourthTextHighLightPatchO = 0x7f060735;

    public static final int couiYellowFourthTextHighLightPatchR = 0x7f060736;

    public static final int couiYellowFourthTextHighLightRepatchO = 0x7f060737;

    public static final int couiYellowFourthTextHighLightRepatchR = 0x7f060738;

    public static final int couiYellowSecondBarDisabledPatchO = 0x7f06073a;

    public static final int couiYellowSecondBarDisabledPatchR = 0x7f06073b;

    public static final int couiYellowSecondBarDisabledRepatchO = 0x7f06073c;

    public static final int couiYellowSecondBarDisabledRepatchR = 0x7f06073d;

    public static final int couiYellowSecondLightNormalPatchO = 0x7f060742;

    public static final int couiYellowSecondLightNormalPatchR = 0x7f060743;

    public static final int couiYellowSecondLightNormalReatchR = 0x7f060744;

    public static final int couiYellowSecondLightNormalRepatchO = 0x7f060745;

    public static final int couiYellowSecondLightNormalRepatchR = 0x7f060746;

    public static final int couiYellowSecondLightPressedPatchO = 0x7f060747;

    public static final int couiYellowSecondLightPressedPatchR = 0x7f060748;

    public static final int couiYellowSecondLightPressedReatchR = 0x7f060749;

    public static final int couiYellowSecondLightPressedRepatchO = 0x7f06074a;

    public static final int couiYellowSecondLightPressedRepatchR = 0x7f06074b;

    public static final int couiYellowSecondNormalPatchO = 0x7f06074d;

    public static final int couiYellowSecondNormalPatchR = 0x7f06074e;

    public static final int couiYellowSecondNormalRepatchO = 0x7f06074f;

    public static final int couiYellowSecondNormalRepatchR = 0x7f060750;

    public static final int couiYellowSecondPressedPatchO = 0x7f060751;

    public static final int couiYellowSecondPressedPatchR = 0x7f060752;

    public static final int couiYellowSecondPressedRepatchO = 0x7f060753;

    public static final int couiYellowSecondPressedRepatchR = 0x7f060754;

    public static final int couiYellowSecondTextHighLightPatchO = 0x7f060756;

    public static final int couiYellowSecondTextHighLightPatchR = 0x7f060757;

    public static final int couiYellowSecondTextHighLightRepatchO = 0x7f060758;

    public static final int couiYellowSecondTextHighLightRepatchR = 0x7f060759;

    public static final int couiYellowThirdBarDisabledPatchO = 0x7f06075b;

    public static final int couiYellowThirdBarDisabledPatchR = 0x7f06075c;

    public static final int couiYellowThirdBarDisabledRepatchO = 0x7f06075d;

    public static final int couiYellowThirdBarDisabledRepatchR = 0x7f06075e;

    public static final int couiYellowThirdLightNormalPatchO = 0x7f060763;

    public static final int couiYellowThirdLightNormalPatchR = 0x7f060764;

    public static final int couiYellowThirdLightNormalReatchR = 0x7f060765;

    public static final int couiYellowThirdLightNormalRepatchO = 0x7f060766;

    public static final int couiYellowThirdLightNormalRepatchR = 0x7f060767;

    public static final int couiYellowThirdLightPressedPatchO = 0x7f060768;

    public static final int couiYellowThirdLightPressedPatchR = 0x7f060769;

    public static final int couiYellowThirdLightPressedReatchR = 0x7f06076a;

    public static final int couiYellowThirdLightPressedRepatchO = 0x7f06076b;

    public static final int couiYellowThirdLightPressedRepatchR = 0x7f06076c;

    public static final int couiYellowThirdNormalPatchO = 0x7f06076e;

    public static final int couiYellowThirdNormalPatchR = 0x7f06076f;

    public static final int couiYellowThirdNormalRepatchO = 0x7f060770;

    public static final int couiYellowThirdNormalRepatchR = 0x7f060771;

    public static final int couiYellowThirdPressedPatchO = 0x7f060772;

    public static final int couiYellowThirdPressedPatchR = 0x7f060773;

    public static final int couiYellowThirdPressedRepatchO = 0x7f060774;

    public static final int couiYellowThirdPressedRepatchR = 0x7f060775;

    public static final int couiYellowThirdTextHighLightPatchO = 0x7f060777;

    public static final int couiYellowThirdTextHighLightPatchR = 0x7f060778;

    public static final int couiYellowThirdTextHighLightRepatchO = 0x7f060779;

    public static final int couiYellowThirdTextHighLightRepatchR = 0x7f06077a;
  }

  public static final class style {
    private style() {
    }

    public static final int COUIOverlay_Theme_Blue_First_Patch_O = 0x7f1301f1;

    public static final int COUIOverlay_Theme_Blue_First_Patch_R = 0x7f1301f2;

    public static final int COUIOverlay_Theme_Blue_First_Repatch_O = 0x7f1301f3;

    public static final int COUIOverlay_Theme_Blue_First_Repatch_R = 0x7f1301f4;

    public static final int COUIOverlay_Theme_Blue_Fourth_Patch_O = 0x7f1301f6;

    public static final int COUIOverlay_Theme_Blue_Fourth_Patch_R = 0x7f1301f7;

    public static final int COUIOverlay_Theme_Blue_Fourth_Repatch_O = 0x7f1301f8;

    public static final int COUIOverlay_Theme_Blue_Fourth_Repatch_R = 0x7f1301f9;

    public static final int COUIOverlay_Theme_Blue_Second_Patch_O = 0x7f1301fb;

    public static final int COUIOverlay_Theme_Blue_Second_Patch_R = 0x7f1301fc;

    public static final int COUIOverlay_Theme_Blue_Second_Repatch_O = 0x7f1301fd;

    public static final int COUIOverlay_Theme_Blue_Second_Repatch_R = 0x7f1301fe;

    public static final int COUIOverlay_Theme_Blue_Third_Patch_O = 0x7f130200;

    public static final int COUIOverlay_Theme_Blue_Third_Patch_R = 0x7f130201;

    public static final int COUIOverlay_Theme_Blue_Third_Repatch_O = 0x7f130202;

    public static final int COUIOverlay_Theme_Blue_Third_Repatch_R = 0x7f130203;

    public static final int COUIOverlay_Theme_Green_First_Patch_O = 0x7f130208;

    public static final int COUIOverlay_Theme_Green_First_Patch_R = 0x7f130209;

    public static final int COUIOverlay_Theme_Green_First_Repatch_O = 0x7f13020a;

    public static final int COUIOverlay_Theme_Green_First_Repatch_R = 0x7f13020b;

    public static final int COUIOverlay_Theme_Green_Fourth_Patch_O = 0x7f13020d;

    public static final int COUIOverlay_Theme_Green_Fourth_Patch_R = 0x7f13020e;

    public static final int COUIOverlay_Theme_Green_Fourth_Repatch_O = 0x7f13020f;

    public static final int COUIOverlay_Theme_Green_Fourth_Repatch_R = 0x7f130210;

    public static final int COUIOverlay_Theme_Green_Second_Patch_O = 0x7f130212;

    public static final int COUIOverlay_Theme_Green_Second_Patch_R = 0x7f130213;

    public static final int COUIOverlay_Theme_Green_Second_Repatch_O = 0x7f130214;

    public static final int COUIOverlay_Theme_Green_Second_Repatch_R = 0x7f130215;

    public static final int COUIOverlay_Theme_Green_Third_Patch_O = 0x7f130217;

    public static final int COUIOverlay_Theme_Green_Third_Patch_R = 0x7f130218;

    public static final int COUIOverlay_Theme_Green_Third_Repatch_O = 0x7f130219;

    public static final int COUIOverlay_Theme_Green_Third_Repatch_R = 0x7f13021a;

    public static final int COUIOverlay_Theme_Orange_First_Patch_O = 0x7f13021e;

    public static final int COUIOverlay_Theme_Orange_First_Patch_R = 0x7f13021f;

    public static final int COUIOverlay_Theme_Orange_First_Repatch_O = 0x7f130220;

    public static final int COUIOverlay_Theme_Orange_First_Repatch_R = 0x7f130221;

    public static final int COUIOverlay_Theme_Orange_Fourth_Patch_O = 0x7f130223;

    public static final int COUIOverlay_Theme_Orange_Fourth_Patch_R = 0x7f130224;

    public static final int COUIOverlay_Theme_Orange_Fourth_Repatch_O = 0x7f130225;

    public static final int COUIOverlay_Theme_Orange_Fourth_Repatch_R = 0x7f130226;

    public static final int COUIOverlay_Theme_Orange_Second_Patch_O = 0x7f130228;

    public static final int COUIOverlay_Theme_Orange_Second_Patch_R = 0x7f130229;

    public static final int COUIOverlay_Theme_Orange_Second_Repatch_O = 0x7f13022a;

    public static final int COUIOverlay_Theme_Orange_Second_Repatch_R = 0x7f13022b;

    public static final int COUIOverlay_Theme_Orange_Third_Patch_O = 0x7f13022d;

    public static final int COUIOverlay_Theme_Orange_Third_Patch_R = 0x7f13022e;

    public static final int COUIOverlay_Theme_Orange_Third_Repatch_O = 0x7f13022f;

    public static final int COUIOverlay_Theme_Orange_Third_Repatch_R = 0x7f130230;

    public static final int COUIOverlay_Theme_Red_First_Patch_O = 0x7f130234;

    public static final int COUIOverlay_Theme_Red_First_Patch_R = 0x7f130235;

    public static final int COUIOverlay_Theme_Red_First_Repatch_O = 0x7f130236;

    public static final int COUIOverlay_Theme_Red_First_Repatch_R = 0x7f130237;

    public static final int COUIOverlay_Theme_Red_Fourth_Patch_O = 0x7f130239;

    public static final int COUIOverlay_Theme_Red_Fourth_Patch_R = 0x7f13023a;

    public static final int COUIOverlay_Theme_Red_Fourth_Repatch_O = 0x7f13023b;

    public static final int COUIOverlay_Theme_Red_Fourth_Repatch_R = 0x7f13023c;

    public static final int COUIOverlay_Theme_Red_Second_Patch_O = 0x7f13023e;

    public static final int COUIOverlay_Theme_Red_Second_Patch_R = 0x7f13023f;

    public static final int COUIOverlay_Theme_Red_Second_Repatch_O = 0x7f130240;

    public static final int COUIOverlay_Theme_Red_Second_Repatch_R = 0x7f130241;

    public static final int COUIOverlay_Theme_Red_Third_Patch_O = 0x7f130243;

    public static final int COUIOverlay_Theme_Red_Third_Patch_R = 0x7f130244;

    public static final int COUIOverlay_Theme_Red_Third_Repatch_O = 0x7f130245;

    public static final int COUIOverlay_Theme_Red_Third_Repatch_R = 0x7f130246;

    public static final int COUIOverlay_Theme_Single_Eighth_Patch_P = 0x7f130248;

    public static final int COUIOverlay_Theme_Single_Eighth_Repatch_P = 0x7f130249;

    public static final int COUIOverlay_Theme_Single_Eleventh_Patch_P = 0x7f13024a;

    public static final int COUIOverlay_Theme_Single_Eleventh_Repatch_P = 0x7f13024b;

    public static final int COUIOverlay_Theme_Single_Fifth_Patch_P = 0x7f13024d;

    public static final int COUIOverlay_Theme_Single_Fifth_Repatch_P = 0x7f13024e;

    public static final int COUIOverlay_Theme_Single_First_Patch_P = 0x7f130250;

    public static final int COUIOverlay_Theme_Single_First_Repatch_P = 0x7f130251;

    public static final int COUIOverlay_Theme_Single_Fourth_Patch_P = 0x7f130253;

    public static final int COUIOverlay_Theme_Single_Fourth_Repatch_P = 0x7f130254;

    public static final int COUIOverlay_Theme_Single_Ninth_Patch_P = 0x7f130256;

    public static final int COUIOverlay_Theme_Single_Ninth_Repatch_P = 0x7f130257;

    public static final int COUIOverlay_Theme_Single_Second_Patch_P = 0x7f130259;

    public static final int COUIOverlay_Theme_Single_Second_Repatch_P = 0x7f13025a;

    public static final int COUIOverlay_Theme_Single_Seventh_Patch_P = 0x7f13025c;

    public static final int COUIOverlay_Theme_Single_Seventh_Repatch_P = 0x7f13025d;

    public static final int COUIOverlay_Theme_Single_Sixth_Patch_P = 0x7f13025f;

    public static final int COUIOverlay_Theme_Single_Sixth_Repatch_P = 0x7f130260;

    public static final int COUIOverlay_Theme_Single_Tenth_Patch_P = 0x7f130262;

    public static final int COUIOverlay_Theme_Single_Tenth_Repatch_P = 0x7f130263;

    public static final int COUIOverlay_Theme_Single_Third_Patch_P = 0x7f130265;

    public static final int COUIOverlay_Theme_Single_Third_Repatch_P = 0x7f130266;

    public static final int COUIOverlay_Theme_Single_Twelfth_Repatch_P = 0x7f130267;

    public static final int COUIOverlay_Theme_SkyBlue_First_Patch_O = 0x7f13026b;

    public static final int COUIOverlay_Theme_SkyBlue_First_Patch_R = 0x7f13026c;

    public static final int COUIOverlay_Theme_SkyBlue_First_Repatch_O = 0x7f13026d;

    public static final int COUIOverlay_Theme_SkyBlue_First_Repatch_R = 0x7f13026e;

    public static final int COUIOverlay_Theme_SkyBlue_Fourth_Patch_O = 0x7f130270;

    public static final int COUIOverlay_Theme_SkyBlue_Fourth_Patch_R = 0x7f130271;

    public static final int COUIOverlay_Theme_SkyBlue_Fourth_Repatch_O = 0x7f130272;

    public static final int COUIOverlay_Theme_SkyBlue_Fourth_Repatch_R = 0x7f130273;

    public static final int COUIOverlay_Theme_SkyBlue_Second_Patch_O = 0x7f130275;

    public static final int COUIOverlay_Theme_SkyBlue_Second_Patch_R = 0x7f130276;

    public static final int COUIOverlay_Theme_SkyBlue_Second_Repatch_O = 0x7f130277;

    public static final int COUIOverlay_Theme_SkyBlue_Second_Repatch_R = 0x7f130278;

    public static final int COUIOverlay_Theme_SkyBlue_Third_Patch_O = 0x7f13027a;

    public static final int COUIOverlay_Theme_SkyBlue_Third_Patch_R = 0x7f13027b;

    public static final int COUIOverlay_Theme_SkyBlue_Third_Repatch_O = 0x7f13027c;

    public static final int COUIOverlay_Theme_SkyBlue_Third_Repatch_R = 0x7f13027d;

    public static final int COUIOverlay_Theme_Yellow_First_Patch_O = 0x7f130281;

    public static final int COUIOverlay_Theme_Yellow_First_Patch_R = 0x7f130282;

    public static final int COUIOverlay_Theme_Yellow_First_Repatch_O = 0x7f130283;

    public static final int COUIOverlay_Theme_Yellow_First_Repatch_R = 0x7f130284;

    public static final int COUIOverlay_Theme_Yellow_Fourth_Patch_O = 0x7f130286;

    public static final int COUIOverlay_Theme_Yellow_Fourth_Patch_R = 0x7f130287;

    public static final int COUIOverlay_Theme_Yellow_Fourth_Repatch_O = 0x7f130288;

    public static final int COUIOverlay_Theme_Yellow_Fourth_Repatch_R = 0x7f130289;

    public static final int COUIOverlay_Theme_Yellow_Second_Patch_O = 0x7f13028b;

    public static final int COUIOverlay_Theme_Yellow_Second_Patch_R = 0x7f13028c;

    public static final int COUIOverlay_Theme_Yellow_Second_Repatch_O = 0x7f13028d;

    public static final int COUIOverlay_Theme_Yellow_Second_Repatch_R = 0x7f13028e;

    public static final int COUIOverlay_Theme_Yellow_Third_Patch_O = 0x7f130290;

    public static final int COUIOverlay_Theme_Yellow_Third_Patch_R = 0x7f130291;

    public static final int COUIOverlay_Theme_Yellow_Third_Repatch_O = 0x7f130292;

    public static final int COUIOverlay_Theme_Yellow_Third_Repatch_R = 0x7f130293;
  }
}
