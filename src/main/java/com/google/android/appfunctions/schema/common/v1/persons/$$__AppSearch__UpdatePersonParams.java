/*
 * Maps UpdatePersonParams to and from AppSearch storage. getSchema declares one string property
 * and seven nested-document properties, and getDependencyDocumentClasses names the classes behind
 * those nested types. fromGenericDocument reads the namespace and id, takes the first value of
 * each property or null when it is missing, and passes all ten values to the UpdatePersonParams
 * constructor in a fixed order. toGenericDocument walks the same fields in the same order, writes
 * only the non-null ones, and turns each nested object into a document through its own class. The
 * property names used by the schema and by both converters must stay in step.
 */
package com.google.android.appfunctions.schema.common.v1.persons;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;
import com.google.android.appfunctions.schema.common.v1.types.SetUriNullableField;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.DocumentClassMappingContext;

/**
 * Converts UpdatePersonParams to and from a GenericDocument. Every field is either absent or holds
 * one value. Absence maps to null in both directions, so a field the caller leaves null is simply
 * not written.
 */
public final class $$__AppSearch__UpdatePersonParams implements DocumentClassFactory<UpdatePersonParams> {
  /**
   * Must equal the type name passed to AppSearchSchema.Builder in getSchema and to
   * GenericDocument.Builder in toGenericDocument. getSchemaName returns this constant, while the
   * other two spell the name out as literals.
   */
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.persons.UpdatePersonParams";

