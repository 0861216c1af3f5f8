/*
 * Generic callback that delivers one result of type V to its implementer.
 */
package com.welvivex.school.interfaces;

public interface DealResultListener<V> {
	
	public void dealResult(V result);

}
