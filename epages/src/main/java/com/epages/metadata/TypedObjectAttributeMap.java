/*
 * Stores attributes in one inner map per value class, keyed by AttributeKey, so lookups return
 * values that are already typed. putTyped files each entry under the runtime class of its value.
 * Reads name a value class to pick an inner map, and may then filter by exact key class and by key
 * name. An unknown value class gives null or an empty set, not an error.
 */
package com.epages.metadata;

import com.epages.product.attribute.entry.Attribute;
import com.epages.product.attribute.entry.AttributeKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

final class TypedObjectAttributeMap {

    private final Map<Class<?>, Map<AttributeKey, ?>> typedAttributeMaps = new HashMap<Class<?>, Map<AttributeKey, ?>>();

    @SuppressWarnings("unchecked")
    private <T> Map<AttributeKey, T> getTypedAttributeMap(Class<T> t) {
        return (Map<AttributeKey, T>) typedAttributeMaps.get(t);
    }

    @SuppressWarnings("unchecked")
    <V> void putTyped(Attribute<V> entry) {
        final V value = entry.getValue();
        // Creates the inner map for the first value of a class. A later entry with an equal key
        // replaces the earlier value.
        if (!typedAttributeMaps.containsKey(value.getClass())) {
            typedAttributeMaps.put(value.getClass(), new HashMap<AttributeKey, V>());
        }
        final Map<AttributeKey, V> typedAttributeMap = (Map<AttributeKey, V>) getTypedAttributeMap(value.getClass());
        typedAttributeMap.put(entry.getKey(), entry.getValue());
    }

    <T> T getTyped(Class<T> t, AttributeKey key) {
        if (!typedAttributeMaps.containsKey(t)) {
            return null;
        }
        return getTypedAttributeMap(t).get(key);
    }

    <T> Set<Map.Entry<AttributeKey, T>> getAllAttributes(Class<T> valueType) {
        if (!typedAttributeMaps.containsKey(valueType)) {
            // Immutable empty set. Otherwise this method returns the live entry set of the inner
            // map.
            return Collections.emptySet();
        }
        return getTypedAttributeMap(valueType).entrySet();
    }

    @SuppressWarnings("unchecked")
    <K, V> Set<Map.Entry<K, V>> getAllAttributes(Class<K> keyType, Class<V> valueType) {
        final Set<Map.Entry<AttributeKey, V>> all = getAllAttributes(valueType);
        final Set<Map.Entry<K, V>> filtered = new HashSet<Map.Entry<K, V>>();
        for (Map.Entry<AttributeKey, V> entry : all) {
            // Compares classes exactly, so a key whose class is a subclass of keyType does not
            // match.
            if (keyType.equals(entry.getKey().getClass())) {
                filtered.add((Map.Entry<K, V>) entry);
            }
        }
        return filtered;
    }

	<K extends AttributeKey, V> Set<Map.Entry<K, V>> getAllAttributes(Class<K> keyType, Class<V> valueType, String attributeName) {
        final Set<Map.Entry<K, V>> all = getAllAttributes(keyType, valueType);
        // Removes only from the filtered copy, never from the stored map. For example, the name
        // "color" keeps only entries whose key name is "color".
        if (StringUtils.isNotEmpty(attributeName)) {
            final Iterator<Map.Entry<K, V>> iterator = all.iterator();
            while (iterator.hasNext()) {
                final Map.Entry<K, V> entry = iterator.next();
                if (!attributeName.equals(entry.getKey().getKeyName())) {
                    iterator.remove();
                }
            }
        }
        return all;
    }
}
