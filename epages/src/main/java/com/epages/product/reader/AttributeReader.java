package com.epages.product.reader;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.product.Product;
import com.epages.product.attribute.entry.Attribute;

import org.springframework.batch.item.ItemStreamReader;

/**
 * Reads attributes which can be added to a product.<br>
 * Has to implement the <code>ItemStreamReader</code> interface <b>and</b> provide the method
 * <b>addAll()</b> to add itself to a product<br>
 * If addAll is called and the reader provides more products, a necessary check whether the attribute belongs to the
 * product has to be done with an {@link AttributeValidator}:<br>
 * <code>validator.isAttributeOf(product, newAttribute)</code>
 */
public interface AttributeReader<T extends Attribute<?>> extends ItemStreamReader<T> {
    /**
     * Add all attributes of this reader to this product
     * 
     * @param product
     * @return <b>true</b> if this reader provides more attributes of the given product<br>
     *         <b>false</b> if there are no more attributes to read
     */
    boolean addAll(Product product);

    /**
     * Binds this reader to the named data source and the statement setter. A setter with a product
     * id above zero narrows the query to that one product; otherwise the whole shop is read.
     */
    void setReader(String dsName, ProductReaderPreparedStatementSetter pstSetter);

    /**
     * Convenience method, no <code>ExecutionContext</code> needs to be provided
     */
    void open();
}
