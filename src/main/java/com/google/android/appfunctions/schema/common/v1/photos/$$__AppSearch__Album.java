package com.google.android.appfunctions.schema.common.v1.photos;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import java.util.ArrayList;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

public final class $$__AppSearch__Album implements e_2<Album> {
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.photos.Album";

    public d_2 getSchema() throws AppSearchException {
        return new d_2.c_2(SCHEMA_NAME)
            .a(new d_2.j_2.a_2("title")
                .b(3)
                .e(0)
                .c(0)
                .d(0)
                .a())
            .a(new d_2.e_2.a_2("dateCreated", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                .b(3)
                .c(false)
                .a())
            .b();
    }

    /**
     * The dateCreated property names the DateTime schema by its type string, so DateTime is listed
     * here with it.
     */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        List<Class<?>> list = new ArrayList<>();
        list.add(DateTime.class);
        return list;
    }

    @Override
    public Album fromGenericDocument(i_2 genericDoc,
            g_2 documentClassFactoryRegistry) throws
            AppSearchException {
        String namespace = genericDoc.i();
        String id = genericDoc.h();
        String[] titleArray = genericDoc.w("title");
        String title = titleArray == null || titleArray.length == 0 ? null : titleArray[0];
        // Despite its name, this holds one nested document, not an array, so only null needs
        // checking. It is converted with the same registry that was passed in.
        i_2 dateCreatedArray = genericDoc.o("dateCreated");
        DateTime dateCreated = dateCreatedArray == null ? null : dateCreatedArray.D(
                DateTime.class, documentClassFactoryRegistry);
        return new Album(namespace, id, title, dateCreated);
    }

    @Override
    public i_2 toGenericDocument(Album dataClass) throws AppSearchException {
        i_2.a_2 builder = new i_2.a_2<>(dataClass.getNamespace(),
                dataClass.getId(), getSchemaName());
        String title = dataClass.getTitle();
        if (title != null) {
            builder.j("title", title);
        }
        DateTime dateCreated = dataClass.getDateCreated();
        // A null dateCreated is skipped and reads back as null. Otherwise it goes through i_2.e,
        // mirroring the D call on read.
        if (dateCreated != null) {
            builder.g("dateCreated", i_2.e(dateCreated));
        }
        return builder.a();
    }

    public String getSchemaName() {
        return SCHEMA_NAME;
    }
}
