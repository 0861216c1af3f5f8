// Stand-in for the maker's framework class cn.rick.core.util.store.SharedPreferencesUtil.
package cn.rick.core.util.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import cn.rick.core.json.JSONException;
import cn.rick.core.reflect.ReflectException;

/** The app's preferences, with lists of beans kept under one key. */
public class SharedPreferencesUtil {

	private final SharedPreferences prefs;

	public SharedPreferencesUtil(Context context) {
		prefs = context.getSharedPreferences("core_prefs", Context.MODE_PRIVATE);
	}

	public SharedPreferences getSharedPreferences() {
		return prefs;
	}

	public String getString(String key, String def) {
		return prefs.getString(key, def);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public void clean(String key) {
		prefs.edit().remove(key).commit();
	}

	/** Removes every key that contains part. */
	public void cleanContain(String part) {
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : prefs.getAll().keySet()) {
			if (key.contains(part)) {
				editor.remove(key);
			}
		}
		editor.commit();
	}

	public synchronized void addListItem(String key, SharedPreferencesDTO<?> item) {
		putString(key, ListStore.add(getString(key, null), item));
	}

	public synchronized boolean hasListItem(String key, SharedPreferencesDTO<?> item) {
		return ListStore.has(getString(key, null), item);
	}

	public synchronized void removeListItem(String key, SharedPreferencesDTO<?> item) {
		putString(key, ListStore.remove(getString(key, null), item));
	}

	/** The stored list, oldest first; empty when nothing is stored. */
	public synchronized <T> List<T> getListWithCast(T template, String key) throws ReflectException, JSONException {
		return ListStore.list(getString(key, null), template);
	}
}
