package com.dralero.ds_shop.utils;

import com.google.gson.JsonObject;

import java.util.Comparator;

/**
 * Group requests and invitations, newest first by "atime", then by "id".
 */
public class GroupInformComparator implements Comparator<JsonObject> {

    @Override
    public int compare(JsonObject o1, JsonObject o2) {
        int result = Long.compare(JsonUtils.getLong(o2, "atime"), JsonUtils.getLong(o1, "atime"));
        if (result != 0) return result;
        return Long.compare(JsonUtils.getLong(o2, "id"), JsonUtils.getLong(o1, "id"));
    }
}
