package com.google.android.appfunctions;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__AppFunctionParameterMetadata implements DocumentClassFactory<AppFunctionParameterMetadata> {
  /** The schema type name, used as the backing schema type name for Document classes. */
  public static final String SCHEMA_NAME = "AppFunctionParameterMetadata";

  /** Returns the document classes this schema depends on. */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> res = new ArrayList<Class<?>>();
    // Only the data type class is required, because parameterType is the sole document property in
    // getSchema.
    res.add(AppFunctionDataTypeMetadata.class);
    return res;
  }

  /** Get the name of the schema. */
  @Override
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  /** Creates the {@link AppSearchSchema} instance based on fields in the class. */
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("AppFunctionParameterMetadata")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("name")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("description")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("parameterType", "AppFunctionDataTypeMetadata")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setShouldIndexNestedProperties(false)
        .build())
      .build();
  }

  /** Creates a {@link GenericDocument} with fields from the provided {@code document}. */
  @Override
  public GenericDocument toGenericDocument(final AppFunctionParameterMetadata document)
      throws AppSearchException {
    // The schema type string must equal SCHEMA_NAME so the record matches getSchema.
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(document.getNamespace(), document.getId(), "AppFunctionParameterMetadata");
    String tempName = document.getName();
    // Null strings are left out rather than stored, so they read back as null.
    if (tempName != null) {
      builder.setPropertyString("name", tempName);
    }
    String tempDescription = document.getDescription();
    if (tempDescription != null) {
      builder.setPropertyString("description", tempDescription);
    }
    AppFunctionDataTypeMetadata tempParameterType = document.getParameterType();
    if (tempParameterType != null) {
      // The nested type is converted whole, so its dataType, isList, isNullable and documentType
      // travel inside this record.
      builder.setPropertyDocument("parameterType", GenericDocument.fromDocumentClass(tempParameterType));
    }
    return builder.build();
  }

  /** Creates an instance of {@link AppFunctionParameterMetadata} from the provided {@code GenericDocument}. */
  @Override
  public AppFunctionParameterMetadata fromGenericDocument(GenericDocument genericDoc,
      final DocumentClassMappingContext mapper) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String name;
    String[] namePropertyStringArray = genericDoc.getPropertyStringArray("name");
    // An absent or empty array gives null; otherwise only the first element is kept, so ["count"]
    // yields "count".
    if (namePropertyStringArray == null || namePropertyStringArray.length == 0) {
      name = null;
    } else {
      name = namePropertyStringArray[0];
    }
    String description;
    String[] descriptionPropertyStringArray = genericDoc.getPropertyStringArray("description");
    if (descriptionPropertyStringArray == null || descriptionPropertyStringArray.length == 0) {
      description = null;
    } else {
      description = descriptionPropertyStringArray[0];
    }
    AppFunctionDataTypeMetadata parameterType;
    // getPropertyDocument gives the first nested record or null if there is none, which fits the
    // optional cardinality set in the schema.
    GenericDocument parameterTypePropertyDocument = genericDoc.getPropertyDocument("parameterType");
    if (parameterTypePropertyDocument == null) {
      parameterType = null;
    } else {
      // Passing mapper along keeps the nested conversion in the same mapping context as this one.
      parameterType = parameterTypePropertyDocument.toDocumentClass(AppFunctionDataTypeMetadata.class, mapper);
    }
    // The constructor order is id, namespace, name, description, parameterType, with id before
    // namespace, unlike the builder call.
    return new AppFunctionParameterMetadata(id, namespace, name, description, parameterType);
  }
}
