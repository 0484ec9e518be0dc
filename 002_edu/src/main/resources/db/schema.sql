-- Database, user and tables of the 002_edu services:
--   mariadb < 002_edu/src/main/resources/db/schema.sql
CREATE DATABASE IF NOT EXISTS edu DEFAULT CHARACTER SET utf8mb4;
-- TCP connections to 127.0.0.1 arrive as 127.0.0.1 where host names are not resolved
CREATE USER IF NOT EXISTS 'edu'@'localhost' IDENTIFIED BY 'edu';
CREATE USER IF NOT EXISTS 'edu'@'127.0.0.1' IDENTIFIED BY 'edu';
GRANT ALL PRIVILEGES ON edu.* TO 'edu'@'localhost';
GRANT ALL PRIVILEGES ON edu.* TO 'edu'@'127.0.0.1';
USE edu;

-- one row a conversion request; state 0 done, 1 failed, 2 waiting, 3 being converted
CREATE TABLE IF NOT EXISTS convert_status (
    id            VARCHAR(64) NOT NULL PRIMARY KEY,
    server_name   VARCHAR(255),
    message       TEXT,
    state         VARCHAR(8),
    priority      VARCHAR(16),
    resource_type VARCHAR(32),
    create_date   DATETIME,
    update_date   DATETIME,
    descration    VARCHAR(255),
    namespace     VARCHAR(255),
    convert_count INT,
    send_message  TEXT,
    send_queue    VARCHAR(255),
    back_state    VARCHAR(8),
    back_url      VARCHAR(1024),
    KEY convert_status_state (state)
);

CREATE TABLE IF NOT EXISTS quz_res_new (
    id   BIGINT NOT NULL PRIMARY KEY,
    name VARCHAR(255),
    path VARCHAR(1024)
);

CREATE TABLE IF NOT EXISTS quz_res (
    id   BIGINT NOT NULL PRIMARY KEY,
    name VARCHAR(255),
    path VARCHAR(1024)
);
