-- The sample shop DemoShop (object 10) of store Store; load it after schema.sql:
--   mariadb -h 127.0.0.1 -u root test < epages/src/main/resources/schema.sql
--   mariadb -h 127.0.0.1 -u root test < stubs/sample/shop.sql
-- Object ids: 1-5 system, classes and folders; 20-32 attributes; 40-48 predefined values;
-- 100-103 categories; 200-220 products and variations; 300-303 tax; 400-401 product types.

INSERT INTO language (languageid, code2, isused) VALUES (1, 'de', 1), (2, 'en', 1), (3, 'fr', 0);

INSERT INTO object (objectid, guid, parentid, classid, siteid, alias, position, filepathpart) VALUES
  (1, NULL, NULL, NULL, NULL, 'System', NULL, NULL),
  (2, NULL, 1, NULL, NULL, 'Classes', NULL, NULL),
  (3, NULL, 1, NULL, NULL, 'Shops', NULL, NULL),
  (5, NULL, 2, NULL, NULL, 'Category', NULL, NULL),
  (10, '4E5A0000-0000-4000-8000-000000000010', 3, NULL, NULL, 'DemoShop', NULL, NULL),
  (20, NULL, NULL, NULL, NULL, 'Name', NULL, NULL),
  (21, NULL, NULL, NULL, NULL, 'Description', NULL, NULL),
  (22, NULL, NULL, NULL, NULL, 'AvailabilityIcon', NULL, NULL),
  (23, NULL, NULL, NULL, NULL, 'WebRoot', NULL, NULL),
  (24, NULL, 400, NULL, NULL, 'Color', NULL, NULL),
  (25, NULL, 400, NULL, NULL, 'Size', NULL, NULL),
  (26, NULL, NULL, NULL, NULL, 'Material', NULL, NULL),
  (27, NULL, NULL, NULL, NULL, 'Organic', NULL, NULL),
  (28, NULL, NULL, NULL, NULL, 'Weight', NULL, NULL),
  (29, NULL, NULL, NULL, NULL, 'Pieces', NULL, NULL),
  (30, NULL, NULL, NULL, NULL, 'Features', NULL, NULL),
  (31, NULL, NULL, NULL, NULL, 'Care', NULL, NULL),
  (32, NULL, NULL, NULL, NULL, 'TaxMatrix', NULL, NULL),
  (40, NULL, 24, NULL, NULL, 'red', 1, NULL),
  (41, NULL, 24, NULL, NULL, 'blue', 2, NULL),
  (42, NULL, 25, NULL, NULL, 'S', 1, NULL),
  (43, NULL, 25, NULL, NULL, 'M', 2, NULL),
  (44, NULL, 26, NULL, NULL, 'Cotton', 1, NULL),
  (45, NULL, 30, NULL, NULL, 'waterproof', 1, NULL),
  (46, NULL, 30, NULL, NULL, 'foldable', 2, NULL),
  (47, NULL, 31, NULL, NULL, 'wash', 1, NULL),
  (48, NULL, 31, NULL, NULL, 'iron', 2, NULL),
  (100, '4E5A0000-0000-4000-8000-000000000100', 10, 5, 10, 'Categories', 0, NULL),
  (101, '4E5A0000-0000-4000-8000-000000000101', 100, 5, 10, 'Clothes', 1, NULL),
  (102, '4E5A0000-0000-4000-8000-000000000102', 101, 5, 10, 'Shirts', 1, NULL),
  (103, '4E5A0000-0000-4000-8000-000000000103', 100, 5, 10, 'Shoes', 2, NULL),
  (200, '4E5A0000-0000-4000-8000-000000000200', 10, 400, 10, 'TShirt', NULL, NULL),
  (201, '4E5A0000-0000-4000-8000-000000000201', 200, 400, 10, 'TShirt-red-S', NULL, NULL),
  (202, '4E5A0000-0000-4000-8000-000000000202', 200, 400, 10, 'TShirt-red-M', NULL, NULL),
  (203, '4E5A0000-0000-4000-8000-000000000203', 200, 400, 10, 'TShirt-blue-S', NULL, NULL),
  (210, '4E5A0000-0000-4000-8000-000000000210', 10, 401, 10, 'Cap', NULL, NULL),
  (220, '4E5A0000-0000-4000-8000-000000000220', 10, 401, 10, 'Sneaker', NULL, NULL),
  (300, NULL, 10, NULL, NULL, 'TaxMatrix', NULL, NULL),
  (301, NULL, 300, NULL, NULL, 'normal', NULL, NULL),
  (302, NULL, 300, NULL, NULL, 'DE', NULL, NULL),
  (303, NULL, 300, NULL, NULL, 'AT', NULL, NULL),
  (400, '4E5A0000-0000-4000-8000-000000000400', 2, NULL, NULL, 'TShirtType', NULL, NULL),
  (401, '4E5A0000-0000-4000-8000-000000000401', 2, NULL, NULL, 'DefaultType', NULL, NULL);

INSERT INTO class (classid, package) VALUES (5, 'Catalog::Category'), (400, 'Catalog::Product'), (401, 'Catalog::Product');

