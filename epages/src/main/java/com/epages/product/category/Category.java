/*
 * Holds one shop category's flags, position and display-name cache on top of Ep6Object, and
 * subclasses decide whether it is the root. Display names are resolved per language from the
 * localized NavigationCaption attribute, then Name, then the alias. initDisplayNames fills a
 * per-language cache, and getDisplayName reads that cache first; a name that is not cached is
 * computed again on every call and is not stored. isMyAttribute lets a reader match a peeked
 * attribute to this category by object id.
 */
package com.epages.product.category;

import com.epages.commons.guid.GUID;
import com.epages.metadata.Ep6Object;
import com.epages.product.attribute.entry.Attribute;
import com.epages.product.attribute.entry.LocalizedKey;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class Category extends Ep6Object {
    private static final String NAVIGATION_CAPTION = "NavigationCaption";
    private static final String NAME = "Name";

    private boolean visibleInNavigation;
    private boolean visible;
    private int position;
    private boolean isSpecialOffer;

    protected Category(int objectId, GUID guid) {
        super(objectId, guid);
    }

    public Category(int categoryId, GUID guid, int parentId) {
        super(categoryId, guid, parentId);
    }

    public abstract boolean isRoot();

    public boolean isVisibleInNavigation() {
        return visibleInNavigation;
    }

    public void setVisibleInNavigation(boolean visibleInNavigation) {
        this.visibleInNavigation = visibleInNavigation;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Cache keyed by language-only locales; entries are added only by initDisplayNames and are
     * never replaced.
     */
    private Map<Locale, String> displayName = new HashMap<Locale, String>();
    public String getDisplayName(Locale locale) {
        // Country and variant are dropped, so en_GB and en_US both read the en entry.
        final Locale lang = new Locale(locale.getLanguage());
        return displayName.containsKey(lang) ? displayName.get(lang) : doGetDisplayName(lang);
    }

    private String doGetDisplayName(Locale lang) {
        String categoryDisplayName = getAttribute(String.class, new LocalizedKey(NAVIGATION_CAPTION, lang));
        if (categoryDisplayName != null) {
            return categoryDisplayName;
        }
        categoryDisplayName = getAttribute(String.class, new LocalizedKey(NAME, lang));
        if (categoryDisplayName != null) {
            return categoryDisplayName;
        }
        // Reached when neither localized attribute is set for this language, for example a
        // category with no fr attributes.
        return getAlias();
    }

    public void initDisplayNames(Collection<Locale> locales) {
        for (Locale loc : locales) {
            final Locale lang = new Locale(loc.getLanguage());
            // Several locales of one language map to the same key, so the name is computed once
            // per language.
            if (!displayName.containsKey(lang)) {
                displayName.put(lang, doGetDisplayName(lang));
            }
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSpecialOffer() {
        return isSpecialOffer;
    }

    public void setSpecialOffer(boolean isSpecialOffer) {
        this.isSpecialOffer = isSpecialOffer;
    }

    public <T> boolean isMyAttribute(Attribute<T> attribute) {
        // A null attribute, such as a peek at the end of input returns, counts as not belonging.
        return attribute != null && attribute.getObjectId() == getObjectId();
    }
}
