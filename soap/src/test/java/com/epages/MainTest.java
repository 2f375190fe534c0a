/*
 * Runs the command-line entry point against the indexed sample shop and captures both output
 * streams as UTF-8. A product search prints JSON and returns 0. Each input mistake returns 1 and
 * writes one line to the error stream.
 */
package com.epages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MainTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final ByteArrayOutputStream err = new ByteArrayOutputStream();

	private int run(String... args) throws Exception {
		// The settings file and shop id are prepended, since every command takes them first.
		final String[] all = new String[args.length + 2];
		all[0] = IndexedShop.settingsFile().getPath();
		all[1] = TestShop.SHOP;
		System.arraycopy(args, 0, all, 2, args.length);
		return Main.run(all, new PrintStream(out, true, "UTF-8"), new PrintStream(err, true, "UTF-8"));
	}

	@Test
	public void indexThenSearchProducts() throws Exception {
		assertEquals(0, run("products", "Mütze"));
		final String json = out.toString("UTF-8");
		assertTrue(json, json.contains("\"size\" : 1") && json.contains("\"name\" : \"Mütze\""));
	}

	@Test
	public void inputMistakeEndsWithOneLine() throws Exception {
		assertEquals(1, run("product"));
		assertEquals(1, run("bogus"));
		assertEquals(1, run("product", TestShop.guidValue(999)));
		// The err buffer accumulates across all three runs, so the messages appear in call order.
		assertEquals("missing argument\nunknown command: bogus\ncannot find product id: " + TestShop.guidValue(999) + "\n", err.toString("UTF-8"));
	}
}
