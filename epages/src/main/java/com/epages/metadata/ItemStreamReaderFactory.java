/*
 * Makes a stream reader of T on the named store, with the statement setter bound.
 */
package com.epages.metadata;

import com.epages.dao.ProductReaderPreparedStatementSetter;

import org.springframework.batch.item.ItemStreamReader;

public interface ItemStreamReaderFactory<T> {
	ItemStreamReader<T> create(String dsName, ProductReaderPreparedStatementSetter pstSetter);
}
