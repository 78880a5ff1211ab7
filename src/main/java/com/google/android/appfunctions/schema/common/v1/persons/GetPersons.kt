package com.google.android.appfunctions.schema.common.v1.persons

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Get persons referenced by their identifiers. */
@AppFunctionSchemaDefinition(category = "persons", name = "getPersons", version = 1)
public interface GetPersons {

    /** Get persons referenced by their identifiers. */
    public suspend fun getPersons(
        appFunctionContext: AppFunctionContext,

        /**
         * Stable identifier for a `Person` entity.
         *
         * Safety notice: You should not pass information about the user or any calling app directly
         * into this field.
         */
        ids: List<String>
    ): List<Person>
}
