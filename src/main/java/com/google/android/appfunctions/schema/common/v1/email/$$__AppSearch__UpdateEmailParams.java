/*
 * Converts UpdateEmailParams objects to and from AppSearch GenericDocument form and describes the
 * schema those documents follow. fromGenericDocument reads the document's namespace and id, keeps
 * the first emailId string, and turns each of six nested property documents back into its field
 * object through the mapping context. toGenericDocument does the reverse and writes only the
 * fields that are non-null. getSchema declares the same seven properties, and
 * getDependencyDocumentClasses names the three nested field classes those properties refer to. The
 * methods share no state apart from the SCHEMA_NAME constant.
 */
package com.google.android.appfunctions.schema.common.v1.email;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetBooleanField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringListField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.GenericDocument;

/**
 * Maps UpdateEmailParams to and from a GenericDocument document. Each property name string
 * must be the same in fromGenericDocument, toGenericDocument and getSchema, or a value that was
 * written is not found when read.
 */
public final class $$__AppSearch__UpdateEmailParams implements DocumentClassFactory<UpdateEmailParams> {
  /**
   * The name returned here is the same value passed to the document builder in toGenericDocument.
   * It also matches the literal given to the schema builder in getSchema, so documents written by
   * this factory carry the type this schema declares.
   */
  @Override
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  /**
   * Converts a {@link GenericDocument} into an instance of {@link UpdateEmailParams}.
   *
   * @param genericDocument The {@link GenericDocument} to be converted.
   * @param context Parameters for mapping dependent types of <code>
   *     genericDocument</code>.
   */
  @Override
  public UpdateEmailParams fromGenericDocument(GenericDocument genericDocument,
      DocumentClassMappingContext context) throws AppSearchException {
    // Namespace and id are read from the document's own metadata rather than from properties,
    // which is why getSchema declares no property for them.
    String namespace = genericDocument.getNamespace();
    String id = genericDocument.getId();
    String emailId = null;
    // When the property is absent this array is null, and the check leaves emailId null. An empty
    // array also leaves it null. If several values are stored, only the first is kept.
    String[] emailIdCopy = genericDocument.getPropertyStringArray("emailId");
    if (emailIdCopy != null && emailIdCopy.length != 0) {
      emailId = emailIdCopy[0];
    }
    SetStringNullableField subject = null;
    // A missing property gives null here, so subject stays null rather than becoming an empty
    // field object. Callers can therefore tell a field that was never sent from one that was sent.
    GenericDocument subjectConverted = genericDocument.getPropertyDocument("subject");
    if (subjectConverted != null) {
      // The context is handed on so the nested document is mapped by whatever factory handles
      // SetStringNullableField.
      subject = subjectConverted.toDocumentClass(SetStringNullableField.class, context);
    }
    SetStringNullableField message = null;
    GenericDocument messageConverted = genericDocument.getPropertyDocument("message");
    if (messageConverted != null) {
      message = messageConverted.toDocumentClass(SetStringNullableField.class, context);
    }
    // The recipient lists are stored as single nested SetStringListField documents, not as
    // repeated string properties, so each list is read back as one object or as null.
    SetStringListField recipientIds = null;
    GenericDocument recipientIdsConverted = genericDocument.getPropertyDocument("recipientIds");
    if (recipientIdsConverted != null) {
      recipientIds = recipientIdsConverted.toDocumentClass(SetStringListField.class, context);
    }
    SetStringListField ccRecipientIds = null;
    GenericDocument ccRecipientIdsConverted = genericDocument.getPropertyDocument("ccRecipientIds");
    if (ccRecipientIdsConverted != null) {
      ccRecipientIds = ccRecipientIdsConverted.toDocumentClass(SetStringListField.class, context);
    }
    SetStringListField bccRecipientIds = null;
    GenericDocument bccRecipientIdsConverted = genericDocument.getPropertyDocument("bccRecipientIds");
    if (bccRecipientIdsConverted != null) {
      bccRecipientIds = bccRecipientIdsConverted.toDocumentClass(SetStringListField.class, context);
    }
    // isRead follows the same nested-document pattern, wrapped in SetBooleanField instead of being
    // stored as a plain boolean property.
    SetBooleanField isRead = null;
    GenericDocument isReadConverted = genericDocument.getPropertyDocument("isRead");
    if (isReadConverted != null) {
      isRead = isReadConverted.toDocumentClass(SetBooleanField.class, context);
    }
    // The arguments are positional. Swapping two of the same type, such as subject and message or
    // recipientIds and ccRecipientIds, would still compile but would silently exchange those
    // fields.
    UpdateEmailParams updateEmailParams = new UpdateEmailParams(
    namespace,
    id,
    emailId,
    subject,
    message,
    recipientIds,
    ccRecipientIds,
    bccRecipientIds,
    isRead);
    return updateEmailParams;
  }

