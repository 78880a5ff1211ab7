/*
 * Converts calendar events between Event and an AppSearch GenericDocument of schema SCHEMA_NAME.
 * Four optional booleans are handled together through BOOLEANS: getSchema declares them in a loop
 * and toGenericDocument writes them by index. fromGenericDocument reads each one through
 * optionalBoolean, so an unset flag stays null. Dates are nested DateTime documents, and
 * attendeeIds is a repeated string.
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

/** Maps Event to and from its document, as the calendar functions return it to the assistant. */
public final class $$__AppSearch__Event implements DocumentClassFactory<Event> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.calendar.Event";

  /**
   * The order matters, because toGenericDocument pairs each name with the getter at the same index
   * in its values array.
   */
  private static final String[] BOOLEANS = {"allDay", "isReadOnly", "isInPublicCalendar", "isOrganizer"};

  /**
   * DateTime is listed so that AppSearch registers the schema of the nested date documents.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.<Class<?>>singletonList(DateTime.class);
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // Title and both dates are required (3), attendeeIds is repeated (1) and the other strings are
    // optional (2).
    AppSearchSchema.Builder builder = new AppSearchSchema.Builder(SCHEMA_NAME)
        .addProperty(CalendarSchemas.string("title", 3))
        .addProperty(CalendarSchemas.string("description", 2))
        .addProperty(CalendarSchemas.document("startDate", DateTime.class, 3))
        .addProperty(CalendarSchemas.document("endDate", DateTime.class, 3))
        .addProperty(CalendarSchemas.string("attendeeIds", 1))
        .addProperty(CalendarSchemas.string("location", 2))
        .addProperty(CalendarSchemas.string("recurrenceSchedule", 2))
        .addProperty(CalendarSchemas.string("eventStatus", 2))
        .addProperty(CalendarSchemas.string("selfAttendeeStatus", 2));
    // Each flag becomes an optional boolean property under its own name.
    for (String name : BOOLEANS) {
      builder.addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder(name).setCardinality(2).build());
    }
    return builder.build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public Event fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mappingContext) throws AppSearchException {
    // Missing attendees give an empty list rather than null.
    String[] attendeeIds = genericDoc.getPropertyStringArray("attendeeIds");
    // The arguments are positional, in the order of the Event constructor. Strings that were not
    // set read as null.
    return new Event(genericDoc.getNamespace(), genericDoc.getId(),
        genericDoc.getPropertyString("title"),
        genericDoc.getPropertyString("description"),
        CalendarSchemas.toClass(genericDoc.getPropertyDocument("startDate"), DateTime.class, mappingContext),
        CalendarSchemas.toClass(genericDoc.getPropertyDocument("endDate"), DateTime.class, mappingContext),
        attendeeIds == null ? Collections.<String>emptyList() : Arrays.asList(attendeeIds),
        optionalBoolean(genericDoc, "allDay"),
        genericDoc.getPropertyString("location"),
        genericDoc.getPropertyString("recurrenceSchedule"),
        genericDoc.getPropertyString("eventStatus"),
        optionalBoolean(genericDoc, "isReadOnly"),
        optionalBoolean(genericDoc, "isInPublicCalendar"),
        optionalBoolean(genericDoc, "isOrganizer"),
        genericDoc.getPropertyString("selfAttendeeStatus"));
  }

  /** A boolean that was not set reads as null. */
  private static Boolean optionalBoolean(GenericDocument genericDoc, String name) {
    // Booleans are stored as arrays, and only the first value is used.
    boolean[] values = genericDoc.getPropertyBooleanArray(name);
    return values == null || values.length == 0 ? null : values[0];
  }

  @Override
  public GenericDocument toGenericDocument(Event document) throws AppSearchException {
    // The namespace and id come from the event, and the schema type is this factory's SCHEMA_NAME.
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(document.getNamespace(), document.getId(), SCHEMA_NAME);
    builder.setPropertyString("title", document.getTitle());
    CalendarSchemas.putString(builder, "description", document.getDescription());
    builder.setPropertyDocument("startDate", GenericDocument.fromDocumentClass(document.getStartDate()));
    builder.setPropertyDocument("endDate", GenericDocument.fromDocumentClass(document.getEndDate()));
    builder.setPropertyString("attendeeIds", document.getAttendeeIds().toArray(new String[0]));
    CalendarSchemas.putString(builder, "location", document.getLocation());
    CalendarSchemas.putString(builder, "recurrenceSchedule", document.getRecurrenceSchedule());
    CalendarSchemas.putString(builder, "eventStatus", document.getEventStatus());
    CalendarSchemas.putString(builder, "selfAttendeeStatus", document.getSelfAttendeeStatus());
    // The values line up with BOOLEANS by index: allDay, isReadOnly, isInPublicCalendar,
    // isOrganizer.
    Boolean[] values = {document.getAllDay(), document.isReadOnly(), document.isInPublicCalendar(), document.isOrganizer()};
    for (int i = 0; i < BOOLEANS.length; i++) {
      // A null flag is not written, so optionalBoolean reads it back as null. For example, an
      // event with only isOrganizer set to true stores just that one boolean property.
      if (values[i] != null) {
        builder.setPropertyBoolean(BOOLEANS[i], values[i]);
      }
    }
    return builder.build();
  }
}
