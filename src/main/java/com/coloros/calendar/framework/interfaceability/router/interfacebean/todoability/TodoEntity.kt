/*
 * Carries one to-do item with its alarm and finish times in milliseconds. Equality and hashing
 * cover all seven constructor properties.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability

data class TodoEntity(
    val localId: String, //本地唯一id号
    val content: String?, //内容, 事务名称
    val alarmTime: Long,  //提醒时间, 毫秒
    var finishTime: Long, //完成时间, 毫秒
    val repeateRule: String, //重复规则
    val forceReminder: Int,
    var isPersonalProfileData: Boolean = false
) {
    /**
     * Compares every property, including the mutable finishTime and isPersonalProfileData, so
     * changing either changes the result of equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TodoEntity) return false

        if (localId != other.localId) return false
        if (content != other.content) return false
        if (alarmTime != other.alarmTime) return false
        if (finishTime != other.finishTime) return false
        if (repeateRule != other.repeateRule) return false
        if (forceReminder != other.forceReminder) return false
        if (isPersonalProfileData != other.isPersonalProfileData) return false

        return true
    }

    /**
     * Uses the same seven properties as equals with the usual 31-multiplier scheme, and a null
     * content adds 0; changing a var field after the entity is used as a set element or map key
     * changes its hash.
     */
    override fun hashCode(): Int {
        var result = localId.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + alarmTime.hashCode()
        result = 31 * result + finishTime.hashCode()
        result = 31 * result + repeateRule.hashCode()
        result = 31 * result + forceReminder.hashCode()
        result = 31 * result + isPersonalProfileData.hashCode()
        return result
    }

    override fun toString(): String {
        // Leaves out forceReminder and isPersonalProfileData, so two unequal entities can print
        // the same text.
        return "TodoEntity(localId='$localId', content=$content, alarmTime=$alarmTime, finishTime=$finishTime, repeateRule='$repeateRule')"
    }
}
