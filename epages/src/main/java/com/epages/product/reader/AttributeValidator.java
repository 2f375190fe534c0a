/*
 * Compares an attribute's object id with the current product's id, so readers walking id-ordered
 * rows can tell whether the next attribute belongs here, to a later product, or lies behind.
 */
package com.epages.product.reader;

import com.epages.product.Product;
import com.epages.product.attribute.entry.Attribute;

import org.springframework.dao.DataIntegrityViolationException;

/**
 * Assures data consistency while product attributes are read
 */
public class AttributeValidator {
    public boolean isAttributeOf(Product product, Attribute<?> attribute) {
        if(attribute.getObjectId() == product.getObjectId())
            return true;
        
        if(attribute.getObjectId() > product.getObjectId())
            return false;
            
        // With ascending order, an attribute id below the product id (e.g. 7 against product 9)
        // fits no current or later product, so reading fails.
        throw new DataIntegrityViolationException(
              String.format("ProductID [%s] is out of sync with ProductAttributeID [%s]", 
                      product.getObjectId(), attribute.getObjectId()));
    }
}
