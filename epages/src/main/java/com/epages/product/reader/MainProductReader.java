/*
 * Builds complete products for a Spring Batch step by reading main products in id order and
 * filling each from attribute readers that walk their own id-ordered rows in step with it.
 * setReaders must run first to give every reader its data source and statement setter, and
 * setCategoryInfoMap before the first read, since category positions depend on it. open, update
 * and close fan out to all readers. Each read takes one product, lets the subproduct reader, then
 * each attribute reader, then the category reader add what belongs to it, and finally hands it to
 * every product visitor.
 */
package com.epages.product.reader;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.metadata.EPJItemStreamReader;
import com.epages.product.Product;
import com.epages.product.attribute.entry.Attribute;
import com.epages.product.category.CategoryInfoMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import javax.inject.Inject;

import org.springframework.batch.item.ExecutionContext;
import org.springframework.batch.item.ItemStreamReader;
import org.springframework.dao.DataRetrievalFailureException;

/**
 * 
 * Reads products from epj store and constructs a product object for each shop product. Based on this product object the
 * product is populated by reading attributes and adding them by calling to the {@link Product} addX and addAllX methods.
 * <p>
 * Products are read in-order based on the products unique id. The reader requires subentity readers which have to
 * deliver subentities in the same order, otherwise the product population will become messed up.
 * </p>
 * 
 */
public class MainProductReader implements ItemStreamReader<Product> {

    private final EPJItemStreamReader<Product> productReader;

    private final CategoryProductMapAttributeReader categoryProductMapAttributeReader;

    private final AttributeReader<Attribute<Product>> subProductReader;

    /**
     * Copied into a mutable list because readers with no rows left are removed during read.
     */
    private final Collection<AttributeReader<?>> readers = new ArrayList<AttributeReader<?>>();

    private final Set<ProductVisitor> genericProductReaders;

    @Inject
    public MainProductReader(final EPJItemStreamReader<Product> productReader,
          final CategoryProductMapAttributeReader categoryProductMapAttributeReader,
          final AttributeReader<Attribute<Product>> subProductReader,
          final Set<AttributeReader<?>> readers, final Set<ProductVisitor> genericProductReaders) {
        this.productReader = productReader;
        this.subProductReader = subProductReader;
        this.categoryProductMapAttributeReader = categoryProductMapAttributeReader;
        for(final AttributeReader<?> reader : readers) {
            this.readers.add(reader);
        }
        this.genericProductReaders = genericProductReaders;
    }

    public void setReaders(final String dsName, final ProductReaderPreparedStatementSetter pstSetter) {
        productReader.setReader(dsName, pstSetter);
        subProductReader.setReader(dsName, pstSetter);
        categoryProductMapAttributeReader.setReader(dsName, pstSetter);
        for(final AttributeReader<?> reader : readers) {
            reader.setReader(dsName, pstSetter);
        }
        for(final ProductVisitor reader : genericProductReaders) {
            reader.setReader(dsName, pstSetter);
        }
    }

    /*
     * @see org.springframework.batch.item.ItemReader#read()
     */
    public Product read() {

        try {
            final Product product = productReader.read();

            if(product != null) {
                // Read attributes which are directly related to product
                subProductReader.addAll(product);

                for(final Iterator<AttributeReader<?>> iterator = readers.iterator(); iterator
                      .hasNext();) {
                    final AttributeReader<?> reader = iterator.next();
                    // False means no rows remain for any later product, so the reader is closed
                    // and dropped; a price reader that ran out after product 40 is not consulted
                    // for product 41.
                    if(!reader.addAll(product)) {
                        reader.close();
                        iterator.remove();
                    }
                }

                categoryProductMapAttributeReader.addAll(product);

                for(final ProductVisitor genericReader : genericProductReaders) {
                    genericReader.addToProduct(product);
                }
            }

            // A null product marks the end of input for the batch step, and no reader is asked to
            // add anything then.
            return product;
            /*
             * Checked exceptions in the read method are not allowed in the Spring Batch contract,
             * thus wrap in RuntimeException and rethrow
             */
        } catch(final Exception e) {
            // Runtime exceptions, such as the DataRetrievalFailureException from attribute
            // readers, pass unchanged; only checked ones get wrapped.
            if(RuntimeException.class.isAssignableFrom(e.getClass())) {
                throw(RuntimeException)e;
            }

            throw new DataRetrievalFailureException("db error", e);
        }
    }

    /*
     * @see org.springframework.batch.item.ItemStream#open(org.springframework.batch.item.ExecutionContext)
     */
    @Override
    public void open(final ExecutionContext executionContext) {
        this.productReader.open(executionContext);
        this.subProductReader.open(executionContext);

        for(final AttributeReader<?> attributeReader : readers) {
            attributeReader.open(executionContext);
        }

        // Uses the no-argument open, so this reader receives no execution context, unlike the
        // others.
        this.categoryProductMapAttributeReader.open();

        for(final ProductVisitor reader : genericProductReaders) {
            reader.open();
        }
    }

    /*
     * @see org.springframework.batch.item.ItemStream#close()
     */
    @Override
    public void close() {
        this.productReader.close();
        this.subProductReader.close();

        // Only readers still in the list are closed here; those dropped during read were closed at
        // that point.
        for(final AttributeReader<?> attributeReader : readers) {
            attributeReader.close();
        }

        this.categoryProductMapAttributeReader.close();

        for(final ProductVisitor reader : genericProductReaders) {
            reader.close();
        }
    }

    /*
     * @see org.springframework.batch.item.ItemStream#update(org.springframework.batch.item.ExecutionContext)
     */
    @Override
    public void update(final ExecutionContext executionContext) {
        this.productReader.update(executionContext);
        this.subProductReader.update(executionContext);

        // Readers dropped during read no longer write their state into the context.
        for(final AttributeReader<?> attributeReader : readers) {
            attributeReader.update(executionContext);
        }

        this.categoryProductMapAttributeReader.update(executionContext);

        for(final ProductVisitor reader : genericProductReaders) {
            reader.update(executionContext);
        }
    }

    public void setCategoryInfoMap(final CategoryInfoMap categoryInfoMap) {
        this.categoryProductMapAttributeReader.setCategoryInfoMap(categoryInfoMap);
    }
}
