/*
 * Attribute key made of a name and a locale; two keys are equal only when both match, and hashing
 * uses the same pair.
 */
package com.epages.product.attribute.entry;

import java.util.Locale;
import java.util.Objects;

import javax.annotation.concurrent.Immutable;

@Immutable
public final class LocalizedKey implements AttributeKey {

    private final String key; 
    private final Locale lang;

    public LocalizedKey(String key, Locale lang) {
        this.key = key;
        this.lang = lang;
    }

    /**
     * The locale under which the attribute mapper groups filter attributes.
     */
    public Locale getLang() {
        return lang;
    }

    @Override
	public String getKeyName() {
        return key;
    }
    
    @Override
    public String toString() {
    	return String.format("LocalisedKey [key=%s, lang=%s]", key, lang);
    }
    
	@Override
	public int hashCode() {
		return Objects.hash(key, lang);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) { return true; }
		if (!(obj instanceof LocalizedKey)) { return false; }
	
		LocalizedKey other = (LocalizedKey)obj;
		// Objects.equals lets either field be null without throwing.
		return Objects.equals(lang, other.lang) && Objects.equals(key, other.key);
	}
}
