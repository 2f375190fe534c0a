package com.epages.service.api.model;

/**
 * An image URL with its size classifier.
 */
public class Image {

	/**
	 * Image sizes in their fixed order; the attribute name of each is "Image" plus the constant's name.
	 */
	public enum Classifier {
		/**
		 * valueOf and the attribute names depend on these exact constant names; renaming one
		 * changes its attribute, e.g. Small gives "ImageSmall".
		 */
		Small, Medium, Large, HotDeal;

		private static final String PREFIX = "Image";

		public String toEp6AttributeValue() {
			return PREFIX + name();
		}

		/**
		 * Like valueOf: a null name throws NullPointerException, a name of no classifier
		 * IllegalArgumentException.
		 */
		public static Classifier fromEp6AttributeValue(String attributeName) {
			if (!attributeName.startsWith(PREFIX)) {
				throw new IllegalArgumentException("not an image attribute: " + attributeName);
			}
			// E.g. "ImageLarge" gives Large; "Image" alone gives an empty name and
			// IllegalArgumentException.
			return valueOf(attributeName.substring(PREFIX.length()));
		}
	}

	private String url;
	private Classifier classifier;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Classifier getClassifier() {
		return classifier;
	}

	public void setClassifier(Classifier classifier) {
		this.classifier = classifier;
	}
}
