package com.google.android.appfunctions.schema.common.v1.photos;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Stores only title, along with the namespace and id that every document carries.
 */
public final class $$__AppSearch__CreateAlbumParams implements e_2<CreateAlbumParams> {
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.photos.CreateAlbumParams";

    public d_2 getSchema() throws AppSearchException {
        return new d_2.c_2(SCHEMA_NAME)
            .a(new d_2.j_2.a_2("title")
                .b(3)
                .e(0)
                .c(0)
                .d(0)
                .a())
            .b();
    }

    /**
     * title is the only property and it is a plain string, so there is no nested type to list.
     */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        return Collections.emptyList();
    }

    @Override
    public CreateAlbumParams fromGenericDocument(i_2 genericDoc,
            g_2 documentClassFactoryRegistry) throws
            AppSearchException {
        String namespace = genericDoc.i();
        String id = genericDoc.h();
        String[] titleArray = genericDoc.w("title");
        // If title is absent or empty it becomes null, and any values after the first are dropped.
        String title = titleArray == null || titleArray.length == 0 ? null : titleArray[0];
        return new CreateAlbumParams(namespace, id, title);
    }

    @Override
    public i_2 toGenericDocument(CreateAlbumParams dataClass) throws
            AppSearchException {
        i_2.a_2 builder = new i_2.a_2<>(dataClass.getNamespace(),
                dataClass.getId(), getSchemaName());
        String title = dataClass.getTitle();
        // Skipping null keeps the property out of the document entirely.
        if (title != null) {
            builder.j("title", title);
        }
        return builder.a();
    }

    public String getSchemaName() {
        return SCHEMA_NAME;
    }
}
