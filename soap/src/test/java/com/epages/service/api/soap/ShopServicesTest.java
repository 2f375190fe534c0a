/*
 * Exercises four services wired by IndexedShop. They cover product type attributes in the request
 * language, variation summaries, the start page products with paging, and base price computation.
 * Results are flattened into strings built from sorted maps, so the assertions do not depend on
 * the order in which the services return attributes or selections.
 */
package com.epages.service.api.soap;

import static com.epages.IndexedShop.context;
import static com.epages.TestShop.guid;
import static com.epages.TestShop.guidValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.epages.IndexedShop;
import com.epages.service.api.BasePriceService;
import com.epages.service.api.ProductTypeService;
import com.epages.service.api.StartPageService;
import com.epages.service.api.VariationSummaryService;
import com.epages.service.api.model.BasePrice;
import com.epages.service.api.model.Price;
import com.epages.service.api.model.Product;
import com.epages.service.api.model.Products;
import com.epages.service.api.model.VariationAttribute;
import com.epages.service.api.model.VariationIdentifier;
import com.epages.service.api.model.VariationSummary;
import com.epages.service.api.model.VariationValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.springframework.dao.EmptyResultDataAccessException;

/**
 * Reads product types, variation summaries and the start page of the sample shop through its web
 * services, and builds base prices, all with the program's own wiring.
 */
public class ShopServicesTest {

	private static final Locale DE = new Locale("de");
	private static final Locale EN = new Locale("en");

	@Test
	public void productTypeHasItsPredefinedValuesInTheRequestLanguage() throws Exception {
		final ProductTypeService service = IndexedShop.injector().getInstance(ProductTypeService.class);
		// Attribute names stay fixed as keys, while display names and value labels change with the
		// locale; sizes S and M keep the same labels.
		assertEquals("{Color=Color [red Red, blue Blue], Size=Size [S S, M M]}", describe(service.get(context(EN), guid(400)).getAttributes()));
		assertEquals("{Color=Farbe [red Rot, blue Blau], Size=Größe [S S, M M]}", describe(service.get(context(DE), guid(400)).getAttributes()));
		try {
			// Type 401 has no variation attributes, which the service reports as not found.
			service.get(context(EN), guid(401));
			fail("a product type without attributes");
		} catch (EmptyResultDataAccessException e) {
			assertEquals("cannot find product type " + guidValue(401), e.getMessage());
		}
	}

	@Test
	public void variationSummariesSelectByOneValuePerAttribute() throws Exception {
		final VariationSummaryService service = IndexedShop.injector().getInstance(VariationSummaryService.class);
		final List<String> summaries = new ArrayList<>();
		for (VariationSummary summary : service.getVariationSummary(context(EN), Arrays.asList(guid(201), guid(203)))) {
			// The TreeMap sorts by attribute name, so Color precedes Size whatever order the
			// service returns.
			final Map<String, String> selection = new TreeMap<>();
			for (VariationIdentifier identifier : summary.getAttributeSelection()) {
				selection.put(identifier.getName(), identifier.getValue());
			}
			summaries.add(summary.getGuid().getValue() + " " + selection);
		}
		// Each variation carries exactly one value per attribute: 201 is red and S, and 203 is
		// blue and S.
		assertEquals(Arrays.asList(guidValue(201) + " {Color=red, Size=S}", guidValue(203) + " {Color=blue, Size=S}"), summaries);
		try {
			// Adding master 200, whose Color holds both red and blue, makes the service reject the
			// whole list with IllegalArgumentException.
			service.getVariationSummary(context(EN), Arrays.asList(guid(201), guid(200)));
			fail("the master has the values red,blue for Color");
		} catch (IllegalArgumentException e) {
			assertEquals("Multiple values per attribute detected!", e.getMessage());
		}
	}

	@Test
	public void startPageHasTheRootCategorysProductsInTheirOrderAndPaged() throws Exception {
		final StartPageService service = IndexedShop.injector().getInstance(StartPageService.class);
		final Products all = service.getProducts(context(EN));
		// Cap precedes T-shirt in the root category's order. The master 200 is listed rather than
		// its variations.
		assertEquals(Arrays.asList(guidValue(210) + " Cap", guidValue(200) + " T-shirt"), describe(all));
		assertEquals(2, all.getSize());
		// With one product per page, page 2 holds only the second product, named T-Shirt under
		// German. getSize stays 2, the total.
		final Products second = service.getProducts(IndexedShop.context().requestedLocale(DE).resultsPerPage(1).page(2).build());
		assertEquals(Arrays.asList(guidValue(200) + " T-Shirt"), describe(second));
		assertEquals(2, second.getSize());
		assertEquals(2, second.getPage());
	}

	@Test
	public void basePriceIsThePriceOfTheReferenceQuantity() throws Exception {
		final Price price = Price.create().setAmount(new BigDecimal("2.99")).setCurrency("EUR").setTaxModel("gross").setLocale(DE).build();
		// With a reference quantity of 1 l and a package of 0.75 l, the reference price is 2.99 /
		// 0.75 × 1 = 3.9866…, expected as 3.99. The gross tax model carries over as the tax type.
		final BasePrice base = IndexedShop.injector().getInstance(BasePriceService.class).create(1f, 0.75f, "l", price, DE);
		assertEquals("3.99 EUR gross", base.getRefPrice().getAmount().toPlainString() + " " + base.getRefPrice().getCurrency() + " "
				+ base.getRefPrice().getTaxType());
		// The expected "1.0" shows that the amount keeps the scale of the float it came from.
		assertEquals("1.0 l", base.getRefQuantity().getAmount().toPlainString() + " " + base.getRefQuantity().getUnit());
		assertEquals("0.75 l", base.getQuantity().getAmount().toPlainString() + " " + base.getQuantity().getUnit());
	}




	/**
	 * By attribute name, as the service gives the attributes in no fixed order.
	 */
	private static String describe(List<VariationAttribute> attributes) {
		// The TreeMap keyed by attribute name yields the "{Color=..., Size=...}" order the
		// assertions expect.
		final Map<String, String> result = new TreeMap<>();
		for (VariationAttribute attribute : attributes) {
			final List<String> values = new ArrayList<>();
			for (VariationValue value : attribute.getValues()) {
				values.add(value.getValue() + " " + value.getDisplayValue());
			}
			result.put(attribute.getName(), attribute.getDisplayName() + " " + values);
		}
		return result.toString();
	}

	private static List<String> describe(Products products) {
		final List<String> result = new ArrayList<>();
		for (Product product : products.getProducts()) {
			// Only the id and name are compared here; price and master are left out.
			result.add(product.getProductId().getValue() + " " + product.getName());
		}
		return result;
	}
}
