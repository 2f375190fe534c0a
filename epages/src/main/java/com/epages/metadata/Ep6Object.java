/*
 * Represents a stored object whose id, GUID and parent id are fixed at construction, with a
 * settable alias and site id. Its attributes live in a TypedObjectAttributeMap, grouped by the
 * value's runtime class. Callers add attributes one at a time. The getters then filter by exact
 * key class and value class: getAllStringAttributes returns the String values under SimpleKey
 * keys, and getAllLocalizedAttributes wraps the String values under LocalizedKey keys.
 */
package com.epages.metadata;

import com.epages.commons.guid.GUID;
import com.epages.product.attribute.entry.Attribute;
import com.epages.product.attribute.entry.AttributeKey;
import com.epages.product.attribute.entry.LocalizedKey;
import com.epages.product.attribute.entry.LocalizedStringAttribute;
import com.epages.product.attribute.entry.SimpleKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.springframework.data.annotation.Transient;

public class Ep6Object implements IEP6Object {

	private final int objectId;

	private final GUID guid;

	private final int parentId;
	
	private String alias;

	/**
	 * Stays 0 until setSiteId is called.
	 */
	private int siteId;
	

	public Ep6Object(int objectId, GUID guid) {
		// The parent id defaults to 0 when none is given.
		this(objectId, guid, 0);
	}

	public Ep6Object(int objectId, GUID guid, int parentId) {
		this.objectId = objectId;
		this.guid = guid;
		this.parentId = parentId;
	}

	@Override
	public int getObjectId() {
		return objectId;
	}

	@Override
	public GUID getGuid() {
		return guid;
	}

	@Override
	public int getParentId() {
		return parentId;
	}

	@Override
	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}
	
	@Override
	public String getAlias() {
		return this.alias;
	}

	
	public void setAlias(String alias) {
		this.alias = alias;
	}

	@Override
	public String toString() {
		return String.format("Ep6Object [objectId=%s, guid=%s, parentId=%s, alias=%s, siteId=%s]", objectId, guid, parentId, alias, siteId);
	}
	
	
	@Transient
	private final TypedObjectAttributeMap attributes = new TypedObjectAttributeMap();
	
	/**
	 * The value must be non-null, because it is filed under its runtime class; getAttribute must
	 * later ask with that exact class.
	 */
	public <T> void addAttribute( Attribute<T> entry) {
		this.attributes.putTyped(entry);
	}


	/**
	 * Returns null when no value of class t was added or the key is absent. A supertype of the
	 * stored class does not match.
	 */
	public <T> T getAttribute( Class<T> t, AttributeKey key) {
		return this.attributes.getTyped(t, key);
	}


	public <K, V> Set<Map.Entry<K, V>> getAllAttributes(final Class<K> keyType, final Class<V> valueType) {
		return this.attributes.getAllAttributes(keyType, valueType);
	}

	/**
	 * Also keeps only keys whose getKeyName equals attributeName; a null or empty name turns this
	 * filter off.
	 */
	protected <K extends AttributeKey, V> Set<Map.Entry<K, V>> getAllAttributes(final Class<K> keyType, final Class<V> valueType,
			String attributeName) {
		return this.attributes.getAllAttributes(keyType, valueType, attributeName);
	}


	@Override
	public Collection<String> getAllStringAttributes() {
		// Keys must be exactly SimpleKey, so subclasses are excluded. The keys are dropped, and
		// the order comes from a HashSet, so it is unspecified.
		final Set<Map.Entry<SimpleKey, String>> entries = this.attributes.getAllAttributes(SimpleKey.class, String.class);
		final Collection<String> results = new ArrayList<String>();
		for (Map.Entry<SimpleKey, String> entry : entries) {
			results.add(entry.getValue());
		}
		return results;
	}

	@Override
	public Collection<LocalizedStringAttribute> getAllLocalizedAttributes() {
		final Set<Map.Entry<LocalizedKey, String>> entries = this.attributes.getAllAttributes(LocalizedKey.class, String.class);
		final Collection<LocalizedStringAttribute> results = new ArrayList<LocalizedStringAttribute>();
		for (Map.Entry<LocalizedKey, String> entry : entries) {
			// Passes 0 as the second constructor argument for every entry.
			results.add(new LocalizedStringAttribute( objectId,0,entry.getKey(),entry.getValue()));
		}
		return results;
	}
	
}
