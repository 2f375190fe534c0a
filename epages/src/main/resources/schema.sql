-- The tables and columns of a shop store that the readers and DAOs query (MariaDB).
-- Every object (shop, class, attribute, predefined value, category, product, tax object) has a row
-- in `object`; the other tables add to it under the same id.

DROP TABLE IF EXISTS object;
CREATE TABLE object (
  objectid INT NOT NULL PRIMARY KEY,
  guid VARCHAR(36),
  parentid INT,
  classid INT,
  siteid INT,
  alias VARCHAR(255),
  position INT,
  filepathpart VARCHAR(255)
);

-- A class is an object whose parent is object 2; package names its implementation.
DROP TABLE IF EXISTS class;
CREATE TABLE class (
  classid INT NOT NULL PRIMARY KEY,
  package VARCHAR(255)
);

-- Categories and products of a site (shop).
DROP TABLE IF EXISTS contentobject;
CREATE TABLE contentobject (
  contentobjectid INT NOT NULL PRIMARY KEY,
  siteid INT,
  isvisible TINYINT NOT NULL DEFAULT 1,
  visibleinnavigation TINYINT NOT NULL DEFAULT 1,
  imagesmall VARCHAR(255)
);

DROP TABLE IF EXISTS language;
CREATE TABLE language (
  languageid INT NOT NULL PRIMARY KEY,
  code2 CHAR(2) NOT NULL,
  isused TINYINT NOT NULL DEFAULT 0
);

-- The attribute definitions; the alias is that of the attribute's object. type is String,
-- LocalizedString, or a name of a custom attribute type: PreDefString, PreDefLocalizedString,
-- PreDefMultiString, PreDefMultiLocalizedString, Boolean, Integer, Float.
DROP TABLE IF EXISTS attribute;
CREATE TABLE attribute (
  attributeid INT NOT NULL PRIMARY KEY,
  type VARCHAR(64) NOT NULL,
  isuserdefined TINYINT NOT NULL DEFAULT 0,
  isvisible TINYINT NOT NULL DEFAULT 1,
  issearchfilter TINYINT NOT NULL DEFAULT 0
);

-- Attribute values of an object, one table per kind of value.
DROP TABLE IF EXISTS stringattribute;
CREATE TABLE stringattribute (
  objectid INT NOT NULL,
  attributeid INT NOT NULL,
  value TEXT
);

DROP TABLE IF EXISTS localizedstringattribute;
CREATE TABLE localizedstringattribute (
  objectid INT NOT NULL,
  attributeid INT NOT NULL,
  languageid INT NOT NULL,
  value TEXT
);

-- value 1 is true.
DROP TABLE IF EXISTS booleanattribute;
CREATE TABLE booleanattribute (
  objectid INT NOT NULL,
  attributeid INT NOT NULL,
  value TINYINT NOT NULL
);

-- The values of Integer and Float attributes.
DROP TABLE IF EXISTS numericattribute;
CREATE TABLE numericattribute (
  objectid INT NOT NULL,
  attributeid INT NOT NULL,
  value DOUBLE NOT NULL
);

-- An object refers to another: the shop to its tax matrix, a product to each predefined value it
-- has chosen. A predefined value is an object below its attribute: its alias is the value, its
-- position the value's position, and a localized value has its names in localizedstringattribute.
DROP TABLE IF EXISTS referenceattribute;
CREATE TABLE referenceattribute (
  objectid INT NOT NULL,
  attributeid INT NOT NULL,
  referencedobjectid INT NOT NULL
);

-- A variation has the id of its main product in superproductid.
DROP TABLE IF EXISTS product;
CREATE TABLE product (
  productid INT NOT NULL PRIMARY KEY,
  shopid INT NOT NULL,
  superproductid INT,
  defaultsubproductid INT,
  isnew TINYINT NOT NULL DEFAULT 0,
  manufacturerid INT,
  manufacturersku VARCHAR(255),
  upcean VARCHAR(64),
  ratingaverage DOUBLE,
  taxclassid INT
);

DROP TABLE IF EXISTS productmanufacturer;
CREATE TABLE productmanufacturer (
  manufacturerid INT NOT NULL PRIMARY KEY,
  name VARCHAR(255)
);

-- Net list prices.
DROP TABLE IF EXISTS productprice;
CREATE TABLE productprice (
  productid INT NOT NULL,
  currencyid CHAR(3) NOT NULL,
  listprice DECIMAL(12, 2)
);

DROP TABLE IF EXISTS categoryproductmap;
CREATE TABLE categoryproductmap (
  categoryid INT NOT NULL,
  productid INT NOT NULL,
  position INT
);

-- A tax matrix, its tax classes and tax areas are objects; the area's alias names it.
DROP TABLE IF EXISTS taxmatrix;
CREATE TABLE taxmatrix (
  taxmatrixid INT NOT NULL PRIMARY KEY
);

DROP TABLE IF EXISTS taxclass;
CREATE TABLE taxclass (
  taxclassid INT NOT NULL PRIMARY KEY,
  taxmatrixid INT NOT NULL
);

DROP TABLE IF EXISTS taxarea;
CREATE TABLE taxarea (
  taxareaid INT NOT NULL PRIMARY KEY,
  taxmatrixid INT NOT NULL
);

-- rate holds percent: 19 means 19 %, so gross = net * (1 + rate / 100).
DROP TABLE IF EXISTS taxrate;
CREATE TABLE taxrate (
  taxclassid INT NOT NULL,
  taxareaid INT NOT NULL,
  rate DECIMAL(5, 2) NOT NULL
);
