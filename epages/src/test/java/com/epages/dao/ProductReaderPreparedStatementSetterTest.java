/*
 * Checks which parameters the setter binds by passing it a proxy PreparedStatement that records
 * each call as method name, index, "=" and value, so the recorded list can be compared as one
 * string.
 */
package com.epages.dao;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ProductReaderPreparedStatementSetterTest {

	private static List<String> bound(ProductReaderPreparedStatementSetter setter) throws Exception {
		final List<String> calls = new ArrayList<String>();
		// The handler records the call and returns null for every method, and it reads args[0] and
		// args[1], so it fits only two-argument void setters such as setInt.
		setter.setValues((PreparedStatement) Proxy.newProxyInstance(PreparedStatement.class.getClassLoader(), new Class<?>[] { PreparedStatement.class },
				(proxy, method, args) -> calls.add(method.getName() + args[0] + "=" + args[1]) ? null : null));
		return calls;
	}

	@Test
	public void bindsTheProductIdAsSecondParameterOnlyWhenAboveZero() throws Exception {
		assertEquals("[setInt1=10, setInt2=200]", bound(new ProductReaderPreparedStatementSetter(10, 200)).toString());
		// A product id of 0 and the one-argument constructor both leave the second parameter
		// unbound.
		assertEquals("[setInt1=10]", bound(new ProductReaderPreparedStatementSetter(10, 0)).toString());
		assertEquals("[setInt1=10]", bound(new ProductReaderPreparedStatementSetter(10)).toString());
	}
}
