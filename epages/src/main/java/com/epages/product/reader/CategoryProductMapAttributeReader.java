/*
 * Reads the category assignments of visible products, keyed by main product id, and gives each
 * product the full category path and a computed sort position. The CategoryInfoMap must be set
 * before addAll runs, since addToProduct takes both the path and the position data from it. The
 * inner Reader picks the whole-shop or single-product query from the statement setter.
 */
package com.epages.product.reader;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.metadata.JdbcCursorItemReader4EPJ;
import com.epages.product.Product;
import com.epages.product.attribute.entry.CategoryProductMapAttributeEntry;
import com.epages.product.category.CategoryInfoMap;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.inject.Inject;

import org.springframework.jdbc.core.RowMapper;

/**
 * Reads the product-categories.
 * 
 */
public class CategoryProductMapAttributeReader
      extends
      BaseSingleItemPeekableReader<CategoryProductMapAttributeEntry.CategoryAttributeValue, CategoryProductMapAttributeEntry> {

    /**
     * Null until setCategoryInfoMap is called; addToProduct and ProductPositionCalculator both
     * read from it for every entry.
     */
    private CategoryInfoMap shopCategoryMap;

    @Inject
    public CategoryProductMapAttributeReader(final AttributeValidator validator,
          final DataSourceLookup dataSourceLookup) {
        super(validator, new Reader(dataSourceLookup));
    }

    public void setCategoryInfoMap(final CategoryInfoMap shopCategoryInfoMap) {
        this.shopCategoryMap = shopCategoryInfoMap;
    }

    /*
     * Interface Method implementation
     * @see com.epages.product.reader.BaseSingleItemPeekableReader#addToProduct(com.epages.product.Product,
     *      com.epages.product.attribute.entry.Attribute)
     */
    @Override
    protected void addToProduct(final Product product,
          final CategoryProductMapAttributeEntry attribute) {
        // Adds every category on the path returned for this category id, not only the directly
        // assigned one.
        product.addAllCategories(shopCategoryMap.getPath(attribute.getValue().getCategoryId()));
        product.addProductPosition(ProductPositionCalculator.calculateNewPosition(attribute
              .getValue(), shopCategoryMap));
    }

    private static final RowMapper<CategoryProductMapAttributeEntry> ROW_MAPPER = //
    new RowMapper<CategoryProductMapAttributeEntry>() {

        @Override
        public CategoryProductMapAttributeEntry mapRow(final ResultSet rs, final int rowNum)
              throws SQLException {
            // main_productid is the parent's id for a variant row and the row's own id otherwise,
            // so a variant's categories land on its main product.
            return new CategoryProductMapAttributeEntry(rs.getInt("main_productid"), 0, rs
                  .getInt("position"), rs.getInt("categoryid"));
        }
    };

    /**
     * The %s slot takes the optional product filter; ORDER BY main_productid keeps rows in the
     * order the validator depends on.
     */
    public static final String SQL = new StringBuilder()
          .append("SELECT COALESCE(p.superproductid, p.productid) as main_productid, cpm.categoryid, cpm.position ")
          .append(" FROM product p ")
          .append(" JOIN categoryproductmap cpm ON p.productid = cpm.productid ")
          .append(" JOIN contentobject co ON p.productid = co.contentobjectid ")
          .append(" WHERE co.isvisible=1 AND ").append(" p.shopid = ? %s ")
          .append(" ORDER BY main_productid ").toString();

    public static final String SHOP_SQL = String.format(SQL, "");

    /**
     * The filter repeats the COALESCE expression, so a single-product run also picks up its
     * variants' rows.
     */
    public static final String PRODUCT_SQL = String.format(SQL,
          " AND COALESCE(p.superproductid, p.productid) = ?");

    private static String getSQL(final ProductReaderPreparedStatementSetter pstSetter) {
        // A product id above zero selects the single-product query; zero or a negative id reads
        // the whole shop.
        if(pstSetter.getProductId() > 0) {
            return PRODUCT_SQL;
        }
        return SHOP_SQL;
    }

    static final class Reader extends
          JdbcCursorItemReader4EPJ<CategoryProductMapAttributeEntry> {

        public Reader(final DataSourceLookup dataSourceLookup) {
            super(dataSourceLookup, ROW_MAPPER);
        }

        @Override
        public void setReader(final String dsName,
              final ProductReaderPreparedStatementSetter pstSetter) {
            super.setReader(dsName, pstSetter, getSQL(pstSetter));
        }

    }
}
