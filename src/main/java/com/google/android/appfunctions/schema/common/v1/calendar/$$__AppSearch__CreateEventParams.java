/*
 * Converts create-event parameters between CreateEventParams and an AppSearch GenericDocument of
 * schema SCHEMA_NAME. getSchema declares the properties, and fromGenericDocument passes them back
 * to the constructor in its argument order. toGenericDocument writes them and leaves optional
 * values out when they are null, so they read back as null. The start and end dates are nested
 * DateTime documents, which is why DateTime is a dependency.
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

/** Maps CreateEventParams to and from its document, as the assistant sends it to createEvent. */
public final class $$__AppSearch__CreateEventParams implements DocumentClassFactory<CreateEventParams> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.calendar.CreateEventParams";

  /**
   * AppSearch needs the schemas of nested document classes registered too, and startDate and
   * endDate are DateTime documents.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>singletonList(DateTime.class);
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // Cardinality uses AppSearch's constants: 3 is required (title and both dates), 2 is optional
    // and 1 is repeated (attendeeIds).
    return new AppSearchSchema.Builder(SCHEMA_NAME)
        .addProperty(CalendarSchemas.string("title", 3))
        .addProperty(CalendarSchemas.string("description", 2))
        .addProperty(CalendarSchemas.document("startDate", DateTime.class, 3))
        .addProperty(CalendarSchemas.document("endDate", DateTime.class, 3))
        .addProperty(CalendarSchemas.string("attendeeIds", 1))
        .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("allDay").setCardinality(2).build())
        .addProperty(CalendarSchemas.string("location", 2))
        .addProperty(CalendarSchemas.string("recurrenceSchedule", 2))
        .addProperty(CalendarSchemas.string("eventStatus", 2))
        .addProperty(CalendarSchemas.string("externalId", 2))
        .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public CreateEventParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mappingContext) throws AppSearchException {
    // A document with no attendeeIds yields an empty list, never null.
    String[] attendeeIds = genericDoc.getPropertyStringArray("attendeeIds");
    // allDay is stored as a boolean array. An absent or empty array reads as null; otherwise the
    // first value is used.
    boolean[] allDay = genericDoc.getPropertyBooleanArray("allDay");
    // The arguments are positional and must follow the order of the CreateEventParams constructor.
    // Optional strings that were not set read as null.
    return new CreateEventParams(genericDoc.getNamespace(), genericDoc.getId(),
        genericDoc.getPropertyString("title"),
        genericDoc.getPropertyString("description"),
        CalendarSchemas.toClass(genericDoc.getPropertyDocument("startDate"), DateTime.class, mappingContext),
        CalendarSchemas.toClass(genericDoc.getPropertyDocument("endDate"), DateTime.class, mappingContext),
        attendeeIds == null ? Collections.<String>emptyList() : Arrays.asList(attendeeIds),
        allDay == null || allDay.length == 0 ? null : allDay[0],
        genericDoc.getPropertyString("location"),
        genericDoc.getPropertyString("recurrenceSchedule"),
        genericDoc.getPropertyString("eventStatus"),
        genericDoc.getPropertyString("externalId"));
  }

  @Override
  public GenericDocument toGenericDocument(CreateEventParams document) throws AppSearchException {
    // The new document keeps the params' namespace and id under this factory's schema type.
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(document.getNamespace(), document.getId(), SCHEMA_NAME);
    builder.setPropertyString("title", document.getTitle());
    CalendarSchemas.putString(builder, "description", document.getDescription());
    // The dates go in as nested documents converted from their DateTime objects.
    builder.setPropertyDocument("startDate", GenericDocument.fromDocumentClass(document.getStartDate()));
    builder.setPropertyDocument("endDate", GenericDocument.fromDocumentClass(document.getEndDate()));
    // The list becomes a string array, so an empty list writes an empty property.
    builder.setPropertyString("attendeeIds", document.getAttendeeIds().toArray(new String[0]));
    // allDay is written only when it is non-null, so fromGenericDocument gets null back for it.
    if (document.getAllDay() != null) {
      builder.setPropertyBoolean("allDay", document.getAllDay());
    }
    CalendarSchemas.putString(builder, "location", document.getLocation());
    CalendarSchemas.putString(builder, "recurrenceSchedule", document.getRecurrenceSchedule());
    CalendarSchemas.putString(builder, "eventStatus", document.getEventStatus());
    CalendarSchemas.putString(builder, "externalId", document.getExternalId());
    return builder.build();
  }
}
