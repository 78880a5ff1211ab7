/*
 * Lists the import sources offered for adding a calendar, each with a numeric type, an icon, title
 * and summary string resources, and two flags. Types run from 0 to 6 in declaration order. Every
 * entry has isDomestic true, and only URL and CALDAV have isMore true.
 */
package com.android.calendar.ui.main.mine

import com.oplus.calendar.R

enum class AddCalendarEnum(
  val type: Int,
  val icon: Int,
  val title: Int,
  val summary: Int,
  val isMore: Boolean,
  val isDomestic: Boolean
) {
  EMAIL(0, R.drawable.email_icon, R.string.email_account, R.string.import_email_account_schedules, false, true),
  DINDGDING(1, R.drawable.dingding_logo_icon, R.string.dingding_account, R.string.import_ding_ding_calendar_schedules, false, true),
  FEISHU(2, R.drawable.feishu_icon, R.string.fei_shu, R.string.import_fei_shu_schedules, false, true),
  ICOULD(3, R.drawable.icloud_icon, R.string.icloud, R.string.import_icloud_schedules, false, true),
  TEAM_TALK(4, R.drawable.ic_teamtalk, R.string.tt_calendar, R.string.import_tt_calendar_schedules, false, true),
  URL(5, R.drawable.ic_url_calendar, R.string.url_calendar, R.string.import_schedules_from_url, true, true),
  CALDAV(6, R.drawable.caldav_icon, R.string.caldav_account, R.string.import_schedules_from_caldav_account, true, true)
}
