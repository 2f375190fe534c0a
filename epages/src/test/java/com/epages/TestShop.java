package com.epages;

import com.epages.commons.guid.GUID;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.plugin.SettingsPlugin;
import com.google.inject.Guice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * The sample shop of stubs/sample for tests: its settings, stubs/sample/shop.properties, and its
 * store, the database test on the local MariaDB, which the first call of settings() fills from
 * schema.sql and stubs/sample/shop.sql through the program's own DataSourceLookup.
 */
public final class TestShop {

	public static final String SHOP = "DemoShop";
	public static final String STORE = "Store";
	public static final int SHOP_ID = 10;
	/**
	 * The GUID of object 10, the shop.
	 */
	public static final GUID SHOP_GUID = guid(10);

	private static Properties settings;

	private TestShop() {
	}

	/**
	 * The GUID of the sample's object with the id, e.g. 4E5A0000-0000-4000-8000-000000000010 for
	 * the shop.
	 */
	public static String guidValue(int objectId) {
		// %012d zero-pads to twelve digits, e.g. 10 gives 000000000010.
		return String.format("4E5A0000-0000-4000-8000-%012d", objectId);
	}

	public static GUID guid(int objectId) {
		return new GUID(guidValue(objectId));
	}

	/**
	 * A copy of the settings, in which the file URL shop.DemoShop.ws.url is absolute, so that it
	 * holds from the folder of any module.
	 */
	public static synchronized Properties settings() throws IOException {
		// Synchronized and cached, so the database is filled once per JVM however many tests call
		// this.
		if (settings == null) {
			final File sample = sampleFolder();
			final Properties loaded = new Properties();
			try (InputStream in = new FileInputStream(new File(sample, "shop.properties"))) {
				loaded.load(in);
			}
			final String wsUrl = "shop." + SHOP + ".ws.url";
			// Two folders above stubs/sample, the folder that holds stubs.
			final File repository = sample.getParentFile().getParentFile();
			// The property must be present and start with "file:". Exactly those five characters
			// are dropped, and the rest is resolved against the repository folder.
			loaded.setProperty(wsUrl, new File(repository, loaded.getProperty(wsUrl).substring("file:".length())).toURI().toString());
			final DataSourceLookup lookup = Guice.createInjector(new SettingsPlugin(loaded)).getInstance(DataSourceLookup.class);
			// Neither continuing on errors nor ignoring failed drops is allowed, so any failing
			// statement aborts the fill.
			DatabasePopulatorUtils.execute(new ResourceDatabasePopulator(false, false, "UTF-8", new ClassPathResource("schema.sql"),
					new FileSystemResource(new File(sample, "shop.sql"))), lookup.getDataSource(STORE));
			// Set only after the fill succeeds, so a failed fill is retried on the next call.
			settings = loaded;
		}
		final Properties copy = new Properties();
		// Callers get a copy, so changing theirs leaves the cache as loaded.
		copy.putAll(settings);
		return copy;
	}

	/**
	 * stubs/sample in the working folder or the nearest folder above it that has one.
	 */
	private static File sampleFolder() {
		// Walks from the working folder up to the file system root.
		for (File folder = new File("").getAbsoluteFile(); folder != null; folder = folder.getParentFile()) {
			final File sample = new File(folder, "stubs/sample");
			if (new File(sample, "shop.sql").isFile()) {
				return sample;
			}
		}
		throw new IllegalStateException("no stubs/sample/shop.sql above " + new File("").getAbsolutePath());
	}
}
