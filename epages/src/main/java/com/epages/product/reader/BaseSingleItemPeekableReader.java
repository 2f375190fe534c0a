/*
 * Wraps an EPJ item stream reader in Spring Batch's single-item peekable reader so attribute rows,
 * ordered by product id, can be taken product by product. setReader must run before open, because
 * it configures the delegate and installs it in the wrapper. addAll peeks at the next row and
 * stops without consuming it when the validator says it belongs to a later product; otherwise it
 * reads the row and passes it to the subclass's addToProduct.
 */
package com.epages.product.reader;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.metadata.EPJItemStreamReader;
import com.epages.product.Product;
import com.epages.product.attribute.entry.Attribute;

import org.springframework.batch.item.support.SingleItemPeekableItemReader;
import org.springframework.dao.DataRetrievalFailureException;

/**
 * An EPJ attribute reader based on <code>org.springframework.batch.item.support.SingleItemPeekableItemReader</code>.
 * 
 * @param <T> Type of the value of a Product Attribute
 * @param <V> Type of a Product Attribute
 */
public abstract class BaseSingleItemPeekableReader<T, V extends Attribute<T>> extends
      SingleItemPeekableItemReader<V> implements AttributeReader<V> {

    private final EPJItemStreamReader<V> reader;

    private final AttributeValidator validator;

    public BaseSingleItemPeekableReader(final AttributeValidator validator,
          final EPJItemStreamReader<V> reader) {
        this.reader = reader;
        this.validator = validator;
    }

    @Override
    public void setReader(final String dsName,
          final ProductReaderPreparedStatementSetter pstSetter) {
        reader.setReader(dsName, pstSetter);
        setDelegate(reader);
    }

    protected EPJItemStreamReader<V> getReader() {
        return reader;
    }

    @Override
    public final boolean addAll(final Product product) {

        V attribute = null;
        try {
            // Peeking leaves the row buffered, so rows 5, 5, 8 against product 5 add two entries
            // and return true with row 8 kept for the next call.
            while((attribute = peek()) != null) {
                if(!validator.isAttributeOf(product, attribute))
                    return true;
                addToProduct(product, read());
            }
        } catch(final Exception ex) {
            /*
             * @see org.springframework.batch.item.support.SingleItemPeekableItemReader.read()
             */
            throw new DataRetrievalFailureException("cannot retrieve product attribute", ex);
        }

        // A null peek means the stream is exhausted, so false tells the caller no attributes
        // follow for any later product.
        return false;
    }

    protected abstract void addToProduct(Product product, V attribute);

    public void open() {
        super.open(null);
    }

}
