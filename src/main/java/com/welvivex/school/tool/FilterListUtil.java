/*
 * Keeps filter conditions as a key-to-value map, where adding under an existing key replaces the
 * old value.
 */
package com.welvivex.school.tool;

import java.util.HashMap;

public class FilterListUtil<K,V> {
	
	private static final String TAG = "FilterListUtil";
	
	private HashMap<K,V> map = null;
	
	public FilterListUtil(){
		map = new HashMap<K, V>();
	}
	
	
	/**
	 * Stores the given map itself, not a copy, so changes show in both places; a null map makes
	 * later calls throw.
	 */
	public FilterListUtil(HashMap<K,V> map){
		this.map = map;
	}
	
	
	/**
	 * 获取筛选的列表
	 */
	public HashMap<K,V> getSelectMap(){
		return map;
	}
	
	
	/**
	 * 清空筛选条件
	 */
	public void clear(){
		map.clear();
	}
	
	
	public boolean containsKey(K key){
		return map.containsKey(key);
	}
	
	public boolean containsValue(V value){
		return map.containsValue(value);
	}
	
	/**
	 * 添加筛选条件
	 */
	public void addItem(K position,V value){
		map.put(position, value);
	}
	
	
	/**
	 * 移除筛选条件
	 */
	public void removeItem(K position){
		map.remove(position);
	}
	
	
	
	/**
	 * 获取筛选条件内容
	 */
	public V getValue(K position){
		return map.get(position);
	}
}
