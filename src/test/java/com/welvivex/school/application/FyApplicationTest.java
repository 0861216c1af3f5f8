/*
 * Checks under Robolectric that the application singleton reports a current city whose name and
 * key form a matching pair, with no server call or login involved.
 */
package com.welvivex.school.application;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FyApplicationTest {

	@Test
	public void currentCityComesFromTheOfflineList() {
		FyApplication app = FyApplication.getInstance();
		assertEquals("南京", app.getCityName());
		assertEquals("320100", app.getCityKey());
	}
}
