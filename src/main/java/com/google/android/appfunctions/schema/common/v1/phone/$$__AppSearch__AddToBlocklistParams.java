/*
 * Maps AddToBlocklistParams to and from AppSearch storage using three string properties and no
 * nested documents. fromGenericDocument reads each string as its first stored value or null, and
 * passes namespace, id, type, phoneNumber and contactId to the constructor in that order.
 * toGenericDocument writes back only the non-null strings under the same property names.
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
 * Converts AddToBlocklistParams to and from a GenericDocument. type is declared with cardinality 3,
 * while phoneNumber and contactId use 2. The mapper checks neither and reads any absent value as
 * null.
 */
public final class $$__AppSearch__AddToBlocklistParams implements DocumentClassFactory<AddToBlocklistParams> {
  /**
   * getSchemaName returns this value, and getSchema and toGenericDocument repeat it as a literal,
   * so all three must change together.
   */
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.phone.AddToBlocklistParams";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> deps = Collections.emptyList();
    return deps;
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // Indexing, tokenizer and joinable types of 0 are AppSearch's NONE values. None of these
    // strings can be matched by a search query; they are only stored and returned.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.phone.AddToBlocklistParams")
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("type")
        .setCardinality(3)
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
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("contactId")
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
  public AddToBlocklistParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext unmarshalContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // A missing property gives a null array, and an empty array is treated the same way; both
    // produce null. For ["x","y"] only "x" is kept.
    String[] tmpProp0 = genericDoc.getPropertyStringArray("type");
    String type;
    if (tmpProp0 == null || tmpProp0.length == 0) {
      type = null;
    } else {
      type = tmpProp0[0];
    }
    String[] tmpProp1 = genericDoc.getPropertyStringArray("phoneNumber");
    String phoneNumber;
    if (tmpProp1 == null || tmpProp1.length == 0) {
      phoneNumber = null;
    } else {
      phoneNumber = tmpProp1[0];
    }
    String[] tmpProp2 = genericDoc.getPropertyStringArray("contactId");
    String contactId;
    if (tmpProp2 == null || tmpProp2.length == 0) {
      contactId = null;
    } else {
      contactId = tmpProp2[0];
    }
    // All three values are Strings, so the compiler cannot catch a change in the constructor order
    // (type, phoneNumber, contactId). The order must match the class.
    AddToBlocklistParams returnValue = new AddToBlocklistParams(namespace, id, type, phoneNumber, contactId);
    return returnValue;
  }

  @Override
  public GenericDocument toGenericDocument(AddToBlocklistParams dataClass) throws
      AppSearchException {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.phone.AddToBlocklistParams");
    String type = dataClass.getType();
    // Null values are skipped rather than stored. Reading the document back returns null for them
    // through the null-array check in fromGenericDocument.
    if (type != null) {
      builder.setPropertyString("type", type);
    }
    String phoneNumber = dataClass.getPhoneNumber();
    if (phoneNumber != null) {
      builder.setPropertyString("phoneNumber", phoneNumber);
    }
    String contactId = dataClass.getContactId();
    if (contactId != null) {
      builder.setPropertyString("contactId", contactId);
    }
    return builder.build();
  }
}
