/*
 * Converts Date objects to and from AppSearch GenericDocuments using three required long
 * properties, year, month and day, and declares that schema. The fields are handled as primitive
 * ints, so there is no null handling: all three are written on every call and read on every call.
 * No nested documents are used, so the dependency list is empty.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;

public final class $$__AppSearch__Date implements DocumentClassFactory<Date> {
  /** Schema name of $$__AppSearch__Date.java */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.Date";

  /** Returns the Document class dependencies of $$__AppSearch__Date.java */
  public List<java.lang.Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  /** Creates the AppSearch Schema for $$__AppSearch__Date.java */
  public AppSearchSchema getSchema() throws AppSearchException {
    // All three properties are required (cardinality 3) and unindexed (indexing type 0), so they
    // are stored but cannot be range-queried.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.Date")
        .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("year")
            .setCardinality(3)
            .setIndexingType(0)
            .build())
        .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("month")
            .setCardinality(3)
            .setIndexingType(0)
            .build())
        .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("day")
            .setCardinality(3)
            .setIndexingType(0)
            .build())
        .build();
  }

  /** Returns the schema name of $$__AppSearch__Date.java */
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.Date";
  }

  /** Converts a appsearch.GenericDocument into a Date. */
  @Override
  public Date fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext factoryRegistry) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // getPropertyLong returns 0 for an absent property, so a document missing year reads back as
    // year 0 rather than failing. The cast to int keeps only the low 32 bits, so 4294967297
    // becomes 1.
    int year = (int) genericDoc.getPropertyLong("year");
    int month = (int) genericDoc.getPropertyLong("month");
    int day = (int) genericDoc.getPropertyLong("day");
    return new Date(namespace, id, year, month, day);
  }

  /** Converts a Date into a appsearch.GenericDocument. */
  @Override
  public GenericDocument toGenericDocument(Date dataClass)
      throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument
        .Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.types.Date");
    // The int getters widen to long with no loss, so writing and then reading back returns the
    // same three values.
    builder.setPropertyLong("year", dataClass.getYear());
    builder.setPropertyLong("month", dataClass.getMonth());
    builder.setPropertyLong("day", dataClass.getDay());
    return builder.build();
  }
}
