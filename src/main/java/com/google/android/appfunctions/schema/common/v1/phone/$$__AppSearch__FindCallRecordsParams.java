/*
 * Maps FindCallRecordsParams to and from AppSearch storage. startTime and endTime are nested
 * DateTime documents; query, contactId, callType and maxCount are scalars. fromGenericDocument
 * reads each optional property as its first stored value or null, but reads maxCount as a plain
 * number. toGenericDocument writes the optional fields only when they are non-null and always
 * writes maxCount. DateTime is declared as a dependency because of the two nested time bounds.
 */
package com.google.android.appfunctions.schema.common.v1.phone;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.DocumentClassMappingContext;

/**
 * Converts FindCallRecordsParams to and from a GenericDocument. maxCount is the only property
 * without a null path on either side.
 */
public final class $$__AppSearch__FindCallRecordsParams implements DocumentClassFactory<FindCallRecordsParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.phone.FindCallRecordsParams";

  /**
   * A single entry covers both startTime and endTime, since they share the DateTime type.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> deps = new ArrayList<>();
    deps.add(DateTime.class);
    return deps;
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // maxCount has cardinality 3, AppSearch's REQUIRED; the other five use 2, OPTIONAL. Indexing,
    // tokenizer and joinable types of 0 are NONE, so these values are stored but not searchable.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.phone.FindCallRecordsParams")
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query")
        .setCardinality(2)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build()
        )
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("contactId")
        .setCardinality(2)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build()
        )
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("startTime","com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build()
        )
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("endTime","com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build()
        )
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("callType")
        .setCardinality(2)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build()
        )
        .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
        .setCardinality(3)
        .setIndexingType(0)
        .build()
        )
        .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public FindCallRecordsParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext unmarshalContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String[] tmpProp0 = genericDoc.getPropertyStringArray("query");
    String query;
    if (tmpProp0 == null || tmpProp0.length == 0) {
      query = null;
    } else {
      query = tmpProp0[0];
    }
    String[] tmpProp1 = genericDoc.getPropertyStringArray("contactId");
    String contactId;
    if (tmpProp1 == null || tmpProp1.length == 0) {
      contactId = null;
    } else {
      contactId = tmpProp1[0];
    }
    DateTime startTime;
    // startTime and endTime are read independently, so either, both or neither may come back null.
    GenericDocument startTime_gd = genericDoc.getPropertyDocument("startTime");
    if (startTime_gd != null) {
      startTime = startTime_gd.toDocumentClass(DateTime.class, unmarshalContext);
    } else {
      startTime = null;
    }
    DateTime endTime;
    GenericDocument endTime_gd = genericDoc.getPropertyDocument("endTime");
    if (endTime_gd != null) {
      endTime = endTime_gd.toDocumentClass(DateTime.class, unmarshalContext);
    } else {
      endTime = null;
    }
    String[] tmpProp2 = genericDoc.getPropertyStringArray("callType");
    String callType;
    if (tmpProp2 == null || tmpProp2.length == 0) {
      callType = null;
    } else {
      callType = tmpProp2[0];
    }
    // getPropertyLong returns 0 when the property is missing, so an absent maxCount becomes 0
    // rather than null. The cast keeps the low 32 bits, so a stored 4294967301 (2^32 + 5) reads
    // back as 5.
    int maxCount = (int) genericDoc.getPropertyLong("maxCount");
    // Constructor arguments go in declaration order. query, contactId and callType are all
    // Strings, and startTime and endTime are both DateTime, so swaps within either group would
    // compile.
    FindCallRecordsParams returnValue = new FindCallRecordsParams(namespace, id, query, contactId, startTime, endTime, callType, maxCount);
    return returnValue;
  }

  @Override
  public GenericDocument toGenericDocument(FindCallRecordsParams dataClass) throws
      AppSearchException {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.phone.FindCallRecordsParams");
    String query = dataClass.getQuery();
    if (query != null) {
      builder.setPropertyString("query", query);
    }
    String contactId = dataClass.getContactId();
    if (contactId != null) {
      builder.setPropertyString("contactId", contactId);
    }
    DateTime startTime = dataClass.getStartTime();
    if (startTime != null) {
      builder.setPropertyDocument("startTime", GenericDocument.fromDocumentClass(startTime));
    }
    DateTime endTime = dataClass.getEndTime();
    if (endTime != null) {
      builder.setPropertyDocument("endTime", GenericDocument.fromDocumentClass(endTime));
    }
    String callType = dataClass.getCallType();
    if (callType != null) {
      builder.setPropertyString("callType", callType);
    }
    // maxCount has no null path: its value is written unconditionally, so 0 is stored as 0 rather
    // than omitted.
    builder.setPropertyLong("maxCount", dataClass.getMaxCount());
    return builder.build();
  }
}
