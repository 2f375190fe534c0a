/*
 * Read-only view of a stored object: its ids, alias, plain string values and localized string
 * attributes.
 */
package com.epages.metadata;

import com.epages.commons.guid.GUID;
import com.epages.product.attribute.entry.LocalizedStringAttribute;

import java.util.Collection;

public interface IEP6Object {
	public int getObjectId();

	public GUID getGuid();

	public int getParentId();

	public int getSiteId();
	
	public String getAlias();

	public Collection<String> getAllStringAttributes();

	public Collection<LocalizedStringAttribute> getAllLocalizedAttributes();
}
