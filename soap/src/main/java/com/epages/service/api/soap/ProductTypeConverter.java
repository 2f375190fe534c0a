/*
 * Turns a map from product attribute info to its predefined value infos into a ProductType. The
 * ProductType's attribute list holds one VariationAttribute per map entry, and each attribute
 * holds one VariationValue per predefined value. convert walks the map entries and builds each
 * attribute with convertAttribute, which builds each value with the private single-value convert.
 * Attribute order follows the map's iteration order.
 */
package com.epages.service.api.soap;

import com.epages.service.api.model.ProductType;
import com.epages.service.api.model.VariationAttribute;
import com.epages.service.api.model.VariationValue;

import de.bravalix.ws.producttype2.model.TGetPreDefAttributeInfo_Return;
import de.bravalix.ws.producttype2.model.TGetProductAttributeInfo_Return;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductTypeConverter {

    public ProductType convert(Map<TGetProductAttributeInfo_Return, TGetPreDefAttributeInfo_Return[]> map) {
        ProductType type = new ProductType();
        List<VariationAttribute> attrs = new ArrayList<>();
        for (Map.Entry<TGetProductAttributeInfo_Return, TGetPreDefAttributeInfo_Return[]> entry : map.entrySet()) {
            VariationAttribute att = convertAttribute(entry.getKey(), entry.getValue());
            attrs.add(att);
        }
        type.setAttributes(attrs);
        return type;
    }

    private VariationAttribute convertAttribute(TGetProductAttributeInfo_Return key, TGetPreDefAttributeInfo_Return[] values) {
        VariationAttribute attr = new VariationAttribute();
        attr.setName(key.getAlias());
        // The display name is the first localized name entry. key.getName() must hold at least one
        // element, or indexing it throws ArrayIndexOutOfBoundsException.
        attr.setDisplayName(key.getName()[0].getValue());
        List<VariationValue> convertedValues = new ArrayList<>();
        // values must not be null. An empty array yields an attribute with an empty value list.
        for (TGetPreDefAttributeInfo_Return value : values) {
            VariationValue v = convert(value);
            convertedValues.add(v);
        }
        attr.setValues(convertedValues);

        return attr;
    }

    private VariationValue convert(TGetPreDefAttributeInfo_Return value) {
        VariationValue v = new VariationValue();
        v.setValue(value.getAlias());
        // Prefers the first localized string when one exists and falls back to the plain value
        // string when the localized array is null or empty. For example, with no localized entries
        // and value string "red", the display value is "red".
        if (value.getValueLocString() != null && value.getValueLocString().length > 0)
            v.setDisplayValue(value.getValueLocString()[0].getValue());
        else v.setDisplayValue(value.getValueString());
        return v;
    }
}
