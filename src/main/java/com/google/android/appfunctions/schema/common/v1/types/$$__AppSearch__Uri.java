package com.google.android.appfunctions.schema.common.v1.types;

import androidx.annotation.NonNull;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Generated code from AppSearch.
 */
public final class $$__AppSearch__Uri implements
        e_2<Uri> {
    /**
     * Documents built in toGenericDocument are tagged with this name, so keep it identical to the
     * literal passed to getSchema.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.types.Uri";

    @NonNull
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // There are no nested document properties, so there are no dependencies. The returned
        // empty list is immutable.
        return Collections.emptyList();
    }

    @NonNull
    public d_2 getSchema() throws AppSearchException {
        return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.types.Uri")
                .a(new d_2.j_2.a_2("uri")
                        .b(3)
                        .e(0)
                        .c(0)
                        .d(0)
                        .a())
                .b();
    }

    @NonNull
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    @NonNull
    public Uri fromGenericDocument(@NonNull i_2 genericDoc,
                                                   @NonNull g_2 documentClassMap) throws
            AppSearchException {
        String namespace = genericDoc.i();
        String id = genericDoc.h();
        String[] uriArray = genericDoc.w("uri");
        String uri;
        // Only the first string is kept, so ["a", "b"] gives "a". A missing or empty array yields
        // null.
        if (uriArray != null && uriArray.length != 0) {
            uri = uriArray[0];
        } else {
            uri = null;
        }
        Uri result = new Uri(namespace,
            id,uri);
        return result;
    }

    @Override
    @NonNull
    public i_2 toGenericDocument(@NonNull Uri dataClass
            ) throws AppSearchException {
        i_2.a_2 documentBuilder = new i_2.a_2<>(dataClass.getNamespace(),dataClass.getId(),SCHEMA_NAME);
        String uri = dataClass.getUri();
        // A null uri writes no property, and that reads back as null.
        if (uri != null) {
            documentBuilder.j("uri", uri);
        }
        return documentBuilder.a();
    }
}
