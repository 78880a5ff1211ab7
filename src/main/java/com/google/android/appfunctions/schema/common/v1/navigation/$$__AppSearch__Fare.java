/*
 * Converts Fare objects to and from AppSearch GenericDocuments with a string currency and a double
 * amount, and declares their schema. toGenericDocument writes currency only when it is non-null
 * but writes amount every time. fromGenericDocument reads the first currency value, or null, and
 * reads amount as a primitive double. No property is a nested document, so the dependency list is
 * empty.
 */
package com.google.android.appfunctions.schema.common.v1.navigation;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * AppSearch document converter for {@link com.google.android.appfunctions.schema.common.v1.navigation.Fare}.
 */
public final class $$__AppSearch__Fare implements DocumentClassFactory<Fare> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.navigation.Fare";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("currency")
      .setCardinality(3)
      .setTokenizerType(0)
      .setIndexingType(0)
      .setJoinableValueType(0)
      .build())
      .addProperty(new AppSearchSchema.DoublePropertyConfig.Builder("amount")
      .setCardinality(3)
      .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public Fare fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String[] currency = genericDoc.getPropertyStringArray("currency");
    String eagerfieldCurrency0 = null;
    if (currency != null && currency.length != 0) {
      eagerfieldCurrency0 = currency[0];
    }
    // getPropertyDouble returns the first stored value, or 0.0 when the property is absent. A
    // document without an amount therefore yields a Fare with amount 0.0, never null.
    double amount = genericDoc.getPropertyDouble("amount");
    return new Fare(namespace, id, eagerfieldCurrency0, amount);
  }

  @Override
  public GenericDocument toGenericDocument(Fare rawdoc) throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder( rawdoc.getNamespace(),rawdoc.getId(),SCHEMA_NAME);
    String currency = rawdoc.getCurrency();
    if (currency != null) {
      builder.setPropertyString("currency", currency);
    }
    // Unlike currency, amount is set with no null check, so every document this method builds
    // carries an amount property.
    builder.setPropertyDouble("amount", rawdoc.getAmount());
    return builder.build();
  }
}
