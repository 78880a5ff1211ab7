package com.google.android.appfunctions.schema.common.v1.navigation;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import search.DocumentSchema;
import search.DocumentConverter;
import search.DocumentContext;
import search.SearchDocument;

/**
 * AppSearch document converter for {@link com.google.android.appfunctions.schema.common.v1.navigation.Fare}.
 */
public final class $$__AppSearch__Fare implements DocumentConverter<Fare> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.navigation.Fare";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  public DocumentSchema getSchema() throws AppSearchException {
    return new DocumentSchema.Builder(SCHEMA_NAME)
      .addProperty(new DocumentSchema.StringProperty.Builder("currency")
      .setCardinality(3)
      .setTokenizerType(0)
      .setIndexingType(0)
      .setJoinableValueType(0)
      .build())
      .addProperty(new DocumentSchema.DoubleProperty.Builder("amount")
      .setCardinality(3)
      .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public Fare fromGenericDocument(SearchDocument genericDoc,
      DocumentContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String[] currency = genericDoc.getStrings("currency");
    String eagerfieldCurrency0 = null;
    // Only the first currency value is kept. An absent or empty property gives null.
    if (currency != null && currency.length != 0) {
      eagerfieldCurrency0 = currency[0];
    }
    // amount is a primitive, so there is no null case here, unlike currency.
    double amount = genericDoc.getDouble("amount");
    return new Fare(namespace, id, eagerfieldCurrency0, amount);
  }

  @Override
  public SearchDocument toGenericDocument(Fare rawdoc) throws AppSearchException {
    SearchDocument.Builder builder = new SearchDocument.Builder( rawdoc.getNamespace(),rawdoc.getId(),SCHEMA_NAME);
    String currency = rawdoc.getCurrency();
    if (currency != null) {
      builder.setStrings("currency", currency);
    }
    // Always written, even when it is 0.0. Only currency is skipped when null.
    builder.setDoubles("amount", rawdoc.getAmount());
    return builder.build();
  }
}
