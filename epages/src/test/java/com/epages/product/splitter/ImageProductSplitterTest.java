/*
 * Tests the splitter bound by ProductSplitterPlugin, which groups a product's visible variations
 * by image, so variations sharing an image form one group and the product's default variation is
 * its group's default. A product with only one visible variation counts as not splittable, and
 * split then throws.
 */
package com.epages.product.splitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.epages.product.Product;
import com.epages.product.ProductTest;
import com.google.inject.Guice;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ImageProductSplitterTest {

	/**
	 * Built from the plugin, so the test uses the same binding as the program.
	 */
	private final ProductSplitter splitter = Guice.createInjector(new ProductSplitterPlugin()).getInstance(ProductSplitter.class);

	@Test
	public void groupsVisibleVariationsByImageWithTheDefaultVariationInItsGroup() throws Exception {
		final Product product = ProductTest.product(1, 2, 3, 4, 5);
		ProductTest.addImage(product, 2, "red.jpg");
		ProductTest.addImage(product, 3, "red.jpg");
		ProductTest.addImage(product, 4, "blue.jpg");
		product.setDefaultSubproductId(3);

		final Map<Integer, ProductGroup> groupByDefault = new HashMap<Integer, ProductGroup>();
		for (ProductGroup group : splitter.split(product)) {
			// Groups are keyed by the id of their default variation; two groups with the same
			// default would collapse into one entry and fail the size check.
			groupByDefault.put(group.getDefault().getObjectId(), group);
		}
		// red: 2 and the default 3; blue: 4; 5 has no image of its own and none from the product
		assertEquals(3, groupByDefault.size());
		assertEquals(2, groupByDefault.get(3).getSubProducts().size());
		assertSame(ProductTest.sub(product, 3), groupByDefault.get(3).getDefault());
		assertEquals(1, groupByDefault.get(4).getSubProducts().size());
		assertEquals(1, groupByDefault.get(5).getSubProducts().size());
	}

	@Test(expected = ProductNonSplittableException.class)
	public void productWithOneVisibleVariationIsNotSplit() throws Exception {
		final Product product = ProductTest.product(1, 2);
		assertFalse(splitter.isSplittable(product));
		// split must throw after isSplittable returned false; the expected exception makes the
		// test pass only in that case.
		splitter.split(product);
	}

}
