/*
 * Holds integer style ids as public compile-time constants in the 0x7f13xxxx range, with every
 * name mapped to a distinct value. Names are listed in case-sensitive ASCII order, so names
 * starting with an uppercase letter come first and the lowercase coui ids close the list. Values
 * rise with declaration order except for ThemeOverrideBase, so position in the list is only a
 * rough guide to value. Because the fields are static final constants, readers get the numbers
 * copied in at compile time and must be rebuilt when any value here changes.
 */
package app.ui.res;

/**
 * Style resource ids.
 */
public final class StyleIds {
    /**
     * The three Animation_COUI ids are consecutive, 0x7f130024 to 0x7f130026.
     */
    public static final int Animation_COUI = 0x7f130024;
    public static final int Animation_COUI_Activity = 0x7f130025;
    public static final int Animation_COUI_Activity_NoAlpha = 0x7f130026;
    /**
     * The ten Base_TextAppearance_AppCompatSupport ids fill 0x7f1300a3 to 0x7f1300ac with no gap,
     * in name order.
     */
    public static final int Base_TextAppearance_AppCompatSupport = 0x7f1300a3;
    public static final int Base_TextAppearance_AppCompatSupport_Headline = 0x7f1300a4;
    public static final int Base_TextAppearance_AppCompatSupport_Inverse = 0x7f1300a5;
    public static final int Base_TextAppearance_AppCompatSupport_Large = 0x7f1300a6;
    public static final int Base_TextAppearance_AppCompatSupport_Large_Inverse = 0x7f1300a7;
    public static final int Base_TextAppearance_AppCompatSupport_Medium = 0x7f1300a8;
    public static final int Base_TextAppearance_AppCompatSupport_Medium_Inverse = 0x7f1300a9;
    public static final int Base_TextAppearance_AppCompatSupport_Small = 0x7f1300aa;
    public static final int Base_TextAppearance_AppCompatSupport_Small_Inverse = 0x7f1300ab;
    public static final int Base_TextAppearance_AppCompatSupport_Subhead = 0x7f1300ac;
    public static final int ButtonBar_COUI = 0x7f13018e;
    /**
     * In all six COUIOverlay color groups (Blue, Green, Orange, Red, SkyBlue, Yellow) Default,
     * Fifth and First are consecutive and the later names step by five: for Blue, First is
     * 0x7f1301f0, Fourth 0x7f1301f5, Second 0x7f1301fa and Third 0x7f1301ff, so no id can be found
     * by adding an ordinal to First.
     */
    public static final int COUIOverlay_Theme_Blue_Default = 0x7f1301ee;
    public static final int COUIOverlay_Theme_Blue_Fifth = 0x7f1301ef;
    public static final int COUIOverlay_Theme_Blue_First = 0x7f1301f0;
    public static final int COUIOverlay_Theme_Blue_Fourth = 0x7f1301f5;
    public static final int COUIOverlay_Theme_Blue_Second = 0x7f1301fa;
    public static final int COUIOverlay_Theme_Blue_Third = 0x7f1301ff;
    /**
     * COUIOverlay_Theme_Default_Patch_R sorts between the Blue and Green groups and its value
     * 0x7f130204 is one below Green_Default at 0x7f130205.
     */
    public static final int COUIOverlay_Theme_Default_Patch_R = 0x7f130204;
    public static final int COUIOverlay_Theme_Green_Default = 0x7f130205;
    public static final int COUIOverlay_Theme_Green_Fifth = 0x7f130206;
    public static final int COUIOverlay_Theme_Green_First = 0x7f130207;
    public static final int COUIOverlay_Theme_Green_Fourth = 0x7f13020c;
    public static final int COUIOverlay_Theme_Green_Second = 0x7f130211;
    public static final int COUIOverlay_Theme_Green_Third = 0x7f130216;
    public static final int COUIOverlay_Theme_Orange_Default = 0x7f13021b;
    public static final int COUIOverlay_Theme_Orange_Fifth = 0x7f13021c;
    public static final int COUIOverlay_Theme_Orange_First = 0x7f13021d;
    public static final int COUIOverlay_Theme_Orange_Fourth = 0x7f130222;
    public static final int COUIOverlay_Theme_Orange_Second = 0x7f130227;
    public static final int COUIOverlay_Theme_Orange_Third = 0x7f13022c;
    public static final int COUIOverlay_Theme_Red_Default = 0x7f130231;
    public static final int COUIOverlay_Theme_Red_Fifth = 0x7f130232;
    public static final int COUIOverlay_Theme_Red_First = 0x7f130233;
    public static final int COUIOverlay_Theme_Red_Fourth = 0x7f130238;
    public static final int COUIOverlay_Theme_Red_Second = 0x7f13023d;
    public static final int COUIOverlay_Theme_Red_Third = 0x7f130242;
    /**
     * The ten Single ids follow alphabetical order of their ordinal words, not numeric order:
     * Eighth is 0x7f130247, Fifth five above at 0x7f13024c, and each later name three above the
     * one before, ending with Third at 0x7f130264.
     */
    public static final int COUIOverlay_Theme_Single_Eighth = 0x7f130247;
    public static final int COUIOverlay_Theme_Single_Fifth = 0x7f13024c;
    public static final int COUIOverlay_Theme_Single_First = 0x7f13024f;
    public static final int COUIOverlay_Theme_Single_Fourth = 0x7f130252;
    public static final int COUIOverlay_Theme_Single_Ninth = 0x7f130255;
    public static final int COUIOverlay_Theme_Single_Second = 0x7f130258;
    public static final int COUIOverlay_Theme_Single_Seventh = 0x7f13025b;
    public static final int COUIOverlay_Theme_Single_Sixth = 0x7f13025e;
    public static final int COUIOverlay_Theme_Single_Tenth = 0x7f130261;
    public static final int COUIOverlay_Theme_Single_Third = 0x7f130264;
    public static final int COUIOverlay_Theme_SkyBlue_Default = 0x7f130268;
    public static final int COUIOverlay_Theme_SkyBlue_Fifth = 0x7f130269;
    public static final int COUIOverlay_Theme_SkyBlue_First = 0x7f13026a;
    public static final int COUIOverlay_Theme_SkyBlue_Fourth = 0x7f13026f;
    public static final int COUIOverlay_Theme_SkyBlue_Second = 0x7f130274;
    public static final int COUIOverlay_Theme_SkyBlue_Third = 0x7f130279;
    public static final int COUIOverlay_Theme_Yellow_Default = 0x7f13027e;
    public static final int COUIOverlay_Theme_Yellow_Fifth = 0x7f13027f;
    public static final int COUIOverlay_Theme_Yellow_First = 0x7f130280;
    public static final int COUIOverlay_Theme_Yellow_Fourth = 0x7f130285;
    public static final int COUIOverlay_Theme_Yellow_Second = 0x7f13028a;
    public static final int COUIOverlay_Theme_Yellow_Third = 0x7f13028f;
    /**
     * COUISwitchStyle and its Dark and Light forms are consecutive, 0x7f1302a9 to 0x7f1302ab;
     * COUIWindowTitle and COUIWindowTitleBackground follow as a pair at 0x7f1302b8 and 0x7f1302b9.
     */
    public static final int COUISwitchStyle = 0x7f1302a9;
    public static final int COUISwitchStyle_Dark = 0x7f1302aa;
    public static final int COUISwitchStyle_Light = 0x7f1302ab;
    public static final int COUIWindowTitle = 0x7f1302b8;
    public static final int COUIWindowTitleBackground = 0x7f1302b9;
    public static final int OverFlowMenuStyle = 0x7f13032a;
    /**
     * The TextAppearance_COUI ids are unevenly spaced: the base is 0x7f130426, Inverse 0x7f13042c,
     * List_Title 0x7f130432, Preference_Summary 0x7f130436, then the three PopupMenu ids and
     * WindowTitle are consecutive from 0x7f130439 to 0x7f13043c.
     */
    public static final int TextAppearance_COUI = 0x7f130426;
    public static final int TextAppearance_COUI_Inverse = 0x7f13042c;
    public static final int TextAppearance_COUI_List_Title = 0x7f130432;
    public static final int TextAppearance_COUI_Preference_Summary = 0x7f130436;
    public static final int TextAppearance_COUI_Widget_PopupMenu = 0x7f130439;
    public static final int TextAppearance_COUI_Widget_PopupMenu_Large = 0x7f13043a;
    public static final int TextAppearance_COUI_Widget_PopupMenu_Small = 0x7f13043b;
    public static final int TextAppearance_COUI_WindowTitle = 0x7f13043c;
    /**
     * ThemeOverrideBase is declared before the Theme_COUI ids because O sorts before underscore,
     * yet its value 0x7f130598 is above every Theme_COUI id (the highest is 0x7f1304d0) and below
     * Widget_COUI_AutoCompleteTextView at 0x7f1305eb; it is the only constant here that breaks the
     * rising order, so look ids up by value, not position.
     */
    public static final int ThemeOverrideBase = 0x7f130598;
    /**
     * Names next to each other are not always one apart, e.g. Theme_COUI is 0x7f1304a7 and
     * Theme_COUI_Blue is 0x7f1304a9.
     */
    public static final int Theme_COUI = 0x7f1304a7;
    public static final int Theme_COUI_Blue = 0x7f1304a9;
    /**
     * Among the Theme_COUI colors only Blue, Orange, Red and Yellow have Alert and
     * COUIBottomSheetDialog ids, each set taking three consecutive values, e.g. Theme_COUI_Blue
     * 0x7f1304a9, Alert 0x7f1304aa, COUIBottomSheetDialog 0x7f1304ab; Green, Purple and Skyblue
     * have the plain id only.
     */
    public static final int Theme_COUI_Blue_Alert = 0x7f1304aa;
    public static final int Theme_COUI_Blue_COUIBottomSheetDialog = 0x7f1304ab;
    /**
     * Dark and Light each carry the same seven colors in the same order (Blue, Green, Orange,
     * Purple, Red, Skyblue, Yellow), on consecutive values 0x7f1304ad to 0x7f1304b3 and 0x7f1304bb
     * to 0x7f1304c1, each block one above its parent id.
     */
    public static final int Theme_COUI_Dark = 0x7f1304ac;
    public static final int Theme_COUI_Dark_Blue = 0x7f1304ad;
    public static final int Theme_COUI_Dark_Green = 0x7f1304ae;
    public static final int Theme_COUI_Dark_Orange = 0x7f1304af;
    public static final int Theme_COUI_Dark_Purple = 0x7f1304b0;
    public static final int Theme_COUI_Dark_Red = 0x7f1304b1;
    public static final int Theme_COUI_Dark_Skyblue = 0x7f1304b2;
    public static final int Theme_COUI_Dark_Yellow = 0x7f1304b3;
    public static final int Theme_COUI_Green = 0x7f1304b7;
    public static final int Theme_COUI_Light = 0x7f1304ba;
    public static final int Theme_COUI_Light_Blue = 0x7f1304bb;
    public static final int Theme_COUI_Light_Green = 0x7f1304bc;
    public static final int Theme_COUI_Light_Orange = 0x7f1304bd;
    public static final int Theme_COUI_Light_Purple = 0x7f1304be;
    public static final int Theme_COUI_Light_Red = 0x7f1304bf;
    public static final int Theme_COUI_Light_Skyblue = 0x7f1304c0;
    public static final int Theme_COUI_Light_Yellow = 0x7f1304c1;
    /**
     * Theme_COUI_Main with its Dark and Light forms is consecutive, 0x7f1304c2 to 0x7f1304c4.
     */
    public static final int Theme_COUI_Main = 0x7f1304c2;
    public static final int Theme_COUI_Main_Dark = 0x7f1304c3;
    public static final int Theme_COUI_Main_Light = 0x7f1304c4;
    public static final int Theme_COUI_Orange = 0x7f1304c6;
    public static final int Theme_COUI_Orange_Alert = 0x7f1304c7;
    public static final int Theme_COUI_Orange_COUIBottomSheetDialog = 0x7f1304c8;
    public static final int Theme_COUI_Purple = 0x7f1304c9;
    public static final int Theme_COUI_Red = 0x7f1304ca;
    public static final int Theme_COUI_Red_Alert = 0x7f1304cb;
    public static final int Theme_COUI_Red_COUIBottomSheetDialog = 0x7f1304cc;
    public static final int Theme_COUI_Skyblue = 0x7f1304cd;
    public static final int Theme_COUI_Yellow = 0x7f1304ce;
    public static final int Theme_COUI_Yellow_Alert = 0x7f1304cf;
    public static final int Theme_COUI_Yellow_COUIBottomSheetDialog = 0x7f1304d0;
    /**
     * The Widget_COUI_Button ids rise from 0x7f1305ec to 0x7f130607 but are not contiguous, e.g.
     * Large_ButtonNew_HalfColor is 0x7f1305f1 and Large_ButtonNew_Secondary is 0x7f1305f3, so
     * adjacent names can differ by two.
     */
    public static final int Widget_COUI_AutoCompleteTextView = 0x7f1305eb;
    public static final int Widget_COUI_Button = 0x7f1305ec;
    public static final int Widget_COUI_Button_Dark = 0x7f1305ed;
    public static final int Widget_COUI_Button_Large = 0x7f1305ee;
    public static final int Widget_COUI_Button_Large_Borderless = 0x7f1305ef;
    public static final int Widget_COUI_Button_Large_ButtonNew = 0x7f1305f0;
    public static final int Widget_COUI_Button_Large_ButtonNew_HalfColor = 0x7f1305f1;
    public static final int Widget_COUI_Button_Large_ButtonNew_Secondary = 0x7f1305f3;
    public static final int Widget_COUI_Button_Large_ButtonNew_Secondary_NoMargin = 0x7f1305f4;
    public static final int Widget_COUI_Button_Large_ButtonNew_Translate = 0x7f1305f5;
    public static final int Widget_COUI_Button_Large_Light = 0x7f1305f7;
    public static final int Widget_COUI_Button_Large_TinyFull = 0x7f1305f8;
    public static final int Widget_COUI_Button_Large_TinyFull_Dark = 0x7f1305f9;
    public static final int Widget_COUI_Button_Large_TinyFull_Light = 0x7f1305fa;
    public static final int Widget_COUI_Button_Large_TinyFull_Secondary = 0x7f1305fb;
    public static final int Widget_COUI_Button_Small = 0x7f1305fc;
    public static final int Widget_COUI_Button_Small_Borderless = 0x7f1305fd;
    public static final int Widget_COUI_Button_Small_ButtonNew = 0x7f1305fe;
    public static final int Widget_COUI_Button_Small_ButtonNew_HalfColor = 0x7f1305ff;
    public static final int Widget_COUI_Button_Small_ButtonNew_Secondary = 0x7f130600;
    public static final int Widget_COUI_Button_Small_ButtonNew_Translate = 0x7f130601;
    public static final int Widget_COUI_Button_Small_Light = 0x7f130602;
    public static final int Widget_COUI_Button_Small_TinySmall = 0x7f130604;
    public static final int Widget_COUI_Button_Small_TinySmall_HalfColor = 0x7f130605;
    public static final int Widget_COUI_Button_Small_TinySmall_Secondary = 0x7f130606;
    public static final int Widget_COUI_Button_Small_TinySmall_Translate = 0x7f130607;
    public static final int Widget_COUI_COUINoContentStyle = 0x7f13062f;
    /**
     * From Widget_COUI_CompoundButton_COUICheckBox at 0x7f130638 to Widget_COUI_EditText_Light at
     * 0x7f130649 all eighteen ids are consecutive; COUICheckBox sorts before CheckBox because O is
     * uppercase and h is not.
     */
    public static final int Widget_COUI_CompoundButton_COUICheckBox = 0x7f130638;
    public static final int Widget_COUI_CompoundButton_COUICheckBox_Shape = 0x7f130639;
    public static final int Widget_COUI_CompoundButton_CheckBox = 0x7f13063a;
    public static final int Widget_COUI_CompoundButton_CheckBox_Icon = 0x7f13063b;
    public static final int Widget_COUI_CompoundButton_CheckBox_Shape = 0x7f13063c;
    public static final int Widget_COUI_CompoundButton_RadioButton = 0x7f13063d;
    public static final int Widget_COUI_CoreToolbar = 0x7f13063e;
    public static final int Widget_COUI_EditText = 0x7f13063f;
    public static final int Widget_COUI_EditText_Dark = 0x7f130640;
    /**
     * The Dark EditText chain mirrors the plain one: HintAnim, HintAnim_Line,
     * HintAnim_Line_HintDisable and HintAnim_Rectangle occur under both, at 0x7f130641 to
     * 0x7f130644 and 0x7f130645 to 0x7f130648.
     */
    public static final int Widget_COUI_EditText_Dark_HintAnim = 0x7f130641;
    public static final int Widget_COUI_EditText_Dark_HintAnim_Line = 0x7f130642;
    public static final int Widget_COUI_EditText_Dark_HintAnim_Line_HintDisable = 0x7f130643;
    public static final int Widget_COUI_EditText_Dark_HintAnim_Rectangle = 0x7f130644;
    public static final int Widget_COUI_EditText_HintAnim = 0x7f130645;
    public static final int Widget_COUI_EditText_HintAnim_Line = 0x7f130646;
    public static final int Widget_COUI_EditText_HintAnim_Line_HintDisable = 0x7f130647;
    public static final int Widget_COUI_EditText_HintAnim_Rectangle = 0x7f130648;
    public static final int Widget_COUI_EditText_Light = 0x7f130649;
    /**
     * ListView and ListView_DropDown are one apart at 0x7f130657 and 0x7f130658, while
     * TextView_ListSeparator and WebTextView sit further up at 0x7f13066b and 0x7f13066f.
     */
    public static final int Widget_COUI_ListView = 0x7f130657;
    public static final int Widget_COUI_ListView_DropDown = 0x7f130658;
    public static final int Widget_COUI_TextView_ListSeparator = 0x7f13066b;
    public static final int Widget_COUI_WebTextView = 0x7f13066f;
    /**
     * The lowercase coui ids come last because lowercase letters sort after uppercase ones, and
     * they also hold the highest values, 0x7f1307d1 to 0x7f1307fa; couiEditTextTextAppearance is
     * two below couiTextAppearance at 0x7f1307d3.
     */
    public static final int couiEditTextTextAppearance = 0x7f1307d1;
    public static final int couiTextAppearance = 0x7f1307d3;
    public static final int couiTextAppearanceArticleBody = 0x7f1307d4;
    public static final int couiTextAppearanceBody = 0x7f1307d5;
    public static final int couiTextAppearanceBodyL = 0x7f1307d6;
    public static final int couiTextAppearanceButton = 0x7f1307d7;
    public static final int couiTextAppearanceButtonL = 0x7f1307d8;
    public static final int couiTextAppearanceCaption = 0x7f1307d9;
    public static final int couiTextAppearanceDescription = 0x7f1307da;
    public static final int couiTextAppearanceDisplay = 0x7f1307db;
    public static final int couiTextAppearanceDisplayL = 0x7f1307dc;
    public static final int couiTextAppearanceDisplayM = 0x7f1307dd;
    /**
     * couiTextAppearanceHeadline1 to Headline6 take consecutive values 0x7f1307de to 0x7f1307e3,
     * so digit order and value order agree here.
     */
    public static final int couiTextAppearanceHeadline1 = 0x7f1307de;
    public static final int couiTextAppearanceHeadline2 = 0x7f1307df;
    public static final int couiTextAppearanceHeadline3 = 0x7f1307e0;
    public static final int couiTextAppearanceHeadline4 = 0x7f1307e1;
    public static final int couiTextAppearanceHeadline5 = 0x7f1307e2;
    public static final int couiTextAppearanceHeadline6 = 0x7f1307e3;
    public static final int couiTextAppearanceSmallButton = 0x7f1307e4;
    public static final int couiTextAppearanceTag = 0x7f1307e5;
    public static final int couiTextAppearanceTinyHeadline1 = 0x7f1307e6;
    public static final int couiTextAppearanceTinyHeadline2 = 0x7f1307e7;
    public static final int couiTextAppearanceTinyHeadline3 = 0x7f1307e8;
    /**
     * The eighteen couiText ids from couiTextBodyL at 0x7f1307e9 to couiTextTag at 0x7f1307fa are
     * consecutive, and within each family the suffixes run L, M, S, XS in alphabetical order.
     */
    public static final int couiTextBodyL = 0x7f1307e9;
    public static final int couiTextBodyM = 0x7f1307ea;
    public static final int couiTextBodyS = 0x7f1307eb;
    public static final int couiTextBodyXS = 0x7f1307ec;
    public static final int couiTextButtonL = 0x7f1307ed;
    public static final int couiTextButtonM = 0x7f1307ee;
    public static final int couiTextButtonS = 0x7f1307ef;
    public static final int couiTextCaption = 0x7f1307f0;
    public static final int couiTextDescription = 0x7f1307f1;
    public static final int couiTextDisplayL = 0x7f1307f2;
    public static final int couiTextDisplayM = 0x7f1307f3;
    public static final int couiTextDisplayS = 0x7f1307f4;
    public static final int couiTextDisplayXS = 0x7f1307f5;
    public static final int couiTextHeadlineL = 0x7f1307f6;
    public static final int couiTextHeadlineM = 0x7f1307f7;
    public static final int couiTextHeadlineS = 0x7f1307f8;
    public static final int couiTextHeadlineXS = 0x7f1307f9;
    public static final int couiTextTag = 0x7f1307fa;
}
