package com.google.android.appfunctions.schema.common.v1.persons;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__SetPersonEmailAddressListField implements DocumentClassFactory<SetPersonEmailAddressListField> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.persons.SetPersonEmailAddressListField";

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // PersonEmailAddress is named here because the repeated property refers to its schema type.
    List<Class<?>> depList = new ArrayList<>();
    depList.add(PersonEmailAddress.class);
    return depList;
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("value","com.google.android.appfunctions.schema.common.v1.persons.PersonEmailAddress").setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED).setShouldIndexNestedProperties(false).build()).build();
  }

  @Override
  public SetPersonEmailAddressListField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext context) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // If "value" is absent, the object gets an empty list rather than null.
    List<PersonEmailAddress> value = Collections.emptyList();
    GenericDocument[] value__asGenericDocument = genericDoc.getPropertyDocumentArray("value");
    if (value__asGenericDocument != null) {
      // The list is sized to the stored array and filled in index order. For example, stored
      // documents [d0, d1] become [e0, e1].
      value = new ArrayList<>(value__asGenericDocument.length);
      for (int i = 0; i < value__asGenericDocument.length; i++) {
        value.add(value__asGenericDocument[i].toDocumentClass(PersonEmailAddress.class, context));
      }
    }
    return new SetPersonEmailAddressListField(namespace, id, value);
  }

  @Override
  public GenericDocument toGenericDocument(SetPersonEmailAddressListField document) throws
      AppSearchException {
    String namespace = document.getNamespace();
    String id = document.getId();
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(namespace, id, SCHEMA_NAME);
    List<PersonEmailAddress> value = document.getValue();
    // A null list leaves the property unset. An empty list produces a zero-length array that is
    // passed to setPropertyDocument.
    if (value != null) {
      GenericDocument[] value__asGenericDocument = new GenericDocument[value.size()];
      int i = 0;
      // The counter i advances once per element, so the array matches the list's iteration order
      // and size.
      for (PersonEmailAddress element : value) {
        value__asGenericDocument[i++] = GenericDocument.fromDocumentClass(element);
      }
      builder.setPropertyDocument("value", value__asGenericDocument);
    }
    return builder.build();
  }
}
