/*
 * Reads each product's list prices per currency and adds the net price plus the gross prices
 * computed for its tax class. Rows are keyed by main product id and sorted by it and then
 * currency, so the base class can assign them to the product being built. The inner Reader holds
 * the gross price calculator, and setReader replaces it with one created for the data source and
 * statement setter, so addToProduct must not run before setReader.
 */
package com.epages.product.reader;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.metadata.JdbcCursorItemReader4EPJ;
import com.epages.product.Product;
import com.epages.product.attribute.entry.Attribute;
import com.epages.product.attribute.entry.MoneyAttribute;
import com.epages.product.attribute.entry.SimpleKey;
import com.epages.product.tax.GrossPriceCalculator;
import com.epages.product.tax.Money;
import com.epages.product.tax.Price;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Currency;

import javax.inject.Inject;

import org.springframework.jdbc.core.RowMapper;

/**
 * Reads the product list prices and adds net and gross prices to the product.
 * 
 */
final class MoneyAttributeReader extends
      BaseSingleItemPeekableReader<Money, Attribute<Money>> {

    @Inject
    public MoneyAttributeReader(final AttributeValidator validator,
          final DataSourceLookup dataSourceLookup, final GrossPriceCalculator grossPriceCalculator) {
        super(validator, new Reader(dataSourceLookup, grossPriceCalculator));
    }

    /*
     * Interface Method implementation
     * @see com.epages.product.reader.BaseSingleItemPeekableReader#addToProduct(com.epages.product.Product,
     *      com.epages.product.attribute.entry.Attribute)
     */
    @Override
    protected void addToProduct(final Product product, final Attribute<Money> attribute) {
        // Net price of product
        final Money netMoney = attribute.getValue();
        // The stored list price is taken as the net price that the gross prices are derived from.
        final Price netPrice = new Price(netMoney, null);
        product.addPrice(netPrice);

        // calculate the gross price of product
        final Collection<Price> grossPrices = ((Reader)super.getReader()).priceCalculator
              .getGrossPrices(netPrice, product.getTaxClassId());

        product.addPrices(grossPrices);
    }

    private static final class Reader extends JdbcCursorItemReader4EPJ<Attribute<Money>> {
        /**
         * Every price row is stored under this one key, whatever its currency.
         */
        public static final SimpleKey LIST_PRICE = new SimpleKey("ListPrice");

        private static final RowMapper<Attribute<Money>> ROW_MAPPER = //
        new RowMapper<Attribute<Money>>() {
            /**
             * @see org.springframework.jdbc.core.RowMapper#mapRow(java.sql.ResultSet, int)
             */
            public Attribute<Money> mapRow(final ResultSet rs, final int rowNum) throws SQLException {
                // currencyid must be a code Currency.getInstance accepts, or mapping the row
                // throws an IllegalArgumentException.
                final Money price = new Money(Currency.getInstance(rs.getString("currencyid")), rs
                      .getDouble("listprice"));
                return new MoneyAttribute(rs.getInt("main_productid"), getVariationId(rs),
                      LIST_PRICE, price);
            }
        };

        /**
         * A variant's prices fall under its main product via COALESCE, and sorting by currencyid
         * after main_productid keeps one product's prices in a fixed currency order.
         */
        public static final String SQL = new StringBuilder().append(
              "SELECT COALESCE(p.superproductid, p.productid) as main_productid, p.productid, p.superproductid, pp.currencyid, pp.listprice ")
              .append(" FROM productprice pp ").append(
                    " JOIN product p ON (p.productid = pp.productid) ").append(
                    " WHERE p.shopid = ? %s").append(" ORDER BY main_productid, currencyid")
              .toString();

        public static final String SHOP_SQL = String.format(SQL, "");

        public static final String PRODUCT_SQL = String.format(SQL,
              " AND COALESCE(p.superproductid, p.productid) = ?");

        private GrossPriceCalculator priceCalculator;

        public Reader(final DataSourceLookup dataSourceLookup,
              final GrossPriceCalculator priceCalculator) {
            super(dataSourceLookup, ROW_MAPPER);
            this.priceCalculator = priceCalculator;
        }

        @Override
        public void setReader(final String dsName,
              final ProductReaderPreparedStatementSetter pstSetter) {
            super.setReader(dsName, pstSetter, getSQL(pstSetter));
            // XXX: It would be more elegant to move this out of here and use spring injection
            priceCalculator = priceCalculator.create(dsName, pstSetter);
        }

        private static String getSQL(final ProductReaderPreparedStatementSetter pstSetter) {
            // A product id above zero selects the single-product query; zero or a negative id
            // reads the whole shop.
            if(pstSetter.getProductId() > 0) {
                return PRODUCT_SQL;
            }
            return SHOP_SQL;
        }

    }

}
