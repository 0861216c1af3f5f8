// Stand-in for the maker's framework class cn.rick.core.reflect.ReflectUtil.
package cn.rick.core.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cn.rick.core.json.JSONArray;
import cn.rick.core.json.JSONException;
import cn.rick.core.json.JSONObject;

/**
 * Fills beans from JSON: the key of each field is its name. Values are converted leniently; a value
 * that does not fit its field is skipped.
 */
public class ReflectUtil {

	public static Object copy(Class<?> clazz, JSONObject json) throws ReflectException {
		Object bean;
		try {
			Constructor<?> c = clazz.getDeclaredConstructor();
			c.setAccessible(true);
			bean = c.newInstance();
		} catch (Exception e) {
			throw new ReflectException("Cannot create " + clazz.getName(), e);
		}
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isFinal(m) || Modifier.isTransient(m)
						|| f.getGenericType() instanceof TypeVariable || json.isNull(f.getName())) {
					continue;
				}
				Object value = convert(json.opt(f.getName()), f.getType(), f.getGenericType());
				if (value != null) {
					assign(bean, f, value);
				}
			}
		}
		return bean;
	}

	private static void assign(Object bean, Field f, Object value) throws ReflectException {
		String name = f.getName();
		String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		try {
			Method m = bean.getClass().getMethod(setter, f.getType());
			m.invoke(bean, value);
			return;
		} catch (NoSuchMethodException e) {
			// no plain setter: the field is written directly
		} catch (Exception e) {
			throw new ReflectException("Cannot set " + name, e);
		}
		try {
			f.setAccessible(true);
			f.set(bean, value);
		} catch (Exception e) {
			throw new ReflectException("Cannot set " + name, e);
		}
	}

	/** The value converted to the type, or null when it does not fit. */
	private static Object convert(Object v, Class<?> type, Type generic) throws ReflectException {
		if (type == String.class) {
			if (v instanceof Double || v instanceof Float) {
				double d = ((Number) v).doubleValue();
				return d == Math.rint(d) && !Double.isInfinite(d) ? Long.toString((long) d) : String.valueOf(v);
			}
			return String.valueOf(v);
		}
		if (type == Object.class) {
			return v;
		}
		String s = v instanceof String ? ((String) v).trim() : null;
		try {
			if (type == int.class || type == Integer.class) {
				return v instanceof Number ? Integer.valueOf(((Number) v).intValue()) : Integer.valueOf((int) Double.parseDouble(s));
			}
			if (type == long.class || type == Long.class) {
				return v instanceof Number ? Long.valueOf(((Number) v).longValue()) : Long.valueOf((long) Double.parseDouble(s));
			}
			if (type == short.class || type == Short.class) {
				return v instanceof Number ? Short.valueOf(((Number) v).shortValue()) : Short.valueOf(s);
			}
			if (type == byte.class || type == Byte.class) {
				return v instanceof Number ? Byte.valueOf(((Number) v).byteValue()) : Byte.valueOf(s);
			}
			if (type == double.class || type == Double.class) {
				return v instanceof Number ? Double.valueOf(((Number) v).doubleValue()) : Double.valueOf(s);
			}
			if (type == float.class || type == Float.class) {
				return v instanceof Number ? Float.valueOf(((Number) v).floatValue()) : Float.valueOf(s);
			}
			if (type == boolean.class || type == Boolean.class) {
				if (v instanceof Boolean) {
					return v;
				}
				if (v instanceof Number) {
					return Boolean.valueOf(((Number) v).intValue() != 0);
				}
				return Boolean.valueOf("1".equals(s) || "true".equalsIgnoreCase(s));
			}
		} catch (RuntimeException e) {
			return null;
		}
		try {
			if (List.class.isAssignableFrom(type) || type == Collection.class) {
				if (s != null) {
					v = new JSONArray(s);
				}
				if (!(v instanceof JSONArray) || !(generic instanceof ParameterizedType)) {
					return null;
				}
				Type item = ((ParameterizedType) generic).getActualTypeArguments()[0];
				if (!(item instanceof Class)) {
					return null;
				}
				JSONArray array = (JSONArray) v;
				List<Object> list = new ArrayList<Object>();
				for (int i = 0; i < array.length(); i++) {
					Object o = array.opt(i);
					Object converted = o == null ? null : convert(o, (Class<?>) item, item);
					if (converted != null) {
						list.add(converted);
					}
				}
				return list;
			}
			if (type.isPrimitive() || type.isInterface() || type.isArray() || type.getName().startsWith("java.")) {
				return null;
			}
			if (s != null) {
				v = new JSONObject(s);
			}
			return v instanceof JSONObject ? copy(type, (JSONObject) v) : null;
		} catch (JSONException e) {
			return null;
		}
	}
}
