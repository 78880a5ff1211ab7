/*
 * Maps each data-bound layout of this module to the binding class that wraps it, so the data
 * binding library can turn an inflated root view into a typed ViewDataBinding. A static table
 * converts the layout id into a dense internal id from 1 to 163. getDataBinder checks the root
 * view's tag, then routes that id, in blocks of fifty, to one of four creator methods whose switch
 * builds the binding. Two nested tables run the other way, from tag to layout id and from variable
 * id to name. collectDependencies supplies other modules' mappers so their layouts resolve too.
 */
package com.coloros.calendar;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.databinding.ActivityAddInviterBindingImpl;
import com.coloros.calendar.databinding.ActivityAlmanacDetailBindingImpl;
import com.coloros.calendar.databinding.ActivityBelongCalendarBindingImpl;
import com.coloros.calendar.databinding.ActivityCalDavIcloudBindingImpl;
import com.coloros.calendar.databinding.ActivityCalDavLoginBindingImpl;
import com.coloros.calendar.databinding.ActivityCreateEventBindingImpl;
import com.coloros.calendar.databinding.ActivityCreateEventContentBindingImpl;
import com.coloros.calendar.databinding.ActivityCreateEventTaskBindingImpl;
import com.coloros.calendar.databinding.ActivityCustomRepeatRuleBindingImpl;
import com.coloros.calendar.databinding.ActivityDayEventsListBindingImpl;
import com.coloros.calendar.databinding.ActivityDefaultReminderTimeBindingImpl;
import com.coloros.calendar.databinding.ActivityDefaultReminderWayBindingImpl;
import com.coloros.calendar.databinding.ActivityDetailCalendarBindingImpl;
import com.coloros.calendar.databinding.ActivityEditCalendarBindingImpl;
import com.coloros.calendar.databinding.ActivityEmailAacountBindingImpl;
import com.coloros.calendar.databinding.ActivityEventInfoBindingImpl;
import com.coloros.calendar.databinding.ActivityFeiShuLoginBindingImpl;
import com.coloros.calendar.databinding.ActivityHolidayEmptyBindingImpl;
import com.coloros.calendar.databinding.ActivityHoroscopeBindingImpl;
import com.coloros.calendar.databinding.ActivityIcloudUrlSubscribeBindingImpl;
import com.coloros.calendar.databinding.ActivityInviterBindingImpl;
import com.coloros.calendar.databinding.ActivityMainBindingImpl;
import com.coloros.calendar.databinding.ActivityMiniEventInfoBindingImpl;
import com.coloros.calendar.databinding.ActivityMryqOrJrcxWebviewBindingImpl;
import com.coloros.calendar.databinding.ActivityPersonalCalendarBindingImpl;
import com.coloros.calendar.databinding.ActivityRelatedNotesTwoBindingImpl;
import com.coloros.calendar.databinding.ActivityRepeatTypeSelectionBindingImpl;
import com.coloros.calendar.databinding.ActivityScheduleCardBindingImpl;
import com.coloros.calendar.databinding.ActivitySelectionContactBindingImpl;
import com.coloros.calendar.databinding.ActivityShareImagePreviewBindingImpl;
import com.coloros.calendar.databinding.ActivitySpecialFestivalDetailBindingImpl;
import com.coloros.calendar.databinding.ActivitySpecialFestivalWebviewDetailBindingImpl;
import com.coloros.calendar.databinding.ActivitySubscribeBindingImpl;
import com.coloros.calendar.databinding.ActivitySubscriptionDetailBindingImpl;
import com.coloros.calendar.databinding.ActivitySyncReminderAddCalendarBindingImpl;
import com.coloros.calendar.databinding.ActivitySyncReminderBindingImpl;
import com.coloros.calendar.databinding.ActivityTodoDetailBindingImpl;
import com.coloros.calendar.databinding.ActivityUrlSubscribeBindingImpl;
import com.coloros.calendar.databinding.ActivityVcsImportPreviewBindingImpl;
import com.coloros.calendar.databinding.AddCalendarRecycleviewItemBindingImpl;
import com.coloros.calendar.databinding.DatePickerBottomAlertDialogLayoutBindingImpl;
import com.coloros.calendar.databinding.DateTimePickerBottomAlertDialogLayoutBindingImpl;
import com.coloros.calendar.databinding.DetailsCreditLoanInfoLayoutBindingImpl;
import com.coloros.calendar.databinding.DialogCreateEventBindingImpl;
import com.coloros.calendar.databinding.DialogOverallEventListBindingImpl;
import com.coloros.calendar.databinding.EventInfoPartServiceEventLayoutBindingImpl;
import com.coloros.calendar.databinding.EventInfoViewLayoutBindingImpl;
import com.coloros.calendar.databinding.FragmentAgendaBindingImpl;
import com.coloros.calendar.databinding.FragmentAgendaListItemAgendaBindingImpl;
import com.coloros.calendar.databinding.FragmentCardSelectDateBindingImpl;
import com.coloros.calendar.databinding.FragmentCreateCalendarBindingImpl;
import com.coloros.calendar.databinding.FragmentCreateEventBindingImpl;
import com.coloros.calendar.databinding.FragmentCreateEventContentBindingImpl;
import com.coloros.calendar.databinding.FragmentCustomRepeatRuleBindingImpl;
import com.coloros.calendar.databinding.FragmentDayBindingImpl;
import com.coloros.calendar.databinding.FragmentDayEventsListBindingImpl;
import com.coloros.calendar.databinding.FragmentEditCalendarBindingImpl;
import com.coloros.calendar.databinding.FragmentEditCardBindingImpl;
import com.coloros.calendar.databinding.FragmentEventFilterBindingImpl;
import com.coloros.calendar.databinding.FragmentHoroscopeBindingImpl;
import com.coloros.calendar.databinding.FragmentMainCalendarBindingImpl;
import com.coloros.calendar.databinding.FragmentMainMineBindingImpl;
import com.coloros.calendar.databinding.FragmentMiniAuthorityBindingImpl;
import com.coloros.calendar.databinding.FragmentMiniMonthBindingImpl;
import com.coloros.calendar.databinding.FragmentMonthBindingImpl;
import com.coloros.calendar.databinding.FragmentMonthContentBindingImpl;
import com.coloros.calendar.databinding.FragmentOverViewBindingImpl;
import com.coloros.calendar.databinding.FragmentOverViewContentBindingImpl;
import com.coloros.calendar.databinding.FragmentRepeatTimeEventBindingImpl;
import com.coloros.calendar.databinding.FragmentSidebarLayoutBindingImpl;
import com.coloros.calendar.databinding.FragmentTodoBindingImpl;
import com.coloros.calendar.databinding.FragmentWeekBindingImpl;
import com.coloros.calendar.databinding.GroupItemEventFilterLayoutBindingImpl;
import com.coloros.calendar.databinding.ItemAlmanacHourBindingImpl;
import com.coloros.calendar.databinding.ItemCalendarAccountBindingImpl;
import com.coloros.calendar.databinding.ItemCalendarDetailColorBindingImpl;
import com.coloros.calendar.databinding.ItemCalendarDetailColorBindingNightImpl;
import com.coloros.calendar.databinding.ItemCalendarLeftDrawHeaderBindingImpl;
import com.coloros.calendar.databinding.ItemCalendarMineOtherCalendarBindingImpl;
import com.coloros.calendar.databinding.ItemCalendarNameBindingImpl;
import com.coloros.calendar.databinding.ItemCalendarNameExpBindingImpl;
import com.coloros.calendar.databinding.ItemCardSelectDateBindingImpl;
import com.coloros.calendar.databinding.ItemEmailAccountHeaderBindingImpl;
import com.coloros.calendar.databinding.ItemEventFilterBindingImpl;
import com.coloros.calendar.databinding.ItemEventFilterGroupBindingImpl;
import com.coloros.calendar.databinding.ItemEventFilterLayoutBindingImpl;
import com.coloros.calendar.databinding.ItemFragmentTodoEventBindingImpl;
import com.coloros.calendar.databinding.ItemGodPositionBindingImpl;
import com.coloros.calendar.databinding.ItemHolidayCountryBindingImpl;
import com.coloros.calendar.databinding.ItemLoctionSearchHistoryBindingImpl;
import com.coloros.calendar.databinding.ItemMeetingNotesBindingImpl;
import com.coloros.calendar.databinding.ItemMonthInternetServiceBannerBindingImpl;
import com.coloros.calendar.databinding.ItemMonthInternetServiceShadowBindingImpl;
import com.coloros.calendar.databinding.ItemOtherCalendarBindingImpl;
import com.coloros.calendar.databinding.ItemPersonalCalendarBindingImpl;
import com.coloros.calendar.databinding.ItemRelatedMeetingNotesBindingImpl;
import com.coloros.calendar.databinding.ItemRepeatCustomSelecionBindingImpl;
import com.coloros.calendar.databinding.ItemRepeatEventTimeTitleBindingImpl;
import com.coloros.calendar.databinding.ItemRepeatTypeSelecionBindingImpl;
import com.coloros.calendar.databinding.ItemSearchLocationBindingImpl;
import com.coloros.calendar.databinding.ItemSubscribeAndSyncCategoryContentBindingImpl;
import com.coloros.calendar.databinding.ItemSubscribeAndSyncSubscribeServiceBindingImpl;
import com.coloros.calendar.databinding.ItemSubscribeAndSyncSyncHeaderBindingImpl;
import com.coloros.calendar.databinding.ItemSubscribeAndSyncSyncReminderBindingImpl;
import com.coloros.calendar.databinding.ItemSubscriptionAccountHeaderBindingImpl;
import com.coloros.calendar.databinding.ItemTodoMonthBindingImpl;
import com.coloros.calendar.databinding.ItemWeekDayBindingImpl;
import com.coloros.calendar.databinding.ItemWeekTodoListBindingImpl;
import com.coloros.calendar.databinding.LayoutAlmanacContentBindingImpl;
import com.coloros.calendar.databinding.LayoutMiniMonthviewEmptyItemBindingImpl;
import com.coloros.calendar.databinding.LayoutMiniMonthviewEventItemBindingImpl;
import com.coloros.calendar.databinding.LayoutMiniMonthviewTimeItemBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewCustomHolidayBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewDateAdBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewDragItemBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewEventItemBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewExitTimeZoneChangedTipBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewLeftRightTimeBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewNoteUninstallBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewNotificationPermissionBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewQuestionnaireBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewRecommendConstellationBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewRecommendExportWeatherBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewRecommendInternetServiceBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewRecommendSyncServiceBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewRecommendTodayHistoryBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewRecommendYellowCalendarBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewRelationNoteBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewSinglelineTipBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewSubAdBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewSubConstellationBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewSubExportOppoAdBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewSubExportWeatherBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewSubGuideBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewSubHistoryTodayBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewSubOppoAdBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewSubPermissionBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewSubYellowCalendarBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewSubscriptionCardBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewSubtitleBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewSuggestEventGroupBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewTimeItemBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewTipsContactDataBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewTipsCreditCardBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewTipsHotelBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewTipsMovieTicketBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewTipsNoteTodoBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewTipsTicketBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewTipsXiaobuRecogBindingImpl;
import com.coloros.calendar.databinding.LayoutMonthviewTodoBindingImpl;
import com.coloros.calendar.databinding.MineSubscriptionServicesItemBindingImpl;
import com.coloros.calendar.databinding.MiniPartEventInfoHeaderBindingImpl;
import com.coloros.calendar.databinding.OplusServiceEventLayoutBindingImpl;
import com.coloros.calendar.databinding.PageAlmanacBindingImpl;
import com.coloros.calendar.databinding.PageAlmanacNormalWebBindingImpl;
import com.coloros.calendar.databinding.PageAlmanacTabletVerticalBindingImpl;
import com.coloros.calendar.databinding.PageAlmanacUnfoldBindingImpl;
import com.coloros.calendar.databinding.PartEventInfoHeaderBindingImpl;
import com.coloros.calendar.databinding.TodoHeaderItemBindingImpl;
import com.coloros.calendar.databinding.TodoInfoViewLayoutBindingImpl;
import com.coloros.calendar.databinding.TodoSettingActivityBindingImpl;
import com.coloros.calendar.databinding.TodoSuggestTaskGroupLayoutBindingImpl;
import com.coloros.calendar.databinding.ViewStudCouiCheckboxBindingImpl;
import com.coloros.calendar.databinding.ViewStudNavigationViewBindingImpl;
import com.oplus.calendar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A single DataBinderMapper for this module. Every lookup it answers comes from static tables
 * filled once at class initialisation, and the class has no instance fields, so any number of
 * instances behave alike. Lookups that miss answer null or 0 rather than throwing. Both kinds of
 * exception it throws concern the root view's tag: a missing tag raises RuntimeException, and a
 * tag that does not match the requested layout raises IllegalArgumentException.
 */
