/*
 * Checks the category service against the indexed sample shop. Category names follow the request
 * locale, the root has no parent, and each category comes with its subcategories and images. The
 * second test writes an edited copy of the shop document to a temp file and points a freshly wired
 * service at it. A missing catalog then surfaces as EmptyResultDataAccessException, and an
 * unreadable URL as DataAccessResourceFailureException wrapping a WebServiceException. The
 * describe helpers reduce categories to "guid name" strings, so whole lists compare in one
 * assertion.
 */
package com.epages;

import static com.epages.TestShop.guidValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.epages.commons.guid.GUID;
import com.epages.service.api.CategoryService;
import com.epages.service.api.model.Category;
import com.epages.service.api.model.CategoryInfo;
import com.epages.service.api.model.Image;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.xml.ws.WebServiceException;

import org.junit.Test;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.EmptyResultDataAccessException;

/**
 * Reads the sample shop's categories through the catalog web service in the requested language,
 * and turns the service's failures into data access exceptions.
 */
public class CategoryServiceTest {

	private static final Locale DE = new Locale("de");
	private static final Locale EN = new Locale("en");
	/**
	 * This is the settings key of the sample shop's web service URL, which categories overrides to
	 * redirect the service.
	 */
	private static final String WS_URL = "shop." + TestShop.SHOP + ".ws.url";

	@Test
	public void rootAndSubcategoryComeWithParentSubcategoriesImagesAndNamesInTheLanguage() throws Exception {
		final CategoryService service = IndexedShop.injector().getInstance(CategoryService.class);
		final Category root = service.getRootCategory(TestShop.SHOP, EN);
		assertEquals(guidValue(100) + " Categories", describe(root));
		assertNull(root.getParentInfo());
		// The list comparison is order-sensitive, so Clothes must come before Shoes.
		assertEquals(Arrays.asList(guidValue(101) + " Clothes", guidValue(103) + " Shoes"), describe(root.getSubCategoryInfos()));
		assertTrue(root.getImages().isEmpty());
		// The same GUIDs come back with German names, so the locale changes only the names.
		assertEquals(Arrays.asList(guidValue(101) + " Kleidung", guidValue(103) + " Schuhe"),
				describe(service.getRootCategory(TestShop.SHOP, DE).getSubCategoryInfos()));

		final Category clothes = service.getCategory(TestShop.SHOP, new GUID(guidValue(101)), DE);
		assertEquals(guidValue(101) + " Kleidung", describe(clothes));
		assertEquals(guidValue(100) + " Kategorien", describe(clothes.getParentInfo()));
		assertEquals(Arrays.asList(guidValue(102) + " Hemden"), describe(clothes.getSubCategoryInfos()));
		assertEquals(1, clothes.getImages().size());
		assertEquals(Image.Classifier.Small, clothes.getImages().get(0).getClassifier());
		assertEquals("http://localhost/WebRoot/Store/Shops/DemoShop/clothes_s.jpg", clothes.getImages().get(0).getUrl());

		final Category clothesEn = service.getCategory(TestShop.SHOP, new GUID(guidValue(101)), EN);
		assertEquals(guidValue(101) + " Clothes", describe(clothesEn));
		assertEquals(guidValue(100) + " Categories", describe(clothesEn.getParentInfo()));
		assertEquals(Arrays.asList(guidValue(102) + " Shirts"), describe(clothesEn.getSubCategoryInfos()));
	}

	@Test
	public void anErrorAnswerIsNotFoundAndAnUnreadableServiceIsAFailure() throws Exception {
		final String wsUrl = TestShop.settings().getProperty(WS_URL);
		// Loads the configured shop document as an editable JSON tree.
		final ObjectNode shop = (ObjectNode) new ObjectMapper().readTree(new URL(wsUrl));
		final ArrayNode catalogs = (ArrayNode) shop.get("catalogs");
		// The loop runs backwards so that removing an element does not shift the indexes still to
		// be visited.
		for (int i = catalogs.size() - 1; i >= 0; i--) {
			// path(...).asText() yields an empty string for a catalog without an alias, so such
			// entries are kept.
			if ("Shoes".equals(catalogs.get(i).path("alias").asText())) {
				catalogs.remove(i);
			}
		}
		final File withoutShoes = File.createTempFile("catalog", ".json");
		withoutShoes.deleteOnExit();
		new ObjectMapper().writeValue(withoutShoes, shop);
		try {
			// This is the id of the removed Shoes catalog. The expected message shows the catalog
			// was requested by its alias path, and the resulting error answer must become
			// EmptyResultDataAccessException with an expected size of 1.
			categories(withoutShoes.toURI().toString()).getCategory(TestShop.SHOP, new GUID(guidValue(103)), EN);
			fail("a catalog the service cannot find");
		} catch (EmptyResultDataAccessException e) {
			assertEquals("cannot find catalog: Categories/Shoes", e.getMessage());
			assertEquals(1, e.getExpectedSize());
		}

		// The file beside the temp file is never created, so opening its URL fails.
		final File missing = new File(withoutShoes.getParentFile(), withoutShoes.getName() + ".missing");
		try {
			categories(missing.toURI().toString()).getRootCategory(TestShop.SHOP, EN);
			fail("an unreadable service");
		} catch (DataAccessResourceFailureException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("find category request failed"));
			assertTrue(e.getCause() instanceof WebServiceException);
		}
	}

	/**
	 * The category service of the program wired for the indexed sample shop, but with its web service at the URL.
	 */
	private static CategoryService categories(String wsUrl) throws Exception {
		// Starts from the indexed shop's settings file so that the mongo port matches the index
		// already built.
		final Properties settings = new Properties();
		try (InputStream in = new FileInputStream(IndexedShop.settingsFile())) {
			settings.load(in);
		}
		settings.setProperty(WS_URL, wsUrl);
		// A new injector is built for each call, so the overridden URL does not touch
		// IndexedShop's shared injector.
		return Main.createInjector(settings).getInstance(CategoryService.class);
	}


	private static String describe(Category category) {
		return category.getGuid().getValue() + " " + category.getName();
	}

	private static String describe(CategoryInfo info) {
		return info.getGuid().getValue() + " " + info.getName();
	}

	private static List<String> describe(List<CategoryInfo> infos) {
		final List<String> result = new ArrayList<>();
		for (CategoryInfo info : infos) {
			result.add(describe(info));
		}
		return result;
	}
}
