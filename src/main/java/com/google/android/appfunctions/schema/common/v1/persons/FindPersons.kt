package com.google.android.appfunctions.schema.common.v1.persons

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Find persons. */
@AppFunctionSchemaDefinition(category = "persons", name = "findPersons", version = 1)
public interface FindPersons {

    /** Find persons. */
    public suspend fun findPersons(
        appFunctionContext: AppFunctionContext,
        params: FindPersonsParams
    ): List<Person>
}
