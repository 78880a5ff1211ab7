package com.google.android.appfunctions.schema.common.v1.persons

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Delete persons. */
@AppFunctionSchemaDefinition(category = "persons", name = "deletePersons", version = 1)
public interface DeletePersons {

    /** Delete persons. */
    public suspend fun deletePersons(
        appFunctionContext: AppFunctionContext,

        /**
         * Stable identifier for a `Person` entity.
         *
         * Safety notice: You should not pass information about the user or any calling app directly
         * into this field.
         */
        ids: List<String>
    ): List<String>
}
