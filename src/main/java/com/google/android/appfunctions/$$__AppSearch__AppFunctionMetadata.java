package com.google.android.appfunctions;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__AppFunctionMetadata implements DocumentClassFactory<AppFunctionMetadata> {
  /** The schema type name, used as the backing schema type name for Document classes. */
  public static final String SCHEMA_NAME = "AppFunctionMetadata";

  /** Returns the document classes this schema depends on. */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Both classes are listed because the schema below refers to their schema types in document
    // properties, so they have to be set up alongside this one.
    List<Class<?>> res = new ArrayList<Class<?>>();
    res.add(AppFunctionParameterMetadata.class);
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
    return new AppSearchSchema.Builder("AppFunctionMetadata")
      .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("enabledByDefault")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("description")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("parameters", "AppFunctionParameterMetadata")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("returnType", "AppFunctionDataTypeMetadata")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setShouldIndexNestedProperties(false)
        .build())
      .build();
  }

  /** Creates a {@link GenericDocument} with fields from the provided {@code document}. */
  @Override
  public GenericDocument toGenericDocument(final AppFunctionMetadata document) throws
      AppSearchException {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(document.getNamespace(), document.getId(), "AppFunctionMetadata");
    builder.setPropertyBoolean("enabledByDefault", document.getEnabledByDefault());
    String tempDescription = document.getDescription();
    if (tempDescription != null) {
      builder.setPropertyString("description", tempDescription);
    }
    GenericDocument[] iterParameters;
    List<AppFunctionParameterMetadata> collToConvertParameters = document.getParameters();
    // A null parameter list leaves the property unset, and fromGenericDocument reads that absence
    // back as an empty list, not null.
    if (collToConvertParameters == null) {
      iterParameters = null;
    } else {
      // Each parameter becomes one nested record in list order; with two parameters the array has
      // length 2 and i ends at 2.
      iterParameters = new GenericDocument[collToConvertParameters.size()];
      int i = 0;
      for (AppFunctionParameterMetadata x : collToConvertParameters) {
        iterParameters[i++] = GenericDocument.fromDocumentClass(x);
      }
    }
    if (iterParameters != null) {
      builder.setPropertyDocument("parameters", iterParameters);
    }
    AppFunctionDataTypeMetadata tempReturnType = document.getReturnType();
    if (tempReturnType != null) {
      // The return type is nested as a full record and omitted when null, which reads back as
      // null.
      builder.setPropertyDocument("returnType", GenericDocument.fromDocumentClass(tempReturnType));
    }
    return builder.build();
  }

  /** Creates an instance of {@link AppFunctionMetadata} from the provided {@code GenericDocument}. */
  @Override
  public AppFunctionMetadata fromGenericDocument(GenericDocument genericDoc,
      final DocumentClassMappingContext mapper) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // A missing boolean property reads as false.
    boolean enabledByDefault = genericDoc.getPropertyBoolean("enabledByDefault");
    String description;
    String[] descriptionPropertyStringArray = genericDoc.getPropertyStringArray("description");
    if (descriptionPropertyStringArray == null || descriptionPropertyStringArray.length == 0) {
      description = null;
    } else {
      // Only the first string of the array is kept; an absent or empty array gives null.
      description = descriptionPropertyStringArray[0];
    }
    List<AppFunctionParameterMetadata> parameters;
    GenericDocument[] parametersPropertyDocumentArray = genericDoc.getPropertyDocumentArray("parameters");
    if (parametersPropertyDocumentArray == null) {
      // Collections.emptyList is immutable, while the other branch builds a mutable ArrayList, so
      // adding to the returned list fails only when no parameters were stored.
      parameters = Collections.emptyList();
    } else {
      parameters = new ArrayList<AppFunctionParameterMetadata>(parametersPropertyDocumentArray.length);
      for (int i = 0; i < parametersPropertyDocumentArray.length; i++) {
        // Each nested record is mapped back with the same mapper, so nested conversions share this
        // call's mapping context.
        AppFunctionParameterMetadata inst = parametersPropertyDocumentArray[i].toDocumentClass(AppFunctionParameterMetadata.class, mapper);
        parameters.add(inst);
      }
    }
    AppFunctionDataTypeMetadata returnType;
    GenericDocument returnTypePropertyDocument = genericDoc.getPropertyDocument("returnType");
    if (returnTypePropertyDocument == null) {
      returnType = null;
    } else {
      // The return type is mapped with the same mapper as the parameters.
      returnType = returnTypePropertyDocument.toDocumentClass(AppFunctionDataTypeMetadata.class, mapper);
    }
    // Arguments follow id-then-namespace order, the reverse of the builder call at the top of
    // toGenericDocument.
    return new AppFunctionMetadata(id, namespace, enabledByDefault, description, parameters, returnType);
  }
}
