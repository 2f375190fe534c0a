/*
 * Reads a shop's categories as one row per content object that is not a product, in ascending
 * object id, and maps each row to a RootCategory or a SubCategory. The shop id from the setter
 * serves both as the site filter and as the test for top-level categories.
 */
package com.epages.product.category;

import com.epages.commons.guid.GUID;
import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.metadata.JdbcCursorItemReader4EPJ;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class CategoryJdbcCursorItemReader extends JdbcCursorItemReader4EPJ<Category> {

    private static final String SPECIAL_OFFER_PACKAGE = "DE_EPAGES::Catalog::API::Object::CategorySpecialOffer";
    /**
     * Ordering by objectid lets CategoryItemStreamReader pair each category with the attribute
     * rows that follow it.
     */
    private final static String SQL = "SELECT o.objectid, o.guid, o.parentid, o.alias, o.position, co.visibleinnavigation, co.isvisible, c.package "
                                      + " FROM object o "
                                      + " JOIN contentobject co ON o.objectid=co.contentobjectid "
                                      + " JOIN class c ON o.classid = c.classid "
                                      + " LEFT JOIN product p ON o.objectid=p.productid "
                                      + " WHERE co.siteid=? AND p.productid IS NULL "
                                      + " ORDER BY o.objectid";


    private static class AttributeRowMapper implements RowMapper<Category> {
        private final int shopId;
        public AttributeRowMapper(int shopID) {
            this.shopId = shopID;
        }

        @Override
        public Category mapRow(ResultSet rs, int rowNum) throws SQLException {
            Category c = null;
            // A row whose parent is the shop object becomes the root; all other rows keep their
            // parent id for tree walks.
            if (rs.getInt("parentid") == shopId) {
                c = new RootCategory(rs.getInt("objectid"), new GUID(rs.getString("guid")), shopId);
            } else {
                c = new SubCategory(rs.getInt("objectid"), new GUID(rs.getString("guid")), rs.getInt("parentid"));
            }

            c.setVisibleInNavigation(rs.getBoolean("visibleinnavigation"));
            c.setVisible(rs.getBoolean("isvisible"));
            // Set for subcategories too; the RootCategory constructor already sets it for the
            // root.
            c.setSiteId(shopId);
            c.setAlias(rs.getString("alias"));
            c.setPosition(rs.getInt("position"));
            // Only rows whose class package equals this constant are flagged; a null package gives
            // false.
            c.setSpecialOffer(SPECIAL_OFFER_PACKAGE.equals(rs.getString("package")));

            return c;
        }
    }

    public CategoryJdbcCursorItemReader(DataSourceLookup dataSourceLookup, String dsName,
            ProductReaderPreparedStatementSetter shopIdSetter) {
        super(dataSourceLookup, new AttributeRowMapper(shopIdSetter.getShopId()));
        setReader(dsName, shopIdSetter, SQL);
    }
}
