/*
 * Converts Person to and from a GenericDocument and declares its schema. Person has the same seven
 * properties as CreatePersonParams, under its own schema name. There are string name parts, an
 * optional nested Uri, and repeated phone number and email address documents, whose three classes
 * are returned as dependencies. toGenericDocument skips null fields. fromGenericDocument maps
 * absent strings and externalUri to null and absent lists to empty lists.
 */
package com.google.android.appfunctions.schema.common.v1.persons;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__Person implements DocumentClassFactory<Person> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.persons.Person";

  /**
   * Person's schema refers to these three document types, so each must be set up alongside it. A
   * fresh list is built on every call.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return new ArrayList(
        java.util.Arrays.<Class<?>>asList(
            Uri.class, PersonPhoneNumber.class, PersonEmailAddress.class)
    );
  }

  /**
   * Cardinalities are required (3) for displayName, optional (2) for the other name parts and
   * externalUri, and repeated (1) for both lists. Zero settings leave strings unindexed,
   * untokenized and unjoinable.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.persons.Person").addProperty(
      new AppSearchSchema.StringPropertyConfig.Builder("displayName")
        .setCardinality(3)
        .setJoinableValueType(0)
        .setIndexingType(0)
        .setTokenizerType(0)
        .build()
      ).addProperty(
      new AppSearchSchema.StringPropertyConfig.Builder("givenName")
        .setCardinality(2)
        .setJoinableValueType(0)
        .setIndexingType(0)
        .setTokenizerType(0)
        .build()
      ).addProperty(
      new AppSearchSchema.StringPropertyConfig.Builder("middleName")
        .setCardinality(2)
        .setJoinableValueType(0)
        .setIndexingType(0)
        .setTokenizerType(0)
        .build()
      ).addProperty(
      new AppSearchSchema.StringPropertyConfig.Builder("familyName")
        .setCardinality(2)
        .setJoinableValueType(0)
        .setIndexingType(0)
        .setTokenizerType(0)
        .build()
      ).addProperty(
      new AppSearchSchema.DocumentPropertyConfig.Builder("externalUri", "com.google.android.appfunctions.schema.common.v1.types.Uri")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build()
      ).addProperty(
      new AppSearchSchema.DocumentPropertyConfig.Builder("phoneNumbers", "com.google.android.appfunctions.schema.common.v1.persons.PersonPhoneNumber")
        .setCardinality(1)
        .setShouldIndexNestedProperties(false)
        .build()
      ).addProperty(
      new AppSearchSchema.DocumentPropertyConfig.Builder("emailAddresses", "com.google.android.appfunctions.schema.common.v1.persons.PersonEmailAddress")
        .setCardinality(1)
        .setShouldIndexNestedProperties(false)
        .build()
      ).build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public Person fromGenericDocument(GenericDocument genericDoc, DocumentClassMappingContext mapperContext)
      throws AppSearchException {
    String ns = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Only element 0 is kept. A document holding ["Ann", "Anne"] yields "Ann", and an absent or
    // empty array yields null.
    String[] displayNameRaw = genericDoc.getPropertyStringArray("displayName");
    String displayName=null;
    if (displayNameRaw != null && displayNameRaw.length != 0) {
      displayName = displayNameRaw[0];
    }
    String[] givenNameRaw = genericDoc.getPropertyStringArray("givenName");
    String givenName=null;
    if (givenNameRaw != null && givenNameRaw.length != 0) {
      givenName = givenNameRaw[0];
    }
    String[] middleNameRaw = genericDoc.getPropertyStringArray("middleName");
    String middleName=null;
    if (middleNameRaw != null && middleNameRaw.length != 0) {
      middleName = middleNameRaw[0];
    }
    String[] familyNameRaw = genericDoc.getPropertyStringArray("familyName");
    String familyName=null;
    if (familyNameRaw != null && familyNameRaw.length != 0) {
      familyName = familyNameRaw[0];
    }
    // A missing externalUri leaves the field null. A present one is converted through
    // mapperContext.
    GenericDocument externalUriRaw = genericDoc.getPropertyDocument("externalUri");
    com.google.android.appfunctions.schema.common.v1.types.Uri externalUri=null;
    if (externalUriRaw != null) {
      externalUri = externalUriRaw.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.Uri.class, mapperContext);
    }
    GenericDocument[] phoneNumbersRaw = genericDoc.getPropertyDocumentArray("phoneNumbers");
    // An empty immutable list stands in when no phone numbers are stored. A Person written with a
    // null list therefore reads back with an empty one.
    List<PersonPhoneNumber> phoneNumbers = Collections.emptyList();
    if (phoneNumbersRaw != null) {
      phoneNumbers = new ArrayList<>(phoneNumbersRaw.length);
      for (int i = 0; i < phoneNumbersRaw.length; i++) {
        // Elements are converted in array order. A failure on any one throws and no Person is
        // returned.
        phoneNumbers.add(phoneNumbersRaw[i].toDocumentClass(PersonPhoneNumber.class, mapperContext));
      }
    }
    GenericDocument[] emailAddressesRaw = genericDoc.getPropertyDocumentArray("emailAddresses");
    List<PersonEmailAddress> emailAddresses = Collections.emptyList();
    if (emailAddressesRaw != null) {
      emailAddresses = new ArrayList<>(emailAddressesRaw.length);
      for (int i = 0; i < emailAddressesRaw.length; i++) {
        // The email addresses follow the same pattern as the phone numbers: they keep their order,
        // and a conversion failure on any one aborts the read.
        emailAddresses.add(emailAddressesRaw[i].toDocumentClass(PersonEmailAddress.class, mapperContext));
      }
    }
    // The constructor arguments are positional and must follow the Person constructor's order.
    // Several adjacent arguments share the String type.
    return new Person(ns, id, displayName, givenName, middleName, familyName, externalUri, phoneNumbers, emailAddresses);
  }

  @Override
  public GenericDocument toGenericDocument(Person dataClass) throws AppSearchException {
    // Namespace and id come from the Person, and SCHEMA_NAME ties the document to this factory's
    // schema.
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String displayName = dataClass.getDisplayName();
    if (displayName != null) {
      builder.setPropertyString("displayName", displayName);
    }
    String givenName = dataClass.getGivenName();
    if (givenName != null) {
      builder.setPropertyString("givenName", givenName);
    }
    String middleName = dataClass.getMiddleName();
    if (middleName != null) {
      builder.setPropertyString("middleName", middleName);
    }
    String familyName = dataClass.getFamilyName();
    if (familyName != null) {
      builder.setPropertyString("familyName", familyName);
    }
    // The nested Uri is written only when it is non-null, so a read gives back null for an absent
    // Uri.
    com.google.android.appfunctions.schema.common.v1.types.Uri externalUri = dataClass.getExternalUri();
    if (externalUri != null) {
      builder.setPropertyDocument(
          "externalUri",
          GenericDocument.fromDocumentClass(externalUri)
      );
    }
    List<PersonPhoneNumber> phoneNumbers = dataClass.getPhoneNumbers();
    // Skipping a null list leaves the property out. An empty list still writes a zero-length
    // array.
    if (phoneNumbers != null) {
      GenericDocument[] phoneNumbersRaw = new GenericDocument[phoneNumbers.size()];
      int arrayIndex = 0;
      for (PersonPhoneNumber phoneNumber : phoneNumbers) {
        // Each PersonPhoneNumber is converted through its own factory into the slot given by
        // arrayIndex, keeping list order.
        phoneNumbersRaw[arrayIndex++] = GenericDocument.fromDocumentClass(phoneNumber);
      }
      builder.setPropertyDocument("phoneNumbers", phoneNumbersRaw);
    }
    List<PersonEmailAddress> emailAddresses = dataClass.getEmailAddresses();
    // The email addresses follow the same rule as the phone numbers: a null list is omitted, and
    // every element is written in list order.
    if (emailAddresses != null) {
      GenericDocument[] emailAddressesRaw = new GenericDocument[emailAddresses.size()];
      int arrayIndex = 0;
      for (PersonEmailAddress emailAddress : emailAddresses) {
        emailAddressesRaw[arrayIndex++] = GenericDocument.fromDocumentClass(emailAddress);
      }
      builder.setPropertyDocument("emailAddresses", emailAddressesRaw);
    }
    return builder.build();
  }
}
