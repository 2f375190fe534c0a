package com.epages;

import static org.junit.Assert.assertEquals;

import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;
import com.google.inject.Injector;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Locale;
import java.util.Properties;

/**
 * The sample shop of TestShop, indexed by the program's index command into an in-memory MongoDB
 * stand-in on a free loopback port, and the program's objects wired for it.
 */
public final class IndexedShop {

	private static File settingsFile;
	private static Injector injector;

	private IndexedShop() {
	}

	/**
	 * The settings file, written once after the index was made.
	 */
	public static synchronized File settingsFile() throws Exception {
		// Indexing runs once per JVM; the synchronized method keeps concurrent callers from
		// indexing twice.
		if (settingsFile == null) {
			final Properties settings = TestShop.settings();
			final MongoServer mongo = new MongoServer(new MemoryBackend());
			// Port 0 lets the system pick a free port. The real port is read back into the
			// settings so the program connects to this server.
			mongo.bind("127.0.0.1", 0);
			settings.setProperty("mongo.port", Integer.toString(mongo.getLocalAddress().getPort()));
			final File file = File.createTempFile("shop", ".properties");
			file.deleteOnExit();
			try (OutputStream out = new FileOutputStream(file)) {
				settings.store(out, null);
			}
			final ByteArrayOutputStream err = new ByteArrayOutputStream();
			// Indexing must end with exit status 0. On failure, the assertion message is what the
			// program wrote to standard error; standard output is discarded.
			assertEquals(err.toString(), 0, Main.run(new String[] { file.getPath(), TestShop.SHOP, "index" },
					new PrintStream(new ByteArrayOutputStream()), new PrintStream(err)));
			settingsFile = file;
		}
		return settingsFile;
	}

	public static synchronized Injector injector() throws Exception {
		if (injector == null) {
			settingsFile();
			final Properties settings = TestShop.settings();
			// Settings are reread from TestShop, and only the Mongo port is taken from the written
			// file. The injector thus reaches the server that holds the index.
			settings.setProperty("mongo.port", load(settingsFile).getProperty("mongo.port"));
			injector = Main.createInjector(settings);
		}
		return injector;
	}

	/**
	 * A request context builder of the sample shop.
	 */
	public static ShopRequestContextService.Builder context() throws Exception {
		return injector().getInstance(ShopRequestContextService.class).getBuilder(TestShop.SHOP);
	}

	/**
	 * The request context of the sample shop in the locale.
	 */
	public static ShopRequestContext context(Locale locale) throws Exception {
		return context().requestedLocale(locale).build();
	}

	private static Properties load(File file) throws Exception {
		final Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}
}
