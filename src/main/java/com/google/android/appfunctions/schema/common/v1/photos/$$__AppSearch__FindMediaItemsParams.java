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
 * startTime, endTime, query, location, starred and albumId are each optional and independent.
 * Nothing here checks that startTime comes before endTime.
 */
public final class $$__AppSearch__FindMediaItemsParams implements e_2<FindMediaItemsParams> {
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.photos.FindMediaItemsParams";

    public d_2 getSchema() throws AppSearchException {
        return new d_2.c_2(SCHEMA_NAME)
            .a(new d_2.e_2.a_2("startTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                .b(2)
                .c(false)
                .a())
            .a(new d_2.e_2.a_2("endTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                .b(2)
                .c(false)
                .a())
            .a(new d_2.j_2.a_2("query")
                .b(2)
                .e(0)
                .c(0)
                .d(0)
                .a())
            .a(new d_2.j_2.a_2("location")
                .b(2)
                .e(0)
                .c(0)
                .d(0)
                .a())
            .a(new d_2.b_2.a_2("starred")
                .b(2)
                .a())
            .a(new d_2.j_2.a_2("albumId")
                .b(2)
                .e(0)
                .c(0)
                .d(0)
                .a())
            .a(new d_2.h_2.a_2("maxCount")
                .b(3)
                .c(0)
                .a())
            .b();
    }

    /**
     * DateTime is listed once even though both startTime and endTime refer to it.
     */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        List<Class<?>> list = new ArrayList<>();
        list.add(DateTime.class);
        return list;
    }

    @Override
    public FindMediaItemsParams fromGenericDocument(i_2 genericDoc,
            g_2 documentClassFactoryRegistry) throws
            AppSearchException {
        String namespace = genericDoc.i();
        String id = genericDoc.h();
        // Each time is a single nested document, read separately, so one can be present while the
        // other is null.
        i_2 startTimeArray = genericDoc.o("startTime");
        DateTime startTime = startTimeArray == null ? null : startTimeArray.D(
                DateTime.class, documentClassFactoryRegistry);
        i_2 endTimeArray = genericDoc.o("endTime");
        DateTime endTime = endTimeArray == null ? null : endTimeArray.D(
                DateTime.class, documentClassFactoryRegistry);
        String[] queryArray = genericDoc.w("query");
        String query = queryArray == null || queryArray.length == 0 ? null : queryArray[0];
        String[] locationArray = genericDoc.w("location");
        String location = locationArray == null || locationArray.length == 0 ? null : locationArray[0];
        boolean[] starredArray = genericDoc.m("starred");
        // The boxed Boolean keeps an unset starred filter as null rather than false.
        Boolean starred = starredArray == null || starredArray.length == 0 ? null : starredArray[0];
        String[] albumIdArray = genericDoc.w("albumId");
        String albumId = albumIdArray == null || albumIdArray.length == 0 ? null : albumIdArray[0];
        int maxCount = (int) genericDoc.s("maxCount");
        // query, location and albumId are all Strings, and startTime and endTime are both
        // DateTime. A reordering here would compile but swap fields.
        return new FindMediaItemsParams(namespace, id, startTime, endTime, query, location, starred, albumId, maxCount);
    }

    @Override
    public i_2 toGenericDocument(FindMediaItemsParams dataClass) throws
            AppSearchException {
        i_2.a_2 builder = new i_2.a_2<>(dataClass.getNamespace(),
                dataClass.getId(), getSchemaName());
        DateTime startTime = dataClass.getStartTime();
        if (startTime != null) {
            builder.g("startTime", i_2.e(startTime));
        }
        DateTime endTime = dataClass.getEndTime();
        if (endTime != null) {
            builder.g("endTime", i_2.e(endTime));
        }
        String query = dataClass.getQuery();
        if (query != null) {
            builder.j("query", query);
        }
        String location = dataClass.getLocation();
        if (location != null) {
            builder.j("location", location);
        }
        Boolean starred = dataClass.getStarred();
        if (starred != null) {
            // The null check must come before the array literal, since unboxing null throws
            // NullPointerException.
            builder.e("starred", new boolean[]{starred});
        }
        String albumId = dataClass.getAlbumId();
        if (albumId != null) {
            builder.j("albumId", albumId);
        }
        // Always written, even when 0, because the value is a primitive.
        builder.i("maxCount", dataClass.getMaxCount());
        return builder.a();
    }

    public String getSchemaName() {
        return SCHEMA_NAME;
    }
}
