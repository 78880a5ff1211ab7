/*
 * Converts AppFunctionDataTypeMetadata objects to and from AppSearch GenericDocument records under
 * the schema type AppFunctionDataTypeMetadata, and supplies that schema. getSchema declares the
 * four stored properties. toGenericDocument writes them from the object's getters, and
 * fromGenericDocument reads them back into the six-argument constructor, so the property names and
 * types must stay the same across all three methods.
 */
package com.google.android.appfunctions;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__AppFunctionDataTypeMetadata implements DocumentClassFactory<AppFunctionDataTypeMetadata> {
  /** The schema type name, used as the backing schema type name for Document classes. */
  public static final String SCHEMA_NAME = "AppFunctionDataTypeMetadata";

  /** Returns the document classes this schema depends on. */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // No other document classes are needed, since every property in getSchema is a long, boolean
    // or string rather than a nested document.
    return Collections.emptyList();
  }

  /** Get the name of the schema. */
  @Override
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  /** Creates the {@link AppSearchSchema} instance based on fields in the class. */
  public AppSearchSchema getSchema() throws AppSearchException {
    // Every property is optional and none is indexed, so the values are stored with the record but
    // are not matched by search queries.
    return new AppSearchSchema.Builder("AppFunctionDataTypeMetadata")
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("dataType")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("isList")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .build())
      .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("isNullable")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("documentType")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .build();
  }

  /** Creates a {@link GenericDocument} with fields from the provided {@code document}. */
  @Override
  public GenericDocument toGenericDocument(final AppFunctionDataTypeMetadata document) throws
      AppSearchException {
    // The third argument must equal SCHEMA_NAME so the record matches the schema built in
    // getSchema.
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(document.getNamespace(), document.getId(), "AppFunctionDataTypeMetadata");
    builder.setPropertyLong("dataType", document.getDataType());
    builder.setPropertyBoolean("isList", document.isList());
    builder.setPropertyBoolean("isNullable", document.isNullable());
    String tempDocumentType = document.getDocumentType();
    // A null documentType leaves the property unset, and fromGenericDocument turns that absence
    // back into null.
    if (tempDocumentType != null) {
      builder.setPropertyString("documentType", tempDocumentType);
    }
    return builder.build();
  }

  /** Creates an instance of {@link AppFunctionDataTypeMetadata} from the provided {@code GenericDocument}. */
  @Override
  public AppFunctionDataTypeMetadata fromGenericDocument(GenericDocument genericDoc,
      final DocumentClassMappingContext mapper) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // The value is stored as a long but narrowed back to int for the constructor; because
    // toGenericDocument writes an int value, the cast keeps it intact.
    int dataType = (int) genericDoc.getPropertyLong("dataType");
    boolean isList = genericDoc.getPropertyBoolean("isList");
    boolean isNullable = genericDoc.getPropertyBoolean("isNullable");
    String documentType;
    String[] documentTypePropertyStringArray = genericDoc.getPropertyStringArray("documentType");
    // A missing or empty array gives null; otherwise only the first string is used, so ["a"]
    // yields "a".
    if (documentTypePropertyStringArray == null || documentTypePropertyStringArray.length == 0) {
      documentType = null;
    } else {
      documentType = documentTypePropertyStringArray[0];
    }
    // The constructor takes id before namespace, the reverse of the GenericDocument.Builder
    // argument order.
    return new AppFunctionDataTypeMetadata(id, namespace, dataType, isList, isNullable, documentType);
  }
}
