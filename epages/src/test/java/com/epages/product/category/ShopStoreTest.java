/*
 * Round-trips a shop's categories and search-filter attributes through the category and attribute
 * services against an in-memory MongoDB server. Each test starts a fresh server on a free local
 * port and wires Guice with settings that point at it. It writes a fixed shop with saveShop and
 * reads it back through the same services. The last test posts a DeleteIndexEvent on the
 * injector's EventBus and checks that only that shop's data disappears.
 */
package com.epages.product.category;

import static com.epages.product.attribute.entry.CustomSearchFilterAttributeType.PreDefMultiString;
import static com.epages.product.attribute.entry.CustomSearchFilterAttributeType.PreDefString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.epages.TestShop.guid;

import com.epages.commons.guid.GUID;
import com.epages.index.entities.DeleteIndexEvent;
import com.epages.index.entities.Index;
import com.epages.plugin.SettingsPlugin;
import com.epages.product.Product;
import com.epages.product.attribute.AttributeMapper;
import com.epages.product.attribute.AttributePlugin;
import com.epages.product.attribute.AttributeService;
import com.epages.product.attribute.entry.CustomAttribute;
import com.epages.product.attribute.entry.CustomAttributeValue;
import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;
import com.epages.product.attribute.entry.LocalizedKey;
import com.epages.product.attribute.entry.LocalizedStringAttribute;
import com.epages.product.attribute.entry.MultiCustomAttribute;
import com.google.common.eventbus.EventBus;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A shop's categories and search filter attributes go to MongoDB, here the in-memory stand-in, and
 * come back whole until the shop's index is deleted.
 */
public class ShopStoreTest {

	/**
	 * The shop under test; the deletion test adds guid(11) as a second shop whose data must
	 * remain.
	 */
	private static final GUID SHOP = guid(10);
	/**
	 * Languages are bare language locales without a country, yet the display-name lookups below
	 * find them through Locale.GERMANY and Locale.US.
	 */
	private static final Locale DE = new Locale("de");
	private static final Locale EN = new Locale("en");

	private MongoServer server;
	private Injector injector;

	@Before
	public void startStore() {
		server = new MongoServer(new MemoryBackend());
		// Port 0 lets the system pick a free port, which is read back from getLocalAddress for the
		// settings, so runs never compete for a fixed port.
		server.bind("127.0.0.1", 0);
		final Properties settings = new Properties();
		settings.setProperty("mongo.host", "127.0.0.1");
		settings.setProperty("mongo.port", String.valueOf(server.getLocalAddress().getPort()));
		settings.setProperty("mongo.database", "index");
		// The injector is built only after the server is bound, because the settings need its
		// port.
		injector = Guice.createInjector(new SettingsPlugin(settings), new CategoryPlugin(), new AttributePlugin());
	}

	@After
	public void stopStore() {
		// shutdownNow drops the in-memory data, so each test starts from an empty store.
		server.shutdownNow();
	}


	/**
	 * Sets the shared fields and a German and an English Name attribute on variation 0, the
	 * category itself; it is generic so the caller keeps the concrete RootCategory or SubCategory
	 * type.
	 */
	private static <C extends Category> C category(C category, String alias, int position, String de, String en) {
		category.setAlias(alias);
		category.setPosition(position);
		category.setVisible(true);
		category.addAttribute(new LocalizedStringAttribute(category.getObjectId(), 0, new LocalizedKey("Name", DE), de));
		category.addAttribute(new LocalizedStringAttribute(category.getObjectId(), 0, new LocalizedKey("Name", EN), en));
		return category;
	}

	/**
	 * Builds one value with its position; isSearchFilter 1 marks a search filter and 0 does not,
	 * and the Hidden attribute saved with 0 is missing from the filters read back.
	 */
	private static CustomAttributeValue value(String name, CustomSearchFilterAttributeType type, Locale lang, String value,
			int position, int isSearchFilter) {
		final CustomAttributeValue attributeValue = new CustomAttributeValue(name, type, lang);
		attributeValue.setIsSearchfilter(isSearchFilter);
		attributeValue.setAttributeValue(value, position);
		return attributeValue;
	}

