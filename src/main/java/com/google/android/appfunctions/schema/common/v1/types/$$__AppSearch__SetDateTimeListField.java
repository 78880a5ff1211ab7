/*
 * Converts SetDateTimeListField objects to and from GenericDocuments whose schema holds a repeated
 * nested DateTime document property, "value". getDependencyDocumentClasses names DateTime so that
 * its schema is handled with this one. fromGenericDocument converts each nested document into a
 * DateTime in order. toGenericDocument does the reverse for each list element. A missing property
 * reads back as an empty list. Namespace and id pass through unchanged.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.annotation.NonNull;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;

/** Generated factory class for {@link SetDateTimeListField}. */
public final class $$__AppSearch__SetDateTimeListField
    implements DocumentClassFactory<SetDateTimeListField> {
  /**
   * Schema type name shared by getSchema, getSchemaName and every document built here.
   */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetDateTimeListField";

  @Override
  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> dependencies = new ArrayList<>();
    // DateTime is listed because the repeated "value" property nests DateTime documents.
    dependencies.add(DateTime.class);
    return dependencies;
  }

  @Override
  @NonNull
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
        .addProperty(
            new AppSearchSchema.DocumentPropertyConfig.Builder(
                    "value", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
                .setShouldIndexNestedProperties(false)
                .build())
        .build();
  }

  @NonNull
  @Override
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  @NonNull
  public SetDateTimeListField fromGenericDocument(
      @NonNull GenericDocument genericDoc, @NonNull DocumentClassMappingContext factoryRegistry)
      throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    List<DateTime> valueCopy = null;
    // Null when the property was never set on the document.
    GenericDocument[] valueCopies = genericDoc.getPropertyDocumentArray("value");
    if (valueCopies != null) {
      valueCopy = new ArrayList<>(valueCopies.length);
      for (int i = 0; i < valueCopies.length; i++) {
        // Each nested document is converted through factoryRegistry, and list order follows the
        // stored order; two stored entries yield a two-item list.
        valueCopy.add(valueCopies[i].toDocumentClass(DateTime.class, factoryRegistry));
      }
    }else {
      // A missing property gives an immutable empty list instead of null.
      valueCopy = Collections.emptyList();
    }
    return new SetDateTimeListField(namespace, id, valueCopy);
  }

  @Override
  @NonNull
  @SuppressWarnings("deprecation")
  public GenericDocument toGenericDocument(@NonNull SetDateTimeListField document)
      throws AppSearchException {
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(
            document.getNamespace(), document.getId(), SCHEMA_NAME);
    {
      List<DateTime> value = document.getValue();
      if (value != null) {
        // The array size matches the list, so each element fills one slot in order.
        GenericDocument[] propertyArray = new GenericDocument[value.size()];
        int propertyArrayIndex = 0;
        for (DateTime propertyElement : value) {
          // Each DateTime is converted through its own document-class mapping into a nested
          // document.
          propertyArray[propertyArrayIndex] = GenericDocument.fromDocumentClass(propertyElement);
          propertyArrayIndex++;
        }
        // An empty list writes a zero-length array, which reads back as an empty list.
        builder.setPropertyDocument("value", propertyArray);
      }
    }
    return builder.build();
  }
}
