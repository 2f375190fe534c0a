package com.epages.product.splitter;

import com.epages.commons.guid.GUID;
import com.epages.product.IProduct;
import com.epages.product.Product;
import com.epages.product.SubProduct;
import com.epages.product.attribute.entry.CustomAttribute;
import com.epages.product.attribute.entry.FilePath;
import com.epages.product.attribute.entry.LocalizedStringAttribute;
import com.epages.product.attribute.entry.MultiCustomAttribute;
import com.epages.product.category.Category;
import com.epages.product.tax.Price;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Represents a group of sub products of one main product
 */
final class ProductGroup implements IProduct {

    /**
     * Identity, prices, categories and the other shared attributes are taken from this product;
     * only the sub product list and default belong to the group.
     */
    private final Product mainProduct;
    /**
     * Filled by the splitter in the order sub products are visited.
     */
    private final Collection<SubProduct> subProducts = new LinkedList<SubProduct>();
    private SubProduct defaultSubProduct;

    public ProductGroup(final Product mainProduct) {
        this.mainProduct = mainProduct;
    }

    /**
     * @param defaultSubProduct the defaultSubProduct to set
     */
    public void setDefaultSubProduct(final SubProduct defaultSubProduct) {
        this.defaultSubProduct = defaultSubProduct;
    }

    /**
     * Add a sub product in this group
     */
    public void addSubProduct(final SubProduct product) {
        subProducts.add(product);
    }

    /**
     * @return objectId of the main product
     */
    @Override
    public int getObjectId() {
        return mainProduct.getObjectId();
    }

    /**
     * @return GUID of the main product
     */
    @Override
    public GUID getGuid() {
        return mainProduct.getGuid();
    }

    /**
     * @return the parentId of the main product
     */
    @Override
    public int getParentId() {
        return mainProduct.getParentId();
    }

    /**
     * @return the siteId of the main product
     */
    @Override
    public int getSiteId() {
        return mainProduct.getSiteId();
    }

    /**
     * @return the alias of the main product
     */
    @Override
    public String getAlias() {
        return mainProduct.getAlias();
    }

    /**
     * @return the GUID of the Shop
     */
    @Override
    public String getShopGUID() {
        return mainProduct.getShopGUID();
    }

    /**
     * @return the prices of the main product
     */
    @Override
    public Collection<Price> getPrices() {
        return mainProduct.getPrices();
    }

    /**
     * @return the SubProduct list in this group
     */
    @Override
    public Collection<SubProduct> getSubProducts() {
        // Returns the live list, so changes made by callers show up in the group.
        return subProducts;
    }

    /**
     * @return the visible SubProduct list in this group
     */
    @Override
    public Collection<SubProduct> getVisibleSubProducts() {
        // A live filtered view: later additions or changes to visibility show up, and removing
        // through the view changes the group.
        return Collections2.filter(subProducts, new Predicate<SubProduct>() {
            @Override
            public boolean apply(final SubProduct input) {
                return input.isVisible();
            }
        });
    }

    /**
     * @return the categories of the main product
     */
    @Override
    public Collection<Category> getCategories() {
        return mainProduct.getCategories();
    }

    /**
     * @return manufacturer of the main product
     */
    @Override
    public String getManufacturer() {
        return mainProduct.getManufacturer();
    }

    /**
     * @return isNew value from the main product
     */
    @Override
    public boolean isNew() {
        return mainProduct.isNew();
    }

    /**
     * @return isVisible value from the main product
     */
    @Override
    public boolean isVisible() {
        return mainProduct.isVisible();
    }

    /**
     * @return manufacturerSKU value from the main product
     */
    @Override
    public String getManufacturerSKU() {
        return mainProduct.getManufacturerSKU();
    }

    /**
     * @return UPC/EAN value from the main product
     */
    @Override
    public String getUpcean() {
        return mainProduct.getUpcean();
    }

    /**
     * @return rating value from the main product
     */
    @Override
    public int getRating() {
        return mainProduct.getRating();
    }

    /**
     * @return tax Class Id from the main product
     */
    @Override
    public int getTaxClassId() {
        return mainProduct.getTaxClassId();
    }

    /**
     * @return {@link #defaultSubProduct} or {@link #mainProduct} if
     * {@link #defaultSubProduct} is null
     * <b>!!The defaultSubProduct is set by the {@link ProductSplitter}!!</b>
     */
    @Override
    public IProduct getDefault() {
        // Until the splitter sets a default sub product, the main product stands in as the
        // default.
        return defaultSubProduct == null ? mainProduct : defaultSubProduct;
    }

    @Override
    public FilePath getImageThumbnail() {
        return mainProduct.getImageThumbnail();
    }

    @Override
    public float getProductPosition() {
        return mainProduct.getProductPosition();
    }
    
    @Override
    public String getPath() {
        return mainProduct.getPath();
    }

    @Override
    public Collection<LocalizedStringAttribute> getAllNames() {
        return mainProduct.getAllNames();
    }

    @Override
    public Collection<String> getAllStringAttributes() {
        return mainProduct.getAllStringAttributes();
    }

    @Override
    public Collection<LocalizedStringAttribute> getAllLocalizedAttributes() {
        return mainProduct.getAllLocalizedAttributes();
    }
    
    @Override
    public Collection<CustomAttribute> getAllLocalizedCustomAttributes() {
        return mainProduct.getAllLocalizedCustomAttributes();
    }

    @Override
    public Collection<MultiCustomAttribute> getAllMultiSelectCustomAttributes() {
        return mainProduct.getAllMultiSelectCustomAttributes();
    }

    @Override
    public String toString() {
        // Prints only the count of sub products and aliases, keeping output short for large
        // groups.
        return String.format("ProductGroup [mainProduct=%s, subProducts(%d), defaultSubProduct=%s]", mainProduct.getAlias(), subProducts.size(), defaultSubProduct == null ? null : defaultSubProduct.getAlias());
    }

	@Override
	public Object getProductRelatedEntity(String key) {
		return mainProduct.getProductRelatedEntity(key);
	}

}
