/*
 * Maps AcceptCallParams to and from AppSearch storage through three optional boolean properties.
 * There are no nested documents, so the dependency list is empty. fromGenericDocument reads each
 * flag as its first stored value or null, and toGenericDocument writes only the flags that are
 * set.
 */
package com.google.android.appfunctions.schema.common.v1.phone;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.DocumentClassMappingContext;

/**
 * Converts AcceptCallParams to and from a GenericDocument holding three optional flags. Each flag
 * is a nullable Boolean, so "not given" stays distinct from false.
 */
public final class $$__AppSearch__AcceptCallParams implements DocumentClassFactory<AcceptCallParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.phone.AcceptCallParams";

  /**
   * Empty because every property is a boolean with no nested document type.
   * Collections.emptyList() is immutable, so a caller cannot add to the returned list.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> deps = Collections.emptyList();
    return deps;
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // Cardinality 2 is AppSearch's OPTIONAL, so a stored document may omit any of the three flags.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.phone.AcceptCallParams")
        .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("shouldRecord")
        .setCardinality(2)
        .build()
        )
        .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("isSpeakerOn")
        .setCardinality(2)
        .build()
        )
        .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("isVideoCall")
        .setCardinality(2)
        .build()
        )
        .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public AcceptCallParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext unmarshalContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // getPropertyBooleanArray returns null for a missing property. Null and empty both yield a
    // null Boolean; otherwise the first element is autoboxed, so a stored [true, false] reads as
    // true.
    boolean[] tmpProp0 = genericDoc.getPropertyBooleanArray("shouldRecord");
    Boolean shouldRecord;
    if (tmpProp0 == null || tmpProp0.length == 0) {
      shouldRecord = null;
    } else {
      shouldRecord = tmpProp0[0];
    }
    boolean[] tmpProp1 = genericDoc.getPropertyBooleanArray("isSpeakerOn");
    Boolean isSpeakerOn;
    if (tmpProp1 == null || tmpProp1.length == 0) {
      isSpeakerOn = null;
    } else {
      isSpeakerOn = tmpProp1[0];
    }
    boolean[] tmpProp2 = genericDoc.getPropertyBooleanArray("isVideoCall");
    Boolean isVideoCall;
    if (tmpProp2 == null || tmpProp2.length == 0) {
      isVideoCall = null;
    } else {
      isVideoCall = tmpProp2[0];
    }
    // Arguments follow the constructor's order. All three flags are Boolean, so swapping two of
    // them would compile and change their meaning.
    AcceptCallParams returnValue = new AcceptCallParams(namespace, id, shouldRecord, isSpeakerOn, isVideoCall);
    return returnValue;
  }

  @Override
  public GenericDocument toGenericDocument(AcceptCallParams dataClass) throws
      AppSearchException {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.phone.AcceptCallParams");
    Boolean shouldRecord = dataClass.shouldRecord;
    // A null flag leaves the property out, and fromGenericDocument reads it back as null. False is
    // written and reads back as false. The check must come first because setPropertyBoolean
    // unboxes the value.
    if (shouldRecord != null) {
      builder.setPropertyBoolean("shouldRecord", shouldRecord);
    }
    Boolean isSpeakerOn = dataClass.isSpeakerOn();
    if (isSpeakerOn != null) {
      builder.setPropertyBoolean("isSpeakerOn", isSpeakerOn);
    }
    Boolean isVideoCall = dataClass.isVideoCall();
    if (isVideoCall != null) {
      builder.setPropertyBoolean("isVideoCall", isVideoCall);
    }
    return builder.build();
  }
}
