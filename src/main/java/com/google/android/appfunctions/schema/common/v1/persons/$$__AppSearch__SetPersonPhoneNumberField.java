package com.google.android.appfunctions.schema.common.v1.persons;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__SetPersonPhoneNumberField implements DocumentClassFactory<SetPersonPhoneNumberField> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.persons.SetPersonPhoneNumberField";

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // PersonPhoneNumber is listed so that its schema is known with this one. The schema type
    // string in getSchema must match its SCHEMA_NAME.
    List<Class<?>> depList = new ArrayList<>();
    depList.add(PersonPhoneNumber.class);
    return depList;
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("value","com.google.android.appfunctions.schema.common.v1.persons.PersonPhoneNumber").setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED).setShouldIndexNestedProperties(false).build()).build();
  }

  @Override
  public SetPersonPhoneNumberField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext context) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    PersonPhoneNumber value = null;
    // When "value" is missing this returns null, and the constructor receives null.
    GenericDocument value__asGenericDocument = genericDoc.getPropertyDocument("value");
    if (value__asGenericDocument != null) {
      // The mapping context is forwarded, so the nested number is converted within the current
      // mapping.
      value = value__asGenericDocument.toDocumentClass(PersonPhoneNumber.class, context);
    }
    return new SetPersonPhoneNumberField(namespace, id, value);
  }

  @Override
  public GenericDocument toGenericDocument(SetPersonPhoneNumberField document) throws
      AppSearchException {
    String namespace = document.getNamespace();
    String id = document.getId();
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(namespace, id, SCHEMA_NAME);
    PersonPhoneNumber value = document.getValue();
    // A null value is omitted from the document. fromGenericDocument then yields null for it.
    if (value != null) {
      builder.setPropertyDocument("value", GenericDocument.fromDocumentClass(value));
    }
    return builder.build();
  }
}
