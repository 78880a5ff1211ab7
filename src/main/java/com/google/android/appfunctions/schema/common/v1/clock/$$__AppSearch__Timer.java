package com.google.android.appfunctions.schema.common.v1.clock;

import androidx.appsearch.exceptions.AppSearchException;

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
public final class $$__AppSearch__Timer implements e_2<Timer> {
    /**
     * This string is repeated literally in getSchema and toGenericDocument. All three must change
     * together.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.clock.Timer";

    /** Returns the Schema type name, which should be defined as the document type name in the schema definition. */
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /** Returns the schema for {@link Timer}. */
    public d_2 getSchema() throws AppSearchException  {
        // These property names must match the keys used in fromGenericDocument and
        // toGenericDocument. A key renamed in one place only leaves that property unread or
        // unwritten.
        return new  d_2.c_2("com.google.android.appfunctions.schema.common.v1.clock.Timer")
                .a( new  d_2.j_2.a_2("label")
                        .b(2)
                        .e(0)
                        .c(0)
                        .d(0)
                        .a())
                .a( new  d_2.h_2.a_2("originalDurationMillis")
                        .b(3)
                        .c(0)
                        .a())
                .a( new  d_2.h_2.a_2("durationMillis")
                        .b(3)
                        .c(0)
                        .a())
                .a( new  d_2.j_2.a_2("timerState")
                        .b(3)
                        .e(0)
                        .c(0)
                        .d(0)
                        .a())
                .a( new  d_2.h_2.a_2("remainingDurationMillis")
                        .b(3)
                        .c(0)
                        .a())
                .a( new  d_2.h_2.a_2("expireTimeEpochMillis")
                        .b(2)
                        .c(0)
                        .a())
                .a( new  d_2.b_2.a_2("isFiring")
                        .b(2)
                        .a())
                .b();
    }

    /** Returns the document classes of the nested properties of this schema; there are none. */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // No Timer property nests another document type, so this returns an immutable empty list.
        return Collections.emptyList();
    }

    /** Creates a {@link Timer} document from the given {@link i_2}. */
    @Override
    public Timer fromGenericDocument(i_2 genericDoc, g_2 factories) throws AppSearchException {
        String namespace = genericDoc.i();
        String id = genericDoc.h();
        // Only the first label value is kept. An absent or empty array yields null.
        String[] labelCopy = genericDoc.w("label");
        String labelValue = null;
        if (labelCopy != null && labelCopy.length > 0) {
            labelValue = labelCopy[0];
        }
        // The three duration fields are read as plain longs with no presence check.
        long originalDurationMillis = genericDoc.s("originalDurationMillis");
        long durationMillis = genericDoc.s("durationMillis");
        String[] timerStateCopy = genericDoc.w("timerState");
        String timerStateValue = null;
        if (timerStateCopy != null && timerStateCopy.length > 0) {
            timerStateValue = timerStateCopy[0];
        }
        long remainingDurationMillis = genericDoc.s("remainingDurationMillis");
        // Boxing into Long lets a missing expiry stay null instead of becoming zero.
        long[] expireTimeEpochMillisCopy = genericDoc.t("expireTimeEpochMillis");
        Long expireTimeEpochMillisValue = null;
        if (expireTimeEpochMillisCopy != null && expireTimeEpochMillisCopy.length > 0) {
            expireTimeEpochMillisValue = expireTimeEpochMillisCopy[0];
        }
        // Boxing into Boolean lets a missing isFiring stay null instead of becoming false.
        boolean[] isFiringCopy = genericDoc.m("isFiring");
        Boolean isFiringValue = null;
        if (isFiringCopy != null && isFiringCopy.length > 0) {
            isFiringValue = isFiringCopy[0];
        }
        return new Timer(namespace, id, labelValue, originalDurationMillis, durationMillis, timerStateValue, remainingDurationMillis, expireTimeEpochMillisValue, isFiringValue);
    }

    /** Converts the given {@link Timer} into a {@link i_2}. */
    @Override
    public i_2 toGenericDocument(Timer instance) throws AppSearchException  {
        i_2.a_2 builder = new i_2.a_2<>(instance.getNamespace(), instance.getId(), "com.google.android.appfunctions.schema.common.v1.clock.Timer");
        if (instance.getLabel() != null) {
            builder.j("label", instance.getLabel());
        }
        // The long fields are always written. The label, timerState, expiry and isFiring fields
        // are written only when non-null.
        builder.i("originalDurationMillis", instance.getOriginalDurationMillis());
        builder.i("durationMillis", instance.getDurationMillis());
        if (instance.getTimerState() != null) {
            builder.j("timerState", instance.getTimerState());
        }
        builder.i("remainingDurationMillis", instance.getRemainingDurationMillis());
        if (instance.getExpireTimeEpochMillis() != null) {
            builder.i("expireTimeEpochMillis", instance.getExpireTimeEpochMillis());
        }
        if (instance.isFiring() != null) {
            builder.e("isFiring", instance.isFiring());
        }
        return builder.a();
    }
}
