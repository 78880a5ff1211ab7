/*
 * Converts event-update requests between UpdateEventParams and an AppSearch GenericDocument of
 * schema SCHEMA_NAME. Apart from the required eventId, every property is an optional nested
 * document of one of the Set*Field types. These are written with CalendarSchemas.putDocument and
 * read with CalendarSchemas.toClass, so a null field and an absent property map onto each other in
 * both directions.
 */
package com.google.android.appfunctions.schema.common.v1.calendar;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetBooleanField;
import com.google.android.appfunctions.schema.common.v1.types.SetDateTimeField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringListField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;

import java.util.Arrays;
import java.util.List;

/**
 * Maps UpdateEventParams to and from its document. Each field to change is a nested Set*Field
 * document; a field left out reads as null and stays unchanged.
 */
public final class $$__AppSearch__UpdateEventParams implements DocumentClassFactory<UpdateEventParams> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.calendar.UpdateEventParams";

  /**
   * Each Set*Field type that a property uses must be listed so that AppSearch knows the nested
   * schemas. There are five types, shared across nine document properties.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Arrays.<Class<?>>asList(SetStringField.class, SetStringNullableField.class,
        SetDateTimeField.class, SetStringListField.class, SetBooleanField.class);
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // eventId is the one required (3) string, and the rest are optional (2) documents.
    // description, location and recurrenceSchedule are typed SetStringNullableField, while title
    // and eventStatus are typed SetStringField.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
        .addProperty(CalendarSchemas.string("eventId", 3))
        .addProperty(CalendarSchemas.document("title", SetStringField.class, 2))
        .addProperty(CalendarSchemas.document("description", SetStringNullableField.class, 2))
        .addProperty(CalendarSchemas.document("startDate", SetDateTimeField.class, 2))
        .addProperty(CalendarSchemas.document("endDate", SetDateTimeField.class, 2))
        .addProperty(CalendarSchemas.document("attendeeIds", SetStringListField.class, 2))
        .addProperty(CalendarSchemas.document("allDay", SetBooleanField.class, 2))
        .addProperty(CalendarSchemas.document("location", SetStringNullableField.class, 2))
        .addProperty(CalendarSchemas.document("recurrenceSchedule", SetStringNullableField.class, 2))
        .addProperty(CalendarSchemas.document("eventStatus", SetStringField.class, 2))
        .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public UpdateEventParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext context) throws AppSearchException {
    // Each nested document is converted to its Set*Field class, or to null when it is absent. The
    // arguments follow the order of the UpdateEventParams constructor.
    return new UpdateEventParams(genericDoc.getNamespace(), genericDoc.getId(),
        genericDoc.getPropertyString("eventId"),
        CalendarSchemas.toClass(genericDoc.getPropertyDocument("title"), SetStringField.class, context),
        CalendarSchemas.toClass(genericDoc.getPropertyDocument("description"), SetStringNullableField.class, context),
        CalendarSchemas.toClass(genericDoc.getPropertyDocument("startDate"), SetDateTimeField.class, context),
        CalendarSchemas.toClass(genericDoc.getPropertyDocument("endDate"), SetDateTimeField.class, context),
        CalendarSchemas.toClass(genericDoc.getPropertyDocument("attendeeIds"), SetStringListField.class, context),
        CalendarSchemas.toClass(genericDoc.getPropertyDocument("allDay"), SetBooleanField.class, context),
        CalendarSchemas.toClass(genericDoc.getPropertyDocument("location"), SetStringNullableField.class, context),
        CalendarSchemas.toClass(genericDoc.getPropertyDocument("recurrenceSchedule"), SetStringNullableField.class, context),
        CalendarSchemas.toClass(genericDoc.getPropertyDocument("eventStatus"), SetStringField.class, context));
  }

  @Override
  public GenericDocument toGenericDocument(UpdateEventParams document) throws AppSearchException {
    // The request's namespace and id carry over, and the schema type is SCHEMA_NAME.
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(document.getNamespace(), document.getId(), SCHEMA_NAME);
    // eventId is written directly, since the schema requires it.
    builder.setPropertyString("eventId", document.getEventId());
    // Each change wrapper goes through putDocument. A null wrapper is left out, and a set one
    // becomes a nested document of its wrapper's schema. For example, a title change alone yields
    // a document with only eventId and title.
    CalendarSchemas.putDocument(builder, "title", document.getTitle());
    CalendarSchemas.putDocument(builder, "description", document.getDescription());
    CalendarSchemas.putDocument(builder, "startDate", document.getStartDate());
    CalendarSchemas.putDocument(builder, "endDate", document.getEndDate());
    CalendarSchemas.putDocument(builder, "attendeeIds", document.getAttendeeIds());
    CalendarSchemas.putDocument(builder, "allDay", document.getAllDay());
    CalendarSchemas.putDocument(builder, "location", document.getLocation());
    CalendarSchemas.putDocument(builder, "recurrenceSchedule", document.getRecurrenceSchedule());
    CalendarSchemas.putDocument(builder, "eventStatus", document.getEventStatus());
    return builder.build();
  }
}
