/*
 * Checks the product service on the indexed sample shop through get, getAll, getByIds and
 * getByIdsNoSort, using contexts from IndexedShop. describe reduces a product to "id name price
 * master". The master is null for a standalone product or a master, and is the master's id for a
 * variation. Each assertion therefore covers identity, the locale-dependent name, the price and
 * the variation link at once.
 */
package com.epages.service.api.soap;

import static com.epages.IndexedShop.context;
import static com.epages.TestShop.guid;
import static com.epages.TestShop.guidValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.epages.IndexedShop;
import com.epages.commons.guid.GUID;
import com.epages.service.api.ProductService;
import com.epages.service.api.model.Image;
import com.epages.service.api.model.Price;
import com.epages.service.api.model.Product;
import com.epages.service.api.model.Product.SortAttribute;
import com.epages.service.api.model.Products;
import com.epages.service.api.model.SortDirection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.springframework.dao.EmptyResultDataAccessException;

/**
 * Finds the sample shop's products with the search and reads them through the product web
 * service. Without a GUID filter the search gives the TShirt once per image group, as its
 * group's default variation: red 202 and blue 203.
 */
public class ProductServiceTest {

	private static final Locale DE = new Locale("de");
	private static final Locale EN = new Locale("en");
	private static final String IMAGES = "http://localhost/WebRoot/Store/Shops/DemoShop/";

	@Test
	public void getReadsAProductOrAVariationMergedWithItsMaster() throws Exception {
		final ProductService service = service();
		// guid(210) is a standalone product: its master is null, and it has its own product type
		// and a base price.
		final Product cap = service.get(context(EN), guid(210));
		assertEquals(guidValue(210) + " Cap 5.00 EUR master null", describe(cap));
		assertEquals(guidValue(401), cap.getProductType().getValue());
		// The reference price comes from the base price info, formatted to two decimals.
		assertEquals("6.67 EUR", money(cap.getPriceInfo().getBasePrice().getRefPrice()));

		// This is a variation: it reports guid(200) as master, has type 400 and images, and has
		// the attribute selection Color red.
		final Product red = service.get(context(EN), guid(202));
		assertEquals(guidValue(202) + " T-shirt 11.00 EUR master " + guidValue(200), describe(red));
		assertEquals(guidValue(400), red.getProductType().getValue());
		final List<String> images = new ArrayList<>();
		for (Image image : red.getImages()) {
			images.add(image.getClassifier() + " " + image.getUrl());
		}
		// Image order is asserted, with small before medium.
		assertEquals(Arrays.asList("Small " + IMAGES + "red_s.jpg", "Medium " + IMAGES + "red_m.jpg"), images);
		assertEquals("[red]", red.getAttributeSelection().get("Color").toString());

		try {
			service.get(context(EN), guid(999));
			fail("an unknown product");
		} catch (EmptyResultDataAccessException e) {
			assertEquals("cannot find product id: " + guidValue(999), e.getMessage());
		}
	}

	@Test
	public void getAllFindsByNameAndCategorySortsAndPages() throws Exception {
		final ProductService service = service();
		assertEquals(Arrays.asList(guidValue(210) + " Mütze 5.00 EUR master null"), describe(service.getAll(context(DE), null, null, "Mütze", null)));
		// The name search matches only in the context's language, so the German Mütze finds
		// nothing under English.
		assertEquals(0, service.getAll(context(EN), null, null, "Mütze", null).getSize());
		assertEquals(Arrays.asList(guidValue(202) + " T-shirt 11.00 EUR master " + guidValue(200), guidValue(203) + " T-shirt 10.00 EUR master " + guidValue(200)),
				describe(service.getAll(context(EN), null, null, "shirt", null)));

		// Filtered by category guid(101) and sorted by price descending, the prices run 11.00,
		// 10.00, 5.00.
		final Products clothes = service.getAll(context(DE), SortAttribute.price, SortDirection.desc, null, guid(101));
		assertEquals(Arrays.asList(guidValue(202) + " T-Shirt 11.00 EUR master " + guidValue(200), guidValue(203) + " T-Shirt 10.00 EUR master " + guidValue(200),
				guidValue(210) + " Mütze 5.00 EUR master null"), describe(clothes));
		assertEquals(3, clothes.getSize());
		assertEquals(Arrays.asList(guidValue(220) + " Turnschuh 50.00 EUR master null"), describe(service.getAll(context(DE), null, null, null, guid(103))));

		// Four products match shop-wide, three to a page, so page 2 holds only the fourth, 203.
		// getSize still counts all four.
		final Products second = service.getAll(IndexedShop.context().requestedLocale(EN).resultsPerPage(3).page(2).build(), null, null, null, null);
		assertEquals(Arrays.asList(guidValue(203) + " T-shirt 10.00 EUR master " + guidValue(200)), describe(second));
		assertEquals(4, second.getSize());
		assertEquals(2, second.getPage());
	}

	@Test
	public void getByIdsMergesVariationsAndGetByIdsNoSortKeepsTheGivenOrder() throws Exception {
		final ProductService service = service();
		// The ids come back in the requested order, 210 then 202; variation 202 arrives merged
		// with its master.
		final Products byIds = service.getByIds(context(EN), Arrays.asList(guid(210), guid(202)));
		assertEquals(Arrays.asList(guidValue(210) + " Cap 5.00 EUR master null", guidValue(202) + " T-shirt 11.00 EUR master " + guidValue(200)), describe(byIds));
		assertEquals(2, byIds.getSize());

		// Results keep the input order 220, 210, 200. The master 200 itself comes back with master
		// null and price 10.00.
		final Products noSort = service.getByIdsNoSort(context(EN), Arrays.asList(guid(220), guid(210), guid(200)));
		assertEquals(Arrays.asList(guidValue(220) + " Sneaker 50.00 EUR master null", guidValue(210) + " Cap 5.00 EUR master null",
				guidValue(200) + " T-shirt 10.00 EUR master null"), describe(noSort));
		assertEquals(3, noSort.getSize());
	}

	private static ProductService service() throws Exception {
		return IndexedShop.injector().getInstance(ProductService.class);
	}




	private static String money(Price price) {
		// setScale(2) without a rounding mode pads, for example, 5 to 5.00. It throws
		// ArithmeticException if nonzero digits would be lost.
		return price.getAmount().setScale(2) + " " + price.getCurrency();
	}

	private static String describe(Product product) {
		return product.getProductId().getValue() + " " + product.getName() + " " + money(product.getPriceInfo().getPrice()) + " master "
				+ (product.getMaster() == null ? null : product.getMaster().getValue());
	}

	private static List<String> describe(Products products) {
		final List<String> result = new ArrayList<>();
		for (Product product : products.getProducts()) {
			result.add(describe(product));
		}
		return result;
	}
}
