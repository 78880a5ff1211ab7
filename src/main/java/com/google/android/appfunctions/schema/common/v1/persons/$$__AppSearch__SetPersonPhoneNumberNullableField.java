package com.google.android.appfunctions.schema.common.v1.persons;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__SetPersonPhoneNumberNullableField implements DocumentClassFactory<SetPersonPhoneNumberNullableField> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.persons.SetPersonPhoneNumberNullableField";

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> depList = new ArrayList<>();
    // PersonPhoneNumber is listed so that the optional nested property can resolve to its schema
    // type.
    depList.add(PersonPhoneNumber.class);
    return depList;
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("value","com.google.android.appfunctions.schema.common.v1.persons.PersonPhoneNumber").setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL).setShouldIndexNestedProperties(false).build()).build();
  }

  @Override
  public SetPersonPhoneNumberNullableField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext context) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    PersonPhoneNumber value = null;
    // A missing property returns null, so the value stays null.
    GenericDocument value__asGenericDocument = genericDoc.getPropertyDocument("value");
    if (value__asGenericDocument != null) {
      // The context is passed on, so the nested number is mapped in the same mapping context.
      value = value__asGenericDocument.toDocumentClass(PersonPhoneNumber.class, context);
    }
    return new SetPersonPhoneNumberNullableField(namespace, id, value);
  }

  @Override
  public GenericDocument toGenericDocument(SetPersonPhoneNumberNullableField document) throws
      AppSearchException {
    String namespace = document.getNamespace();
    String id = document.getId();
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(namespace, id, SCHEMA_NAME);
    PersonPhoneNumber value = document.getValue();
    // A null value leaves "value" unset, and reading the document back gives null.
    if (value != null) {
      builder.setPropertyDocument("value", GenericDocument.fromDocumentClass(value));
    }
    return builder.build();
  }
}
