CREATE TABLE amz_pubs.authors (
  au_id VARCHAR(11) NOT NULL,
  au_lname VARCHAR(40) NOT NULL,
  contract BIT NOT NULL,
  CONSTRAINT authors_pk PRIMARY KEY (au_id)
);
CREATE TABLE amz_pubs.titles (
  title_id VARCHAR(6) NOT NULL,
  title VARCHAR(80) NOT NULL,
  au_id VARCHAR(11) NULL,
  price MONEY NULL,
  pubdate DATETIME DEFAULT GETDATE() NOT NULL,
  CONSTRAINT titles_pk PRIMARY KEY (title_id),
  CONSTRAINT titles_price_ck CHECK (price >= 0)
);
ALTER TABLE amz_pubs.titles ADD CONSTRAINT titles_au_fk FOREIGN KEY (au_id) REFERENCES amz_pubs.authors (au_id);
CREATE INDEX titles_au_ix ON amz_pubs.titles (au_id);
CREATE VIEW amz_pubs.titleview AS
SELECT t.title, a.au_lname, t.price FROM amz_pubs.titles t JOIN amz_pubs.authors a ON t.au_id = a.au_id;
CREATE FUNCTION amz_pubs.title_count (@au VARCHAR(11))
RETURNS INT
AS
BEGIN
  DECLARE @cnt INT
  SELECT @cnt = COUNT(*) FROM amz_pubs.titles WHERE au_id = @au
  RETURN @cnt
END;
CREATE PROCEDURE amz_pubs.update_price @title_id VARCHAR(6), @price MONEY
AS
BEGIN
  UPDATE amz_pubs.titles SET price = @price WHERE title_id = @title_id
END;
CREATE TRIGGER amz_pubs.titles_ins ON amz_pubs.titles FOR INSERT
AS
BEGIN
  UPDATE amz_pubs.titles SET pubdate = GETDATE() WHERE title_id IN (SELECT title_id FROM inserted)
END;
