/*
 * Maps a Timer to and from an AppSearch GenericDocument, and declares its schema of seven flat
 * properties. These are the strings label and timerState, longs for original, current and
 * remaining duration and for expiry time, and a boolean isFiring. The three required durations are
 * read as primitive longs. The optional expiry and firing flag are read into boxed values, so
 * their absence survives the round trip. No property is tokenized or indexed, so the fields are
 * stored but not searchable, and getDependencyDocumentClasses has no nested types to report.
 */
package com.google.android.appfunctions.schema.common.v1.clock;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * Auto-generated class for AppSearch document serialization, deserialization, and schema
 * definition.
 */
public final class $$__AppSearch__Timer implements DocumentClassFactory<Timer> {
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.clock.Timer";

    /** Returns the Schema type name, which should be defined as the document type name in the schema definition. */
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /** Returns the schema for {@link Timer}. */
    public AppSearchSchema getSchema() throws AppSearchException  {
        // In AppSearchSchema, cardinality 2 is optional and 3 is required. label,
        // expireTimeEpochMillis and isFiring may be absent, while the three durations and
        // timerState are required. Tokenizer, indexing and joinable type 0 are the library's none
        // values.
        return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.clock.Timer")
                .addProperty( new AppSearchSchema.StringPropertyConfig.Builder("label")
                        .setCardinality(2)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty( new AppSearchSchema.LongPropertyConfig.Builder("originalDurationMillis")
                        .setCardinality(3)
                        .setIndexingType(0)
                        .build())
                .addProperty( new AppSearchSchema.LongPropertyConfig.Builder("durationMillis")
                        .setCardinality(3)
                        .setIndexingType(0)
                        .build())
                .addProperty( new AppSearchSchema.StringPropertyConfig.Builder("timerState")
                        .setCardinality(3)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty( new AppSearchSchema.LongPropertyConfig.Builder("remainingDurationMillis")
                        .setCardinality(3)
                        .setIndexingType(0)
                        .build())
                .addProperty( new AppSearchSchema.LongPropertyConfig.Builder("expireTimeEpochMillis")
                        .setCardinality(2)
                        .setIndexingType(0)
                        .build())
                .addProperty( new AppSearchSchema.BooleanPropertyConfig.Builder("isFiring")
                        .setCardinality(2)
                        .build())
                .build();
    }

    /** Returns the document classes of the nested properties of this schema; there are none. */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        return Collections.emptyList();
    }

    /** Creates a {@link Timer} document from the given {@link GenericDocument}. */
    @Override
    public Timer fromGenericDocument(GenericDocument genericDoc, DocumentClassMappingContext factories) throws AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        // Only the first stored string is used and any further values are ignored; a missing or
        // empty array leaves label null.
        String[] labelCopy = genericDoc.getPropertyStringArray("label");
        String labelValue = null;
        if (labelCopy != null && labelCopy.length > 0) {
            labelValue = labelCopy[0];
        }
        // getPropertyLong gives 0 when the property is missing, so reading directly into a
        // primitive turns an absent duration into 0 rather than an error.
        long originalDurationMillis = genericDoc.getPropertyLong("originalDurationMillis");
        long durationMillis = genericDoc.getPropertyLong("durationMillis");
        // timerState is required in the schema, yet it is read into a nullable String with the
        // same first-value rule as label.
        String[] timerStateCopy = genericDoc.getPropertyStringArray("timerState");
        String timerStateValue = null;
        if (timerStateCopy != null && timerStateCopy.length > 0) {
            timerStateValue = timerStateCopy[0];
        }
        long remainingDurationMillis = genericDoc.getPropertyLong("remainingDurationMillis");
        // The boxed Long keeps a missing expiry as null, distinct from an expiry of 0. For
        // example, an array of {1000} yields 1000 and an empty array yields null.
        long[] expireTimeEpochMillisCopy = genericDoc.getPropertyLongArray("expireTimeEpochMillis");
        Long expireTimeEpochMillisValue = null;
        if (expireTimeEpochMillisCopy != null && expireTimeEpochMillisCopy.length > 0) {
            expireTimeEpochMillisValue = expireTimeEpochMillisCopy[0];
        }
        // The boxed Boolean keeps three states: true, false, and absent as null.
        boolean[] isFiringCopy = genericDoc.getPropertyBooleanArray("isFiring");
        Boolean isFiringValue = null;
        if (isFiringCopy != null && isFiringCopy.length > 0) {
            isFiringValue = isFiringCopy[0];
        }
        return new Timer(namespace, id, labelValue, originalDurationMillis, durationMillis, timerStateValue, remainingDurationMillis, expireTimeEpochMillisValue, isFiringValue);
    }

    /** Converts the given {@link Timer} into a {@link GenericDocument}. */
    @Override
    public GenericDocument toGenericDocument(Timer instance) throws AppSearchException  {
        // The type name passed here must match SCHEMA_NAME so the document fits the schema from
        // getSchema.
        GenericDocument.Builder builder = new GenericDocument.Builder<>(instance.getNamespace(), instance.getId(), "com.google.android.appfunctions.schema.common.v1.clock.Timer");
        // Optional strings are written only when non-null, so a null label reads back as null.
        if (instance.getLabel() != null) {
            builder.setPropertyString("label", instance.getLabel());
        }
        // Duration fields are written with no null check, so each stored Timer carries all three
        // required longs.
        builder.setPropertyLong("originalDurationMillis", instance.getOriginalDurationMillis());
        builder.setPropertyLong("durationMillis", instance.getDurationMillis());
        // timerState is guarded by a null check, so a null state produces a document without that
        // property.
        if (instance.getTimerState() != null) {
            builder.setPropertyString("timerState", instance.getTimerState());
        }
        builder.setPropertyLong("remainingDurationMillis", instance.getRemainingDurationMillis());
        // Writing only non-null values keeps absent and null equivalent across a round trip; the
        // Long and Boolean are unboxed when passed to the setters.
        if (instance.getExpireTimeEpochMillis() != null) {
            builder.setPropertyLong("expireTimeEpochMillis", instance.getExpireTimeEpochMillis());
        }
        if (instance.isFiring() != null) {
            builder.setPropertyBoolean("isFiring", instance.isFiring());
        }
        return builder.build();
    }
}
