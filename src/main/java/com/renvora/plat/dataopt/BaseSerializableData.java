package com.renvora.plat.dataopt;

import com.renvora.plat.util.LogUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the data rows. Being Serializable, a row can travel in an Intent or a Bundle.
 * <p>
 * fromJson and toJsonObject map the instance fields of the subclasses (private ones too, as the
 * workflow node and work-change rows keep theirs behind getters) onto JSON keys of the
 * same name (case counts). Only plain fields take part: String, the number types, boolean and
 * their boxed forms. Lists, arrays and other objects are left to the callers, which fill them
 * after fromJson.
 */
public class BaseSerializableData implements Serializable {

	private static final long serialVersionUID = 1L;

	public BaseSerializableData() {
	}

	/**
	 * Copies each key of the object into the public field of the same name. A key that is missing
	 * or JSON null leaves the field as it was; numbers are read into String fields as text, and
	 * number text into number fields. A value that does not convert leaves the field unchanged.
	 *
	 * @return false for a null object or when a field cannot be set, otherwise true
	 */
	public boolean fromJson(JSONObject json) {
		if (json == null)
			return false;
		try {
			for (Field field : dataFields()) {
				String key = field.getName();
				if (!json.has(key) || json.isNull(key))
					continue;
				Class<?> type = field.getType();
				if (type == String.class) {
					field.set(this, json.optString(key));
				} else if (type == int.class || type == Integer.class) {
					field.set(this, json.optInt(key, field.get(this) == null ? 0 : ((Number) field.get(this)).intValue()));
				} else if (type == long.class || type == Long.class) {
					field.set(this, json.optLong(key, field.get(this) == null ? 0L : ((Number) field.get(this)).longValue()));
				} else if (type == double.class || type == Double.class) {
					double old = field.get(this) == null ? 0d : ((Number) field.get(this)).doubleValue();
					field.set(this, json.optDouble(key, old));
				} else if (type == float.class || type == Float.class) {
					double old = field.get(this) == null ? 0d : ((Number) field.get(this)).doubleValue();
					field.set(this, (float) json.optDouble(key, old));
				} else if (type == boolean.class || type == Boolean.class) {
					Object value = json.get(key);
					// "1" and 1 count as true, like "true"; "0" and 0 as false.
					if (value instanceof Boolean)
						field.set(this, value);
					else
						field.set(this, "1".equals(value.toString()) || "true".equalsIgnoreCase(value.toString()));
				}
			}
			return true;
		} catch (Exception e) {
			LogUtil.e("BaseSerializableData", e.getMessage());
			return false;
		}
	}

	/**
	 * Parses the text and fills the fields as fromJson does. Empty or invalid text gives false and
	 * leaves every field as it was.
	 */
	public boolean fromJsonStr(String jsonString) {
		try {
			return fromJson(new JSONObject(jsonString));
		} catch (Exception e) {
			LogUtil.e("BaseSerializableData", e.getMessage());
			return false;
		}
	}

	/**
	 * Fills this row from JSON text and returns the row itself, so a caller can write
	 * (SomeRow) new SomeRow().initFromJson(text). Text that is not a JSON object throws.
	 */
	public BaseSerializableData initFromJson(String jsonString) throws JSONException {
		fromJson(new JSONObject(jsonString));
		return this;
	}

	/**
	 * Puts each plain public field under its own name. Null fields are left out, so a field that
	 * starts as "" is always sent and one that starts null only once it is set.
	 */
	public JSONObject toJsonObject() {
		JSONObject json = new JSONObject();
		try {
			for (Field field : dataFields()) {
				json.put(field.getName(), field.get(this));
			}
		} catch (Exception e) {
			LogUtil.e("BaseSerializableData", e.getMessage());
		}
		return json;
	}

	/**
	 * The non-static plain fields of the subclasses, from the topmost subclass down.
	 */
	private List<Field> dataFields() {
		List<Field> fields = new ArrayList<>();
		for (Class<?> cls = getClass(); cls != null && cls != BaseSerializableData.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isFinal(mod))
					continue;
				if (isPlain(field.getType())) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static boolean isPlain(Class<?> type) {
		return type == String.class || type.isPrimitive() && type != char.class && type != byte.class && type != short.class
				|| type == Integer.class || type == Long.class || type == Double.class || type == Float.class
				|| type == Boolean.class;
	}
}
