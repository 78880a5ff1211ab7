/*
 * Declares reading all, inserting one, and clearing stored CustomHolidayDbModel records.
 */
package calendar.holiday

import com.android.calendar.module.subscription.almanac.model.CustomHolidayDbModel

interface CustomHolidayDao {

    fun getAll(): List<CustomHolidayDbModel>

    fun insert(model: CustomHolidayDbModel)

    fun clear()
}
