/*
 * Holds one page of a list response decoded by Gson: a hasnext flag, a lastid cursor and the item
 * list. parse builds the generic type PageResult<clazz> at runtime so that Gson decodes the list
 * items into the given class and not into generic maps.
 */
package com.tallerel.sdk.common.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class PageResult<M> {

    @SerializedName("hasnext")
    private int hasNext;

    @SerializedName("lastid")
    private String lastId;

    @SerializedName("list")
    private List<M> list;


    @SuppressWarnings({"unchecked"})
    public static PageResult parse(String str, Class clazz) {
        Type type = newParameterizedType(PageResult.class, clazz);
        return new Gson().fromJson(str, type);
    }

    public int getHasNext() {
        return hasNext;
    }

    public List<M> getList() {
        return list;
    }

    public String getLastId() {
        return lastId;
    }

    /**
     * Returns a minimal ParameterizedType whose raw type and type arguments are the values passed
     * in. The owner type is null because PageResult is a top-level class, not a nested one.
     */
    static ParameterizedType newParameterizedType(final Class raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }
}
