/*
 * Reads the small image of each product and variant together with file path part, guid, shop
 * alias, parent shop alias and web root, and adds each as a public file attribute to its main
 * product. Rows come in main product id order so the base class can match them to the product
 * being built. The row mapper needs the data source name, so it is created in setReader rather
 * than in the constructor, and setReader has to run before any read.
 */
package com.epages.product.reader;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.metadata.JdbcCursorItemReader4EPJ;
import com.epages.product.Product;
import com.epages.product.attribute.entry.FilePath;
import com.epages.product.attribute.entry.PublicFileAttribute;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.inject.Inject;

import org.springframework.jdbc.core.RowMapper;

/**
 * 
 * Reads the small image paths of products and adds them to the product as public file attributes.
 * 
 */
final class ImagePathReader extends BaseSingleItemPeekableReader<FilePath, PublicFileAttribute> {

    @Inject
    public ImagePathReader(final AttributeValidator validator,
          final DataSourceLookup dataSourceLookup) {
        super(validator, new Reader(dataSourceLookup));
    }

    @Override
    protected void addToProduct(final Product product, final PublicFileAttribute attribute) {
        // Each row becomes its own attribute, so a product with variants can carry several image
        // entries.
        product.addAttribute(attribute);
    }

    static final class Reader extends JdbcCursorItemReader4EPJ<PublicFileAttribute> {

        private static class PublicFileAttributeRowMapper implements RowMapper<PublicFileAttribute> {

            private final String dsName;

            public PublicFileAttributeRowMapper(final String dsName) {
                this.dsName = dsName;
            }

            @Override
            public PublicFileAttribute mapRow(final ResultSet rs, final int rowNum)
                  throws SQLException {
                // A variant row is keyed by its main product id, while getVariationId takes the
                // variation from the same row.
                final PublicFileAttribute.Builder b = new PublicFileAttribute.Builder(rs
                      .getInt("main_productid"), getVariationId(rs));
                // For a variant, filepathpart and guid fall back to its main product's values via
                // COALESCE, while imagesmall is the row's own.
                b.filenamePathPart(rs.getString("filepathpart")).guid(rs.getString("guid"))
                      .fileOrUrl(rs.getString("imagesmall")).shopAlias(rs.getString("shop"))
                      .shopParent(rs.getString("shopparent")).storeName(dsName).webRoot(
                            rs.getString("webroot"));

                return b.build();
            }
        }

        /**
         * Fetches the string attribute aliased WebRoot on the object with id 1, so every row of
         * the query gets the same value.
         */
        public static final String NESTED_SELECT_WEBROOT = new StringBuilder()
              .append(" SELECT system_sa.value FROM stringattribute AS system_sa ")
              .append(" JOIN object system_ao ON system_ao.objectid=system_sa.attributeid ")
              .append(" WHERE system_sa.objectid=1 AND system_ao.alias='WebRoot'").toString();

        /**
         * The LEFT JOINs on superp and superpo give nulls for products with no main product, which
         * COALESCE falls back from; rows with no small image are dropped.
         */
        public static final String SQL = new StringBuilder().append("SELECT (").append(
              NESTED_SELECT_WEBROOT).append(") as webroot,").append(
              " COALESCE(p.superproductid, p.productid) as main_productid, p.superproductid, p.productid,  ").append(
              " co.imagesmall, ").append(
              " COALESCE(superpo.filepathpart, po.filepathpart) as filepathpart, COALESCE(superpo.guid, po.guid) as guid, siteo.alias as shop, siteparento.alias as shopparent ").append(
              " FROM product p ").append(" JOIN contentobject co on p.productid=co.contentobjectid ")
              .append(" JOIN object po on p.productid=po.objectid ").append(
                    " JOIN object siteo on p.shopid=siteo.objectid ").append(
                    " JOIN object siteparento on siteo.parentid=siteparento.objectid ").append(
                    " LEFT JOIN product superp on p.superproductid=superp.productid ").append(
                    " LEFT JOIN object superpo on superp.productid=superpo.objectid ").append(
                    " WHERE p.shopid = ? %s ").append(" AND co.imagesmall IS NOT NULL ").append(
                    " ORDER BY main_productid ").toString();

        public static final String SHOP_SQL = String.format(SQL, "");

        /**
         * The filter repeats the COALESCE expression, so a single-product run includes the
         * product's variants.
         */
        public static final String PRODUCT_SQL = String.format(SQL,
              " AND COALESCE(p.superproductid, p.productid) = ?");

        public Reader(final DataSourceLookup dataSourceLookup) {
            // The row mapper starts as null and is installed by setReader once the data source
            // name is known.
            super(dataSourceLookup, null);
        }

        @Override
        public void setReader(final String dsName,
              final ProductReaderPreparedStatementSetter pstSetter) {
            super.setReader(dsName, pstSetter, getSQL(pstSetter));
            // A new mapper is set on every call, so storeName always follows the latest data
            // source name.
            super.setRowMapper(new PublicFileAttributeRowMapper(dsName));
        }

        private static String getSQL(final ProductReaderPreparedStatementSetter pstSetter) {
            if(pstSetter.getProductId() > 0) {
                return PRODUCT_SQL;
            }
            return SHOP_SQL;
        }
    }
}
