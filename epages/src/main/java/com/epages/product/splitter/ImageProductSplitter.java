package com.epages.product.splitter;

import com.epages.product.SubProduct;
import com.epages.product.attribute.entry.FilePath;

/**
 * Groups the visible sub products of a product by their image thumbnail; sub products without an
 * image share one group.
 */
final class ImageProductSplitter extends AbstractProductSplitter<String> {

	@Override
	protected String createGroupKey(final SubProduct subProduct) {
		final FilePath image = subProduct.getImageThumbnail();
		// Every sub product without a thumbnail gets the key "", so they share one group. A
		// thumbnail whose string is empty would join that group.
		return image == null ? "" : image.toString();
	}
}
