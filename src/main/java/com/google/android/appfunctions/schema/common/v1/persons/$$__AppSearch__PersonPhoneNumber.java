/*
 * Converts PersonPhoneNumber objects to and from GenericDocument and supplies their AppSearch
 * schema. getSchema declares phoneNumber and type as required strings and customType as an
 * optional string. All three have indexing, tokenizing and joining turned off, so they are stored
 * only and cannot be found by query terms. Both conversion methods rely on the same property names
 * and on SCHEMA_NAME, so a round trip keeps the namespace, id and the three strings. No state is
 * held between calls.
 */
package com.google.android.appfunctions.schema.common.v1.persons;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__PersonPhoneNumber implements DocumentClassFactory<PersonPhoneNumber> {
  /**
   * This value names the schema type and is also stamped on each document built by
   * toGenericDocument. If the two differed, written documents would not match the registered
   * schema.
   */
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.persons.PersonPhoneNumber";

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  /**
   * The list is empty because every property is a string and no nested document schema is
   * referenced.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("phoneNumber").setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("type").setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("customType").setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build()).build();
  }

  @Override
  public PersonPhoneNumber fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext context) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String phoneNumber = null;
    // Each string property comes back as an array, and only the first entry is used. A null or
    // zero-length array leaves the field null. For example, ["1", "2"] gives "1".
    String[] phoneNumber__asStringArray = genericDoc.getPropertyStringArray("phoneNumber");
    if (phoneNumber__asStringArray != null && phoneNumber__asStringArray.length > 0) {
      phoneNumber = phoneNumber__asStringArray[0];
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
    // Absent properties are passed on as null, even for the fields the schema marks as required.
    return new PersonPhoneNumber(namespace, id, phoneNumber, type, customType);
  }

  @Override
  public GenericDocument toGenericDocument(PersonPhoneNumber document) throws
      AppSearchException {
    String namespace = document.getNamespace();
    String id = document.getId();
    // Namespace and id come straight from the object, so the document keeps the identity that
    // fromGenericDocument will read back.
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(namespace, id, SCHEMA_NAME);
    String phoneNumber = document.getPhoneNumber();
    // Null fields are skipped instead of set. On reading, an unset property yields null again.
    if (phoneNumber != null) {
      builder.setPropertyString("phoneNumber", phoneNumber);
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
