package com.google.android.appfunctions.schema.common.v1.clock;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetLongField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;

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
public final class $$__AppSearch__UpdateTimerParams
        implements e_2<UpdateTimerParams> {
    /**
     * This string is repeated literally in getSchema and toGenericDocument. All three must change
     * together.
     */
    public static final String SCHEMA_NAME =
            "com.google.android.appfunctions.schema.common.v1.clock.UpdateTimerParams";

    /**
     * Returns the Schema type name, which should be defined as the document type name in the schema
     * definition.
     */
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /** Returns the schema for {@link UpdateTimerParams}. */
    public d_2 getSchema() throws AppSearchException {
        // timerState nests a SetStringField, while label nests a SetStringNullableField. Both
        // types appear in the dependency list.
        return new  d_2.c_2("com.google.android.appfunctions.schema.common.v1.clock.UpdateTimerParams")
            .a( new  d_2.j_2.a_2("timerId")
                .b(3)
                .e(0)
                .c(0)
                .d(0)
                .a())
            .a( new  d_2.e_2.a_2("label", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
                .b(2)
                .c(false)
                .a())
            .a( new  d_2.e_2.a_2("durationMs", "com.google.android.appfunctions.schema.common.v1.types.SetLongField")
                .b(2)
                .c(false)
                .a())
            .a( new  d_2.e_2.a_2("timerState", "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
                .b(2)
                .c(false)
                .a())
            .b();
    }

    /** Returns the document classes of the nested properties of this schema. */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // There is one entry per nested type used by the schema: label, durationMs and timerState.
        List<Class<?>> dependencies = new ArrayList<>();
            dependencies.add(SetStringNullableField.class);
            dependencies.add(SetLongField.class);
            dependencies.add(SetStringField.class);
        return dependencies;
    }

    /**
     * Creates a {@link UpdateTimerParams} document from the given {@link
     * i_2}.
     */
    @Override
    public UpdateTimerParams fromGenericDocument(
            i_2 genericDoc, g_2 factories)
            throws AppSearchException {
        String namespace = genericDoc.i();
        String id = genericDoc.h();
        // Only the first timerId value is kept. An absent or empty array yields null.
        String[] timerIdCopy = genericDoc.w("timerId");
        String timerIdValue = null;
        if (timerIdCopy != null && timerIdCopy.length > 0) {
            timerIdValue = timerIdCopy[0];
        }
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
        // durationMs is read as a SetLongField wrapper and stays null when absent, unlike the
        // plain long durations in Timer.
        i_2 durationMsDocCopy =
                genericDoc.o("durationMs");
        com.google.android.appfunctions.schema.common.v1.types.SetLongField durationMsCopy =
                null;
        if (durationMsDocCopy != null) {
            durationMsCopy =
                    durationMsDocCopy.D(
                            com.google.android
                                    .appfunctions
                                    .schema
                                    .common
                                    .v1
                                    .types
                                    .SetLongField.class,
                            factories);
        }
        i_2 timerStateDocCopy =
                genericDoc.o("timerState");
        com.google.android.appfunctions.schema.common.v1.types.SetStringField timerStateCopy =
                null;
        if (timerStateDocCopy != null) {
            timerStateCopy =
                    timerStateDocCopy.D(
                            com.google.android
                                    .appfunctions
                                    .schema
                                    .common
                                    .v1
                                    .types
                                    .SetStringField.class,
                            factories);
        }
        // The argument order must match the UpdateTimerParams constructor.
        return new UpdateTimerParams(
                namespace, id, timerIdValue, labelCopy, durationMsCopy, timerStateCopy);
    }

    /**
     * Converts the given {@link UpdateTimerParams} into a {@link
     * i_2}.
     */
    @Override
    public i_2 toGenericDocument(UpdateTimerParams instance)
            throws AppSearchException {
        i_2.a_2 builder =
                new i_2.a_2<>(
                                instance.getNamespace(),
                                instance.getId(),
                                "com.google.android.appfunctions.schema.common.v1.clock.UpdateTimerParams");
        // Each property is written only when its getter returns non-null, so fromGenericDocument
        // reads the omitted ones back as null.
        if (instance.getTimerId() != null) {
            builder.j("timerId", instance.getTimerId());
        }
        if (instance.getLabel() != null) {
            builder.g(
                    "label", i_2.e(instance.getLabel()));
        }
        if (instance.getDurationMs() != null) {
            builder.g(
                    "durationMs", i_2.e(instance.getDurationMs()));
        }
        if (instance.getTimerState() != null) {
            builder.g(
                    "timerState", i_2.e(instance.getTimerState()));
        }
        return builder.a();
    }
}
