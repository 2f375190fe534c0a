/*
 * Attribute holding the public path of a product image file, always under the product thumbnail
 * key. Callers fill the Builder's fluent setters in any order and then call build. Build hands the
 * settings to a private PathBuilder, which either keeps a URL as given or assembles a path below
 * the web root.
 */
package com.epages.product.attribute.entry;

import com.epages.commons.builder.IBuilder;
import com.epages.commons.guid.GUID;
import com.epages.product.Product;

import org.apache.commons.lang.StringUtils;

public class PublicFileAttribute extends Attribute<FilePath>  {

    public PublicFileAttribute(int objectId, int variationId, AttributeKey key, FilePath value) {
        super(objectId, variationId, key, value);
    }

    /**
     * Settings are plain fields, and nothing is checked until build.
     */
    private static final class PathBuilder implements IBuilder<FilePath> {

        private String filename;
        private String filenamePathPart;
        private String guid;
        private String webRoot;
        private String storeName;
        private String shopParent;
        private String shopAlias;

        @Override
        public FilePath build() {
            if (ImageUtil.isUrl(filename)) {
                return new FilePath(filename);
            } else {
                final StringBuilder sb = new StringBuilder();
                // The parts come in this order: web root, store name, converted shop parent,
                // converted shop alias, path part, file name. Every _s. in the file name becomes
                // _xs., so pic_s.jpg becomes pic_xs.jpg.
                sb.append(webRoot).append("/").append(storeName).append("/").append(FileUtil.convertPathChars(shopParent))
                        .append("/").append(FileUtil.convertPathChars(shopAlias)).append("/").append(getFilenamePathPart())
                        .append("/").append(filename.replace("_s.", "_xs."));
                return new FilePath(sb.toString());
            }
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setWebRoot(String webRoot) {
            this.webRoot = webRoot;
        }

        public void setShopParent(String shopParent) {
            this.shopParent = shopParent;
        }

        public void setShopAlias(String shopAlias) {
            this.shopAlias = shopAlias;
        }

        public void setFilenamePathPart(String filenamePathPart) {
            this.filenamePathPart = filenamePathPart;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        private String getFilenamePathPart() {
            // A blank or null path part falls back to one derived from the guid string with /
            // separators; the guid is read only in that case.
            return StringUtils.isBlank(filenamePathPart) ? new GUID(guid).getAsPath("/") : filenamePathPart;
        }

        public void setStorename(String storeName) {
            this.storeName = storeName;
        }
    }

    private static final class ImageUtil {

        private static final String HTTPS = "https://";
        private static final String HTTP = "http://";

        /**
         * A null path is not treated as a URL.
         */
        static boolean isUrl(String imagePath) {
            return imagePath != null && (imagePath.startsWith(HTTP) || imagePath.startsWith(HTTPS));
        }
    }

    /**
     * Each setter forwards to the shared PathBuilder and returns this for chaining; the ids are
     * fixed at construction.
     */
    public static final class Builder implements IBuilder<PublicFileAttribute> {

        private final PathBuilder pathBuilder;
        private final int objectId;
        private final int variationId;

        public Builder(int objectId, int variationId) {
            this.objectId = objectId;
            this.variationId = variationId;
            this.pathBuilder = new PathBuilder();
        }

        public Builder fileOrUrl(String filename) {
            pathBuilder.setFilename(filename);
            return this;
        }

        public Builder webRoot(String webRoot) {
            pathBuilder.setWebRoot(webRoot);
            return this;
        }

        public Builder storeName(String storeName) {
            pathBuilder.setStorename(storeName);
            return this;
        }

        public Builder shopParent(String shopParent) {
            pathBuilder.setShopParent(shopParent);
            return this;
        }

        public Builder shopAlias(String shopAlias) {
            pathBuilder.setShopAlias(shopAlias);
            return this;
        }

        public Builder filenamePathPart(String filenamePathPart) {
            pathBuilder.setFilenamePathPart(filenamePathPart);
            return this;
        }

        public Builder guid(String guid) {
            pathBuilder.setGuid(guid);
            return this;
        }

        @Override
        public PublicFileAttribute build() {
        	// Every built attribute uses this key, whatever the settings.
        	final AttributeKey key = Product.IMAGE_THUMBNAIL_KEY;
            // Each build assembles a new path from the settings current at that moment.
            return new PublicFileAttribute(objectId, variationId, key, pathBuilder.build());
        }
    }
}
