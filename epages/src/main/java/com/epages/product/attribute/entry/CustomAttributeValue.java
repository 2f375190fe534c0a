/*
 * One value of a custom attribute, holding typed data plus a search-filter attribute built from
 * name, type and locale. Setting the string value also records its position in that filter
 * attribute, from which getPosition reads it back. The attribute mapper may place this same filter
 * attribute object into its per-locale sets.
 */
package com.epages.product.attribute.entry;

import java.util.Locale;
import java.util.Objects;

public class CustomAttributeValue {

    /**
     * A new one is created per value; it equals any filter attribute with the same type, language
     * and name hash.
     */
    private final CustomSearchFilterAttribute filterAttribute;

	private boolean isSearchFilter;
    
    private Boolean booleanValue;

    private Integer integerValue;

    private Double doubleValue;

    private String value;

    public CustomAttributeValue(String attributeName, CustomSearchFilterAttributeType type, Locale lang) {
       this.filterAttribute = new CustomSearchFilterAttribute(type, lang, attributeName);
    }
    
	public String getValue() {
		return value;
	}

	public int getPosition() {
		// Returns the position stored for the current string value, or 0 if none was recorded.
		return filterAttribute.getValuePosition(value);
	}
	
	public void setAttributeValue(String attributeValue, int attributeValuePosition) {
		this.value = attributeValue;
		// If the filter attribute already holds a position for this string, the old and new
		// positions are averaged.
		this.filterAttribute.addAttributeValue(value, attributeValuePosition);
	}

	public CustomSearchFilterAttributeType getType() {
		return filterAttribute.getType();
	}

	public boolean isSearchFilter() {
		return isSearchFilter;
	}

	public void setIsSearchfilter(int isSearchFilter) {
		// 1 means true; any other number, including 2, means false.
		this.isSearchFilter = isSearchFilter == 1;
	}

	public Boolean getBooleanValue() {
		return booleanValue;
	}

	/**
	 * Null until set; after that, 1 gives true and anything else false.
	 */
	public void setBooleanValue(int booleanValue) {
		this.booleanValue = booleanValue == 1;
	}

	public Integer getIntegerValue() {
		return integerValue;
	}

	public void setIntegerValue(Integer integerValue) {
		this.integerValue = integerValue;
	}

	public Double getDoubleValue() {
		return doubleValue;
	}

	public void setDoubleValue(Double doubleValue) {
		this.doubleValue = doubleValue;
	}
	
    public String getFieldName() {
    	return this.filterAttribute.getFieldName();
    }

    public String getAttributeName() {
    	return this.filterAttribute.getName();
    }

    public CustomSearchFilterAttribute getAttribute() {
    	return filterAttribute;
    }

    public Locale getLang() {
    	return filterAttribute.getLang();
    }
    
	@Override
	public int hashCode() {
		// Equality covers only the four data fields, so values of different attributes with the
		// same data are equal.
		return Objects.hash(booleanValue, doubleValue, integerValue, value);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof CustomAttributeValue)) return false;
		
		return Objects.equals(booleanValue, ((CustomAttributeValue)obj).booleanValue) &&
				Objects.equals(doubleValue, ((CustomAttributeValue)obj).doubleValue) &&
				Objects.equals(integerValue, ((CustomAttributeValue)obj).integerValue) &&
				Objects.equals(value, ((CustomAttributeValue)obj).value);	
	}    
}
