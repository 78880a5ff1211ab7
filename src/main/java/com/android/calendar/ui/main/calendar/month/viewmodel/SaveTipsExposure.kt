/*
 * Records that a tip was shown. A tip's first exposure inserts a new row keyed by its type. Later
 * exposures refresh the exposure time only for tips whose option was chosen or that were
 * auto-dismissed, and they keep the stored ignore and option times. Type 90 also stamps
 * questionnaireLastShowTime in preferences.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import calendar.settings.CalendarPreferences
import com.android.calendar.module.subscription.cache.TipsExposure
import com.android.calendar.module.subscription.cache.TipsHelper
import log.Logger2

fun MonthFragmentViewModel.saveTipsExposure(item: BaseItemViewModel<*>) {
	// The cast throws if tipsType is not an Int.
	val tipsType = item.tipsType as Int
	val format = TipsExposure.dateFormat.format(System.currentTimeMillis())
	//查询是否曝光过
	val result = tipsExposureDao.getById(tipsType)
	Logger2.info("MonthFragmentViewModel", "saveTipsExposure date:$format result:${result?.let { it.tipsType }}")
	if (result == null) {
		//没有保存过的 说明第一次显示直接插入
		tipsExposureDao.insert(TipsExposure.create(tipsType))
	} else {
		//已经保存过 忽略或者关闭的要记录时间 其他状态不处理
		if (TipsHelper.isOptionChosen(result) || TipsHelper.isAutoDismissed(result)) {
			Logger2.info("MonthFragmentViewModel", "saveTipsExposure update exposure time type = ${result.tipsType}")
			val update = TipsExposure(
				tipsType,
				System.currentTimeMillis(),
				result.ignoreTime,
				result.optionTime
			)
			// Copying the stored id makes the update overwrite that row instead of creating
			// another.
			update.id = result.id
			tipsExposureDao.update(update)
		}
	}
	if (tipsType == 90) {
		CalendarPreferences.instance.questionnaireLastShowTime = System.currentTimeMillis()
	}
}
