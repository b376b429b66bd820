-- BXM_COM_CFG of the stand-in admin database. Run on every new connection: the table and its two
-- rows are made only while the table is empty, so values that a run changed are kept.
CREATE TABLE IF NOT EXISTS BXM_COM_CFG (CFG_KEY VARCHAR(200) PRIMARY KEY, CFG_VAL VARCHAR(200));
INSERT INTO BXM_COM_CFG (CFG_KEY, CFG_VAL)
SELECT * FROM (VALUES ('bxm.admin.dni.studio.analyze', 'true'), ('bxm.admin.dni.file.analyze', 'false'))
WHERE NOT EXISTS (SELECT 1 FROM BXM_COM_CFG);