  /**
   * Lists each distinct nested document class the schema refers to. There are seven document
   * properties but only five entries, because givenName, middleName and familyName all use
   * SetStringNullableField. Each class here matches a schema type named in a
   * DocumentPropertyConfig below.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> deps = new ArrayList<>();
    deps.add(SetStringField.class);
    deps.add(SetStringNullableField.class);
    deps.add(SetUriNullableField.class);
    deps.add(SetPersonPhoneNumberListField.class);
    deps.add(SetPersonEmailAddressListField.class);
    return deps;
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // Cardinality 3 is AppSearch's REQUIRED and 2 its OPTIONAL. Indexing, tokenizer and joinable
    // types of 0 are the NONE values, so personId is stored but not searchable.
    // setShouldIndexNestedProperties(false) keeps the nested documents' fields out of the index as
    // well.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.persons.UpdatePersonParams")
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("personId")
        .setCardinality(3)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build()
        )
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("displayName","com.google.android.appfunctions.schema.common.v1.types.SetStringField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build()
        )
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("givenName","com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build()
        )
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("middleName","com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build()
        )
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("familyName","com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build()
        )
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("externalUri","com.google.android.appfunctions.schema.common.v1.types.SetUriNullableField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build()
        )
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("phoneNumbers","com.google.android.appfunctions.schema.common.v1.persons.SetPersonPhoneNumberListField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build()
        )
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("emailAddresses","com.google.android.appfunctions.schema.common.v1.persons.SetPersonEmailAddressListField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build()
        )
        .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public UpdatePersonParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext unmarshalContext) throws AppSearchException {
    // Namespace and id come from the stored document and pass straight into the constructor, so a
    // round trip keeps the document's identity.
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // getPropertyStringArray yields null when the property is absent, and the check treats an
    // empty array the same way. Only the first element is kept, so a stored ["p1","p2"] reads back
    // as "p1".
    String[] tmpProp0 = genericDoc.getPropertyStringArray("personId");
    String personId;
    if (tmpProp0 == null || tmpProp0.length == 0) {
      personId = null;
    } else {
      personId = tmpProp0[0];
    }
    SetStringField displayName;
    // getPropertyDocument returns the first nested document, or null if there is none. A non-null
    // document is turned back into SetStringField through that class's own mapping, with
    // unmarshalContext passed along for the nested conversion.
    GenericDocument displayName_gd = genericDoc.getPropertyDocument("displayName");
    if (displayName_gd != null) {
      displayName = displayName_gd.toDocumentClass(SetStringField.class, unmarshalContext);
    } else {
      displayName = null;
    }
    SetStringNullableField givenName;
    // The same read-or-null pattern repeats for each remaining nested field. Only the target class
    // changes, and it must match the class named for that property in getSchema.
    GenericDocument givenName_gd = genericDoc.getPropertyDocument("givenName");
    if (givenName_gd != null) {
      givenName = givenName_gd.toDocumentClass(SetStringNullableField.class, unmarshalContext);
    } else {
      givenName = null;
    }
    SetStringNullableField middleName;
    GenericDocument middleName_gd = genericDoc.getPropertyDocument("middleName");
    if (middleName_gd != null) {
      middleName = middleName_gd.toDocumentClass(SetStringNullableField.class, unmarshalContext);
    } else {
      middleName = null;
    }
    SetStringNullableField familyName;
    GenericDocument familyName_gd = genericDoc.getPropertyDocument("familyName");
    if (familyName_gd != null) {
      familyName = familyName_gd.toDocumentClass(SetStringNullableField.class, unmarshalContext);
    } else {
      familyName = null;
    }
    SetUriNullableField externalUri;
    GenericDocument externalUri_gd = genericDoc.getPropertyDocument("externalUri");
    if (externalUri_gd != null) {
      externalUri = externalUri_gd.toDocumentClass(SetUriNullableField.class, unmarshalContext);
    } else {
      externalUri = null;
    }
    SetPersonPhoneNumberListField phoneNumbers;
    GenericDocument phoneNumbers_gd = genericDoc.getPropertyDocument("phoneNumbers");
    if (phoneNumbers_gd != null) {
      phoneNumbers = phoneNumbers_gd.toDocumentClass(SetPersonPhoneNumberListField.class, unmarshalContext);
    } else {
      phoneNumbers = null;
    }
    SetPersonEmailAddressListField emailAddresses;
    GenericDocument emailAddresses_gd = genericDoc.getPropertyDocument("emailAddresses");
    if (emailAddresses_gd != null) {
      emailAddresses = emailAddresses_gd.toDocumentClass(SetPersonEmailAddressListField.class, unmarshalContext);
    } else {
      emailAddresses = null;
    }
    // The argument order must match the UpdatePersonParams constructor. givenName, middleName and
    // familyName share one type, so a swap among them would still compile and would mix up the
    // name parts.
    UpdatePersonParams returnValue = new UpdatePersonParams(namespace, id, personId, displayName, givenName, middleName, familyName, externalUri, phoneNumbers, emailAddresses);
    return returnValue;
  }

  @Override
  public GenericDocument toGenericDocument(UpdatePersonParams dataClass) throws
      AppSearchException {
    // The schema type string must stay identical to SCHEMA_NAME and to the name given to
    // AppSearchSchema.Builder.
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.persons.UpdatePersonParams");
    // A null personId leaves the property out of the document, and fromGenericDocument then reads
    // it back as null through its empty-array check.
    String personId = dataClass.getPersonId();
    if (personId != null) {
      builder.setPropertyString("personId", personId);
    }
    SetStringField displayName = dataClass.getDisplayName();
    if (displayName != null) {
      // fromDocumentClass converts the nested SetStringField into a GenericDocument through that
      // class's own mapping before it is attached under displayName. The remaining nested fields
      // below follow the same pattern.
      builder.setPropertyDocument("displayName", GenericDocument.fromDocumentClass(displayName));
    }
    SetStringNullableField givenName = dataClass.getGivenName();
    if (givenName != null) {
      builder.setPropertyDocument("givenName", GenericDocument.fromDocumentClass(givenName));
    }
    SetStringNullableField middleName = dataClass.getMiddleName();
    if (middleName != null) {
      builder.setPropertyDocument("middleName", GenericDocument.fromDocumentClass(middleName));
    }
    SetStringNullableField familyName = dataClass.getFamilyName();
    if (familyName != null) {
      builder.setPropertyDocument("familyName", GenericDocument.fromDocumentClass(familyName));
    }
    SetUriNullableField externalUri = dataClass.getExternalUri();
    if (externalUri != null) {
      builder.setPropertyDocument("externalUri", GenericDocument.fromDocumentClass(externalUri));
    }
    SetPersonPhoneNumberListField phoneNumbers = dataClass.getPhoneNumbers();
    if (phoneNumbers != null) {
      builder.setPropertyDocument("phoneNumbers", GenericDocument.fromDocumentClass(phoneNumbers));
    }
    SetPersonEmailAddressListField emailAddresses = dataClass.getEmailAddresses();
    if (emailAddresses != null) {
      builder.setPropertyDocument("emailAddresses", GenericDocument.fromDocumentClass(emailAddresses));
    }
    // Properties skipped above are simply not present in the built document, which is how a round
    // trip turns them back into null.
    return builder.build();
  }
}
