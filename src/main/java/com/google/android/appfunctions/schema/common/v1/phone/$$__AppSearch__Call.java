/*
 * Maps Call to and from AppSearch storage as a contactId string and an isVideoCall flag. Each
 * value is read as its first stored value or null, and written only when it is non-null.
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
 * Converts Call to and from a GenericDocument with a contactId string declared with cardinality 3
 * and an isVideoCall flag declared with 2.
 */
public final class $$__AppSearch__Call implements DocumentClassFactory<Call> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.phone.Call";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> deps = Collections.emptyList();
    return deps;
  }

  /**
   * Indexing type 0 is NONE, so contactId is stored but cannot be matched by a search.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.phone.Call")
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("contactId")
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
        .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public Call fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext unmarshalContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // A missing or empty contactId becomes null. Otherwise the first element is used and any
    // further values are ignored.
    String[] tmpProp0 = genericDoc.getPropertyStringArray("contactId");
    String contactId;
    if (tmpProp0 == null || tmpProp0.length == 0) {
      contactId = null;
    } else {
      contactId = tmpProp0[0];
    }
    // The flag is boxed so that a missing value stays null instead of defaulting to false.
    boolean[] tmpProp1 = genericDoc.getPropertyBooleanArray("isVideoCall");
    Boolean isVideoCall;
    if (tmpProp1 == null || tmpProp1.length == 0) {
      isVideoCall = null;
    } else {
      isVideoCall = tmpProp1[0];
    }
    Call returnValue = new Call(namespace, id, contactId, isVideoCall);
    return returnValue;
  }

  @Override
  public GenericDocument toGenericDocument(Call dataClass) throws AppSearchException {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.phone.Call");
    String contactId = dataClass.getContactId();
    // A null contactId leaves the property out of the built document.
    if (contactId != null) {
      builder.setPropertyString("contactId", contactId);
    }
    Boolean isVideoCall = dataClass.isVideoCall();
    // setPropertyBoolean takes a primitive, so the Boolean is unboxed here. That is why the null
    // check must come first.
    if (isVideoCall != null) {
      builder.setPropertyBoolean("isVideoCall", isVideoCall);
    }
    return builder.build();
  }
}
