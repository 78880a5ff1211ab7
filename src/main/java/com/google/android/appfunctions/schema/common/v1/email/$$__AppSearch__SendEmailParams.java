/*
 * Converts SendEmailParams to and from AppSearch GenericDocuments, using a schema with one
 * required string property, "emailId". The schema and both conversion methods use that same
 * property name, and namespace and id pass between the object and the document envelope unchanged.
 */
package com.google.android.appfunctions.schema.common.v1.email;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;

/**
 * Converter for {@link SendEmailParams}.
 *
 */
public final class $$__AppSearch__SendEmailParams implements DocumentClassFactory<SendEmailParams> {
    public static final String SCHEMA_NAME =
            "com.google.android.appfunctions.schema.common.v1.email.SendEmailParams";

    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /**
     * Cardinality 3 is AppSearch's REQUIRED. A tokenizer, indexing and joinable value of 0 is
     * NONE, so emailId is stored but is not matched by query terms or usable in joins.
     */
    public AppSearchSchema getSchema() throws AppSearchException {
        return new AppSearchSchema.Builder(SCHEMA_NAME)
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder(
                        "emailId")
                        .setCardinality(3)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .build();
    }

    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        return Collections.emptyList();
    }

    @Override
    public SendEmailParams fromGenericDocument(
            GenericDocument genericDoc, DocumentClassMappingContext registry)
            throws AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        // Only the first value is kept; a missing or empty emailId array leaves emailId null.
        String emailId = null;
        String[] emailIdValues = genericDoc.getPropertyStringArray("emailId");
        if (emailIdValues != null && emailIdValues.length != 0) {
            emailId = emailIdValues[0];
        }
        return new SendEmailParams(namespace, id, emailId);
    }

    @Override
    public GenericDocument toGenericDocument(SendEmailParams obj)
            throws AppSearchException {
        GenericDocument.Builder builder = new GenericDocument.Builder<>(obj.getNamespace(),
                obj.getId(), SCHEMA_NAME);
        // A null emailId is not written, so the built document then has no "emailId" property at
        // all.
        String emailId = obj.getEmailId();
        if (emailId != null) {
            builder.setPropertyString("emailId", emailId);
        }
        return builder.build();
    }
}
