package com.google.android.appfunctions.schema.common.v1.clock;

import androidx.appsearch.exceptions.AppSearchException;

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
public final class $$__AppSearch__SetDayPatternNullableField
        implements e_2<SetDayPatternNullableField> {
    /**
     * This string is repeated literally in getSchema and toGenericDocument. All three must change
     * together.
     */
    public static final String SCHEMA_NAME =
            "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternNullableField";

    /**
     * Returns the Schema type name, which should be defined as the document type name in the schema
     * definition.
     */
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /** Returns the schema for {@link SetDayPatternNullableField}. */
    public d_2 getSchema() throws AppSearchException {
        return new  d_2.c_2("com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternNullableField")
            .a( new  d_2.e_2.a_2("value", "com.google.android.appfunctions.schema.common.v1.clock.DayPattern")
                .b(2)
                .c(false)
                .a())
            .b();
    }

    /** Returns the document classes of the nested properties of this schema. */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // DayPattern is the only nested type here, used by the single "value" property.
        List<Class<?>> dependencies = new ArrayList<>();
            dependencies.add(DayPattern.class);
        return dependencies;
    }

    /**
     * Creates a {@link SetDayPatternNullableField} document from the given {@link
     * i_2}.
     */
    @Override
    public SetDayPatternNullableField fromGenericDocument(
            i_2 genericDoc, g_2 factories)
            throws AppSearchException {
        String namespace = genericDoc.i();
        String id = genericDoc.h();
        // Unlike SetDayPatternListField, "value" is read as one entry, not an array. When it is
        // absent, valueCopy stays null.
        i_2 valueDocCopy = genericDoc.o("value");
        com.google.android.appfunctions.schema.common.v1.clock.DayPattern valueCopy = null;
        if (valueDocCopy != null) {
            valueCopy =
                    valueDocCopy.D(
                            com.google.android
                                    .appfunctions
                                    .schema
                                    .common
                                    .v1
                                    .clock.DayPattern.class,
                            factories);
        }
        return new SetDayPatternNullableField(namespace, id, valueCopy);
    }

    /**
     * Converts the given {@link SetDayPatternNullableField} into a {@link i_2}.
     */
    @Override
    public i_2 toGenericDocument(SetDayPatternNullableField instance)
            throws AppSearchException {
        i_2.a_2 builder =
                new i_2.a_2<>(
                                instance.getNamespace(),
                                instance.getId(),
                                "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternNullableField");
        // Omitting the property on null keeps the round trip symmetric, because absence is read
        // back as null.
        if (instance.getValue() != null) {
            builder.g("value", i_2.e(instance.getValue()));
        }
        return builder.a();
    }
}