INSERT INTO contentobject (contentobjectid, siteid, isvisible, visibleinnavigation, imagesmall) VALUES
  (100, 10, 1, 1, NULL), (101, 10, 1, 1, 'clothes_s.jpg'), (102, 10, 1, 1, NULL), (103, 10, 1, 1, NULL),
  (200, 10, 1, 1, NULL), (201, 10, 1, 1, 'red_s.jpg'), (202, 10, 1, 1, 'red_s.jpg'), (203, 10, 1, 1, 'blue_s.jpg'),
  (210, 10, 1, 1, NULL), (220, 10, 1, 1, NULL);

INSERT INTO attribute (attributeid, type, isuserdefined, isvisible, issearchfilter) VALUES
  (20, 'LocalizedString', 0, 1, 0), (21, 'LocalizedString', 0, 1, 0), (22, 'String', 0, 1, 0), (23, 'String', 0, 1, 0),
  (24, 'PreDefLocalizedString', 1, 1, 1), (25, 'PreDefString', 1, 1, 1), (26, 'PreDefString', 1, 1, 1),
  (27, 'Boolean', 1, 1, 1), (28, 'Float', 1, 1, 1), (29, 'Integer', 1, 1, 1),
  (30, 'PreDefMultiString', 1, 1, 1), (31, 'PreDefMultiLocalizedString', 1, 1, 1);

INSERT INTO stringattribute (objectid, attributeid, value) VALUES
  (1, 23, '/WebRoot'),
  (200, 22, '/icons/availability_OnStock.png'),
  (203, 22, '/icons/availability_OutStock.png');

-- Names (20) and descriptions (21); French is not in use.
INSERT INTO localizedstringattribute (objectid, attributeid, languageid, value) VALUES
  (100, 20, 1, 'Kategorien'), (100, 20, 2, 'Categories'),
  (101, 20, 1, 'Kleidung'), (101, 20, 2, 'Clothes'),
  (102, 20, 1, 'Hemden'), (102, 20, 2, 'Shirts'),
  (103, 20, 1, 'Schuhe'), (103, 20, 2, 'Shoes'),
  (200, 20, 1, 'T-Shirt'), (200, 20, 2, 'T-shirt'), (200, 20, 3, 'Tee-shirt'),
  (200, 21, 1, 'Ein T-Shirt aus Baumwolle.'), (200, 21, 2, 'A cotton T-shirt.'),
  (201, 20, 1, 'T-Shirt rot S'), (201, 20, 2, 'T-shirt red S'),
  (202, 20, 1, 'T-Shirt rot M'), (202, 20, 2, 'T-shirt red M'),
  (203, 20, 1, 'T-Shirt blau S'), (203, 20, 2, 'T-shirt blue S'),
  (210, 20, 1, 'Mütze'), (210, 20, 2, 'Cap'),
  (210, 21, 1, 'Eine faltbare Mütze.'), (210, 21, 2, 'A foldable cap.'),
  (220, 20, 1, 'Turnschuh'), (220, 20, 2, 'Sneaker'),
  (40, 20, 1, 'Rot'), (40, 20, 2, 'Red'),
  (41, 20, 1, 'Blau'), (41, 20, 2, 'Blue'),
  (47, 20, 1, 'waschen'), (47, 20, 2, 'wash'),
  (48, 20, 1, 'bügeln'), (48, 20, 2, 'iron');

INSERT INTO booleanattribute (objectid, attributeid, value) VALUES (210, 27, 1);

INSERT INTO numericattribute (objectid, attributeid, value) VALUES (210, 28, 0.1), (210, 29, 1);

-- The shop's tax matrix, and the predefined values the products have chosen.
INSERT INTO referenceattribute (objectid, attributeid, referencedobjectid) VALUES
  (10, 32, 300),
  (201, 24, 40), (201, 25, 42), (202, 24, 40), (202, 25, 43), (203, 24, 41), (203, 25, 42),
  (210, 26, 44), (210, 30, 45), (210, 30, 46), (210, 31, 47), (210, 31, 48);

INSERT INTO productmanufacturer (manufacturerid, name) VALUES (1, 'Acme');

INSERT INTO product (productid, shopid, superproductid, defaultsubproductid, isnew, manufacturerid, manufacturersku, upcean, ratingaverage, taxclassid) VALUES
  (200, 10, NULL, 202, 0, 1, 'TS-100', NULL, 4.4, 301),
  (201, 10, 200, NULL, 0, NULL, 'TS-101', NULL, NULL, NULL),
  (202, 10, 200, NULL, 0, NULL, 'TS-102', NULL, NULL, NULL),
  (203, 10, 200, NULL, 0, NULL, 'TS-103', NULL, NULL, NULL),
  (210, 10, NULL, NULL, 0, NULL, 'CAP-1', NULL, NULL, 301),
  (220, 10, NULL, NULL, 1, NULL, 'SN-1', NULL, NULL, 301);

INSERT INTO productprice (productid, currencyid, listprice) VALUES
  (200, 'EUR', 10.00), (202, 'EUR', 11.00), (210, 'EUR', 5.00), (220, 'EUR', 50.00);

INSERT INTO categoryproductmap (categoryid, productid, position) VALUES (102, 200, 1), (101, 210, 2), (103, 220, 1);

INSERT INTO taxmatrix (taxmatrixid) VALUES (300);
INSERT INTO taxclass (taxclassid, taxmatrixid) VALUES (301, 300);
INSERT INTO taxarea (taxareaid, taxmatrixid) VALUES (302, 300), (303, 300);
INSERT INTO taxrate (taxclassid, taxareaid, rate) VALUES (301, 302, 19), (301, 303, 20);
