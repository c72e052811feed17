package com.renvora.workflow.uitl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists kept in one SharedPreferences file as JSON text, one key per list (the people last picked
 * for a form). getInstance opens the file; the static calls then use it.
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;
    private static SharedPreferences sp;

    private SharedPreferencesUtil(Context context, String fileName) {
        sp = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context, String fileName) {
        if (instance == null || sp == null) {
            instance = new SharedPreferencesUtil(context, fileName);
        }
        return instance;
    }

    /**
     * Stores the list under key; false when it could not be written.
     */
    public static <T> boolean putListData(String key, List<T> list) {
        return sp.edit().putString(key, new Gson().toJson(list)).commit();
    }

    /**
     * The list stored under key, each element read as cls; empty when nothing is stored.
     */
    public static <T> List<T> getListData(String key, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        String json = sp.getString(key, "");
        if (json.length() > 0) {
            Gson gson = new Gson();
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, cls));
            }
        }
        return list;
    }
}
