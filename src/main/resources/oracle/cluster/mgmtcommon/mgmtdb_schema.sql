-- Cluster repository properties: one row a cluster, read through the view clu_rep_props.
CREATE TABLE clu_rep_props_tab (
  pdb_name               VARCHAR(128),
  cluster_name           VARCHAR(128) PRIMARY KEY,
  cluster_guid           VARCHAR(32),
  cluster_version        VARCHAR(32),
  deployed               VARCHAR(8),
  marked_for_deletion    VARCHAR(8),
  open_mode              VARCHAR(16),
  restricted             VARCHAR(8),
  cluster_classification VARCHAR(32),
  active_sessions        VARCHAR(16)
);

CREATE VIEW clu_rep_props AS SELECT * FROM clu_rep_props_tab;

CREATE ROLE "PCMRADMIN" LOGIN;
GRANT SELECT ON clu_rep_props TO "PCMRADMIN";