  /**
   * Converts an instance of {@link UpdateEmailParams} into a {@link GenericDocument}.
   *
   * @param dataClass The instance of {@link UpdateEmailParams} to be converted.
   */
  @Override
  public GenericDocument toGenericDocument(UpdateEmailParams dataClass) throws
      AppSearchException {
    // The namespace and id from the object become the document's identity, and SCHEMA_NAME sets
    // its type to the one getSchema declares.
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String emailId = dataClass.getEmailId();
    // A null emailId is simply not written. Reading the document back then finds no array and
    // yields null again, so null survives a round trip.
    if (emailId != null) {
      builder.setPropertyString("emailId", emailId);
    }
    SetStringNullableField subject = dataClass.getSubject();
    if (subject != null) {
      // The nested field object is turned into its own GenericDocument and stored as a
      // document-valued property under the same name that fromGenericDocument reads.
      builder.setPropertyDocument("subject", GenericDocument.fromDocumentClass(subject));
    }
    SetStringNullableField message = dataClass.getMessage();
    if (message != null) {
      builder.setPropertyDocument("message", GenericDocument.fromDocumentClass(message));
    }
    SetStringListField recipientIds = dataClass.getRecipientIds();
    if (recipientIds != null) {
      builder.setPropertyDocument("recipientIds", GenericDocument.fromDocumentClass(recipientIds));
    }
    SetStringListField ccRecipientIds = dataClass.getCcRecipientIds();
    if (ccRecipientIds != null) {
      builder.setPropertyDocument("ccRecipientIds", GenericDocument.fromDocumentClass(ccRecipientIds));
    }
    SetStringListField bccRecipientIds = dataClass.getBccRecipientIds();
    if (bccRecipientIds != null) {
      builder.setPropertyDocument("bccRecipientIds", GenericDocument.fromDocumentClass(bccRecipientIds));
    }
    SetBooleanField isRead = dataClass.isRead();
    if (isRead != null) {
      builder.setPropertyDocument("isRead", GenericDocument.fromDocumentClass(isRead));
    }
    // Any field skipped above is absent from the built document rather than stored as an empty
    // value.
    return builder.build();
  }

  /**
   * Returns the schema of {@link com.google.android.appfunctions.schema.common.v1.email.UpdateEmailParams}
   * used by this {@link DocumentClassFactory}.
   */
  @Override
  public AppSearchSchema getSchema() throws AppSearchException {
    // By the AppSearch cardinality constants, 3 marks emailId as required and 2 marks the nested
    // fields as optional. An indexing and tokenizer type of 0 keeps emailId out of the search
    // index. Nested properties are not indexed either.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.email.UpdateEmailParams")
      .addProperty(
          new AppSearchSchema.StringPropertyConfig.Builder("emailId")
          .setCardinality(3)
          .setIndexingType(0)
          .setJoinableValueType(0)
          .setTokenizerType(0)
          .build()
      ).addProperty(
          new AppSearchSchema.DocumentPropertyConfig.Builder("subject", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build()
      ).addProperty(
          new AppSearchSchema.DocumentPropertyConfig.Builder("message", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build()
      ).addProperty(
          new AppSearchSchema.DocumentPropertyConfig.Builder("recipientIds", "com.google.android.appfunctions.schema.common.v1.types.SetStringListField")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build()
      ).addProperty(
          new AppSearchSchema.DocumentPropertyConfig.Builder("ccRecipientIds", "com.google.android.appfunctions.schema.common.v1.types.SetStringListField")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build()
      ).addProperty(
          new AppSearchSchema.DocumentPropertyConfig.Builder("bccRecipientIds", "com.google.android.appfunctions.schema.common.v1.types.SetStringListField")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build()
      ).addProperty(
          new AppSearchSchema.DocumentPropertyConfig.Builder("isRead", "com.google.android.appfunctions.schema.common.v1.types.SetBooleanField")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build()
      ).build();
  }

  /**
   * Returns the document classes the given type depends upon.
   */
  @Override
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // A new list is built on each call. Each nested type appears once, even though
    // SetStringNullableField backs two properties and SetStringListField backs three.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(SetStringNullableField.class);
    dependencies.add(SetStringListField.class);
    dependencies.add(SetBooleanField.class);
    return dependencies;
  }

  /**
   * The fully qualified class name is used as the schema type name.
   */
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.email.UpdateEmailParams";
}
