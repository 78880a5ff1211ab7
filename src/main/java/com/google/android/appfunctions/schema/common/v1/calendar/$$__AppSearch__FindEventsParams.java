/*
 * Converts event-search parameters between FindEventsParams and an AppSearch GenericDocument of
 * schema SCHEMA_NAME. Unlike the create-event and event schemas, both dates and the query are
 * optional here. toGenericDocument writes them only when they are set, and fromGenericDocument
 * turns missing ones back into null. maxCount is the one required value.
 */
package com.google.android.appfunctions.schema.common.v1.calendar;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Maps FindEventsParams to and from its document, as the assistant sends it to findEvents. */
public final class $$__AppSearch__FindEventsParams implements DocumentClassFactory<FindEventsParams> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.calendar.FindEventsParams";

  /**
   * DateTime is needed for the nested startDate and endDate documents.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>singletonList(DateTime.class);
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // maxCount is a required (3) long property. The dates, query and orderBy are optional (2), and
    // attendeeIds is repeated (1).
    return new AppSearchSchema.Builder(SCHEMA_NAME)
        .addProperty(CalendarSchemas.document("startDate", DateTime.class, 2))
        .addProperty(CalendarSchemas.document("endDate", DateTime.class, 2))
        .addProperty(CalendarSchemas.string("query", 2))
        .addProperty(CalendarSchemas.string("attendeeIds", 1))
        .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount").setCardinality(3).build())
        .addProperty(CalendarSchemas.string("orderBy", 2))
        .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public FindEventsParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mappingContext) throws AppSearchException {
    // An absent attendee array becomes an empty list.
    String[] attendeeIds = genericDoc.getPropertyStringArray("attendeeIds");
    // maxCount is stored as a long and narrowed back to int by the cast, which keeps its low 32
    // bits.
    return new FindEventsParams(genericDoc.getNamespace(), genericDoc.getId(),
        CalendarSchemas.toClass(genericDoc.getPropertyDocument("startDate"), DateTime.class, mappingContext),
        CalendarSchemas.toClass(genericDoc.getPropertyDocument("endDate"), DateTime.class, mappingContext),
        genericDoc.getPropertyString("query"),
        attendeeIds == null ? Collections.<String>emptyList() : Arrays.asList(attendeeIds),
        (int) genericDoc.getPropertyLong("maxCount"),
        genericDoc.getPropertyString("orderBy"));
  }

  @Override
  public GenericDocument toGenericDocument(FindEventsParams document) throws AppSearchException {
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(document.getNamespace(), document.getId(), SCHEMA_NAME);
    // putDocument leaves a null date out entirely, so a search without a start date reads back
    // with startDate null.
    CalendarSchemas.putDocument(builder, "startDate", document.getStartDate());
    CalendarSchemas.putDocument(builder, "endDate", document.getEndDate());
    CalendarSchemas.putString(builder, "query", document.getQuery());
    builder.setPropertyString("attendeeIds", document.getAttendeeIds().toArray(new String[0]));
    // The int count widens to a long; for example, 10 is stored as 10L.
    builder.setPropertyLong("maxCount", document.getMaxCount());
    CalendarSchemas.putString(builder, "orderBy", document.getOrderBy());
    return builder.build();
  }
}
