package com.epages.product.reader;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.product.Product;

import org.springframework.batch.item.ExecutionContext;

/**
 * A per-product reader: after setReader and open, addToProduct fills attributes into each product
 * passed in.
 */
public interface ProductVisitor {

	void addToProduct(Product product) throws Exception;

	/**
	 * sets the reader starting for specified dsName and pstSetter
	 *
	 * @param dsName
	 * @param pstSetter
	 */
	void setReader(String dsName, ProductReaderPreparedStatementSetter pstSetter);

	/**
	 * opens and starts reading
	 */
	void open();

	/**
	 * free resources, closes this reader and underlying reader(s)
	 */
	void close();

	/**
	 * Saves the reader's restart state into the batch execution context.
	 */
	void update(ExecutionContext executionContext);

}
