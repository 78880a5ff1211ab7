/*
 * Maps CallRecord to and from AppSearch storage, with a nested DateTime document for startTime and
 * scalar properties for the rest. getDependencyDocumentClasses lists DateTime so its schema type
 * is known alongside this one. fromGenericDocument reads each property as its first stored value
 * or null, then passes nine values, namespace and id first, to the CallRecord constructor.
 * toGenericDocument writes back only the non-null fields under the same names.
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
 * Converts CallRecord to and from a GenericDocument. startTime is a nested DateTime document, while
 * the other six properties are plain strings, a flag and a long.
 */
public final class $$__AppSearch__CallRecord implements DocumentClassFactory<CallRecord> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.phone.CallRecord";

  /**
   * DateTime is the only entry because startTime is the only document property. The class's schema
   * type must match the name given to DocumentPropertyConfig in getSchema.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> deps = new ArrayList<>();
    deps.add(DateTime.class);
    return deps;
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // contactId, callType and startTime use cardinality 3, AppSearch's REQUIRED; the other four
    // use 2, OPTIONAL. Their indexing type is 0 (NONE), so neither the strings nor durationMillis
    // are searchable, and the nested DateTime fields are not indexed either.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.phone.CallRecord")
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("contactId")
        .setCardinality(3)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build()
        )
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("callType")
        .setCardinality(3)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build()
        )
        .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("isVideoCall")
        .setCardinality(2)
        .build()
        )
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("startTime","com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .setCardinality(3)
        .setShouldIndexNestedProperties(false)
        .build()
        )
        .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("durationMillis")
        .setCardinality(2)
        .setIndexingType(0)
        .build()
        )
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("sipAddress")
        .setCardinality(2)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build()
        )
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("phoneNumber")
        .setCardinality(2)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build()
        )
        .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public CallRecord fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext unmarshalContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String[] tmpProp0 = genericDoc.getPropertyStringArray("contactId");
    String contactId;
    if (tmpProp0 == null || tmpProp0.length == 0) {
      contactId = null;
    } else {
      contactId = tmpProp0[0];
    }
    String[] tmpProp1 = genericDoc.getPropertyStringArray("callType");
    String callType;
    if (tmpProp1 == null || tmpProp1.length == 0) {
      callType = null;
    } else {
      callType = tmpProp1[0];
    }
    // A null or empty boolean array yields a null Boolean. A record with no isVideoCall value
    // therefore stays distinct from one marked false.
    boolean[] tmpProp2 = genericDoc.getPropertyBooleanArray("isVideoCall");
    Boolean isVideoCall;
    if (tmpProp2 == null || tmpProp2.length == 0) {
      isVideoCall = null;
    } else {
      isVideoCall = tmpProp2[0];
    }
    DateTime startTime;
    // getPropertyDocument returns null when startTime is absent. Otherwise the nested document is
    // converted to DateTime with the same mapping context.
    GenericDocument startTime_gd = genericDoc.getPropertyDocument("startTime");
    if (startTime_gd != null) {
      startTime = startTime_gd.toDocumentClass(DateTime.class, unmarshalContext);
    } else {
      startTime = null;
    }
    // durationMillis is boxed into Long for the same reason, so a missing value stays null instead
    // of reading as 0. For a stored [120000] the result is 120000L.
    long[] tmpProp3 = genericDoc.getPropertyLongArray("durationMillis");
    Long durationMillis;
    if (tmpProp3 == null || tmpProp3.length == 0) {
      durationMillis = null;
    } else {
      durationMillis = tmpProp3[0];
    }
    String[] tmpProp4 = genericDoc.getPropertyStringArray("sipAddress");
    String sipAddress;
    if (tmpProp4 == null || tmpProp4.length == 0) {
      sipAddress = null;
    } else {
      sipAddress = tmpProp4[0];
    }
    String[] tmpProp5 = genericDoc.getPropertyStringArray("phoneNumber");
    String phoneNumber;
    if (tmpProp5 == null || tmpProp5.length == 0) {
      phoneNumber = null;
    } else {
      phoneNumber = tmpProp5[0];
    }
    // The nine arguments follow the constructor's order. contactId, callType, sipAddress and
    // phoneNumber are all Strings, so a swap among them would still compile.
    CallRecord returnValue = new CallRecord(namespace, id, contactId, callType, isVideoCall, startTime, durationMillis, sipAddress, phoneNumber);
    return returnValue;
  }

  @Override
  public GenericDocument toGenericDocument(CallRecord dataClass) throws
      AppSearchException {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.phone.CallRecord");
    String contactId = dataClass.getContactId();
    if (contactId != null) {
      builder.setPropertyString("contactId", contactId);
    }
    String callType = dataClass.getCallType();
    if (callType != null) {
      builder.setPropertyString("callType", callType);
    }
    Boolean isVideoCall = dataClass.isVideoCall();
    if (isVideoCall != null) {
      builder.setPropertyBoolean("isVideoCall", isVideoCall);
    }
    DateTime startTime = dataClass.getStartTime();
    if (startTime != null) {
      // fromDocumentClass turns the DateTime into a nested GenericDocument through that class's
      // own mapping.
      builder.setPropertyDocument("startTime", GenericDocument.fromDocumentClass(startTime));
    }
    Long durationMillis = dataClass.getDurationMillis();
    if (durationMillis != null) {
      // setPropertyLong takes a primitive long, so the Long is unboxed only after the null check.
      // Passing a null would throw a NullPointerException.
      builder.setPropertyLong("durationMillis", durationMillis);
    }
    String sipAddress = dataClass.getSipAddress();
    if (sipAddress != null) {
      builder.setPropertyString("sipAddress", sipAddress);
    }
    String phoneNumber = dataClass.getPhoneNumber();
    if (phoneNumber != null) {
      builder.setPropertyString("phoneNumber", phoneNumber);
    }
    return builder.build();
  }
}
