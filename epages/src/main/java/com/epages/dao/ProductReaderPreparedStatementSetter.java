package com.epages.dao;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.springframework.jdbc.core.PreparedStatementSetter;

/**
 * Binds the shop id as the first parameter and, when a product id above zero is given, the
 * product id as the second one, which the one-product variants of the readers' SQL expect.
 */
public class ProductReaderPreparedStatementSetter implements PreparedStatementSetter {

	private final int shopId;
	private final int productId;

	public ProductReaderPreparedStatementSetter(int shopId) {
		// A product id of 0 reads the whole shop, so only the shop id is bound.
		this(shopId, 0);
	}

	public ProductReaderPreparedStatementSetter(int shopId, int productId) {
		this.shopId = shopId;
		this.productId = productId;
	}

	public int getShopId() {
		return shopId;
	}

	/**
	 * 0 when the whole shop is read.
	 */
	public int getProductId() {
		return productId;
	}

	@Override
	public void setValues(PreparedStatement ps) throws SQLException {
		ps.setInt(1, shopId);
		// Zero or below binds nothing more, because the whole-shop SQL has just the one shop id
		// parameter.
		if (productId > 0) {
			ps.setInt(2, productId);
		}
	}
}
