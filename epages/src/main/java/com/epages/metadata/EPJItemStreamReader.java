package com.epages.metadata;

import com.epages.dao.ProductReaderPreparedStatementSetter;

import org.springframework.batch.item.ItemStreamReader;

/**
 * A stream reader that is bound to a store and a statement setter before it is opened.
 */
public interface EPJItemStreamReader<T> extends ItemStreamReader<T> {
	/**
	 * Call before open, because open runs the query with this binding.
	 */
	void setReader(String dsName, ProductReaderPreparedStatementSetter pstSetter);
}