	private void saveShop(GUID shop) {
		// Shirts (102) sits under Clothes (101), which sits under the root (100) together with
		// Shoes (103); Shirts is the only special offer.
		final SubCategory shirts = category(new SubCategory(102, guid(102), 101), "Shirts", 1, "Hemden", "Shirts");
		shirts.setSpecialOffer(true);
		injector.getInstance(CategoryService.class).save(shop, new CategoryInfoMapImpl(Arrays.asList(
				category(new RootCategory(100, guid(100), 10), "Categories", 0, "Kategorien", "Categories"),
				category(new SubCategory(101, guid(101), 100), "Clothes", 1, "Kleidung", "Clothing"), shirts,
				category(new SubCategory(103, guid(103), 100), "Shoes", 2, "Schuhe", "Shoes"))), Arrays.asList(DE, EN));

		// The product is only fed to the mapper and never stored. Its attributes are Material in
		// both languages as a single-value filter at position 3, Features in German with two
		// values, and Hidden in German, which is not a filter.
		final Product cap = new Product(210, guid(210));
		for (Locale lang : Arrays.asList(DE, EN)) {
			cap.addAttribute(new CustomAttribute(210, 0, new LocalizedKey("Material", lang),
					value("Material", PreDefString, lang, "Cotton", 3, 1)));
		}
		cap.addAttribute(new CustomAttribute(210, 0, new LocalizedKey("Hidden", DE),
				value("Hidden", PreDefString, DE, "x", 1, 0)));
		cap.addAttribute(new MultiCustomAttribute(210, 0, new LocalizedKey("Features", DE), new ArrayList<>(Arrays.asList(
				value("Features", PreDefMultiString, DE, "waterproof", 1, 1),
				value("Features", PreDefMultiString, DE, "windproof", 2, 1)))));
		// The mapper from get() collects the product's filter attributes, and save then stores
		// them under the given shop.
		final AttributeService attributeService = injector.getInstance(AttributeService.class);
		final AttributeMapper mapper = attributeService.get();
		mapper.mapAttributes(cap);
		attributeService.save(shop, mapper);
	}

	/**
	 * A later attribute with the same field name overwrites an earlier one, so the size checks
	 * count distinct field names.
	 */
	private static Map<String, CustomSearchFilterAttribute> byFieldName(AttributeMapper mapper, Locale lang) {
		final Map<String, CustomSearchFilterAttribute> result = new HashMap<>();
		for (CustomSearchFilterAttribute attribute : mapper.getAttributes(lang)) {
			result.put(attribute.getFieldName(), attribute);
		}
		return result;
	}

	@Test
	public void categoriesReadBackWhole() {
		saveShop(SHOP);
		final CategoryInfoMap categories = injector.getInstance(CategoryService.class).get(SHOP);

		// All four saved categories come back, the root included.
		assertEquals(4, categories.getCategories().size());
		assertEquals(guid(100), categories.getRoot().getGuid());
		assertEquals(10, categories.getRoot().getSiteId());
		final List<Integer> path = new ArrayList<>();
		// getPath with an object id lists the category and then its ancestors up to the root,
		// while getPath with a GUID gives the aliases from the root down, joined with slashes.
		for (Category category : categories.getPath(102)) {
			path.add(category.getObjectId());
		}
		assertEquals(Arrays.asList(102, 101, 100), path);
		assertEquals("Categories/Clothes/Shirts", categories.getPath(guid(102)));
		assertEquals("Hemden", categories.getDisplayName("102", Locale.GERMANY));
		assertEquals("Clothing", categories.getDisplayName("101", Locale.US));
		assertEquals("Kategorien", categories.getDisplayName("100", DE));
		assertEquals(2, categories.get(103).getPosition());
		assertTrue(categories.get(102).isSpecialOffer());
		assertFalse(categories.get(101).isSpecialOffer());
		assertTrue(categories.get(101).isVisible());
	}

	@Test
	public void searchFilterAttributesReadBackWhole() {
		saveShop(SHOP);
		final AttributeMapper mapper = injector.getInstance(AttributeService.class).get(SHOP);

		// Two German filters, Material and Features; Hidden is dropped because its isSearchFilter
		// is 0.
		final Map<String, CustomSearchFilterAttribute> de = byFieldName(mapper, DE);
		// Field names are composed from type, language and name, so this map is keyed the same way
		// as the mapper keys its attributes.
		final String material = CustomSearchFilterAttribute.composeFieldName(PreDefString, DE, "Material");
		final String features = CustomSearchFilterAttribute.composeFieldName(PreDefMultiString, DE, "Features");
		assertEquals(2, de.size());
		assertEquals("Material", de.get(material).getName());
		assertEquals(DE, de.get(material).getLang());
		// Value positions come back as they were set: 3 for Cotton, and 1 and 2 for the two
		// features.
		assertEquals(3, de.get(material).getValuePosition("Cotton"));
		assertEquals(PreDefMultiString, de.get(features).getType());
		assertEquals(1, de.get(features).getValuePosition("waterproof"));
		assertEquals(2, de.get(features).getValuePosition("windproof"));
		// English has only Material, because Features and Hidden were given in German only.
		assertEquals(Collections.singleton(CustomSearchFilterAttribute.composeFieldName(PreDefString, EN,
				"Material")), byFieldName(mapper, EN).keySet());
	}

	@Test
	public void deletingTheIndexRemovesTheShopsData() {
		final GUID other = guid(11);
		saveShop(SHOP);
		// A second shop with the same data shows that deletion is limited to the shop named in the
		// event.
		saveShop(other);
		injector.getInstance(EventBus.class).post(new DeleteIndexEvent(new Index(SHOP)));

		final CategoryService categories = injector.getInstance(CategoryService.class);
		final AttributeService attributes = injector.getInstance(AttributeService.class);
		// The deleted shop reads back as empty rather than failing.
		assertTrue(categories.get(SHOP).getCategories().isEmpty());
		assertTrue(attributes.get(SHOP).getAttributes(DE).isEmpty());
		assertEquals(4, categories.get(other).getCategories().size());
		assertEquals(2, attributes.get(other).getAttributes(DE).size());
	}
}
