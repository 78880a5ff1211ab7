/*
 * Converts Account objects to and from AppSearch GenericDocuments and declares the schema they are
 * stored under. getSchema declares two string properties, "name" and "emailAddress", and both
 * conversion methods read and write those same names, so renaming one means changing all three
 * places. Namespace and id are carried between the object and the document envelope unchanged.
 */
package com.google.android.appfunctions.schema.common.v1.email;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;

/** Converter for {@link Account}. */
public final class $$__AppSearch__Account implements DocumentClassFactory<Account> {
    /**
     * Schema type stamped on every document that toGenericDocument builds; documents stored under
     * a different type name are not described by getSchema.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.email.Account";

    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /**
     * Cardinality 3 is AppSearch's CARDINALITY_REQUIRED, so both properties are declared
     * mandatory. A tokenizer, indexing and joinable value of 0 is the library's NONE setting, so
     * the strings are stored but not matched by query terms or usable in joins.
     */
    public AppSearchSchema getSchema() throws AppSearchException {
        return new AppSearchSchema.Builder(SCHEMA_NAME)
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("name")
                        .setCardinality(3)
                        .setTokenizerType(0)
                        .setIndexingType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("emailAddress")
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

    /**
     * Each property is fetched as an array and only its first element is kept; a missing or empty
     * array leaves the field null instead of throwing.
     */
    @Override
    public Account fromGenericDocument(
            GenericDocument genericDoc, DocumentClassMappingContext registry)
            throws AppSearchException {
        String namespace = genericDoc.getNamespace();
        String id = genericDoc.getId();
        String name = null;
        String[] nameValues = genericDoc.getPropertyStringArray("name");
        if (nameValues != null && nameValues.length != 0) {
            name = nameValues[0];
        }
        String emailAddress = null;
        String[] emailAddressValues = genericDoc.getPropertyStringArray("emailAddress");
        if (emailAddressValues != null && emailAddressValues.length != 0) {
            emailAddress = emailAddressValues[0];
        }
        return new Account(namespace, id, name, emailAddress);
    }

    /**
     * Null fields are skipped rather than written, so an Account whose name is null yields a
     * document that has no "name" property.
     */
    @Override
    public GenericDocument toGenericDocument(
            Account account) throws AppSearchException {
        GenericDocument.Builder builder = new GenericDocument.Builder<>(
                account.getNamespace(), account.getId(), SCHEMA_NAME);
        String name = account.getName();
        if (name != null) {
            builder.setPropertyString("name", name);
        }
        String emailAddress = account.getEmailAddress();
        if (emailAddress != null) {
            builder.setPropertyString("emailAddress", emailAddress);
        }
        return builder.build();
    }
}
