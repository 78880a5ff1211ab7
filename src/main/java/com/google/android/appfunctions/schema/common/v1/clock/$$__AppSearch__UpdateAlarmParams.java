package com.google.android.appfunctions.schema.common.v1.clock;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;
import com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayField;

import java.util.ArrayList;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Auto-generated class for AppSearch document serialization, deserialization, and schema
 * definition.
 */
public final class $$__AppSearch__UpdateAlarmParams
        implements e_2<UpdateAlarmParams> {
    /**
     * This string is repeated literally in getSchema and toGenericDocument. All three must change
     * together.
     */
    public static final String SCHEMA_NAME =
            "com.google.android.appfunctions.schema.common.v1.clock.UpdateAlarmParams";

    /**
     * Returns the Schema type name, which should be defined as the document type name in the schema
     * definition.
     */
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /** Returns the schema for {@link UpdateAlarmParams}. */
    public d_2 getSchema() throws AppSearchException {
        // Each nested property names its type by a full schema string. For dayPattern this equals
        // SetDayPatternNullableField.SCHEMA_NAME. These strings and getDependencyDocumentClasses
        // must stay in step.
        return new  d_2.c_2("com.google.android.appfunctions.schema.common.v1.clock.UpdateAlarmParams")
            .a( new  d_2.j_2.a_2("alarmId")
                .b(3)
                .e(0)
                .c(0)
                .d(0)
                .a())
            .a( new  d_2.e_2.a_2("label", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
                .b(2)
                .c(false)
                .a())
            .a( new  d_2.e_2.a_2("time", "com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayField")
                .b(2)
                .c(false)
                .a())
            .a( new  d_2.e_2.a_2("alarmStatus", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
                .b(2)
                .c(false)
                .a())
            .a( new  d_2.e_2.a_2("dayPattern", "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternNullableField")
                .b(2)
                .c(false)
                .a())
            .b();
    }

    /** Returns the document classes of the nested properties of this schema. */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // SetStringNullableField is added once, although both label and alarmStatus use it. Each
        // nested type is listed a single time.
        List<Class<?>> dependencies = new ArrayList<>();
            dependencies.add(SetStringNullableField.class);
            dependencies.add(SetTimeOfDayField.class);
            dependencies.add(SetDayPatternNullableField.class);
        return dependencies;
    }

    /**
     * Creates a {@link UpdateAlarmParams} document from the given {@link
     * i_2}.
     */
    @Override
    public UpdateAlarmParams fromGenericDocument(
            i_2 genericDoc, g_2 factories)
            throws AppSearchException {
        String namespace = genericDoc.i();
        String id = genericDoc.h();
        // Only the first alarmId value is kept. An absent or empty array yields null.
        String[] alarmIdCopy = genericDoc.w("alarmId");
        String alarmIdValue = null;
        if (alarmIdCopy != null && alarmIdCopy.length > 0) {
            alarmIdValue = alarmIdCopy[0];
        }
        // label, time, alarmStatus and dayPattern each stay null when their property is absent.
        // This mirrors toGenericDocument, which omits null wrappers.
        i_2 labelDocCopy = genericDoc.o("label");
        com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField labelCopy =
                null;
        if (labelDocCopy != null) {
            labelCopy =
                    labelDocCopy.D(
                            com.google.android
                                    .appfunctions
                                    .schema
                                    .common
                                    .v1
                                    .types
                                    .SetStringNullableField.class,
                            factories);
        }
        i_2 timeDocCopy = genericDoc.o("time");
        com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayField timeCopy = null;
        if (timeDocCopy != null) {
            timeCopy =
                    timeDocCopy.D(
                            com.google.android
                                    .appfunctions
                                    .schema
                                    .common
                                    .v1
                                    .types
                                    .SetTimeOfDayField.class,
                            factories);
        }
        i_2 alarmStatusDocCopy =
                genericDoc.o("alarmStatus");
        com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField
                alarmStatusCopy = null;
        if (alarmStatusDocCopy != null) {
            alarmStatusCopy =
                    alarmStatusDocCopy.D(
                            com.google.android
                                    .appfunctions
                                    .schema
                                    .common
                                    .v1
                                    .types
                                    .SetStringNullableField.class,
                            factories);
        }
        i_2 dayPatternDocCopy =
                genericDoc.o("dayPattern");
        com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternNullableField
                dayPatternCopy = null;
        if (dayPatternDocCopy != null) {
            dayPatternCopy =
                    dayPatternDocCopy.D(
                            com.google.android
                                    .appfunctions
                                    .schema
                                    .common
                                    .v1
                                    .clock.SetDayPatternNullableField.class,
                            factories);
        }
        // The argument order must match the UpdateAlarmParams constructor. label and alarmStatus
        // share a type, so swapping them would still compile.
        return new UpdateAlarmParams(
                namespace, id, alarmIdValue, labelCopy, timeCopy, alarmStatusCopy, dayPatternCopy);
    }

    /**
     * Converts the given {@link UpdateAlarmParams} into a {@link
     * i_2}.
     */
    @Override
    public i_2 toGenericDocument(UpdateAlarmParams instance)
            throws AppSearchException {
        i_2.a_2 builder =
                new i_2.a_2<>(
                                instance.getNamespace(),
                                instance.getId(),
                                "com.google.android.appfunctions.schema.common.v1.clock.UpdateAlarmParams");
        // alarmId is written only when non-null, so a null id round-trips as null.
        if (instance.getAlarmId() != null) {
            builder.j("alarmId", instance.getAlarmId());
        }
        if (instance.getLabel() != null) {
            builder.g(
                    "label", i_2.e(instance.getLabel()));
        }
        if (instance.getTime() != null) {
            builder.g("time", i_2.e(instance.getTime()));
        }
        if (instance.getAlarmStatus() != null) {
            builder.g(
                    "alarmStatus", i_2.e(instance.getAlarmStatus()));
        }
        if (instance.getDayPattern() != null) {
            builder.g(
                    "dayPattern", i_2.e(instance.getDayPattern()));
        }
        return builder.a();
    }
}
