/*
 * Checks that ContextResolver.resolve, given the Robolectric application, returns the app's
 * package name, com.example.yimin.yiminlodge.
 */
package com.baidu.app.context;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextResolverTest {
	@Test
	public void resolvesTheContextsPackage() {
		assertEquals("com.example.yimin.yiminlodge", ContextResolver.resolve(RuntimeEnvironment.getApplication()));
	}
}
