/*
 * Turns an untyped object into a typed list by copying its elements, checking each one against the
 * given class. Both methods return null for input of the wrong container type, including null.
 */
package com.renvora.jngs.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目描述: 进行类型转换工具
 */
public class CastUtils {
    /**
     * 转自动转换为List类型
     *
     * @param obj
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> List<T> castList(Object obj, Class<T> clazz) {
        List<T> result = new ArrayList<T>();
        if (obj instanceof List<?>) {
            for (Object o : (List<?>) obj) {
                // Class.cast throws ClassCastException at the first element of another type; null
                // elements pass through as null.
                result.add(clazz.cast(o));
            }
            return result;
        }
        return null;
    }

    /**
     * 转自动转换为ArrayList类型
     *
     * @param obj
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> ArrayList<T> castArrayList(Object obj, Class<T> clazz) {
        ArrayList<T> result = new ArrayList<T>();
        // Only ArrayList instances are accepted, so a LinkedList or an immutable List gives null
        // here even though castList would copy it.
        if (obj instanceof ArrayList<?>) {
            for (Object o : (ArrayList<?>) obj) {
                result.add(clazz.cast(o));
            }
            return result;
        }
        return null;
    }
}
