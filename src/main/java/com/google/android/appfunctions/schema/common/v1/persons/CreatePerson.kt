package com.google.android.appfunctions.schema.common.v1.persons

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Create a person by name and with additional information if provided.
 *
 * Apps referencing people should avoid encoding potentially identifying information in stable
 * identifiers under `id`.
 */
@AppFunctionSchemaDefinition(category = "persons", name = "createPerson", version = 1)
public interface CreatePerson {

    /** Create a person by name and with additional information if provided. */
    public suspend fun createPerson(
        appFunctionContext: AppFunctionContext,
        params: CreatePersonParams
    ): Person
}
