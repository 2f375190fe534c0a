/*
 * Peekable reader of the localized Name, NavigationCaption and Keywords values of a shop's
 * visible, non-product content objects, limited to the shop's used languages and sorted by object
 * id. Each row becomes a LocalizedStringAttribute owned by its content object and keyed by the
 * attribute alias plus the language. The query has one slot for an optional single-object filter,
 * and the filter is chosen when the reader is pointed at a data source.
 */
package com.epages.product.category;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.metadata.JdbcCursorItemReader4EPJ;
import com.epages.product.Product;
import com.epages.product.attribute.entry.LocalizedKey;
import com.epages.product.attribute.entry.LocalizedStringAttribute;
import com.epages.product.reader.AttributeValidator;
import com.epages.product.reader.BaseSingleItemPeekableReader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import javax.inject.Inject;

import org.springframework.jdbc.core.RowMapper;

final class LocalizedCategoryAttributeReader extends BaseSingleItemPeekableReader<String, LocalizedStringAttribute> {

    @Inject
    public LocalizedCategoryAttributeReader(AttributeValidator validator, DataSourceLookup dataSourceLookup) {
        super(validator, new Reader(dataSourceLookup));
    }

    @Override
    protected void addToProduct(Product product, LocalizedStringAttribute attribute) {
        // Category attributes are attached by CategoryItemStreamReader and never to products, so
        // this path throws.
        throw new UnsupportedOperationException("It's a category, silly!");
    }

    private static final class Reader extends JdbcCursorItemReader4EPJ<LocalizedStringAttribute> {

        private final static RowMapper<LocalizedStringAttribute> ROW_MAPPER = new RowMapper<LocalizedStringAttribute>() {
            @Override
            public LocalizedStringAttribute mapRow(ResultSet rs, int rowNum) throws SQLException {
                // The two-letter code gives a language-only locale, the same form Category uses
                // for its display-name lookup.
                LocalizedKey key = new LocalizedKey(rs.getString("alias"), new Locale(rs.getString("code2")));
                return new LocalizedStringAttribute(rs.getInt("contentobjectid"), 0, key, rs.getString("value"));
            }
        };

        /**
         * The co.isvisible filter means hidden categories get no localized attributes, so their
         * display name falls back to the alias.
         */
        private final static String SQL = new StringBuilder()
                .append("SELECT co.contentobjectid, l.code2, lsa.value, lsao.alias ")
                .append(" FROM contentobject co ")
                .append(" JOIN localizedstringattribute lsa on (co.contentobjectid = lsa.objectid) ")
                .append(" JOIN language  l ON l.languageid = lsa.languageid ")
                .append(" JOIN object lsao on lsa.attributeid=lsao.objectid AND lsao.alias in ('Name', 'NavigationCaption', 'Keywords') ")
                .append(" LEFT JOIN product p ON co.contentobjectid=p.productid  ")
                .append(" WHERE co.siteid=?  AND p.productid IS NULL AND co.isvisible = 1 AND l.isused=1 %s").append(" ORDER BY co.contentobjectid").toString();

        public final static String SHOP_SQL = String.format(SQL, "");
        /**
         * Adds a contentobjectid placeholder after the siteid placeholder.
         */
        public final static String PRODUCT_SQL = String.format(SQL, " AND co.contentobjectid = ? ");

        public Reader(DataSourceLookup dataSourceLookup) {
            super(dataSourceLookup, ROW_MAPPER);
        }

        @Override
        public void setReader(String dsName, ProductReaderPreparedStatementSetter pstSetter) {
            super.setReader(dsName, pstSetter, getSQL(pstSetter));
        }

        private static String getSQL(ProductReaderPreparedStatementSetter pstSetter) {
            // A product id above zero selects the single-object query; zero or a negative id reads
            // the whole shop.
            if (pstSetter.getProductId() > 0) {
                return PRODUCT_SQL;
            }
            return SHOP_SQL;
        }
    }
}