@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids begin at 1 on purpose. SparseIntArray.get returns 0 for a key it does not hold,
   * and getDataBinder reads any value not above 0 as a layout this mapper does not know. The ids
   * run without gaps and follow the layout names in sorted order. That gap-free numbering is what
   * lets getDataBinder find the right creator method by integer arithmetic alone, with no further
   * table.
   */
  private static final int LAYOUT_ACTIVITYADDINVITER = 1;

  private static final int LAYOUT_ACTIVITYALMANACDETAIL = 2;

  private static final int LAYOUT_ACTIVITYBELONGCALENDAR = 3;

  private static final int LAYOUT_ACTIVITYCALDAVICLOUD = 4;

  private static final int LAYOUT_ACTIVITYCALDAVLOGIN = 5;

  private static final int LAYOUT_ACTIVITYCREATEEVENT = 6;

  private static final int LAYOUT_ACTIVITYCREATEEVENTCONTENT = 7;

  private static final int LAYOUT_ACTIVITYCREATEEVENTTASK = 8;

  private static final int LAYOUT_ACTIVITYCUSTOMREPEATRULE = 9;

  private static final int LAYOUT_ACTIVITYDAYEVENTSLIST = 10;

  private static final int LAYOUT_ACTIVITYDEFAULTREMINDERTIME = 11;

  private static final int LAYOUT_ACTIVITYDEFAULTREMINDERWAY = 12;

  private static final int LAYOUT_ACTIVITYDETAILCALENDAR = 13;

  private static final int LAYOUT_ACTIVITYEDITCALENDAR = 14;

  private static final int LAYOUT_ACTIVITYEMAILAACOUNT = 15;

  private static final int LAYOUT_ACTIVITYEVENTINFO = 16;

  private static final int LAYOUT_ACTIVITYFEISHULOGIN = 17;

  private static final int LAYOUT_ACTIVITYHOLIDAYEMPTY = 18;

  private static final int LAYOUT_ACTIVITYHOROSCOPE = 19;

  private static final int LAYOUT_ACTIVITYICLOUDURLSUBSCRIBE = 20;

  private static final int LAYOUT_ACTIVITYINVITER = 21;

  private static final int LAYOUT_ACTIVITYMAIN = 22;

  private static final int LAYOUT_ACTIVITYMINIEVENTINFO = 23;

  private static final int LAYOUT_ACTIVITYMRYQORJRCXWEBVIEW = 24;

  private static final int LAYOUT_ACTIVITYPERSONALCALENDAR = 25;

  private static final int LAYOUT_ACTIVITYRELATEDNOTESTWO = 26;

  private static final int LAYOUT_ACTIVITYREPEATTYPESELECTION = 27;

  private static final int LAYOUT_ACTIVITYSCHEDULECARD = 28;

  private static final int LAYOUT_ACTIVITYSELECTIONCONTACT = 29;

  private static final int LAYOUT_ACTIVITYSHAREIMAGEPREVIEW = 30;

  private static final int LAYOUT_ACTIVITYSPECIALFESTIVALDETAIL = 31;

  private static final int LAYOUT_ACTIVITYSPECIALFESTIVALWEBVIEWDETAIL = 32;

  private static final int LAYOUT_ACTIVITYSUBSCRIBE = 33;

  private static final int LAYOUT_ACTIVITYSUBSCRIPTIONDETAIL = 34;

  private static final int LAYOUT_ACTIVITYSYNCREMINDER = 35;

  private static final int LAYOUT_ACTIVITYSYNCREMINDERADDCALENDAR = 36;

  private static final int LAYOUT_ACTIVITYTODODETAIL = 37;

  private static final int LAYOUT_ACTIVITYURLSUBSCRIBE = 38;

  private static final int LAYOUT_ACTIVITYVCSIMPORTPREVIEW = 39;

  private static final int LAYOUT_ADDCALENDARRECYCLEVIEWITEM = 40;

  private static final int LAYOUT_DATEPICKERBOTTOMALERTDIALOGLAYOUT = 41;

  private static final int LAYOUT_DATETIMEPICKERBOTTOMALERTDIALOGLAYOUT = 42;

  private static final int LAYOUT_DETAILSCREDITLOANINFOLAYOUT = 43;

  private static final int LAYOUT_DIALOGCREATEEVENT = 44;

  private static final int LAYOUT_DIALOGOVERALLEVENTLIST = 45;

  private static final int LAYOUT_EVENTINFOPARTSERVICEEVENTLAYOUT = 46;

  private static final int LAYOUT_EVENTINFOVIEWLAYOUT = 47;

  private static final int LAYOUT_FRAGMENTAGENDA = 48;

  private static final int LAYOUT_FRAGMENTAGENDALISTITEMAGENDA = 49;

  /**
   * Id 50 is the last one handled by createBindingGroupOne, since (50 - 1) / 50 = 0 in integer
   * division. If a new layout sorting before this one were added, this layout would become id 51.
   * Its case would then have to sit in createBindingGroupTwo; otherwise getDataBinder would reach
   * a switch that no longer lists it and return null.
   */
  private static final int LAYOUT_FRAGMENTCARDSELECTDATE = 50;

  /**
   * First id of the second block: (51 - 1) / 50 = 1, so getDataBinder sends
   * fragment_create_calendar to createBindingGroupTwo.
   */
  private static final int LAYOUT_FRAGMENTCREATECALENDAR = 51;

  private static final int LAYOUT_FRAGMENTCREATEEVENT = 52;

  private static final int LAYOUT_FRAGMENTCREATEEVENTCONTENT = 53;

  private static final int LAYOUT_FRAGMENTCUSTOMREPEATRULE = 54;

  private static final int LAYOUT_FRAGMENTDAY = 55;

  private static final int LAYOUT_FRAGMENTDAYEVENTSLIST = 56;

  private static final int LAYOUT_FRAGMENTEDITCALENDAR = 57;

  private static final int LAYOUT_FRAGMENTEDITCARD = 58;

  private static final int LAYOUT_FRAGMENTEVENTFILTER = 59;

  private static final int LAYOUT_FRAGMENTHOROSCOPE = 60;

  private static final int LAYOUT_FRAGMENTMAINCALENDAR = 61;

  private static final int LAYOUT_FRAGMENTMAINMINE = 62;

  private static final int LAYOUT_FRAGMENTMINIAUTHORITY = 63;

  private static final int LAYOUT_FRAGMENTMINIMONTH = 64;

  private static final int LAYOUT_FRAGMENTMONTH = 65;

  private static final int LAYOUT_FRAGMENTMONTHCONTENT = 66;

  private static final int LAYOUT_FRAGMENTOVERVIEW = 67;

  private static final int LAYOUT_FRAGMENTOVERVIEWCONTENT = 68;

  private static final int LAYOUT_FRAGMENTREPEATTIMEEVENT = 69;

  private static final int LAYOUT_FRAGMENTSIDEBARLAYOUT = 70;

  private static final int LAYOUT_FRAGMENTTODO = 71;

  private static final int LAYOUT_FRAGMENTWEEK = 72;

  private static final int LAYOUT_GROUPITEMEVENTFILTERLAYOUT = 73;

  private static final int LAYOUT_ITEMALMANACHOUR = 74;

  private static final int LAYOUT_ITEMCALENDARACCOUNT = 75;

  /**
   * This one internal id covers two variants of the same layout. layoutIds holds a single entry
   * for it because both variants share the layout id. createBindingGroupTwo later chooses between
   * a day and a night binding class from the exact tag found on the root view.
   */
  private static final int LAYOUT_ITEMCALENDARDETAILCOLOR = 76;

  private static final int LAYOUT_ITEMCALENDARLEFTDRAWHEADER = 77;

  private static final int LAYOUT_ITEMCALENDARMINEOTHERCALENDAR = 78;

  private static final int LAYOUT_ITEMCALENDARNAME = 79;

  private static final int LAYOUT_ITEMCALENDARNAMEEXP = 80;

  private static final int LAYOUT_ITEMCARDSELECTDATE = 81;

  private static final int LAYOUT_ITEMEMAILACCOUNTHEADER = 82;

  private static final int LAYOUT_ITEMEVENTFILTER = 83;

  private static final int LAYOUT_ITEMEVENTFILTERGROUP = 84;

  private static final int LAYOUT_ITEMEVENTFILTERLAYOUT = 85;

  private static final int LAYOUT_ITEMFRAGMENTTODOEVENT = 86;

  private static final int LAYOUT_ITEMGODPOSITION = 87;

  private static final int LAYOUT_ITEMHOLIDAYCOUNTRY = 88;

  private static final int LAYOUT_ITEMLOCTIONSEARCHHISTORY = 89;

  private static final int LAYOUT_ITEMMEETINGNOTES = 90;

  private static final int LAYOUT_ITEMMONTHINTERNETSERVICEBANNER = 91;

  private static final int LAYOUT_ITEMMONTHINTERNETSERVICESHADOW = 92;

  private static final int LAYOUT_ITEMOTHERCALENDAR = 93;

  private static final int LAYOUT_ITEMPERSONALCALENDAR = 94;

  private static final int LAYOUT_ITEMRELATEDMEETINGNOTES = 95;

  private static final int LAYOUT_ITEMREPEATCUSTOMSELECION = 96;

  private static final int LAYOUT_ITEMREPEATEVENTTIMETITLE = 97;

  private static final int LAYOUT_ITEMREPEATTYPESELECION = 98;

  private static final int LAYOUT_ITEMSEARCHLOCATION = 99;

  /**
   * Last id of the second block, since (100 - 1) / 50 = 1. The next id, 101, gives 100 / 50 = 2
   * and lands in createBindingGroupThree, even though its layout name differs from this one only
   * near the end.
   */
  private static final int LAYOUT_ITEMSUBSCRIBEANDSYNCCATEGORYCONTENT = 100;

  private static final int LAYOUT_ITEMSUBSCRIBEANDSYNCSUBSCRIBESERVICE = 101;

  private static final int LAYOUT_ITEMSUBSCRIBEANDSYNCSYNCHEADER = 102;

  private static final int LAYOUT_ITEMSUBSCRIBEANDSYNCSYNCREMINDER = 103;

  private static final int LAYOUT_ITEMSUBSCRIPTIONACCOUNTHEADER = 104;

  private static final int LAYOUT_ITEMTODOMONTH = 105;

  private static final int LAYOUT_ITEMWEEKDAY = 106;

  private static final int LAYOUT_ITEMWEEKTODOLIST = 107;

  private static final int LAYOUT_LAYOUTALMANACCONTENT = 108;

  private static final int LAYOUT_LAYOUTMINIMONTHVIEWEMPTYITEM = 109;

  private static final int LAYOUT_LAYOUTMINIMONTHVIEWEVENTITEM = 110;

  private static final int LAYOUT_LAYOUTMINIMONTHVIEWTIMEITEM = 111;

  private static final int LAYOUT_LAYOUTMONTHVIEWCUSTOMHOLIDAY = 112;

  private static final int LAYOUT_LAYOUTMONTHVIEWDATEAD = 113;

  private static final int LAYOUT_LAYOUTMONTHVIEWDRAGITEM = 114;

  private static final int LAYOUT_LAYOUTMONTHVIEWEVENTITEM = 115;

  private static final int LAYOUT_LAYOUTMONTHVIEWEXITTIMEZONECHANGEDTIP = 116;

  private static final int LAYOUT_LAYOUTMONTHVIEWLEFTRIGHTTIME = 117;

  private static final int LAYOUT_LAYOUTMONTHVIEWNOTEUNINSTALL = 118;

  private static final int LAYOUT_LAYOUTMONTHVIEWNOTIFICATIONPERMISSION = 119;

  private static final int LAYOUT_LAYOUTMONTHVIEWQUESTIONNAIRE = 120;

  private static final int LAYOUT_LAYOUTMONTHVIEWRECOMMENDCONSTELLATION = 121;

  private static final int LAYOUT_LAYOUTMONTHVIEWRECOMMENDEXPORTWEATHER = 122;

  private static final int LAYOUT_LAYOUTMONTHVIEWRECOMMENDINTERNETSERVICE = 123;

  private static final int LAYOUT_LAYOUTMONTHVIEWRECOMMENDSYNCSERVICE = 124;

  private static final int LAYOUT_LAYOUTMONTHVIEWRECOMMENDTODAYHISTORY = 125;

  private static final int LAYOUT_LAYOUTMONTHVIEWRECOMMENDYELLOWCALENDAR = 126;

  private static final int LAYOUT_LAYOUTMONTHVIEWRELATIONNOTE = 127;

  private static final int LAYOUT_LAYOUTMONTHVIEWSINGLELINETIP = 128;

  private static final int LAYOUT_LAYOUTMONTHVIEWSUBAD = 129;

  private static final int LAYOUT_LAYOUTMONTHVIEWSUBCONSTELLATION = 130;

  private static final int LAYOUT_LAYOUTMONTHVIEWSUBEXPORTOPPOAD = 131;

  private static final int LAYOUT_LAYOUTMONTHVIEWSUBEXPORTWEATHER = 132;

  private static final int LAYOUT_LAYOUTMONTHVIEWSUBGUIDE = 133;

  private static final int LAYOUT_LAYOUTMONTHVIEWSUBHISTORYTODAY = 134;

  private static final int LAYOUT_LAYOUTMONTHVIEWSUBOPPOAD = 135;

  private static final int LAYOUT_LAYOUTMONTHVIEWSUBPERMISSION = 136;

  private static final int LAYOUT_LAYOUTMONTHVIEWSUBYELLOWCALENDAR = 137;

  private static final int LAYOUT_LAYOUTMONTHVIEWSUBSCRIPTIONCARD = 138;

  private static final int LAYOUT_LAYOUTMONTHVIEWSUBTITLE = 139;

  private static final int LAYOUT_LAYOUTMONTHVIEWSUGGESTEVENTGROUP = 140;

  private static final int LAYOUT_LAYOUTMONTHVIEWTIMEITEM = 141;

  private static final int LAYOUT_LAYOUTMONTHVIEWTIPSCONTACTDATA = 142;

  private static final int LAYOUT_LAYOUTMONTHVIEWTIPSCREDITCARD = 143;

  private static final int LAYOUT_LAYOUTMONTHVIEWTIPSHOTEL = 144;

  private static final int LAYOUT_LAYOUTMONTHVIEWTIPSMOVIETICKET = 145;

  private static final int LAYOUT_LAYOUTMONTHVIEWTIPSNOTETODO = 146;

  private static final int LAYOUT_LAYOUTMONTHVIEWTIPSTICKET = 147;

  private static final int LAYOUT_LAYOUTMONTHVIEWTIPSXIAOBURECOG = 148;

  private static final int LAYOUT_LAYOUTMONTHVIEWTODO = 149;

  /**
   * Ends the third block: (150 - 1) / 50 = 2, while 151 already gives 3.
   */
  private static final int LAYOUT_MINESUBSCRIPTIONSERVICESITEM = 150;

  /**
   * Starts the fourth and shortest block: (151 - 1) / 50 = 3. Only the 13 ids from 151 to 163 fall
   * in it, which is why createBindingGroupFour has 13 cases against 50 in each of the other
   * creator methods.
   */
  private static final int LAYOUT_MINIPARTEVENTINFOHEADER = 151;

  private static final int LAYOUT_OPLUSSERVICEEVENTLAYOUT = 152;

  private static final int LAYOUT_PAGEALMANAC = 153;

  private static final int LAYOUT_PAGEALMANACNORMALWEB = 154;

  private static final int LAYOUT_PAGEALMANACTABLETVERTICAL = 155;

  private static final int LAYOUT_PAGEALMANACUNFOLD = 156;

  private static final int LAYOUT_PARTEVENTINFOHEADER = 157;

  private static final int LAYOUT_TODOHEADERITEM = 158;

  private static final int LAYOUT_TODOINFOVIEWLAYOUT = 159;

  private static final int LAYOUT_TODOSETTINGACTIVITY = 160;

  private static final int LAYOUT_TODOSUGGESTTASKGROUPLAYOUT = 161;

  private static final int LAYOUT_VIEWSTUDCOUICHECKBOX = 162;

  /**
   * Highest internal id. It equals the capacity given to layoutIds and the number of put calls in
   * its static block. An id of 201 or more would need a fifth creator method and a case 4 in
   * getDataBinder, because (201 - 1) / 50 = 4 has no case there and the call would fall through to
   * return null.
   */
  private static final int LAYOUT_VIEWSTUDNAVIGATIONVIEW = 163;

  /**
   * Translates the layout id the library passes to getDataBinder into this class's internal id. It
   * is sized for exactly its 163 entries. A layout id absent from it reads back as 0, which
   * getDataBinder treats as not handled here. Being public and static, the one table is shared by
   * every instance of the mapper.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(163);

  static {
    // Runs once when the class is initialised, before any method can read the table. Each call
    // pairs a layout id with the constant of the same name. Should two puts ever share a key, the
    // later value wins. A layout that is never put here is never bound through getDataBinder, even
    // if a creator case exists for it.
    layoutIds.put(R.layout.activity_add_inviter, LAYOUT_ACTIVITYADDINVITER);
    layoutIds.put(R.layout.activity_almanac_detail, LAYOUT_ACTIVITYALMANACDETAIL);
    layoutIds.put(R.layout.activity_belong_calendar, LAYOUT_ACTIVITYBELONGCALENDAR);
    layoutIds.put(R.layout.activity_cal_dav_icloud, LAYOUT_ACTIVITYCALDAVICLOUD);
    layoutIds.put(R.layout.activity_cal_dav_login, LAYOUT_ACTIVITYCALDAVLOGIN);
    layoutIds.put(R.layout.activity_create_event, LAYOUT_ACTIVITYCREATEEVENT);
    layoutIds.put(R.layout.activity_create_event_content, LAYOUT_ACTIVITYCREATEEVENTCONTENT);
    layoutIds.put(R.layout.activity_create_event_task, LAYOUT_ACTIVITYCREATEEVENTTASK);
    layoutIds.put(R.layout.activity_custom_repeat_rule, LAYOUT_ACTIVITYCUSTOMREPEATRULE);
    layoutIds.put(R.layout.activity_day_events_list, LAYOUT_ACTIVITYDAYEVENTSLIST);
    layoutIds.put(R.layout.activity_default_reminder_time, LAYOUT_ACTIVITYDEFAULTREMINDERTIME);
    layoutIds.put(R.layout.activity_default_reminder_way, LAYOUT_ACTIVITYDEFAULTREMINDERWAY);
    layoutIds.put(R.layout.activity_detail_calendar, LAYOUT_ACTIVITYDETAILCALENDAR);
    layoutIds.put(R.layout.activity_edit_calendar, LAYOUT_ACTIVITYEDITCALENDAR);
    layoutIds.put(R.layout.activity_email_aacount, LAYOUT_ACTIVITYEMAILAACOUNT);
    layoutIds.put(R.layout.activity_event_info, LAYOUT_ACTIVITYEVENTINFO);
    layoutIds.put(R.layout.activity_fei_shu_login, LAYOUT_ACTIVITYFEISHULOGIN);
    layoutIds.put(R.layout.activity_holiday_empty, LAYOUT_ACTIVITYHOLIDAYEMPTY);
    layoutIds.put(R.layout.activity_horoscope, LAYOUT_ACTIVITYHOROSCOPE);
    layoutIds.put(R.layout.activity_icloud_url_subscribe, LAYOUT_ACTIVITYICLOUDURLSUBSCRIBE);
    layoutIds.put(R.layout.activity_inviter, LAYOUT_ACTIVITYINVITER);
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.activity_mini_event_info, LAYOUT_ACTIVITYMINIEVENTINFO);
    layoutIds.put(R.layout.activity_mryq_or_jrcx_webview, LAYOUT_ACTIVITYMRYQORJRCXWEBVIEW);
    layoutIds.put(R.layout.activity_personal_calendar, LAYOUT_ACTIVITYPERSONALCALENDAR);
    layoutIds.put(R.layout.activity_related_notes_two, LAYOUT_ACTIVITYRELATEDNOTESTWO);
    layoutIds.put(R.layout.activity_repeat_type_selection, LAYOUT_ACTIVITYREPEATTYPESELECTION);
    layoutIds.put(R.layout.activity_schedule_card, LAYOUT_ACTIVITYSCHEDULECARD);
    layoutIds.put(R.layout.activity_selection_contact, LAYOUT_ACTIVITYSELECTIONCONTACT);
    layoutIds.put(R.layout.activity_share_image_preview, LAYOUT_ACTIVITYSHAREIMAGEPREVIEW);
    layoutIds.put(R.layout.activity_special_festival_detail, LAYOUT_ACTIVITYSPECIALFESTIVALDETAIL);
    layoutIds.put(R.layout.activity_special_festival_webview_detail, LAYOUT_ACTIVITYSPECIALFESTIVALWEBVIEWDETAIL);
    layoutIds.put(R.layout.activity_subscribe, LAYOUT_ACTIVITYSUBSCRIBE);
    layoutIds.put(R.layout.activity_subscription_detail, LAYOUT_ACTIVITYSUBSCRIPTIONDETAIL);
    layoutIds.put(R.layout.activity_sync_reminder, LAYOUT_ACTIVITYSYNCREMINDER);
    layoutIds.put(R.layout.activity_sync_reminder_add_calendar, LAYOUT_ACTIVITYSYNCREMINDERADDCALENDAR);
    layoutIds.put(R.layout.activity_todo_detail, LAYOUT_ACTIVITYTODODETAIL);
    layoutIds.put(R.layout.activity_url_subscribe, LAYOUT_ACTIVITYURLSUBSCRIBE);
    layoutIds.put(R.layout.activity_vcs_import_preview, LAYOUT_ACTIVITYVCSIMPORTPREVIEW);
    layoutIds.put(R.layout.add_calendar_recycleview_item, LAYOUT_ADDCALENDARRECYCLEVIEWITEM);
    layoutIds.put(R.layout.date_picker_bottom_alert_dialog_layout, LAYOUT_DATEPICKERBOTTOMALERTDIALOGLAYOUT);
    layoutIds.put(R.layout.date_time_picker_bottom_alert_dialog_layout, LAYOUT_DATETIMEPICKERBOTTOMALERTDIALOGLAYOUT);
    layoutIds.put(R.layout.details_credit_loan_info_layout, LAYOUT_DETAILSCREDITLOANINFOLAYOUT);
    layoutIds.put(R.layout.dialog_create_event, LAYOUT_DIALOGCREATEEVENT);
    layoutIds.put(R.layout.dialog_overall_event_list, LAYOUT_DIALOGOVERALLEVENTLIST);
    layoutIds.put(R.layout.event_info_part_service_event_layout, LAYOUT_EVENTINFOPARTSERVICEEVENTLAYOUT);
    layoutIds.put(R.layout.event_info_view_layout, LAYOUT_EVENTINFOVIEWLAYOUT);
    layoutIds.put(R.layout.fragment_agenda, LAYOUT_FRAGMENTAGENDA);
    layoutIds.put(R.layout.fragment_agenda_list_item_agenda, LAYOUT_FRAGMENTAGENDALISTITEMAGENDA);
    layoutIds.put(R.layout.fragment_card_select_date, LAYOUT_FRAGMENTCARDSELECTDATE);
    layoutIds.put(R.layout.fragment_create_calendar, LAYOUT_FRAGMENTCREATECALENDAR);
    layoutIds.put(R.layout.fragment_create_event, LAYOUT_FRAGMENTCREATEEVENT);
    layoutIds.put(R.layout.fragment_create_event_content, LAYOUT_FRAGMENTCREATEEVENTCONTENT);
    layoutIds.put(R.layout.fragment_custom_repeat_rule, LAYOUT_FRAGMENTCUSTOMREPEATRULE);
    layoutIds.put(R.layout.fragment_day, LAYOUT_FRAGMENTDAY);
    layoutIds.put(R.layout.fragment_day_events_list, LAYOUT_FRAGMENTDAYEVENTSLIST);
    layoutIds.put(R.layout.fragment_edit_calendar, LAYOUT_FRAGMENTEDITCALENDAR);
    layoutIds.put(R.layout.fragment_edit_card, LAYOUT_FRAGMENTEDITCARD);
    layoutIds.put(R.layout.fragment_event_filter, LAYOUT_FRAGMENTEVENTFILTER);
    layoutIds.put(R.layout.fragment_horoscope, LAYOUT_FRAGMENTHOROSCOPE);
    layoutIds.put(R.layout.fragment_main_calendar, LAYOUT_FRAGMENTMAINCALENDAR);
    layoutIds.put(R.layout.fragment_main_mine, LAYOUT_FRAGMENTMAINMINE);
    layoutIds.put(R.layout.fragment_mini_authority, LAYOUT_FRAGMENTMINIAUTHORITY);
    layoutIds.put(R.layout.fragment_mini_month, LAYOUT_FRAGMENTMINIMONTH);
    layoutIds.put(R.layout.fragment_month, LAYOUT_FRAGMENTMONTH);
    layoutIds.put(R.layout.fragment_month_content, LAYOUT_FRAGMENTMONTHCONTENT);
    layoutIds.put(R.layout.fragment_over_view, LAYOUT_FRAGMENTOVERVIEW);
    layoutIds.put(R.layout.fragment_over_view_content, LAYOUT_FRAGMENTOVERVIEWCONTENT);
    layoutIds.put(R.layout.fragment_repeat_time_event, LAYOUT_FRAGMENTREPEATTIMEEVENT);
    layoutIds.put(R.layout.fragment_sidebar_layout, LAYOUT_FRAGMENTSIDEBARLAYOUT);
    layoutIds.put(R.layout.fragment_todo, LAYOUT_FRAGMENTTODO);
    layoutIds.put(R.layout.fragment_week, LAYOUT_FRAGMENTWEEK);
    layoutIds.put(R.layout.group_item_event_filter_layout, LAYOUT_GROUPITEMEVENTFILTERLAYOUT);
    layoutIds.put(R.layout.item_almanac_hour, LAYOUT_ITEMALMANACHOUR);
    layoutIds.put(R.layout.item_calendar_account, LAYOUT_ITEMCALENDARACCOUNT);
    // A single entry serves both the day and the night variant of this layout. The key is the
    // layout id, which the variants share, and the choice between their binding classes is made
    // afterwards from the root view's tag.
    layoutIds.put(R.layout.item_calendar_detail_color, LAYOUT_ITEMCALENDARDETAILCOLOR);
    layoutIds.put(R.layout.item_calendar_left_draw_header, LAYOUT_ITEMCALENDARLEFTDRAWHEADER);
    layoutIds.put(R.layout.item_calendar_mine_other_calendar, LAYOUT_ITEMCALENDARMINEOTHERCALENDAR);
    layoutIds.put(R.layout.item_calendar_name, LAYOUT_ITEMCALENDARNAME);
    layoutIds.put(R.layout.item_calendar_name_exp, LAYOUT_ITEMCALENDARNAMEEXP);
    layoutIds.put(R.layout.item_card_select_date, LAYOUT_ITEMCARDSELECTDATE);
    layoutIds.put(R.layout.item_email_account_header, LAYOUT_ITEMEMAILACCOUNTHEADER);
    layoutIds.put(R.layout.item_event_filter, LAYOUT_ITEMEVENTFILTER);
    layoutIds.put(R.layout.item_event_filter_group, LAYOUT_ITEMEVENTFILTERGROUP);
    layoutIds.put(R.layout.item_event_filter_layout, LAYOUT_ITEMEVENTFILTERLAYOUT);
    layoutIds.put(R.layout.item_fragment_todo_event, LAYOUT_ITEMFRAGMENTTODOEVENT);
    layoutIds.put(R.layout.item_god_position, LAYOUT_ITEMGODPOSITION);
    layoutIds.put(R.layout.item_holiday_country, LAYOUT_ITEMHOLIDAYCOUNTRY);
    layoutIds.put(R.layout.item_loction_search_history, LAYOUT_ITEMLOCTIONSEARCHHISTORY);
    layoutIds.put(R.layout.item_meeting_notes, LAYOUT_ITEMMEETINGNOTES);
    layoutIds.put(R.layout.item_month_internet_service_banner, LAYOUT_ITEMMONTHINTERNETSERVICEBANNER);
    layoutIds.put(R.layout.item_month_internet_service_shadow, LAYOUT_ITEMMONTHINTERNETSERVICESHADOW);
    layoutIds.put(R.layout.item_other_calendar, LAYOUT_ITEMOTHERCALENDAR);
    layoutIds.put(R.layout.item_personal_calendar, LAYOUT_ITEMPERSONALCALENDAR);
    layoutIds.put(R.layout.item_related_meeting_notes, LAYOUT_ITEMRELATEDMEETINGNOTES);
    layoutIds.put(R.layout.item_repeat_custom_selecion, LAYOUT_ITEMREPEATCUSTOMSELECION);
    layoutIds.put(R.layout.item_repeat_event_time_title, LAYOUT_ITEMREPEATEVENTTIMETITLE);
    layoutIds.put(R.layout.item_repeat_type_selecion, LAYOUT_ITEMREPEATTYPESELECION);
    layoutIds.put(R.layout.item_search_location, LAYOUT_ITEMSEARCHLOCATION);
    layoutIds.put(R.layout.item_subscribe_and_sync_category_content, LAYOUT_ITEMSUBSCRIBEANDSYNCCATEGORYCONTENT);
    layoutIds.put(R.layout.item_subscribe_and_sync_subscribe_service, LAYOUT_ITEMSUBSCRIBEANDSYNCSUBSCRIBESERVICE);
    layoutIds.put(R.layout.item_subscribe_and_sync_sync_header, LAYOUT_ITEMSUBSCRIBEANDSYNCSYNCHEADER);
    layoutIds.put(R.layout.item_subscribe_and_sync_sync_reminder, LAYOUT_ITEMSUBSCRIBEANDSYNCSYNCREMINDER);
    layoutIds.put(R.layout.item_subscription_account_header, LAYOUT_ITEMSUBSCRIPTIONACCOUNTHEADER);
    layoutIds.put(R.layout.item_todo_month, LAYOUT_ITEMTODOMONTH);
    layoutIds.put(R.layout.item_week_day, LAYOUT_ITEMWEEKDAY);
    layoutIds.put(R.layout.item_week_todo_list, LAYOUT_ITEMWEEKTODOLIST);
    layoutIds.put(R.layout.layout_almanac_content, LAYOUT_LAYOUTALMANACCONTENT);
    layoutIds.put(R.layout.layout_mini_monthview_empty_item, LAYOUT_LAYOUTMINIMONTHVIEWEMPTYITEM);
    layoutIds.put(R.layout.layout_mini_monthview_event_item, LAYOUT_LAYOUTMINIMONTHVIEWEVENTITEM);
    layoutIds.put(R.layout.layout_mini_monthview_time_item, LAYOUT_LAYOUTMINIMONTHVIEWTIMEITEM);
    layoutIds.put(R.layout.layout_monthview_custom_holiday, LAYOUT_LAYOUTMONTHVIEWCUSTOMHOLIDAY);
    layoutIds.put(R.layout.layout_monthview_date_ad, LAYOUT_LAYOUTMONTHVIEWDATEAD);
    layoutIds.put(R.layout.layout_monthview_drag_item, LAYOUT_LAYOUTMONTHVIEWDRAGITEM);
    layoutIds.put(R.layout.layout_monthview_event_item, LAYOUT_LAYOUTMONTHVIEWEVENTITEM);
    layoutIds.put(R.layout.layout_monthview_exit_time_zone_changed_tip, LAYOUT_LAYOUTMONTHVIEWEXITTIMEZONECHANGEDTIP);
    layoutIds.put(R.layout.layout_monthview_left_right_time, LAYOUT_LAYOUTMONTHVIEWLEFTRIGHTTIME);
    layoutIds.put(R.layout.layout_monthview_note_uninstall, LAYOUT_LAYOUTMONTHVIEWNOTEUNINSTALL);
    layoutIds.put(R.layout.layout_monthview_notification_permission, LAYOUT_LAYOUTMONTHVIEWNOTIFICATIONPERMISSION);
    layoutIds.put(R.layout.layout_monthview_questionnaire, LAYOUT_LAYOUTMONTHVIEWQUESTIONNAIRE);
    layoutIds.put(R.layout.layout_monthview_recommend_constellation, LAYOUT_LAYOUTMONTHVIEWRECOMMENDCONSTELLATION);
    layoutIds.put(R.layout.layout_monthview_recommend_export_weather, LAYOUT_LAYOUTMONTHVIEWRECOMMENDEXPORTWEATHER);
    layoutIds.put(R.layout.layout_monthview_recommend_internet_service, LAYOUT_LAYOUTMONTHVIEWRECOMMENDINTERNETSERVICE);
    layoutIds.put(R.layout.layout_monthview_recommend_sync_service, LAYOUT_LAYOUTMONTHVIEWRECOMMENDSYNCSERVICE);
    layoutIds.put(R.layout.layout_monthview_recommend_today_history, LAYOUT_LAYOUTMONTHVIEWRECOMMENDTODAYHISTORY);
    layoutIds.put(R.layout.layout_monthview_recommend_yellow_calendar, LAYOUT_LAYOUTMONTHVIEWRECOMMENDYELLOWCALENDAR);
    layoutIds.put(R.layout.layout_monthview_relation_note, LAYOUT_LAYOUTMONTHVIEWRELATIONNOTE);
    layoutIds.put(R.layout.layout_monthview_singleline_tip, LAYOUT_LAYOUTMONTHVIEWSINGLELINETIP);
    layoutIds.put(R.layout.layout_monthview_sub_ad, LAYOUT_LAYOUTMONTHVIEWSUBAD);
    layoutIds.put(R.layout.layout_monthview_sub_constellation, LAYOUT_LAYOUTMONTHVIEWSUBCONSTELLATION);
    layoutIds.put(R.layout.layout_monthview_sub_export_oppo_ad, LAYOUT_LAYOUTMONTHVIEWSUBEXPORTOPPOAD);
    layoutIds.put(R.layout.layout_monthview_sub_export_weather, LAYOUT_LAYOUTMONTHVIEWSUBEXPORTWEATHER);
    layoutIds.put(R.layout.layout_monthview_sub_guide, LAYOUT_LAYOUTMONTHVIEWSUBGUIDE);
    layoutIds.put(R.layout.layout_monthview_sub_history_today, LAYOUT_LAYOUTMONTHVIEWSUBHISTORYTODAY);
    layoutIds.put(R.layout.layout_monthview_sub_oppo_ad, LAYOUT_LAYOUTMONTHVIEWSUBOPPOAD);
    layoutIds.put(R.layout.layout_monthview_sub_permission, LAYOUT_LAYOUTMONTHVIEWSUBPERMISSION);
    layoutIds.put(R.layout.layout_monthview_sub_yellow_calendar, LAYOUT_LAYOUTMONTHVIEWSUBYELLOWCALENDAR);
    layoutIds.put(R.layout.layout_monthview_subscription_card, LAYOUT_LAYOUTMONTHVIEWSUBSCRIPTIONCARD);
    layoutIds.put(R.layout.layout_monthview_subtitle, LAYOUT_LAYOUTMONTHVIEWSUBTITLE);
    layoutIds.put(R.layout.layout_monthview_suggest_event_group, LAYOUT_LAYOUTMONTHVIEWSUGGESTEVENTGROUP);
    layoutIds.put(R.layout.layout_monthview_time_item, LAYOUT_LAYOUTMONTHVIEWTIMEITEM);
    layoutIds.put(R.layout.layout_monthview_tips_contact_data, LAYOUT_LAYOUTMONTHVIEWTIPSCONTACTDATA);
    layoutIds.put(R.layout.layout_monthview_tips_credit_card, LAYOUT_LAYOUTMONTHVIEWTIPSCREDITCARD);
    layoutIds.put(R.layout.layout_monthview_tips_hotel, LAYOUT_LAYOUTMONTHVIEWTIPSHOTEL);
    layoutIds.put(R.layout.layout_monthview_tips_movie_ticket, LAYOUT_LAYOUTMONTHVIEWTIPSMOVIETICKET);
    layoutIds.put(R.layout.layout_monthview_tips_note_todo, LAYOUT_LAYOUTMONTHVIEWTIPSNOTETODO);
    layoutIds.put(R.layout.layout_monthview_tips_ticket, LAYOUT_LAYOUTMONTHVIEWTIPSTICKET);
    layoutIds.put(R.layout.layout_monthview_tips_xiaobu_recog, LAYOUT_LAYOUTMONTHVIEWTIPSXIAOBURECOG);
    layoutIds.put(R.layout.layout_monthview_todo, LAYOUT_LAYOUTMONTHVIEWTODO);
    layoutIds.put(R.layout.mine_subscription_services_item, LAYOUT_MINESUBSCRIPTIONSERVICESITEM);
    layoutIds.put(R.layout.mini_part_event_info_header, LAYOUT_MINIPARTEVENTINFOHEADER);
    layoutIds.put(R.layout.oplus_service_event_layout, LAYOUT_OPLUSSERVICEEVENTLAYOUT);
    layoutIds.put(R.layout.page_almanac, LAYOUT_PAGEALMANAC);
    layoutIds.put(R.layout.page_almanac_normal_web, LAYOUT_PAGEALMANACNORMALWEB);
    layoutIds.put(R.layout.page_almanac_tablet_vertical, LAYOUT_PAGEALMANACTABLETVERTICAL);
    layoutIds.put(R.layout.page_almanac_unfold, LAYOUT_PAGEALMANACUNFOLD);
    layoutIds.put(R.layout.part_event_info_header, LAYOUT_PARTEVENTINFOHEADER);
    layoutIds.put(R.layout.todo_header_item, LAYOUT_TODOHEADERITEM);
    layoutIds.put(R.layout.todo_info_view_layout, LAYOUT_TODOINFOVIEWLAYOUT);
    layoutIds.put(R.layout.todo_setting_activity, LAYOUT_TODOSETTINGACTIVITY);
    layoutIds.put(R.layout.todo_suggest_task_group_layout, LAYOUT_TODOSUGGESTTASKGROUPLAYOUT);
    layoutIds.put(R.layout.view_stud_coui_checkbox, LAYOUT_VIEWSTUDCOUICHECKBOX);
    // Last of the 163 entries. The order of the puts has no effect on lookups, but it matches the
    // order of the constants, so each line can be checked against its constant one for one.
    layoutIds.put(R.layout.view_stud_navigation_view, LAYOUT_VIEWSTUDNAVIGATIONVIEW);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case accepts exactly one tag string,
   * compared with equals. A match returns a new binding wrapping the given component and view; any
   * other tag throws IllegalArgumentException naming the layout and the tag received. An id
   * outside this block matches no case, so a direct call with, say, id 60 yields null rather than
   * an error.
   */
  public final ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The switch is keyed by the internal id, not by the layout id. A value reaching here must
    // already have been translated through layoutIds, as getDataBinder does.
    switch (internalId) {
      // Example: for activity_add_inviter, layoutIds maps its layout id to 1, (1 - 1) / 50 = 0
      // selects this method, and this case checks the tag before constructing
      // ActivityAddInviterBindingImpl.
      case  LAYOUT_ACTIVITYADDINVITER: {
        // Calling equals on the string literal means a null tag simply fails the match instead of
        // throwing NullPointerException. getDataBinder already rejects a null tag before calling
        // here, so this matters only for direct callers of the public creator methods.
        if ("layout/activity_add_inviter_0".equals(tag)) {
          return new ActivityAddInviterBindingImpl(component, view);
        }
        // A binding is refused over a view whose tag names a different layout or variant. The
        // message carries the received tag, so the mismatch can be traced to the view that was
        // passed in.
        throw new IllegalArgumentException("The tag for activity_add_inviter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALMANACDETAIL: {
        if ("layout/activity_almanac_detail_0".equals(tag)) {
          return new ActivityAlmanacDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_almanac_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBELONGCALENDAR: {
        if ("layout/activity_belong_calendar_0".equals(tag)) {
          return new ActivityBelongCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_belong_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCALDAVICLOUD: {
        if ("layout/activity_cal_dav_icloud_0".equals(tag)) {
          return new ActivityCalDavIcloudBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cal_dav_icloud is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCALDAVLOGIN: {
        if ("layout/activity_cal_dav_login_0".equals(tag)) {
          return new ActivityCalDavLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cal_dav_login is invalid. Received: " + tag);
      }
      // activity_create_event, id 6, and fragment_create_event, id 52, are different layouts with
      // different binding classes. They sit in different blocks, and their tags differ in the
      // layout name.
      case  LAYOUT_ACTIVITYCREATEEVENT: {
        if ("layout/activity_create_event_0".equals(tag)) {
          return new ActivityCreateEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_event is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREATEEVENTCONTENT: {
        if ("layout/activity_create_event_content_0".equals(tag)) {
          return new ActivityCreateEventContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_event_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREATEEVENTTASK: {
        if ("layout/activity_create_event_task_0".equals(tag)) {
          return new ActivityCreateEventTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_event_task is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCUSTOMREPEATRULE: {
        if ("layout/activity_custom_repeat_rule_0".equals(tag)) {
          return new ActivityCustomRepeatRuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_custom_repeat_rule is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDAYEVENTSLIST: {
        if ("layout/activity_day_events_list_0".equals(tag)) {
          return new ActivityDayEventsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_day_events_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEFAULTREMINDERTIME: {
        if ("layout/activity_default_reminder_time_0".equals(tag)) {
          return new ActivityDefaultReminderTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_default_reminder_time is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEFAULTREMINDERWAY: {
        if ("layout/activity_default_reminder_way_0".equals(tag)) {
          return new ActivityDefaultReminderWayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_default_reminder_way is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDETAILCALENDAR: {
        if ("layout/activity_detail_calendar_0".equals(tag)) {
          return new ActivityDetailCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_detail_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITCALENDAR: {
        if ("layout/activity_edit_calendar_0".equals(tag)) {
          return new ActivityEditCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEMAILAACOUNT: {
        if ("layout/activity_email_aacount_0".equals(tag)) {
          return new ActivityEmailAacountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_email_aacount is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEVENTINFO: {
        if ("layout/activity_event_info_0".equals(tag)) {
          return new ActivityEventInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_event_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEISHULOGIN: {
        if ("layout/activity_fei_shu_login_0".equals(tag)) {
          return new ActivityFeiShuLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fei_shu_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOLIDAYEMPTY: {
        if ("layout/activity_holiday_empty_0".equals(tag)) {
          return new ActivityHolidayEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_holiday_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOROSCOPE: {
        if ("layout/activity_horoscope_0".equals(tag)) {
          return new ActivityHoroscopeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_horoscope is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYICLOUDURLSUBSCRIBE: {
        if ("layout/activity_icloud_url_subscribe_0".equals(tag)) {
          return new ActivityIcloudUrlSubscribeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_icloud_url_subscribe is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINVITER: {
        if ("layout/activity_inviter_0".equals(tag)) {
          return new ActivityInviterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inviter is invalid. Received: " + tag);
      }
      // Id 22: (22 - 1) / 50 = 0, so activity_main is built only by this method. Its constant
      // value and the location of its case must change together, or the lookup and the switch
      // disagree.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMINIEVENTINFO: {
        if ("layout/activity_mini_event_info_0".equals(tag)) {
          return new ActivityMiniEventInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mini_event_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMRYQORJRCXWEBVIEW: {
        if ("layout/activity_mryq_or_jrcx_webview_0".equals(tag)) {
          return new ActivityMryqOrJrcxWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mryq_or_jrcx_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONALCALENDAR: {
        if ("layout/activity_personal_calendar_0".equals(tag)) {
          return new ActivityPersonalCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRELATEDNOTESTWO: {
        if ("layout/activity_related_notes_two_0".equals(tag)) {
          return new ActivityRelatedNotesTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_related_notes_two is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREPEATTYPESELECTION: {
        if ("layout/activity_repeat_type_selection_0".equals(tag)) {
          return new ActivityRepeatTypeSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_repeat_type_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCHEDULECARD: {
        if ("layout/activity_schedule_card_0".equals(tag)) {
          return new ActivityScheduleCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_schedule_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTIONCONTACT: {
        if ("layout/activity_selection_contact_0".equals(tag)) {
          return new ActivitySelectionContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_selection_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHAREIMAGEPREVIEW: {
        if ("layout/activity_share_image_preview_0".equals(tag)) {
          return new ActivityShareImagePreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_image_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPECIALFESTIVALDETAIL: {
        if ("layout/activity_special_festival_detail_0".equals(tag)) {
          return new ActivitySpecialFestivalDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_special_festival_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPECIALFESTIVALWEBVIEWDETAIL: {
        if ("layout/activity_special_festival_webview_detail_0".equals(tag)) {
          return new ActivitySpecialFestivalWebviewDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_special_festival_webview_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUBSCRIBE: {
        if ("layout/activity_subscribe_0".equals(tag)) {
          return new ActivitySubscribeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscribe is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUBSCRIPTIONDETAIL: {
        if ("layout/activity_subscription_detail_0".equals(tag)) {
          return new ActivitySubscriptionDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscription_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSYNCREMINDER: {
        if ("layout/activity_sync_reminder_0".equals(tag)) {
          return new ActivitySyncReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sync_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSYNCREMINDERADDCALENDAR: {
        if ("layout/activity_sync_reminder_add_calendar_0".equals(tag)) {
          return new ActivitySyncReminderAddCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sync_reminder_add_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTODODETAIL: {
        if ("layout/activity_todo_detail_0".equals(tag)) {
          return new ActivityTodoDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_todo_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYURLSUBSCRIBE: {
        if ("layout/activity_url_subscribe_0".equals(tag)) {
          return new ActivityUrlSubscribeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_url_subscribe is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVCSIMPORTPREVIEW: {
        if ("layout/activity_vcs_import_preview_0".equals(tag)) {
          return new ActivityVcsImportPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vcs_import_preview is invalid. Received: " + tag);
      }
      // Layout names need not start with activity or fragment: any layout listed in layoutIds gets
      // a case. In every case here, the accepted tag repeats the layout name between a folder
      // prefix and the _0 suffix.
      case  LAYOUT_ADDCALENDARRECYCLEVIEWITEM: {
        if ("layout/add_calendar_recycleview_item_0".equals(tag)) {
          return new AddCalendarRecycleviewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_calendar_recycleview_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DATEPICKERBOTTOMALERTDIALOGLAYOUT: {
        if ("layout/date_picker_bottom_alert_dialog_layout_0".equals(tag)) {
          return new DatePickerBottomAlertDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for date_picker_bottom_alert_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DATETIMEPICKERBOTTOMALERTDIALOGLAYOUT: {
        if ("layout/date_time_picker_bottom_alert_dialog_layout_0".equals(tag)) {
          return new DateTimePickerBottomAlertDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for date_time_picker_bottom_alert_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILSCREDITLOANINFOLAYOUT: {
        if ("layout/details_credit_loan_info_layout_0".equals(tag)) {
          return new DetailsCreditLoanInfoLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for details_credit_loan_info_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCREATEEVENT: {
        if ("layout/dialog_create_event_0".equals(tag)) {
          return new DialogCreateEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_create_event is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGOVERALLEVENTLIST: {
        if ("layout/dialog_overall_event_list_0".equals(tag)) {
          return new DialogOverallEventListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_overall_event_list is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTINFOPARTSERVICEEVENTLAYOUT: {
        if ("layout/event_info_part_service_event_layout_0".equals(tag)) {
          return new EventInfoPartServiceEventLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_info_part_service_event_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTINFOVIEWLAYOUT: {
        if ("layout/event_info_view_layout_0".equals(tag)) {
          return new EventInfoViewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_info_view_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAGENDA: {
        if ("layout/fragment_agenda_0".equals(tag)) {
          return new FragmentAgendaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_agenda is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAGENDALISTITEMAGENDA: {
        if ("layout/fragment_agenda_list_item_agenda_0".equals(tag)) {
          return new FragmentAgendaListItemAgendaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_agenda_list_item_agenda is invalid. Received: " + tag);
      }
      // Last case of this block, id 50. Ids from 51 onward never arrive here through
      // getDataBinder.
      case  LAYOUT_FRAGMENTCARDSELECTDATE: {
        if ("layout/fragment_card_select_date_0".equals(tag)) {
          return new FragmentCardSelectDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_card_select_date is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId is outside 1..50. Through getDataBinder that cannot happen,
    // because the block number already confined the id. The null is the same not-handled result
    // getDataBinder itself returns.
    return null;
  }

  /**
   * Builds bindings for internal ids 51 to 100, with the same rules as createBindingGroupOne: one
   * accepted tag per case, IllegalArgumentException for any other tag, and null for an id outside
   * the block. It is the only creator method with a case that accepts two different tags.
   */
  public final ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Keyed by internal id; getDataBinder routes here only when (internalId - 1) / 50 equals 1.
    switch (internalId) {
      // Id 51: (51 - 1) / 50 = 1 routes fragment_create_calendar here rather than to the first
      // block.
      case  LAYOUT_FRAGMENTCREATECALENDAR: {
        if ("layout/fragment_create_calendar_0".equals(tag)) {
          return new FragmentCreateCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREATEEVENT: {
        if ("layout/fragment_create_event_0".equals(tag)) {
          return new FragmentCreateEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_event is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREATEEVENTCONTENT: {
        if ("layout/fragment_create_event_content_0".equals(tag)) {
          return new FragmentCreateEventContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_event_content is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCUSTOMREPEATRULE: {
        if ("layout/fragment_custom_repeat_rule_0".equals(tag)) {
          return new FragmentCustomRepeatRuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_custom_repeat_rule is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDAY: {
        if ("layout/fragment_day_0".equals(tag)) {
          return new FragmentDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_day is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDAYEVENTSLIST: {
        if ("layout/fragment_day_events_list_0".equals(tag)) {
          return new FragmentDayEventsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_day_events_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITCALENDAR: {
        if ("layout/fragment_edit_calendar_0".equals(tag)) {
          return new FragmentEditCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITCARD: {
        if ("layout/fragment_edit_card_0".equals(tag)) {
          return new FragmentEditCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEVENTFILTER: {
        if ("layout/fragment_event_filter_0".equals(tag)) {
          return new FragmentEventFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOROSCOPE: {
        if ("layout/fragment_horoscope_0".equals(tag)) {
          return new FragmentHoroscopeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_horoscope is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINCALENDAR: {
        if ("layout/fragment_main_calendar_0".equals(tag)) {
          return new FragmentMainCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINMINE: {
        if ("layout/fragment_main_mine_0".equals(tag)) {
          return new FragmentMainMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_mine is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMINIAUTHORITY: {
        if ("layout/fragment_mini_authority_0".equals(tag)) {
          return new FragmentMiniAuthorityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mini_authority is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMINIMONTH: {
        if ("layout/fragment_mini_month_0".equals(tag)) {
          return new FragmentMiniMonthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mini_month is invalid. Received: " + tag);
      }
      // Id 65: (65 - 1) / 50 = 1. This fragment layout is built here, though fragment layouts
      // sorting earlier, such as fragment_agenda at 48, are built by createBindingGroupOne.
      case  LAYOUT_FRAGMENTMONTH: {
        if ("layout/fragment_month_0".equals(tag)) {
          return new FragmentMonthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_month is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMONTHCONTENT: {
        if ("layout/fragment_month_content_0".equals(tag)) {
          return new FragmentMonthContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_month_content is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOVERVIEW: {
        if ("layout/fragment_over_view_0".equals(tag)) {
          return new FragmentOverViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_over_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOVERVIEWCONTENT: {
        if ("layout/fragment_over_view_content_0".equals(tag)) {
          return new FragmentOverViewContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_over_view_content is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREPEATTIMEEVENT: {
        if ("layout/fragment_repeat_time_event_0".equals(tag)) {
          return new FragmentRepeatTimeEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_repeat_time_event is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIDEBARLAYOUT: {
        if ("layout/fragment_sidebar_layout_0".equals(tag)) {
          return new FragmentSidebarLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sidebar_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTODO: {
        if ("layout/fragment_todo_0".equals(tag)) {
          return new FragmentTodoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_todo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEEK: {
        if ("layout/fragment_week_0".equals(tag)) {
          return new FragmentWeekBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_week is invalid. Received: " + tag);
      }
      case  LAYOUT_GROUPITEMEVENTFILTERLAYOUT: {
        if ("layout/group_item_event_filter_layout_0".equals(tag)) {
          return new GroupItemEventFilterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for group_item_event_filter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMALMANACHOUR: {
        if ("layout/item_almanac_hour_0".equals(tag)) {
          return new ItemAlmanacHourBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_almanac_hour is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCALENDARACCOUNT: {
        if ("layout/item_calendar_account_0".equals(tag)) {
          return new ItemCalendarAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_calendar_account is invalid. Received: " + tag);
      }
      // The one layout with two tags. The night-qualified variant and the default variant of
      // item_calendar_detail_color share this internal id. The case tests each known tag in turn
      // and constructs the binding class that belongs to the variant found on the view.
      case  LAYOUT_ITEMCALENDARDETAILCOLOR: {
        // The night tag is tested first, but the two literals differ, so the order of the tests
        // changes no outcome. A tag matching neither falls through to the throw below.
        if ("layout-night/item_calendar_detail_color_0".equals(tag)) {
          return new ItemCalendarDetailColorBindingNightImpl(component, view);
        }
        // The default variant gets its own binding class, separate from the night one, even though
        // both come from the same case and the same internal id.
        if ("layout/item_calendar_detail_color_0".equals(tag)) {
          return new ItemCalendarDetailColorBindingImpl(component, view);
        }
        // Reached for any tag other than the two variants above, including a tag from some other
        // resource folder that has no test in this case.
        throw new IllegalArgumentException("The tag for item_calendar_detail_color is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCALENDARLEFTDRAWHEADER: {
        if ("layout/item_calendar_left_draw_header_0".equals(tag)) {
          return new ItemCalendarLeftDrawHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_calendar_left_draw_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCALENDARMINEOTHERCALENDAR: {
        if ("layout/item_calendar_mine_other_calendar_0".equals(tag)) {
          return new ItemCalendarMineOtherCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_calendar_mine_other_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCALENDARNAME: {
        if ("layout/item_calendar_name_0".equals(tag)) {
          return new ItemCalendarNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_calendar_name is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCALENDARNAMEEXP: {
        if ("layout/item_calendar_name_exp_0".equals(tag)) {
          return new ItemCalendarNameExpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_calendar_name_exp is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARDSELECTDATE: {
        if ("layout/item_card_select_date_0".equals(tag)) {
          return new ItemCardSelectDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_card_select_date is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEMAILACCOUNTHEADER: {
        if ("layout/item_email_account_header_0".equals(tag)) {
          return new ItemEmailAccountHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_email_account_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEVENTFILTER: {
        if ("layout/item_event_filter_0".equals(tag)) {
          return new ItemEventFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_event_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEVENTFILTERGROUP: {
        if ("layout/item_event_filter_group_0".equals(tag)) {
          return new ItemEventFilterGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_event_filter_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEVENTFILTERLAYOUT: {
        if ("layout/item_event_filter_layout_0".equals(tag)) {
          return new ItemEventFilterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_event_filter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFRAGMENTTODOEVENT: {
        if ("layout/item_fragment_todo_event_0".equals(tag)) {
          return new ItemFragmentTodoEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fragment_todo_event is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGODPOSITION: {
        if ("layout/item_god_position_0".equals(tag)) {
          return new ItemGodPositionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_god_position is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOLIDAYCOUNTRY: {
        if ("layout/item_holiday_country_0".equals(tag)) {
          return new ItemHolidayCountryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_holiday_country is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOCTIONSEARCHHISTORY: {
        if ("layout/item_loction_search_history_0".equals(tag)) {
          return new ItemLoctionSearchHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_loction_search_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMEETINGNOTES: {
        if ("layout/item_meeting_notes_0".equals(tag)) {
          return new ItemMeetingNotesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_meeting_notes is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMONTHINTERNETSERVICEBANNER: {
        if ("layout/item_month_internet_service_banner_0".equals(tag)) {
          return new ItemMonthInternetServiceBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_month_internet_service_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMONTHINTERNETSERVICESHADOW: {
        if ("layout/item_month_internet_service_shadow_0".equals(tag)) {
          return new ItemMonthInternetServiceShadowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_month_internet_service_shadow is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOTHERCALENDAR: {
        if ("layout/item_other_calendar_0".equals(tag)) {
          return new ItemOtherCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_other_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPERSONALCALENDAR: {
        if ("layout/item_personal_calendar_0".equals(tag)) {
          return new ItemPersonalCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_personal_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRELATEDMEETINGNOTES: {
        if ("layout/item_related_meeting_notes_0".equals(tag)) {
          return new ItemRelatedMeetingNotesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_related_meeting_notes is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREPEATCUSTOMSELECION: {
        if ("layout/item_repeat_custom_selecion_0".equals(tag)) {
          return new ItemRepeatCustomSelecionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_repeat_custom_selecion is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREPEATEVENTTIMETITLE: {
        if ("layout/item_repeat_event_time_title_0".equals(tag)) {
          return new ItemRepeatEventTimeTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_repeat_event_time_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREPEATTYPESELECION: {
        if ("layout/item_repeat_type_selecion_0".equals(tag)) {
          return new ItemRepeatTypeSelecionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_repeat_type_selecion is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHLOCATION: {
        if ("layout/item_search_location_0".equals(tag)) {
          return new ItemSearchLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_location is invalid. Received: " + tag);
      }
      // Last case of the second block, id 100.
      case  LAYOUT_ITEMSUBSCRIBEANDSYNCCATEGORYCONTENT: {
        if ("layout/item_subscribe_and_sync_category_content_0".equals(tag)) {
          return new ItemSubscribeAndSyncCategoryContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_subscribe_and_sync_category_content is invalid. Received: " + tag);
      }
    }
    // Id outside 51..100: returns the same not-handled null as the first block.
    return null;
  }

  /**
   * Builds bindings for internal ids 101 to 150, again with one accepted tag per case. Of its 50
   * cases, 38 wrap layouts named layout_monthview_..., so their tag strings differ only after that
   * shared prefix. A typo in one tag surfaces only when that layout is bound, as an
   * IllegalArgumentException, not when the class loads.
   */
  public final ViewDataBinding createBindingGroupThree(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Keyed by internal id; getDataBinder routes here only when (internalId - 1) / 50 equals 2.
    switch (internalId) {
      // Id 101: (101 - 1) / 50 = 2 sends item_subscribe_and_sync_subscribe_service here. Its
      // neighbour item_subscribe_and_sync_category_content, id 100, stays in the second block, so
      // layouts with similar names can be split across methods.
      case  LAYOUT_ITEMSUBSCRIBEANDSYNCSUBSCRIBESERVICE: {
        if ("layout/item_subscribe_and_sync_subscribe_service_0".equals(tag)) {
          return new ItemSubscribeAndSyncSubscribeServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_subscribe_and_sync_subscribe_service is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBSCRIBEANDSYNCSYNCHEADER: {
        if ("layout/item_subscribe_and_sync_sync_header_0".equals(tag)) {
          return new ItemSubscribeAndSyncSyncHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_subscribe_and_sync_sync_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBSCRIBEANDSYNCSYNCREMINDER: {
        if ("layout/item_subscribe_and_sync_sync_reminder_0".equals(tag)) {
          return new ItemSubscribeAndSyncSyncReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_subscribe_and_sync_sync_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBSCRIPTIONACCOUNTHEADER: {
        if ("layout/item_subscription_account_header_0".equals(tag)) {
          return new ItemSubscriptionAccountHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_subscription_account_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTODOMONTH: {
        if ("layout/item_todo_month_0".equals(tag)) {
          return new ItemTodoMonthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_todo_month is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWEEKDAY: {
        if ("layout/item_week_day_0".equals(tag)) {
          return new ItemWeekDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_week_day is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWEEKTODOLIST: {
        if ("layout/item_week_todo_list_0".equals(tag)) {
          return new ItemWeekTodoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_week_todo_list is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTALMANACCONTENT: {
        if ("layout/layout_almanac_content_0".equals(tag)) {
          return new LayoutAlmanacContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_almanac_content is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMINIMONTHVIEWEMPTYITEM: {
        if ("layout/layout_mini_monthview_empty_item_0".equals(tag)) {
          return new LayoutMiniMonthviewEmptyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mini_monthview_empty_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMINIMONTHVIEWEVENTITEM: {
        if ("layout/layout_mini_monthview_event_item_0".equals(tag)) {
          return new LayoutMiniMonthviewEventItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mini_monthview_event_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMINIMONTHVIEWTIMEITEM: {
        if ("layout/layout_mini_monthview_time_item_0".equals(tag)) {
          return new LayoutMiniMonthviewTimeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mini_monthview_time_item is invalid. Received: " + tag);
      }
      // From id 112 up to 149, every case in this block wraps a layout_monthview layout, in the
      // same sorted order as the constants.
      case  LAYOUT_LAYOUTMONTHVIEWCUSTOMHOLIDAY: {
        if ("layout/layout_monthview_custom_holiday_0".equals(tag)) {
          return new LayoutMonthviewCustomHolidayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_custom_holiday is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWDATEAD: {
        if ("layout/layout_monthview_date_ad_0".equals(tag)) {
          return new LayoutMonthviewDateAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_date_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWDRAGITEM: {
        if ("layout/layout_monthview_drag_item_0".equals(tag)) {
          return new LayoutMonthviewDragItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_drag_item is invalid. Received: " + tag);
      }
      // Id 115: (115 - 1) / 50 = 2. Its near namesake layout_mini_monthview_event_item, at id 110,
      // is a separate layout with its own case, tag and binding class.
      case  LAYOUT_LAYOUTMONTHVIEWEVENTITEM: {
        if ("layout/layout_monthview_event_item_0".equals(tag)) {
          return new LayoutMonthviewEventItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_event_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWEXITTIMEZONECHANGEDTIP: {
        if ("layout/layout_monthview_exit_time_zone_changed_tip_0".equals(tag)) {
          return new LayoutMonthviewExitTimeZoneChangedTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_exit_time_zone_changed_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWLEFTRIGHTTIME: {
        if ("layout/layout_monthview_left_right_time_0".equals(tag)) {
          return new LayoutMonthviewLeftRightTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_left_right_time is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWNOTEUNINSTALL: {
        if ("layout/layout_monthview_note_uninstall_0".equals(tag)) {
          return new LayoutMonthviewNoteUninstallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_note_uninstall is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWNOTIFICATIONPERMISSION: {
        if ("layout/layout_monthview_notification_permission_0".equals(tag)) {
          return new LayoutMonthviewNotificationPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_notification_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWQUESTIONNAIRE: {
        if ("layout/layout_monthview_questionnaire_0".equals(tag)) {
          return new LayoutMonthviewQuestionnaireBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_questionnaire is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWRECOMMENDCONSTELLATION: {
        if ("layout/layout_monthview_recommend_constellation_0".equals(tag)) {
          return new LayoutMonthviewRecommendConstellationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_recommend_constellation is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWRECOMMENDEXPORTWEATHER: {
        if ("layout/layout_monthview_recommend_export_weather_0".equals(tag)) {
          return new LayoutMonthviewRecommendExportWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_recommend_export_weather is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWRECOMMENDINTERNETSERVICE: {
        if ("layout/layout_monthview_recommend_internet_service_0".equals(tag)) {
          return new LayoutMonthviewRecommendInternetServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_recommend_internet_service is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWRECOMMENDSYNCSERVICE: {
        if ("layout/layout_monthview_recommend_sync_service_0".equals(tag)) {
          return new LayoutMonthviewRecommendSyncServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_recommend_sync_service is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWRECOMMENDTODAYHISTORY: {
        if ("layout/layout_monthview_recommend_today_history_0".equals(tag)) {
          return new LayoutMonthviewRecommendTodayHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_recommend_today_history is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWRECOMMENDYELLOWCALENDAR: {
        if ("layout/layout_monthview_recommend_yellow_calendar_0".equals(tag)) {
          return new LayoutMonthviewRecommendYellowCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_recommend_yellow_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWRELATIONNOTE: {
        if ("layout/layout_monthview_relation_note_0".equals(tag)) {
          return new LayoutMonthviewRelationNoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_relation_note is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWSINGLELINETIP: {
        if ("layout/layout_monthview_singleline_tip_0".equals(tag)) {
          return new LayoutMonthviewSinglelineTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_singleline_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWSUBAD: {
        if ("layout/layout_monthview_sub_ad_0".equals(tag)) {
          return new LayoutMonthviewSubAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_sub_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWSUBCONSTELLATION: {
        if ("layout/layout_monthview_sub_constellation_0".equals(tag)) {
          return new LayoutMonthviewSubConstellationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_sub_constellation is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWSUBEXPORTOPPOAD: {
        if ("layout/layout_monthview_sub_export_oppo_ad_0".equals(tag)) {
          return new LayoutMonthviewSubExportOppoAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_sub_export_oppo_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWSUBEXPORTWEATHER: {
        if ("layout/layout_monthview_sub_export_weather_0".equals(tag)) {
          return new LayoutMonthviewSubExportWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_sub_export_weather is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWSUBGUIDE: {
        if ("layout/layout_monthview_sub_guide_0".equals(tag)) {
          return new LayoutMonthviewSubGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_sub_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWSUBHISTORYTODAY: {
        if ("layout/layout_monthview_sub_history_today_0".equals(tag)) {
          return new LayoutMonthviewSubHistoryTodayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_sub_history_today is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWSUBOPPOAD: {
        if ("layout/layout_monthview_sub_oppo_ad_0".equals(tag)) {
          return new LayoutMonthviewSubOppoAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_sub_oppo_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWSUBPERMISSION: {
        if ("layout/layout_monthview_sub_permission_0".equals(tag)) {
          return new LayoutMonthviewSubPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_sub_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWSUBYELLOWCALENDAR: {
        if ("layout/layout_monthview_sub_yellow_calendar_0".equals(tag)) {
          return new LayoutMonthviewSubYellowCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_sub_yellow_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWSUBSCRIPTIONCARD: {
        if ("layout/layout_monthview_subscription_card_0".equals(tag)) {
          return new LayoutMonthviewSubscriptionCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_subscription_card is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWSUBTITLE: {
        if ("layout/layout_monthview_subtitle_0".equals(tag)) {
          return new LayoutMonthviewSubtitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_subtitle is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWSUGGESTEVENTGROUP: {
        if ("layout/layout_monthview_suggest_event_group_0".equals(tag)) {
          return new LayoutMonthviewSuggestEventGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_suggest_event_group is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWTIMEITEM: {
        if ("layout/layout_monthview_time_item_0".equals(tag)) {
          return new LayoutMonthviewTimeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_time_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWTIPSCONTACTDATA: {
        if ("layout/layout_monthview_tips_contact_data_0".equals(tag)) {
          return new LayoutMonthviewTipsContactDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_tips_contact_data is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWTIPSCREDITCARD: {
        if ("layout/layout_monthview_tips_credit_card_0".equals(tag)) {
          return new LayoutMonthviewTipsCreditCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_tips_credit_card is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWTIPSHOTEL: {
        if ("layout/layout_monthview_tips_hotel_0".equals(tag)) {
          return new LayoutMonthviewTipsHotelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_tips_hotel is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWTIPSMOVIETICKET: {
        if ("layout/layout_monthview_tips_movie_ticket_0".equals(tag)) {
          return new LayoutMonthviewTipsMovieTicketBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_tips_movie_ticket is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWTIPSNOTETODO: {
        if ("layout/layout_monthview_tips_note_todo_0".equals(tag)) {
          return new LayoutMonthviewTipsNoteTodoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_tips_note_todo is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWTIPSTICKET: {
        if ("layout/layout_monthview_tips_ticket_0".equals(tag)) {
          return new LayoutMonthviewTipsTicketBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_tips_ticket is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWTIPSXIAOBURECOG: {
        if ("layout/layout_monthview_tips_xiaobu_recog_0".equals(tag)) {
          return new LayoutMonthviewTipsXiaobuRecogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_tips_xiaobu_recog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMONTHVIEWTODO: {
        if ("layout/layout_monthview_todo_0".equals(tag)) {
          return new LayoutMonthviewTodoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_monthview_todo is invalid. Received: " + tag);
      }
      // Id 150, the last in this block: (150 - 1) / 50 = 2.
      case  LAYOUT_MINESUBSCRIPTIONSERVICESITEM: {
        if ("layout/mine_subscription_services_item_0".equals(tag)) {
          return new MineSubscriptionServicesItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_subscription_services_item is invalid. Received: " + tag);
      }
    }
    // Null for an id outside 101..150.
    return null;
  }

  /**
   * Builds bindings for internal ids 151 to 163, the remainder after three full blocks of fifty. A
   * new layout sorting after view_stud_navigation_view would take id 164, which (164 - 1) / 50 = 3
   * still routes here. This block can therefore grow to id 200 before getDataBinder needs another
   * case.
   */
  public final ViewDataBinding createBindingGroupFour(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Keyed by internal id; getDataBinder routes here only when (internalId - 1) / 50 equals 3.
    switch (internalId) {
      // Id 151: (151 - 1) / 50 = 3 routes mini_part_event_info_header here.
      case  LAYOUT_MINIPARTEVENTINFOHEADER: {
        if ("layout/mini_part_event_info_header_0".equals(tag)) {
          return new MiniPartEventInfoHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_part_event_info_header is invalid. Received: " + tag);
      }
      case  LAYOUT_OPLUSSERVICEEVENTLAYOUT: {
        if ("layout/oplus_service_event_layout_0".equals(tag)) {
          return new OplusServiceEventLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for oplus_service_event_layout is invalid. Received: " + tag);
      }
      // page_almanac and its three variants (normal_web, tablet_vertical, unfold) are separate
      // layouts, each with its own internal id, tag and binding class. By contrast, the two
      // variants of item_calendar_detail_color share one id.
      case  LAYOUT_PAGEALMANAC: {
        if ("layout/page_almanac_0".equals(tag)) {
          return new PageAlmanacBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for page_almanac is invalid. Received: " + tag);
      }
      case  LAYOUT_PAGEALMANACNORMALWEB: {
        if ("layout/page_almanac_normal_web_0".equals(tag)) {
          return new PageAlmanacNormalWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for page_almanac_normal_web is invalid. Received: " + tag);
      }
      case  LAYOUT_PAGEALMANACTABLETVERTICAL: {
        if ("layout/page_almanac_tablet_vertical_0".equals(tag)) {
          return new PageAlmanacTabletVerticalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for page_almanac_tablet_vertical is invalid. Received: " + tag);
      }
      case  LAYOUT_PAGEALMANACUNFOLD: {
        if ("layout/page_almanac_unfold_0".equals(tag)) {
          return new PageAlmanacUnfoldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for page_almanac_unfold is invalid. Received: " + tag);
      }
      case  LAYOUT_PARTEVENTINFOHEADER: {
        if ("layout/part_event_info_header_0".equals(tag)) {
          return new PartEventInfoHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for part_event_info_header is invalid. Received: " + tag);
      }
      case  LAYOUT_TODOHEADERITEM: {
        if ("layout/todo_header_item_0".equals(tag)) {
          return new TodoHeaderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for todo_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TODOINFOVIEWLAYOUT: {
        if ("layout/todo_info_view_layout_0".equals(tag)) {
          return new TodoInfoViewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for todo_info_view_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TODOSETTINGACTIVITY: {
        if ("layout/todo_setting_activity_0".equals(tag)) {
          return new TodoSettingActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for todo_setting_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_TODOSUGGESTTASKGROUPLAYOUT: {
        if ("layout/todo_suggest_task_group_layout_0".equals(tag)) {
          return new TodoSuggestTaskGroupLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for todo_suggest_task_group_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSTUDCOUICHECKBOX: {
        if ("layout/view_stud_coui_checkbox_0".equals(tag)) {
          return new ViewStudCouiCheckboxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_stud_coui_checkbox is invalid. Received: " + tag);
      }
      // Id 163, the highest internal id and the last case of the last block.
      case  LAYOUT_VIEWSTUDNAVIGATIONVIEW: {
        if ("layout/view_stud_navigation_view_0".equals(tag)) {
          return new ViewStudNavigationViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_stud_navigation_view is invalid. Received: " + tag);
      }
    }
    // Null when internalId is not in 151..163. That includes the unused range 164..200, which
    // getDataBinder would still send to this method.
    return null;
  }

  /**
   * Entry point the library uses to turn an inflated root view into its binding. It looks the
   * layout id up in layoutIds, rejects a root view without a tag, and divides the internal id into
   * blocks of fifty to pick a creator method, which checks the tag and builds the binding. A
   * layout id this module does not list gives null; a listed layout with a missing or wrong tag
   * throws instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a missing key, and no internal id is 0, so 0 here means the
    // layout is not one of this module's.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only positive ids are handled. The tag is read after this check, so a view whose layout is
    // not listed here is never inspected.
    if(localizedLayoutId > 0) {
      // The root view's tag is what tells the creator cases which layout and variant they face.
      // They compare it with their accepted strings, such as layout/activity_main_0.
      Object tag = view.getTag();
      // A listed layout whose root has no tag cannot be matched to any variant. It fails here with
      // a RuntimeException, before any creator case would report the null tag as an invalid one.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are split into groups of 50, one creator method per group.
      switch((localizedLayoutId - 1) / 50) {
        // Ids 1..50: for id 1, (1 - 1) / 50 = 0; for id 50, 49 / 50 = 0. Subtracting 1 first keeps
        // 50 in this block; without it, 50 / 50 = 1 would send id 50 to the second block.
        case 0: {
          return createBindingGroupOne(component, view, localizedLayoutId, tag);
        }
        // Ids 51..100: (51 - 1) / 50 = 1 and (100 - 1) / 50 = 1.
        case 1: {
          return createBindingGroupTwo(component, view, localizedLayoutId, tag);
        }
        // Ids 101..150 give block number 2: (101 - 1) / 50 = 2 and (150 - 1) / 50 = 2.
        case 2: {
          return createBindingGroupThree(component, view, localizedLayoutId, tag);
        }
        // All ids from 151 to 200 land here. Only 151..163 have cases; the others would get null
        // back from createBindingGroupFour.
        case 3: {
          return createBindingGroupFour(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Also reached when the block number has no case, which takes an internal id above 200; the
    // highest in use is 163.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag to a layout id, read from LayoutIdMap. It returns 0 both
   * for a null tag and for a tag not in the map, so callers cannot tell those two cases apart. The
   * night and default tags of item_calendar_detail_color give the same layout id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits to 0 without consulting the map.
    if (tag == null) {
      return 0;
    }
    // Values are boxed in the map, so a miss comes back as null rather than 0.
    Integer tmpVal = LayoutIdMap.idsByTag.get(tag);
    // Unboxing only the non-null case avoids a NullPointerException on an unknown tag. 0 is the
    // not-found result, matching how getDataBinder reads 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding variable id from BrIdNames, for example 25 gives viewModel. An id
   * with no entry comes back as null, since SparseArray.get returns null for a missing key; the
   * method adds no fallback.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Ids 0 to 26 are present: 0 yields _all, and 26 is the last name, so 27 or any negative id
    // yields null.
    String tmpVal = BrIdNames.namesById.get(id);
    return tmpVal;
  }

  /**
   * Variant for a layout whose root is several views. For a listed layout, it requires the first
   * view to carry a tag; otherwise it throws. It then returns null in every case, as it also does
   * for a null or empty array, so this mapper never builds a binding from an array of views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // The checks run left to right, so a null array never has its length read and an empty array
    // never has its first element read. A layout not in layoutIds skips the tag check entirely.
    if(view != null && view.length != 0 && layoutIds.get(layoutId) > 0) {
      // Only the first view's tag is checked; the other views in the array are not inspected.
      if(view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Whether or not the tag check ran, the result is null.
    return null;
  }

  /**
   * Lists the mappers of the modules and libraries this one depends on, so the library can consult
   * them for layouts this mapper does not know. Every call builds a new list of 29 fresh mapper
   * instances; nothing is cached here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 29 matches the 29 add calls below, so the list never grows while it is being
    // filled.
    ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(29);
    // The androidx base adapters mapper comes first; the list reaches the caller in the same order
    // as these add calls.
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new com.android.providers.calendar.DataBinderMapperImpl());
    mappers.add(new com.ralrazo.advertnull.DataBinderMapperImpl());
    mappers.add(new com.ralrazo.gemini.DataBinderMapperImpl());
    mappers.add(new com.coloros.calendar.business.basebiz.DataBinderMapperImpl());
    mappers.add(new com.coloros.calendar.business.forcealertbiz.DataBinderMapperImpl());
    mappers.add(new com.coloros.calendar.business.phoneclonebiz.DataBinderMapperImpl());
    mappers.add(new com.coloros.calendar.business.subscriptionplatform.DataBinderMapperImpl());
    mappers.add(new com.coloros.calendar.foundation.buslib.DataBinderMapperImpl());
    mappers.add(new com.coloros.calendar.foundation.configlib.DataBinderMapperImpl());
    mappers.add(new com.coloros.calendar.foundation.databasedaolib.DataBinderMapperImpl());
    mappers.add(new com.coloros.calendar.foundation.lunarcalendarlib.DataBinderMapperImpl());
    mappers.add(new com.coloros.calendar.foundation.networklib.DataBinderMapperImpl());
    mappers.add(new com.coloros.calendar.foundation.tracelib.DataBinderMapperImpl());
    mappers.add(new com.coloros.calendar.foundation.uikitlib.DataBinderMapperImpl());
    mappers.add(new com.coloros.calendar.foundation.utillib.DataBinderMapperImpl());
    mappers.add(new com.coloros.calendar.framework.cloudsyncability.DataBinderMapperImpl());
    mappers.add(new com.coloros.calendar.framework.dependeninjectability.DataBinderMapperImpl());
    mappers.add(new com.coloros.calendar.framework.interfaceability.DataBinderMapperImpl());
    mappers.add(new com.coloros.calendar.icalendarlib.DataBinderMapperImpl());
    mappers.add(new com.coloros.task.scenecard.DataBinderMapperImpl());
    mappers.add(new com.galnerel.calendar.exportadloader.DataBinderMapperImpl());
    mappers.add(new com.oplus.todotaskability.DataBinderMapperImpl());
    mappers.add(new com.support.component.DataBinderMapperImpl());
    mappers.add(new com.support.scanview.DataBinderMapperImpl());
    mappers.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    mappers.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    mappers.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    mappers.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    // Since the list is new on every call, changes a caller makes to it do not affect later calls.
    return mappers;
  }

  /**
   * Table of binding variable names indexed by their numeric id, read by convertBrIdToString. Its
   * 27 entries cover ids 0 to 26 with no gaps, in sorted order of name.
   */
  public static class BrIdNames {
    /**
     * Sized for its 27 entries. As a static field of a nested class, it is filled when BrIdNames
     * is first used, which is when convertBrIdToString first touches it, not when the outer class
     * loads.
     */
    public static final SparseArray<String> namesById = new SparseArray<String>(27);

    static {
      // Id 0 sorts first because the underscore character precedes lowercase letters; every other
      // id follows in sorted order of the names.
      namesById.put(0, "_all");
      namesById.put(1, "accountItemAdapter");
      namesById.put(2, "activity");
      namesById.put(3, "adapter");
      namesById.put(4, "agendaAdapterHelper");
      namesById.put(5, "almanac");
      namesById.put(6, "almanacDetailViewModel");
      namesById.put(7, "angle");
      namesById.put(8, "calendarUtils");
      namesById.put(9, "color");
      namesById.put(10, "god");
      namesById.put(11, "godPosition");
      namesById.put(12, "helper");
      namesById.put(13, "isCurrent");
      namesById.put(14, "meetingNotesAdapter");
      namesById.put(15, "model");
      namesById.put(16, "onBackTodayClickListener");
      namesById.put(17, "onChangePageActionListener");
      namesById.put(18, "selected");
      namesById.put(19, "suggestViewModel");
      namesById.put(20, "time");
      namesById.put(21, "timeViewModel");
      namesById.put(22, "todoData");
      namesById.put(23, "todoViewModel");
      namesById.put(24, "view");
      namesById.put(25, "viewModel");
      namesById.put(26, "yiji");
    }
  }

  /**
   * Reverse table from root view tag to layout id, read here only by getLayoutId. Like BrIdNames,
   * it is a nested static class, so its map is built on first use of getLayoutId rather than when
   * DataBinderMapperImpl loads.
   */
  public static class LayoutIdMap {
    /**
     * Holds 164 entries, one more than layoutIds, because item_calendar_detail_color appears under
     * both its night and its default tag. Keys are full tag strings, so a lookup must use the
     * exact string, folder prefix and _0 suffix included.
     */
    public static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(164);

    static {
      // Each key repeats the tag string the matching creator case accepts, and each value is the
      // layout id that layoutIds translates. Together with layoutIds, this entry leads from the
      // activity_add_inviter tag to internal id 1.
      idsByTag.put("layout/activity_add_inviter_0", R.layout.activity_add_inviter);
      idsByTag.put("layout/activity_almanac_detail_0", R.layout.activity_almanac_detail);
      idsByTag.put("layout/activity_belong_calendar_0", R.layout.activity_belong_calendar);
      idsByTag.put("layout/activity_cal_dav_icloud_0", R.layout.activity_cal_dav_icloud);
      idsByTag.put("layout/activity_cal_dav_login_0", R.layout.activity_cal_dav_login);
      idsByTag.put("layout/activity_create_event_0", R.layout.activity_create_event);
      idsByTag.put("layout/activity_create_event_content_0", R.layout.activity_create_event_content);
      idsByTag.put("layout/activity_create_event_task_0", R.layout.activity_create_event_task);
      idsByTag.put("layout/activity_custom_repeat_rule_0", R.layout.activity_custom_repeat_rule);
      idsByTag.put("layout/activity_day_events_list_0", R.layout.activity_day_events_list);
      idsByTag.put("layout/activity_default_reminder_time_0", R.layout.activity_default_reminder_time);
      idsByTag.put("layout/activity_default_reminder_way_0", R.layout.activity_default_reminder_way);
      idsByTag.put("layout/activity_detail_calendar_0", R.layout.activity_detail_calendar);
      idsByTag.put("layout/activity_edit_calendar_0", R.layout.activity_edit_calendar);
      idsByTag.put("layout/activity_email_aacount_0", R.layout.activity_email_aacount);
      idsByTag.put("layout/activity_event_info_0", R.layout.activity_event_info);
      idsByTag.put("layout/activity_fei_shu_login_0", R.layout.activity_fei_shu_login);
      idsByTag.put("layout/activity_holiday_empty_0", R.layout.activity_holiday_empty);
      idsByTag.put("layout/activity_horoscope_0", R.layout.activity_horoscope);
      idsByTag.put("layout/activity_icloud_url_subscribe_0", R.layout.activity_icloud_url_subscribe);
      idsByTag.put("layout/activity_inviter_0", R.layout.activity_inviter);
      idsByTag.put("layout/activity_main_0", R.layout.activity_main);
      idsByTag.put("layout/activity_mini_event_info_0", R.layout.activity_mini_event_info);
      idsByTag.put("layout/activity_mryq_or_jrcx_webview_0", R.layout.activity_mryq_or_jrcx_webview);
      idsByTag.put("layout/activity_personal_calendar_0", R.layout.activity_personal_calendar);
      idsByTag.put("layout/activity_related_notes_two_0", R.layout.activity_related_notes_two);
      idsByTag.put("layout/activity_repeat_type_selection_0", R.layout.activity_repeat_type_selection);
      idsByTag.put("layout/activity_schedule_card_0", R.layout.activity_schedule_card);
      idsByTag.put("layout/activity_selection_contact_0", R.layout.activity_selection_contact);
      idsByTag.put("layout/activity_share_image_preview_0", R.layout.activity_share_image_preview);
      idsByTag.put("layout/activity_special_festival_detail_0", R.layout.activity_special_festival_detail);
      idsByTag.put("layout/activity_special_festival_webview_detail_0", R.layout.activity_special_festival_webview_detail);
      idsByTag.put("layout/activity_subscribe_0", R.layout.activity_subscribe);
      idsByTag.put("layout/activity_subscription_detail_0", R.layout.activity_subscription_detail);
      idsByTag.put("layout/activity_sync_reminder_0", R.layout.activity_sync_reminder);
      idsByTag.put("layout/activity_sync_reminder_add_calendar_0", R.layout.activity_sync_reminder_add_calendar);
      idsByTag.put("layout/activity_todo_detail_0", R.layout.activity_todo_detail);
      idsByTag.put("layout/activity_url_subscribe_0", R.layout.activity_url_subscribe);
      idsByTag.put("layout/activity_vcs_import_preview_0", R.layout.activity_vcs_import_preview);
      idsByTag.put("layout/add_calendar_recycleview_item_0", R.layout.add_calendar_recycleview_item);
      idsByTag.put("layout/date_picker_bottom_alert_dialog_layout_0", R.layout.date_picker_bottom_alert_dialog_layout);
      idsByTag.put("layout/date_time_picker_bottom_alert_dialog_layout_0", R.layout.date_time_picker_bottom_alert_dialog_layout);
      idsByTag.put("layout/details_credit_loan_info_layout_0", R.layout.details_credit_loan_info_layout);
      idsByTag.put("layout/dialog_create_event_0", R.layout.dialog_create_event);
      idsByTag.put("layout/dialog_overall_event_list_0", R.layout.dialog_overall_event_list);
      idsByTag.put("layout/event_info_part_service_event_layout_0", R.layout.event_info_part_service_event_layout);
      idsByTag.put("layout/event_info_view_layout_0", R.layout.event_info_view_layout);
      idsByTag.put("layout/fragment_agenda_0", R.layout.fragment_agenda);
      idsByTag.put("layout/fragment_agenda_list_item_agenda_0", R.layout.fragment_agenda_list_item_agenda);
      idsByTag.put("layout/fragment_card_select_date_0", R.layout.fragment_card_select_date);
      idsByTag.put("layout/fragment_create_calendar_0", R.layout.fragment_create_calendar);
      idsByTag.put("layout/fragment_create_event_0", R.layout.fragment_create_event);
      idsByTag.put("layout/fragment_create_event_content_0", R.layout.fragment_create_event_content);
      idsByTag.put("layout/fragment_custom_repeat_rule_0", R.layout.fragment_custom_repeat_rule);
      idsByTag.put("layout/fragment_day_0", R.layout.fragment_day);
      idsByTag.put("layout/fragment_day_events_list_0", R.layout.fragment_day_events_list);
      idsByTag.put("layout/fragment_edit_calendar_0", R.layout.fragment_edit_calendar);
      idsByTag.put("layout/fragment_edit_card_0", R.layout.fragment_edit_card);
      idsByTag.put("layout/fragment_event_filter_0", R.layout.fragment_event_filter);
      idsByTag.put("layout/fragment_horoscope_0", R.layout.fragment_horoscope);
      idsByTag.put("layout/fragment_main_calendar_0", R.layout.fragment_main_calendar);
      idsByTag.put("layout/fragment_main_mine_0", R.layout.fragment_main_mine);
      idsByTag.put("layout/fragment_mini_authority_0", R.layout.fragment_mini_authority);
      idsByTag.put("layout/fragment_mini_month_0", R.layout.fragment_mini_month);
      idsByTag.put("layout/fragment_month_0", R.layout.fragment_month);
      idsByTag.put("layout/fragment_month_content_0", R.layout.fragment_month_content);
      idsByTag.put("layout/fragment_over_view_0", R.layout.fragment_over_view);
      idsByTag.put("layout/fragment_over_view_content_0", R.layout.fragment_over_view_content);
      idsByTag.put("layout/fragment_repeat_time_event_0", R.layout.fragment_repeat_time_event);
      idsByTag.put("layout/fragment_sidebar_layout_0", R.layout.fragment_sidebar_layout);
      idsByTag.put("layout/fragment_todo_0", R.layout.fragment_todo);
      idsByTag.put("layout/fragment_week_0", R.layout.fragment_week);
      idsByTag.put("layout/group_item_event_filter_layout_0", R.layout.group_item_event_filter_layout);
      idsByTag.put("layout/item_almanac_hour_0", R.layout.item_almanac_hour);
      idsByTag.put("layout/item_calendar_account_0", R.layout.item_calendar_account);
      // The night tag maps to the same layout id as the default tag on the next line: two keys,
      // one value. That is why this map has one entry more than there are layouts.
      idsByTag.put("layout-night/item_calendar_detail_color_0", R.layout.item_calendar_detail_color);
      idsByTag.put("layout/item_calendar_detail_color_0", R.layout.item_calendar_detail_color);
      idsByTag.put("layout/item_calendar_left_draw_header_0", R.layout.item_calendar_left_draw_header);
      idsByTag.put("layout/item_calendar_mine_other_calendar_0", R.layout.item_calendar_mine_other_calendar);
      idsByTag.put("layout/item_calendar_name_0", R.layout.item_calendar_name);
      idsByTag.put("layout/item_calendar_name_exp_0", R.layout.item_calendar_name_exp);
      idsByTag.put("layout/item_card_select_date_0", R.layout.item_card_select_date);
      idsByTag.put("layout/item_email_account_header_0", R.layout.item_email_account_header);
      idsByTag.put("layout/item_event_filter_0", R.layout.item_event_filter);
      idsByTag.put("layout/item_event_filter_group_0", R.layout.item_event_filter_group);
      idsByTag.put("layout/item_event_filter_layout_0", R.layout.item_event_filter_layout);
      idsByTag.put("layout/item_fragment_todo_event_0", R.layout.item_fragment_todo_event);
      idsByTag.put("layout/item_god_position_0", R.layout.item_god_position);
      idsByTag.put("layout/item_holiday_country_0", R.layout.item_holiday_country);
      idsByTag.put("layout/item_loction_search_history_0", R.layout.item_loction_search_history);
      idsByTag.put("layout/item_meeting_notes_0", R.layout.item_meeting_notes);
      idsByTag.put("layout/item_month_internet_service_banner_0", R.layout.item_month_internet_service_banner);
      idsByTag.put("layout/item_month_internet_service_shadow_0", R.layout.item_month_internet_service_shadow);
      idsByTag.put("layout/item_other_calendar_0", R.layout.item_other_calendar);
      idsByTag.put("layout/item_personal_calendar_0", R.layout.item_personal_calendar);
      idsByTag.put("layout/item_related_meeting_notes_0", R.layout.item_related_meeting_notes);
      idsByTag.put("layout/item_repeat_custom_selecion_0", R.layout.item_repeat_custom_selecion);
      idsByTag.put("layout/item_repeat_event_time_title_0", R.layout.item_repeat_event_time_title);
      idsByTag.put("layout/item_repeat_type_selecion_0", R.layout.item_repeat_type_selecion);
      idsByTag.put("layout/item_search_location_0", R.layout.item_search_location);
      idsByTag.put("layout/item_subscribe_and_sync_category_content_0", R.layout.item_subscribe_and_sync_category_content);
      idsByTag.put("layout/item_subscribe_and_sync_subscribe_service_0", R.layout.item_subscribe_and_sync_subscribe_service);
      idsByTag.put("layout/item_subscribe_and_sync_sync_header_0", R.layout.item_subscribe_and_sync_sync_header);
      idsByTag.put("layout/item_subscribe_and_sync_sync_reminder_0", R.layout.item_subscribe_and_sync_sync_reminder);
      idsByTag.put("layout/item_subscription_account_header_0", R.layout.item_subscription_account_header);
      idsByTag.put("layout/item_todo_month_0", R.layout.item_todo_month);
      idsByTag.put("layout/item_week_day_0", R.layout.item_week_day);
      idsByTag.put("layout/item_week_todo_list_0", R.layout.item_week_todo_list);
      idsByTag.put("layout/layout_almanac_content_0", R.layout.layout_almanac_content);
      idsByTag.put("layout/layout_mini_monthview_empty_item_0", R.layout.layout_mini_monthview_empty_item);
      idsByTag.put("layout/layout_mini_monthview_event_item_0", R.layout.layout_mini_monthview_event_item);
      idsByTag.put("layout/layout_mini_monthview_time_item_0", R.layout.layout_mini_monthview_time_item);
      idsByTag.put("layout/layout_monthview_custom_holiday_0", R.layout.layout_monthview_custom_holiday);
      idsByTag.put("layout/layout_monthview_date_ad_0", R.layout.layout_monthview_date_ad);
      idsByTag.put("layout/layout_monthview_drag_item_0", R.layout.layout_monthview_drag_item);
      idsByTag.put("layout/layout_monthview_event_item_0", R.layout.layout_monthview_event_item);
      idsByTag.put("layout/layout_monthview_exit_time_zone_changed_tip_0", R.layout.layout_monthview_exit_time_zone_changed_tip);
      idsByTag.put("layout/layout_monthview_left_right_time_0", R.layout.layout_monthview_left_right_time);
      idsByTag.put("layout/layout_monthview_note_uninstall_0", R.layout.layout_monthview_note_uninstall);
      idsByTag.put("layout/layout_monthview_notification_permission_0", R.layout.layout_monthview_notification_permission);
      idsByTag.put("layout/layout_monthview_questionnaire_0", R.layout.layout_monthview_questionnaire);
      idsByTag.put("layout/layout_monthview_recommend_constellation_0", R.layout.layout_monthview_recommend_constellation);
      idsByTag.put("layout/layout_monthview_recommend_export_weather_0", R.layout.layout_monthview_recommend_export_weather);
      idsByTag.put("layout/layout_monthview_recommend_internet_service_0", R.layout.layout_monthview_recommend_internet_service);
      idsByTag.put("layout/layout_monthview_recommend_sync_service_0", R.layout.layout_monthview_recommend_sync_service);
      idsByTag.put("layout/layout_monthview_recommend_today_history_0", R.layout.layout_monthview_recommend_today_history);
      idsByTag.put("layout/layout_monthview_recommend_yellow_calendar_0", R.layout.layout_monthview_recommend_yellow_calendar);
      idsByTag.put("layout/layout_monthview_relation_note_0", R.layout.layout_monthview_relation_note);
      idsByTag.put("layout/layout_monthview_singleline_tip_0", R.layout.layout_monthview_singleline_tip);
      idsByTag.put("layout/layout_monthview_sub_ad_0", R.layout.layout_monthview_sub_ad);
      idsByTag.put("layout/layout_monthview_sub_constellation_0", R.layout.layout_monthview_sub_constellation);
      idsByTag.put("layout/layout_monthview_sub_export_oppo_ad_0", R.layout.layout_monthview_sub_export_oppo_ad);
      idsByTag.put("layout/layout_monthview_sub_export_weather_0", R.layout.layout_monthview_sub_export_weather);
      idsByTag.put("layout/layout_monthview_sub_guide_0", R.layout.layout_monthview_sub_guide);
      idsByTag.put("layout/layout_monthview_sub_history_today_0", R.layout.layout_monthview_sub_history_today);
      idsByTag.put("layout/layout_monthview_sub_oppo_ad_0", R.layout.layout_monthview_sub_oppo_ad);
      idsByTag.put("layout/layout_monthview_sub_permission_0", R.layout.layout_monthview_sub_permission);
      idsByTag.put("layout/layout_monthview_sub_yellow_calendar_0", R.layout.layout_monthview_sub_yellow_calendar);
      idsByTag.put("layout/layout_monthview_subscription_card_0", R.layout.layout_monthview_subscription_card);
      idsByTag.put("layout/layout_monthview_subtitle_0", R.layout.layout_monthview_subtitle);
      idsByTag.put("layout/layout_monthview_suggest_event_group_0", R.layout.layout_monthview_suggest_event_group);
      idsByTag.put("layout/layout_monthview_time_item_0", R.layout.layout_monthview_time_item);
      idsByTag.put("layout/layout_monthview_tips_contact_data_0", R.layout.layout_monthview_tips_contact_data);
      idsByTag.put("layout/layout_monthview_tips_credit_card_0", R.layout.layout_monthview_tips_credit_card);
      idsByTag.put("layout/layout_monthview_tips_hotel_0", R.layout.layout_monthview_tips_hotel);
      idsByTag.put("layout/layout_monthview_tips_movie_ticket_0", R.layout.layout_monthview_tips_movie_ticket);
      idsByTag.put("layout/layout_monthview_tips_note_todo_0", R.layout.layout_monthview_tips_note_todo);
      idsByTag.put("layout/layout_monthview_tips_ticket_0", R.layout.layout_monthview_tips_ticket);
      idsByTag.put("layout/layout_monthview_tips_xiaobu_recog_0", R.layout.layout_monthview_tips_xiaobu_recog);
      idsByTag.put("layout/layout_monthview_todo_0", R.layout.layout_monthview_todo);
      idsByTag.put("layout/mine_subscription_services_item_0", R.layout.mine_subscription_services_item);
      idsByTag.put("layout/mini_part_event_info_header_0", R.layout.mini_part_event_info_header);
      idsByTag.put("layout/oplus_service_event_layout_0", R.layout.oplus_service_event_layout);
      idsByTag.put("layout/page_almanac_0", R.layout.page_almanac);
      idsByTag.put("layout/page_almanac_normal_web_0", R.layout.page_almanac_normal_web);
      idsByTag.put("layout/page_almanac_tablet_vertical_0", R.layout.page_almanac_tablet_vertical);
      idsByTag.put("layout/page_almanac_unfold_0", R.layout.page_almanac_unfold);
      idsByTag.put("layout/part_event_info_header_0", R.layout.part_event_info_header);
      idsByTag.put("layout/todo_header_item_0", R.layout.todo_header_item);
      idsByTag.put("layout/todo_info_view_layout_0", R.layout.todo_info_view_layout);
      idsByTag.put("layout/todo_setting_activity_0", R.layout.todo_setting_activity);
      idsByTag.put("layout/todo_suggest_task_group_layout_0", R.layout.todo_suggest_task_group_layout);
      idsByTag.put("layout/view_stud_coui_checkbox_0", R.layout.view_stud_coui_checkbox);
      // Last entry. Adding a layout means adding a line here, a put in layoutIds, a constant and a
      // creator case; otherwise that layout resolves in one direction but not the other.
      idsByTag.put("layout/view_stud_navigation_view_0", R.layout.view_stud_navigation_view);
    }
  }
}
