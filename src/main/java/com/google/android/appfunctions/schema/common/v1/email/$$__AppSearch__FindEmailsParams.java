/*
 * Maps FindEmailsParams to and from AppSearch GenericDocuments and builds the schema they are
 * stored under. The query, the sent and read flags, and three string lists are scalar properties,
 * startTime and endTime are nested DateTime documents, and maxCount is a required long held as an
 * int. DateTime is returned as a dependency so its schema is available where startTime and endTime
 * refer to it, and fromGenericDocument uses the registry it receives to rebuild those nested
 * values. Every property except maxCount may be missing, and both conversions handle missing
 * values the same way for each kind of field.
 */
package com.google.android.appfunctions.schema.common.v1.email;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;

/**
 * Converter for {@link FindEmailsParams}.
 *
 */
public final class $$__AppSearch__FindEmailsParams implements DocumentClassFactory<FindEmailsParams> {
    public static final String SCHEMA_NAME =
            "com.google.android.appfunctions.schema.common.v1.email.FindEmailsParams";

    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /**
     * In AppSearch's constants, cardinality 2 is OPTIONAL, 1 is REPEATED and 3 is REQUIRED, so
     * only maxCount is mandatory. A tokenizer, indexing and joinable value of 0 selects NONE, so
     * the strings and the long are stored but not indexed.
     */
    public AppSearchSchema getSchema() throws AppSearchException {
        // startTime and endTime reference DateTime by its full schema string, which has to match
        // DateTime's schema name, and their nested fields are excluded from indexing.
        return new AppSearchSchema.Builder(SCHEMA_NAME)
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder(
                        "query")
                        .setCardinality(2)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder(
                        "startTime",
                        "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder(
                        "endTime",
                        "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder(
                        "sent")
                        .setCardinality(2)
                        .build())
                .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder(
                        "read")
                        .setCardinality(2)
                        .build())
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder(
                        "senderIds")
                        .setCardinality(1)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder(
                        "recipientIds")
                        .setCardinality(1)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder(
                        "labels")
                        .setCardinality(1)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSearchSchema.LongPropertyConfig.Builder(
                        "maxCount")
                        .setCardinality(3)
                        .setIndexingType(0)
                        .build())
                .build();
    }

    /**
     * Returns DateTime because two properties reference its schema; a fresh list is built on every
     * call.
     */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        List<Class<?>> classes = new ArrayList<>();
        classes.add(DateTime.class);
        return classes;
    }

    @Override
    public FindEmailsParams fromGenericDocument(
            GenericDocument genericDoc, DocumentClassMappingContext registry)
            throws AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        // The query is the first stored string; a missing or empty array leaves it null.
        String query = null;
        String[] queryValues = genericDoc.getPropertyStringArray("query");
        if (queryValues != null && queryValues.length != 0) {
            query = queryValues[0];
        }
        DateTime startTime = null;
        GenericDocument startTimeValues = genericDoc.getPropertyDocument("startTime");
        if (startTimeValues != null) {
            startTime = startTimeValues.toDocumentClass(
                    DateTime.class, registry);
        }
        DateTime endTime = null;
        GenericDocument endTimeValues = genericDoc.getPropertyDocument("endTime");
        if (endTimeValues != null) {
            endTime = endTimeValues.toDocumentClass(
                    DateTime.class, registry);
        }
        // sent and read are boxed Booleans, so an absent flag stays null instead of becoming
        // false; only the first stored value counts.
        Boolean sent = null;
        boolean[] sentValues = genericDoc.getPropertyBooleanArray("sent");
        if (sentValues != null && sentValues.length != 0) {
            sent = sentValues[0];
        }
        Boolean read = null;
        boolean[] readValues = genericDoc.getPropertyBooleanArray("read");
        if (readValues != null && readValues.length != 0) {
            read = readValues[0];
        }
        List<String> senderIds;
        String[] senderIdsValues = genericDoc.getPropertyStringArray(
                "senderIds");
        // Present arrays are wrapped as fixed-size lists by Arrays.asList, and absent ones become
        // empty lists, so senderIds, recipientIds and labels are never null.
        if (senderIdsValues != null) {
            senderIds = Arrays.asList(senderIdsValues);
        } else {
            senderIds = Collections.emptyList();
        }
        List<String> recipientIds;
        String[] recipientIdsValues = genericDoc.getPropertyStringArray("recipientIds");
        if (recipientIdsValues != null) {
            recipientIds = Arrays.asList(recipientIdsValues);
        } else {
            recipientIds = Collections.emptyList();
        }
        List<String> labels;
        String[] labelsValues = genericDoc.getPropertyStringArray("labels");
        if (labelsValues != null) {
            labels = Arrays.asList(labelsValues);
        } else {
            labels = Collections.emptyList();
        }
        // getPropertyLong gives 0 when maxCount is unset, and the narrowing cast keeps the low 32
        // bits, for example 4294967306 becomes 10.
        int maxCount = (int) genericDoc.getPropertyLong("maxCount");
        // Arguments follow the constructor's order, so adding a field means updating both this
        // call and the constructor.
        return new FindEmailsParams(namespace, id, query, startTime, endTime, sent, read, senderIds,
                recipientIds, labels, maxCount);
    }

    @Override
    public GenericDocument toGenericDocument(FindEmailsParams obj)
            throws AppSearchException {
        // The document is keyed by the object's namespace and id and typed with SCHEMA_NAME.
        GenericDocument.Builder builder = new GenericDocument.Builder<>(obj.getNamespace(),
                obj.getId(), SCHEMA_NAME);
        String query = obj.getQuery();
        if (query != null) {
            builder.setPropertyString("query", query);
        }
        // Each non-null DateTime is converted to a nested GenericDocument through its own mapping,
        // and any AppSearchException propagates to the caller.
        DateTime startTime = obj.getStartTime();
        if (startTime != null) {
            builder.setPropertyDocument(
                    "startTime",
                    GenericDocument.fromDocumentClass(startTime));
        }
        DateTime endTime = obj.getEndTime();
        if (endTime != null) {
            builder.setPropertyDocument(
                    "endTime",
                    GenericDocument.fromDocumentClass(endTime));
        }
        // Null flags are skipped, so after a round trip they read back as null rather than false.
        Boolean sent = obj.getSent();
        if (sent != null) {
            builder.setPropertyBoolean("sent", sent);
        }
        Boolean read = obj.getRead();
        if (read != null) {
            builder.setPropertyBoolean("read", read);
        }
        // Each list is copied into a String array. A null list is skipped, while an empty one is
        // still passed to setPropertyString.
        List<String> senderIds = obj.getSenderIds();
        if (senderIds != null) {
            builder.setPropertyString("senderIds", senderIds.toArray(new String[0]));
        }
        List<String> recipientIds = obj.getRecipientIds();
        if (recipientIds != null) {
            builder.setPropertyString("recipientIds", recipientIds.toArray(new String[0]));
        }
        List<String> labels = obj.getLabels();
        if (labels != null) {
            builder.setPropertyString("labels", labels.toArray(new String[0]));
        }
        // maxCount is written unconditionally because it is a required property with no null
        // check.
        builder.setPropertyLong("maxCount", obj.getMaxCount());
        return builder.build();
    }
}
