-- The CLOB tables that DBViewer loads its XML, XSL and result buffers from and saves them to.
CREATE TABLE xmlclob (filename VARCHAR(255) PRIMARY KEY, xmldata CLOB);
CREATE TABLE xslclob (filename VARCHAR(255) PRIMARY KEY, xmldata CLOB);
CREATE TABLE resclob (filename VARCHAR(255) PRIMARY KEY, xmldata CLOB);
