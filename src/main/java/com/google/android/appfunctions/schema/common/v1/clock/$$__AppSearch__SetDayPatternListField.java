package com.google.android.appfunctions.schema.common.v1.clock;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Auto-generated class for AppSearch document serialization, deserialization, and schema
 * definition.
 */
public final class $$__AppSearch__SetDayPatternListField
        implements e_2<SetDayPatternListField> {
    /**
     * This string is repeated literally in getSchema and toGenericDocument. All three must change
     * together, or the written documents will carry a type name that differs from the schema.
     */
    public static final String SCHEMA_NAME =
            "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternListField";

    /**
     * Returns the Schema type name, which should be defined as the document type name in the schema
     * definition.
     */
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /** Returns the schema for {@link SetDayPatternListField}. */
    public d_2 getSchema() throws AppSearchException {
        return new  d_2.c_2("com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternListField")
            .a( new  d_2.e_2.a_2("value", "com.google.android.appfunctions.schema.common.v1.clock.DayPattern")
                .b(1)
                .c(false)
                .a())
            .b();
    }

    /** Returns the document classes of the nested properties of this schema. */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // DayPattern is listed because the "value" property nests DayPattern documents. A new list
        // is built on every call.
        List<Class<?>> dependencies = new ArrayList<>();
            dependencies.add(DayPattern.class);
        return dependencies;
    }

    /**
     * Creates a {@link SetDayPatternListField} document from the given {@link
     * i_2}.
     */
    @Override
    public SetDayPatternListField fromGenericDocument(
            i_2 genericDoc, g_2 factories)
            throws AppSearchException {
        String namespace = genericDoc.i();
        String id = genericDoc.h();
        // When the "value" property is missing, valueDocCopy is null and the result holds an
        // immutable empty list rather than null.
        i_2[] valueDocCopy = genericDoc.p("value");
        List<com.google.android.appfunctions.schema.common.v1.clock.DayPattern> valueList =
                Collections.emptyList();
        if (valueDocCopy != null) {
            valueList =
                    new ArrayList<>(
                            valueDocCopy.length);
            // Entries are converted in array order, so the list order survives the round trip.
            for (int i = 0; i < valueDocCopy.length; i++) {
                valueList.add(
                        valueDocCopy[i].D(
                                com.google.android
                                        .appfunctions
                                        .schema
                                        .common
                                        .v1
                                        .clock.DayPattern.class,
                                factories));
            }
        }
        return new SetDayPatternListField(namespace, id, valueList);
    }

    /**
     * Converts the given {@link SetDayPatternListField} into a {@link i_2}.
     */
    @Override
    public i_2 toGenericDocument(SetDayPatternListField instance)
            throws AppSearchException {
        i_2.a_2 builder =
                new i_2.a_2<>(
                                instance.getNamespace(),
                                instance.getId(),
                                "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternListField");
        // A null list writes no "value" property at all. fromGenericDocument reads that back as an
        // empty list, not null.
        if (instance.getValue() != null) {
            i_2[] valueEntry =
                    new i_2[instance.getValue().size()];
            int index = 0;
            for (com.google.android.appfunctions.schema.common.v1.clock.DayPattern value :
                    instance.getValue()) {
                // index advances once per element, filling the array that was sized from the same
                // list.
                valueEntry[index++] = i_2.e(value);
            }
            builder.g("value", valueEntry);
        }
        return builder.a();
    }
}
