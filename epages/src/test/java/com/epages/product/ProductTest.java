/*
 * Tests how a Product shares data with its variations and gives the other tests static builders.
 * product makes a visible product with visible variations whose GUIDs are "G-" plus their id,
 * addImage attaches an image to the product or to one variation, and sub finds a variation by
 * object id. The tests cover image and string attribute inheritance, the choice of default
 * variation, and position and visibility handling.
 */
package com.epages.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.epages.commons.guid.GUID;
import com.epages.product.attribute.entry.FilePath;
import com.epages.product.attribute.entry.PublicFileAttribute;
import com.epages.product.attribute.entry.SimpleKey;
import com.epages.product.attribute.entry.StringAttribute;

import java.util.Collections;

import org.junit.Test;

public class ProductTest {

	/**
	 * Every product and variation is set visible, so visibility checks in the code under test drop
	 * none of them unless a test adds a hidden one itself.
	 */
	public static Product product(int id, int... variationIds) {
		final Product product = new Product(id, new GUID("G-" + id));
		product.setVisible(true);
		for (int variationId : variationIds) {
			final Product variation = new Product(variationId, new GUID("G-" + variationId));
			variation.setVisible(true);
			product.addSubProduct(variation);
		}
		return product;
	}

	public static void addImage(Product product, int variationId, String file) {
		product.addAttribute(new PublicFileAttribute.Builder(product.getObjectId(), variationId).fileOrUrl("http://img/" + file).build());
	}

	public static SubProduct sub(Product product, int variationId) {
		for (SubProduct sub : product.getSubProducts()) {
			if (sub.getObjectId() == variationId) {
				return sub;
			}
		}
		// An unknown id fails the calling test with the id as message.
		throw new AssertionError(variationId);
	}

	@Test
	public void variationKeepsItsOwnAttributesAndFallsBackToTheMainImage() {
		final Product product = product(1, 2, 3);
		addImage(product, 0, "main.jpg");
		addImage(product, 2, "red.jpg");
		product.addAttribute(new StringAttribute(1, 0, new SimpleKey("Code"), "main"));
		product.addAttribute(new StringAttribute(1, 2, new SimpleKey("Code"), "red"));

		assertEquals(new FilePath("http://img/main.jpg"), product.getImageThumbnail());
		assertEquals(new FilePath("http://img/red.jpg"), sub(product, 2).getImageThumbnail());
		// Variation 3 has no image of its own and takes the product's, while its string attributes
		// come back empty, so images are inherited and string attributes are not.
		assertEquals(new FilePath("http://img/main.jpg"), sub(product, 3).getImageThumbnail());
		assertEquals(Collections.singletonList("main"), product.getAllStringAttributes());
		assertEquals(Collections.singletonList("red"), sub(product, 2).getAllStringAttributes());
		assertEquals(Collections.emptyList(), sub(product, 3).getAllStringAttributes());
	}

	@Test
	public void defaultIsTheDefaultVariationElseTheProduct() {
		final Product product = product(1, 2, 3);
		assertSame(product, product.getDefault());
		product.setDefaultSubproductId(3);
		assertSame(sub(product, 3), product.getDefault());
		// An id that names no variation falls back to the product itself, as does having no
		// default at all.
		product.setDefaultSubproductId(9);
		assertSame(product, product.getDefault());
	}

	@Test
	public void keepsLowestPositionAndVisibleVariationsInReadingOrder() {
		// Variations are added in the order 4, 2 and then a hidden 3; the visible list keeps that
		// order, giving "42" rather than sorting by id, and leaves out 3 because it was never set
		// visible.
		final Product product = product(1, 4, 2);
		final Product hidden = new Product(3, new GUID("G-3"));
		product.addSubProduct(hidden);
		product.addProductPosition(5f);
		product.addProductPosition(2.5f);
		product.addProductPosition(7f);
		// Of 5, 2.5 and 7 the lowest added position is kept, whatever the order of adding.
		assertEquals(2.5f, product.getProductPosition(), 0f);
		final StringBuilder ids = new StringBuilder();
		for (SubProduct sub : product.getVisibleSubProducts()) {
			ids.append(sub.getObjectId());
		}
		assertEquals("42", ids.toString());
	}
}
