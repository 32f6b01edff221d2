-- Put the schema scripts here as V<n>__<description>.sql; Flyway runs them in version order.
SELECT 1;
