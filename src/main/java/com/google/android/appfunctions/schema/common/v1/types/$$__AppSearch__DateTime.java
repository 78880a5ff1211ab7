package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;

public final class $$__AppSearch__DateTime implements DocumentClassFactory<DateTime> {
  /** Schema name of $$__AppSearch__DateTime.java */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.DateTime";

  /** Returns the Document class dependencies of $$__AppSearch__DateTime.java */
  public List<java.lang.Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // One entry per nested schema type named in getSchema: Date for date and TimeOfDay for
    // timeOfDay.
    List<java.lang.Class<?>> result = new ArrayList<>();
    result.add(Date.class);
    result.add(TimeOfDay.class);
    return result;
  }

  /** Creates the AppSearch Schema for $$__AppSearch__DateTime.java */
  public AppSearchSchema getSchema() throws AppSearchException {
    // The timeZone string is stored unindexed (types 0). date and timeOfDay are required nested
    // documents whose inner properties are not indexed into this document.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("timeZone")
            .setCardinality(3)
            .setIndexingType(0)
            .setTokenizerType(0)
            .setJoinableValueType(0)
            .build())
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("date", "com.google.android.appfunctions.schema.common.v1.types.Date")
            .setCardinality(3)
            .setShouldIndexNestedProperties(false)
            .build())
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("timeOfDay", "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
            .setCardinality(3)
            .setShouldIndexNestedProperties(false)
            .build())
        .build();
  }

  /** Returns the schema name of $$__AppSearch__DateTime.java */
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.DateTime";
  }

  /** Converts a appsearch.GenericDocument into a DateTime. */
  @Override
  public DateTime fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext factoryRegistry) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String timeZone;
    String[] timeZoneCopy = genericDoc.getPropertyStringArray("timeZone");
    // A missing timeZone becomes null, and the first of several values wins.
    if (timeZoneCopy != null && timeZoneCopy.length != 0) {
      timeZone = timeZoneCopy[0];
    } else {
      timeZone = null;
    }
    Date date;
    GenericDocument dateCopy = genericDoc.getPropertyDocument("date");
    if (dateCopy != null) {
      // Date is converted by its own factory, where absent year, month or day fields read as 0. A
      // nested Date is therefore either null as a whole or fully populated.
      date = dateCopy.toDocumentClass(Date.class, factoryRegistry);
    } else {
      date = null;
    }
    TimeOfDay timeOfDay;
    GenericDocument timeOfDayCopy = genericDoc.getPropertyDocument("timeOfDay");
    if (timeOfDayCopy != null) {
      // TimeOfDay is resolved through factoryRegistry in the same way.
      timeOfDay = timeOfDayCopy.toDocumentClass(TimeOfDay.class, factoryRegistry);
    } else {
      timeOfDay = null;
    }
    return new DateTime(namespace, id, timeZone, date, timeOfDay);
  }

  /** Converts a DateTime into a appsearch.GenericDocument. */
  @Override
  public GenericDocument toGenericDocument(DateTime dataClass)
      throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument
        .Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.types.DateTime");
    String timeZoneCopy = dataClass.getTimeZone();
    // Each of the three fields is written only when non-null. For example, a DateTime with a null
    // date produces a document with no date property, which reads back as a null date.
    if(timeZoneCopy != null){
        builder.setPropertyString("timeZone", timeZoneCopy);
    }

    Date dateCopy = dataClass.getDate();
    if(dateCopy != null){
        // The nested Date goes through its factory, which writes year, month and day
        // unconditionally.
        builder.setPropertyDocument("date", GenericDocument.fromDocumentClass(dateCopy));
    }

    TimeOfDay timeOfDayCopy = dataClass.getTimeOfDay();
    if(timeOfDayCopy != null){
        builder.setPropertyDocument("timeOfDay", GenericDocument.fromDocumentClass(timeOfDayCopy));
    }

    return builder.build();
  }
}
