package com.epages.product.reader;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.metadata.JdbcCursorItemReader4EPJ;
import com.epages.product.Product;
import com.epages.product.attribute.entry.Attribute;
import com.epages.product.attribute.entry.CustomAttribute;
import com.epages.product.attribute.entry.CustomAttributeValue;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;
import com.epages.product.attribute.entry.LocalizedKey;
import com.epages.product.attribute.entry.MultiCustomAttribute;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.springframework.jdbc.core.PreparedStatementSetter;
import org.springframework.jdbc.core.RowMapper;

/**
 * What the readers of localized and custom attribute values share: each attribute is handed to
 * Product.addAttribute, which passes an attribute of a variation on to that sub product. The rows
 * carry main_productid, superproductid, productid, attributekey (the attribute's alias) and code2
 * (the language); the rows of custom attributes also carry type and issearchfilter.
 * 
 * @param <T> Type of the value of a Product Attribute
 * @param <V> Type of a Product Attribute
 */
abstract class BaseAttributeReader<T, V extends Attribute<T>> extends
      BaseSingleItemPeekableReader<T, V> {

    protected BaseAttributeReader(final AttributeValidator validator, final Cursor<V> reader) {
        super(validator, reader);
    }

    @Override
    protected void addToProduct(final Product product, final V attribute) {
        // An attribute of a variation reaches its sub product only if addSubProduct ran for that
        // variation first.
        product.addAttribute(attribute);
    }

    static LocalizedKey getLocalizedKey(final ResultSet rs) throws SQLException {
        // The code2 value becomes a language-only locale, e.g. "de" gives a Locale with no
        // country.
        return new LocalizedKey(rs.getString("attributekey"), new Locale(rs.getString("code2")));
    }

    /**
     * A value of the row's attribute, type and language that carries the search-filter flag; the
     * reader fills in the value itself.
     */
    static CustomAttributeValue newCustomAttributeValue(final ResultSet rs) throws SQLException {
        // valueOf throws IllegalArgumentException when the type column holds no constant name of
        // CustomSearchFilterAttributeType.
        final CustomAttributeValue value = new CustomAttributeValue(rs.getString("attributekey"),
              CustomSearchFilterAttributeType.valueOf(rs.getString("type")), new Locale(rs
                    .getString("code2")));
        value.setIsSearchfilter(rs.getInt("issearchfilter"));
        return value;
    }

    /**
     * A value of a predefined attribute, from the row's value and position.
     */
    static CustomAttributeValue newPreDefValue(final ResultSet rs) throws SQLException {
        final CustomAttributeValue value = newCustomAttributeValue(rs);
        value.setAttributeValue(rs.getString("value"), rs.getInt("position"));
        return value;
    }

    static CustomAttribute newCustomAttribute(final ResultSet rs, final CustomAttributeValue value)
          throws SQLException {
        // The object id is the main product's id. The variation id is 0 on a main product's own
        // rows.
        return new CustomAttribute(rs.getInt("main_productid"), JdbcCursorItemReader4EPJ
              .getVariationId(rs), getLocalizedKey(rs), value);
    }

    /**
     * A cursor on the reader's SQL, whose %s takes the filter on one product. The attribute types
     * are bound as parameters after the shop id and the product id, so the SQL names them with ?
     * after the %s.
     */
    abstract static class Cursor<V> extends JdbcCursorItemReader4EPJ<V> {

        /**
         * COALESCE gives the main product's id for a variation row, so the one-product filter also
         * takes the rows of its variations.
         */
        static final String PRODUCT_FILTER = " AND COALESCE(p.superproductid, p.productid) = ?";

        private final String shopSql;

        private final String productSql;

        private final String[] types;

        protected Cursor(final DataSourceLookup dataSourceLookup, final String sql,
              final String... types) {
            // The mapper below refers to this object and can't be made before super returns, so
            // null is passed and the mapper is set afterwards.
            super(dataSourceLookup, null);
            // Both variants are formed once, here. The sql must hold exactly one %s, and any
            // literal percent sign must be written as %%.
            this.shopSql = String.format(sql, "");
            this.productSql = String.format(sql, PRODUCT_FILTER);
            this.types = types;
            setRowMapper(new RowMapper<V>() {
                @Override
                public V mapRow(final ResultSet rs, final int rowNum) throws SQLException {
                    return Cursor.this.mapRow(rs);
                }
            });
        }

        protected abstract V mapRow(ResultSet rs) throws SQLException;

        @Override
        public void setReader(final String dsName,
              final ProductReaderPreparedStatementSetter pstSetter) {
            // The same test as ProductReaderPreparedStatementSetter, which binds the product id
            // only when it is above zero.
            final boolean oneProduct = pstSetter.getProductId() > 0;
            super.setReader(dsName, pstSetter, oneProduct ? productSql : shopSql);
            // Replaces the plain setter that super.setReader has just set, so this must come after
            // that call.
            setPreparedStatementSetter(new PreparedStatementSetter() {
                @Override
                public void setValues(final PreparedStatement ps) throws SQLException {
                    pstSetter.setValues(ps);
                    // Worked: one product with two types binds the shop id at 1, the product id at
                    // 2 and the types at 3 and 4. A whole shop starts the types at 2.
                    int index = oneProduct ? 3 : 2;
                    for(final String type : types) {
                        ps.setString(index++, type);
                    }
                }
            });
        }
    }

    /**
     * Reads multi-select attributes from the rows of a predefined-value reader's SQL, bound to the
     * multi-select type: each row holds one value in a list, and the values of the rows that
     * follow with the same product, variation and key are appended to that list, so a product or
     * variation ends with one attribute per key and language.
     */
    abstract static class MultiSelect extends
          BaseAttributeReader<List<CustomAttributeValue>, MultiCustomAttribute> {

        protected MultiSelect(final AttributeValidator validator,
              final DataSourceLookup dataSourceLookup, final String sql,
              final CustomSearchFilterAttributeType type) {
            super(validator, new Reader(dataSourceLookup, sql, type));
        }

        @Override
        public MultiCustomAttribute read() throws Exception {
            final MultiCustomAttribute attribute = super.read();
            MultiCustomAttribute next;
            // Only adjacent rows are merged, so the SQL must order rows by main product, variation
            // and key. A row that is separated from its group gives a second attribute with the
            // same key.
            while(attribute != null && (next = peek()) != null && isSameKey(attribute, next)) {
                // Takes the peeked row and moves its values onto the first attribute's list.
                attribute.getValue().addAll(super.read().getValue());
            }
            return attribute;
        }

        private static boolean isSameKey(final MultiCustomAttribute attribute,
              final MultiCustomAttribute next) {
            // getObjectId holds main_productid, and getVariationId is 0 for a main product's rows.
            return attribute.getObjectId() == next.getObjectId()
                  && attribute.getVariationId() == next.getVariationId()
                  && attribute.getKey().equals(next.getKey());
        }

        private static final class Reader extends Cursor<MultiCustomAttribute> {

            public Reader(final DataSourceLookup dataSourceLookup, final String sql,
                  final CustomSearchFilterAttributeType type) {
                // The type's constant name is bound as the SQL's type parameter.
                super(dataSourceLookup, sql, type.name());
            }

            /**
             * The list is an ArrayList, the class under which Product looks multi-select values
             * up.
             */
            @Override
            protected MultiCustomAttribute mapRow(final ResultSet rs) throws SQLException {
                // The list must be mutable, because read appends the values of the following rows
                // to it.
                return new MultiCustomAttribute(rs.getInt("main_productid"), getVariationId(rs),
                      getLocalizedKey(rs), new ArrayList<CustomAttributeValue>(Collections
                            .singletonList(newPreDefValue(rs))));
            }
        }
    }
}
