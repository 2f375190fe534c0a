/*
 * Creates a new category stream reader on each call and gives each one the single attribute reader
 * and data source lookup this factory was built with.
 */
package com.epages.product.category;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.metadata.ItemStreamReaderFactory;

import javax.inject.Inject;

import org.springframework.batch.item.ItemStreamReader;

public class CategoryStreamReaderFactory implements ItemStreamReaderFactory<Category> {

    private LocalizedCategoryAttributeReader categoryReader;
    private DataSourceLookup dsLookup;

    @Inject
    public CategoryStreamReaderFactory(LocalizedCategoryAttributeReader categoryReader, DataSourceLookup dsLookup) {
        this.categoryReader = categoryReader;
        this.dsLookup = dsLookup;
    }

    @Override
    public ItemStreamReader<Category> create(String dsName, ProductReaderPreparedStatementSetter shopIdSetter) {
        // Because the attribute reader is shared, each create points it at the new shop's query.
        return new CategoryItemStreamReader(categoryReader, dsLookup).create(dsName, shopIdSetter);
    }
}
