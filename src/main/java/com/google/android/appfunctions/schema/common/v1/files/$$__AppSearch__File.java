package com.google.android.appfunctions.schema.common.v1.files;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.GenericDocument;

/**
 * Maps File to and from a document that holds a name string and a nested DateTime.
 */
public final class $$__AppSearch__File implements DocumentClassFactory<File> {
  @Override
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  /**
   * Converts a {@link GenericDocument} into an instance of {@link File}.
   *
   * @param genericDocument The {@link GenericDocument} to be converted.
   * @param context Parameters for mapping dependent types of <code>
   *     genericDocument</code>.
   */
  @Override
  public File fromGenericDocument(GenericDocument genericDocument,
      DocumentClassMappingContext context) throws AppSearchException {
    String namespace = genericDocument.getNamespace();
    String id = genericDocument.getId();
    String name = null;
    // Only the first value is kept. A null or empty array gives a null name.
    String[] nameCopy = genericDocument.getPropertyStringArray("name");
    if (nameCopy != null && nameCopy.length != 0) {
      name = nameCopy[0];
    }
    DateTime dateCreated = null;
    // A missing dateCreated stays null. A present one is converted with the same context.
    GenericDocument dateCreatedConverted = genericDocument.getPropertyDocument("dateCreated");
    if (dateCreatedConverted != null) {
      dateCreated = dateCreatedConverted.toDocumentClass(DateTime.class, context);
    }
    File file = new File(
    namespace,
    id,
    name,
    dateCreated);
    return file;
  }

  /**
   * Converts an instance of {@link File} into a {@link GenericDocument}.
   *
   * @param dataClass The instance of {@link File} to be converted.
   */
  @Override
  public GenericDocument toGenericDocument(File dataClass) throws
      AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String name = dataClass.getName();
    // Null fields are left out of the document instead of being stored, so they read back as null.
    if (name != null) {
      builder.setPropertyString("name", name);
    }
    DateTime dateCreated = dataClass.getDateCreated();
    if (dateCreated != null) {
      builder.setPropertyDocument("dateCreated", GenericDocument.fromDocumentClass(dateCreated));
    }
    return builder.build();
  }

  /**
   * Returns the schema of {@link com.google.android.appfunctions.schema.common.v1.files.File} used by
   * this {@link DocumentClassFactory}.
   */
  @Override
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.files.File")
      .addProperty(
          new AppSearchSchema.StringPropertyConfig.Builder("name")
          .setCardinality(3)
          .setIndexingType(0)
          .setJoinableValueType(0)
          .setTokenizerType(0)
          .build()
      ).addProperty(
          new AppSearchSchema.DocumentPropertyConfig.Builder("dateCreated", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
          .setCardinality(3)
          .setShouldIndexNestedProperties(false)
          .build()
      ).build();
  }

  /**
   * Returns the document classes the given type depends upon.
   */
  @Override
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // DateTime is the only nested type, and it matches the single document property in getSchema.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(DateTime.class);
    return dependencies;
  }

  /**
   * Must equal the literal passed to SchemaBuilder in getSchema, because documents are built under
   * this name.
   */
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.files.File";
}
