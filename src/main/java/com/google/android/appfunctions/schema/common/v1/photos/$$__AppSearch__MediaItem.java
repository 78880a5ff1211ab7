package com.google.android.appfunctions.schema.common.v1.photos;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import java.util.ArrayList;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * In getSchema, type and dateCreated are built with b(3) and the rest with b(2). Both read and
 * write here still accept null for every field.
 */
public final class $$__AppSearch__MediaItem implements e_2<MediaItem> {
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.photos.MediaItem";

    public d_2 getSchema() throws AppSearchException {
        return new d_2.c_2(SCHEMA_NAME)
            .a(new d_2.j_2.a_2("type")
                .b(3)
                .e(0)
                .c(0)
                .d(0)
                .a())
            .a(new d_2.e_2.a_2("dateCreated", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                .b(3)
                .c(false)
                .a())
            .a(new d_2.j_2.a_2("title")
                .b(2)
                .e(0)
                .c(0)
                .d(0)
                .a())
            .a(new d_2.b_2.a_2("starred")
                .b(2)
                .a())
            .a(new d_2.j_2.a_2("location")
                .b(2)
                .e(0)
                .c(0)
                .d(0)
                .a())
            .a(new d_2.j_2.a_2("albumId")
                .b(2)
                .e(0)
                .c(0)
                .d(0)
                .a())
            .b();
    }

    /**
     * The dateCreated property names the DateTime schema by string, so DateTime is listed as a
     * dependency.
     */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        List<Class<?>> list = new ArrayList<>();
        list.add(DateTime.class);
        return list;
    }

    @Override
    public MediaItem fromGenericDocument(i_2 genericDoc,
            g_2 documentClassFactoryRegistry) throws
            AppSearchException {
        String namespace = genericDoc.i();
        String id = genericDoc.h();
        String[] typeArray = genericDoc.w("type");
        String type = typeArray == null || typeArray.length == 0 ? null : typeArray[0];
        // This is a single nested document, so only null is checked before converting it with the
        // given registry.
        i_2 dateCreatedArray = genericDoc.o("dateCreated");
        DateTime dateCreated = dateCreatedArray == null ? null : dateCreatedArray.D(
                DateTime.class, documentClassFactoryRegistry);
        String[] titleArray = genericDoc.w("title");
        String title = titleArray == null || titleArray.length == 0 ? null : titleArray[0];
        boolean[] starredArray = genericDoc.m("starred");
        Boolean starred = starredArray == null || starredArray.length == 0 ? null : starredArray[0];
        String[] locationArray = genericDoc.w("location");
        String location = locationArray == null || locationArray.length == 0 ? null : locationArray[0];
        String[] albumIdArray = genericDoc.w("albumId");
        String albumId = albumIdArray == null || albumIdArray.length == 0 ? null : albumIdArray[0];
        // title, location and albumId are all Strings, so changing their order here compiles but
        // swaps their values.
        return new MediaItem(namespace, id, type, dateCreated, title, starred, location, albumId);
    }

    @Override
    public i_2 toGenericDocument(MediaItem dataClass) throws AppSearchException {
        i_2.a_2 builder = new i_2.a_2<>(dataClass.getNamespace(),
                dataClass.getId(), getSchemaName());
        String type = dataClass.getType();
        if (type != null) {
            builder.j("type", type);
        }
        DateTime dateCreated = dataClass.getDateCreated();
        if (dateCreated != null) {
            // Null is skipped and reads back as null. Otherwise the DateTime goes through i_2.e,
            // matching the D call on read.
            builder.g("dateCreated", i_2.e(dateCreated));
        }
        String title = dataClass.getTitle();
        if (title != null) {
            builder.j("title", title);
        }
        Boolean starred = dataClass.getStarred();
        if (starred != null) {
            // starred is checked for null before it is unboxed into the one-element array.
            builder.e("starred", new boolean[]{starred});
        }
        String location = dataClass.getLocation();
        if (location != null) {
            builder.j("location", location);
        }
        String albumId = dataClass.getAlbumId();
        if (albumId != null) {
            builder.j("albumId", albumId);
        }
        return builder.a();
    }

    public String getSchemaName() {
        return SCHEMA_NAME;
    }
}
