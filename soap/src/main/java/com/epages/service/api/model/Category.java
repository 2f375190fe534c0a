package com.epages.service.api.model;

import com.epages.commons.guid.GUID;

import java.util.ArrayList;
import java.util.List;

/**
 * A category with its images, texts and links to its parent and subcategories.
 */
public class Category {

	private GUID guid;
	private String name;
	private String description;
	private String pageTitle;
	/**
	 * Null until set; unlike the subcategory list, not created empty.
	 */
	private List<Image> images;
	/**
	 * A Boolean so that an unset value can be told from false.
	 */
	private Boolean specialOffer;
	private CategoryInfo parentInfo;
	/**
	 * Final and created empty, so getSubCategoryInfos never returns null; it returns this live
	 * list, so changes through it show here.
	 */
	private final List<CategoryInfo> subCategoryInfos = new ArrayList<>();

	public GUID getGuid() {
		return guid;
	}

	public void setGuid(GUID guid) {
		this.guid = guid;
	}

	/**
	 * The GUID's value; throws when no GUID is set.
	 */
	public String getGuidAsString() {
		return guid.getValue();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	/**
	 * Null when not set, as for the root category.
	 */
	public Boolean getSpecialOffer() {
		return specialOffer;
	}

	public void setSpecialOffer(Boolean specialOffer) {
		this.specialOffer = specialOffer;
	}

	public CategoryInfo getParentInfo() {
		return parentInfo;
	}

	public void setParentInfo(CategoryInfo parentInfo) {
		this.parentInfo = parentInfo;
	}

	/**
	 * In the order they were added.
	 */
	public List<CategoryInfo> getSubCategoryInfos() {
		return subCategoryInfos;
	}

	public void addSubCategoryInfo(CategoryInfo subCategoryInfo) {
		subCategoryInfos.add(subCategoryInfo);
	}
}
