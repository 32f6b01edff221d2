CREATE TABLE [dbo].[Products] (
  [ProductID] INT IDENTITY(1,1) NOT NULL,
  [ProductName] NVARCHAR(40) NOT NULL,
  [UnitPrice] MONEY NULL,
  [Discontinued] BIT NOT NULL,
  [Added] DATETIME DEFAULT GETDATE(),
  CONSTRAINT PK_Products PRIMARY KEY ([ProductID])
)
GO
CREATE TABLE [dbo].[Order_Details] (
  [OrderID] INT NOT NULL,
  [ProductID] INT NOT NULL,
  [Quantity] SMALLINT NOT NULL,
  CONSTRAINT PK_Order_Details PRIMARY KEY ([OrderID], [ProductID])
)
GO
ALTER TABLE [dbo].[Order_Details] ADD CONSTRAINT FK_Order_Details_Products FOREIGN KEY ([ProductID]) REFERENCES [dbo].[Products] ([ProductID])
GO
CREATE INDEX [IX_Products_Name] ON [dbo].[Products] ([ProductName])
GO
CREATE VIEW [dbo].[ProductList] AS
SELECT ProductID, ProductName, UnitPrice FROM dbo.Products
GO
CREATE FUNCTION [dbo].[ProductCount] (@MinPrice MONEY)
RETURNS INT
AS
BEGIN
  DECLARE @Cnt INT
  SELECT @Cnt = COUNT(*) FROM dbo.Products WHERE UnitPrice >= @MinPrice
  RETURN @Cnt
END
GO
CREATE PROCEDURE [dbo].[DiscontinueProduct] @ProductID INT
AS
BEGIN
  UPDATE dbo.Products SET Discontinued = 1 WHERE ProductID = @ProductID
END
GO
CREATE TRIGGER [dbo].[trg_Products_Ins] ON [dbo].[Products] AFTER INSERT
AS
BEGIN
  UPDATE dbo.Products SET Added = GETDATE() WHERE ProductID IN (SELECT ProductID FROM inserted)
END
GO
