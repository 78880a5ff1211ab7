/*
 * Converts PersonEmailAddress objects to and from AppSearch GenericDocument form, and declares the
 * schema that such documents follow. getSchema defines three string properties: emailAddress and
 * type are required, and customType is optional. None of them is indexed, tokenized or joinable,
 * so the values are stored but cannot be matched by search terms. fromGenericDocument and
 * toGenericDocument use the same property names and SCHEMA_NAME, so a value written by one is read
 * back by the other with its namespace, id and strings intact. The factory keeps no state between
 * calls.
 */
package com.google.android.appfunctions.schema.common.v1.persons;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__PersonEmailAddress implements DocumentClassFactory<PersonEmailAddress> {
  /**
   * This name is the schema type in getSchema and also the type given to every document built in
   * toGenericDocument. The two must stay equal, or written documents will not match the schema.
   */
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.persons.PersonEmailAddress";

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  /**
   * The list is empty because every property is a plain string, so no nested document type has to
   * be known before this schema.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("emailAddress").setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("type").setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("customType").setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build()).build();
  }

  @Override
  public PersonEmailAddress fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext context) throws AppSearchException {
    // Namespace and id are copied unchanged from the stored document, so the object keeps the
    // identity it was saved with.
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String emailAddress = null;
    // Each property is read as an array and only element 0 is kept. A missing property or an empty
    // array leaves null. For example, ["a", "b"] yields "a".
    String[] emailAddress__asStringArray = genericDoc.getPropertyStringArray("emailAddress");
    if (emailAddress__asStringArray != null && emailAddress__asStringArray.length > 0) {
      emailAddress = emailAddress__asStringArray[0];
    }
    String type = null;
    String[] type__asStringArray = genericDoc.getPropertyStringArray("type");
    if (type__asStringArray != null && type__asStringArray.length > 0) {
      type = type__asStringArray[0];
    }
    String customType = null;
    String[] customType__asStringArray = genericDoc.getPropertyStringArray("customType");
    if (customType__asStringArray != null && customType__asStringArray.length > 0) {
      customType = customType__asStringArray[0];
    }
    // Any property that was absent reaches the constructor as null, including the two required
    // ones.
    return new PersonEmailAddress(namespace, id, emailAddress, type, customType);
  }

  @Override
  public GenericDocument toGenericDocument(PersonEmailAddress document) throws
      AppSearchException {
    String namespace = document.getNamespace();
    String id = document.getId();
    // The builder takes the object's own namespace and id, so toGenericDocument followed by
    // fromGenericDocument gives back the same document identity.
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(namespace, id, SCHEMA_NAME);
    String emailAddress = document.getEmailAddress();
    // A null field is left unset rather than written. fromGenericDocument turns an unset property
    // back into null, so null survives a round trip.
    if (emailAddress != null) {
      builder.setPropertyString("emailAddress", emailAddress);
    }
    String type = document.getType();
    if (type != null) {
      builder.setPropertyString("type", type);
    }
    String customType = document.getCustomType();
    if (customType != null) {
      builder.setPropertyString("customType", customType);
    }
    return builder.build();
  }
}
