/*
 * Holds one special holiday in mutable fields, is Serializable, and its toString prints every
 * field.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday

import java.io.Serializable

class SpecialHolidayEntity(
   var name: String? = null
) : Serializable {
   var id = 0
   var desc: String? = null
   var date: String? = null
   var end = 0
   var lunar = false
   var start = 0
   var type = "0"
   var classify = "0"

   override fun toString(): String {
      // Only name, desc and date are wrapped in single quotes, so a null one prints as 'null';
      // type and classify stay unquoted.
      return "SpecialHolidayEntity{" +
         "id=" + id +
         ", name='" + name + '\''.toString() +
         ", desc='" + desc + '\''.toString() +
         ", date='" + date + '\''.toString() +
         ", lunar=" + lunar +
         ", start=" + start +
         ", end=" + end +
         ", type=" + type +
         ", classify=" + classify +
         '}'.toString()
   }
}
