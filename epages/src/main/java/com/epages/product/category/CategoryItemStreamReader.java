/*
 * Merges two JDBC cursors for one shop into a stream of categories. The category query and the
 * localized-attribute query are both sorted by object id. After each category is read, the
 * attribute reader is peeked, and every following attribute with the same id is attached to that
 * category. create must run before open, read or close, because it builds the category cursor and
 * points the attribute reader at the same shop.
 */
package com.epages.product.category;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.product.attribute.entry.LocalizedStringAttribute;

import javax.inject.Inject;

import org.springframework.batch.item.ExecutionContext;
import org.springframework.batch.item.ItemStreamReader;
import org.springframework.batch.item.database.JdbcCursorItemReader;
import org.springframework.dao.DataRetrievalFailureException;

final class CategoryItemStreamReader implements ItemStreamReader<Category> {
    private final LocalizedCategoryAttributeReader localisedCategoryAttributePeekReader;
    private final DataSourceLookup dsLookup;
    private JdbcCursorItemReader<Category> categoryItemReader;

    @Inject
    public CategoryItemStreamReader(LocalizedCategoryAttributeReader categoryReader, DataSourceLookup dsLookup) {
        localisedCategoryAttributePeekReader = categoryReader;
        this.dsLookup = dsLookup;
    }

    public ItemStreamReader<Category> create(String dsName, ProductReaderPreparedStatementSetter shopIdSetter) {
        // The setter is rebuilt from the shop id alone, so both queries receive a setter that
        // carries just that id.
        ProductReaderPreparedStatementSetter pstSetter = getSetter(shopIdSetter);
        localisedCategoryAttributePeekReader.setReader(dsName, pstSetter);
        categoryItemReader = new CategoryJdbcCursorItemReader(dsLookup, dsName, pstSetter);
        return this;
    }

    private static ProductReaderPreparedStatementSetter getSetter(ProductReaderPreparedStatementSetter shopIdSetter) {
        return new ProductReaderPreparedStatementSetter(shopIdSetter.getShopId());
    }

    @Override
    public void open(ExecutionContext executionContext) {
        categoryItemReader.open(executionContext);
        localisedCategoryAttributePeekReader.open(executionContext);
    }

    /**
     * No position is written to the execution context, so a restart keeps no read progress.
     */
    @Override
    public void update(ExecutionContext executionContext) {

    }

    @Override
    public void close() {
        categoryItemReader.close();
        localisedCategoryAttributePeekReader.close();
    }

    @Override
    public Category read() {
        try {
            Category c = categoryItemReader.read();
            if (c != null) {
                // attach all following localized attributes that belong to this category
                while (c.isMyAttribute(localisedCategoryAttributePeekReader.peek())) {
                    LocalizedStringAttribute attribute = localisedCategoryAttributePeekReader.read();
                    c.addAttribute(attribute);
                }
            }
            return c;

        } catch (Exception e) {
            // Any failure, checked or unchecked, reaches the caller as
            // DataRetrievalFailureException.
            throw new DataRetrievalFailureException("db error", e);
        }
    }

}
