CREATE TABLE IF NOT EXISTS blade_user (
  id bigint primary key,
  tenant_id varchar(12) default '000000',
  code varchar(255),
  account varchar(255),
  password varchar(255),
  name varchar(255),
  real_name varchar(255),
  avatar varchar(2000),
  email varchar(255),
  phone varchar(255),
  birthday datetime,
  sex int,
  role_id varchar(2000),
  dept_id varchar(2000),
  post_id varchar(2000),
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS blade_dept (
  id bigint primary key,
  tenant_id varchar(12) default '000000',
  parent_id bigint default 0,
  ancestors varchar(2000),
  dept_category int,
  dept_code varchar(255),
  dept_name varchar(255),
  full_name varchar(255),
  classes varchar(255),
  sfqy varchar(255),
  sort int,
  remark varchar(255),
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS blade_role (
  id bigint primary key,
  tenant_id varchar(12) default '000000',
  parent_id bigint default 0,
  role_name varchar(255),
  sort int,
  role_alias varchar(255),
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS blade_param (
  id bigint primary key,
  param_name varchar(255),
  param_key varchar(255),
  param_value varchar(2000),
  remark varchar(255),
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS blade_dict (
  id bigint primary key,
  tenant_id varchar(12) default '000000',
  parent_id bigint default 0,
  code varchar(255),
  dict_key varchar(255),
  dict_value varchar(255),
  sort int,
  remark varchar(2000),
  is_sealed int default 0,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS blade_dict_biz (
  id bigint primary key,
  tenant_id varchar(12) default '000000',
  parent_id bigint default 0,
  code varchar(255),
  dict_key varchar(255),
  dict_value varchar(255),
  sort int,
  remark varchar(2000),
  is_sealed int default 0,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS blade_menu (
  id bigint primary key,
  parent_id bigint default 0,
  code varchar(255),
  name varchar(255),
  alias varchar(255),
  path varchar(255),
  source varchar(255),
  sort int,
  category int,
  type int,
  action int,
  is_open int,
  remark varchar(255),
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS blade_client (
  id bigint primary key,
  client_id varchar(255),
  client_secret varchar(255),
  access_token_validity int,
  refresh_token_validity int,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS blade_role_menu (
  id bigint primary key,
  menu_id bigint,
  role_id bigint
);
CREATE TABLE IF NOT EXISTS blade_scope_api (
  id bigint primary key,
  menu_id bigint,
  resource_code varchar(255),
  scope_name varchar(255),
  scope_path varchar(255),
  scope_type int,
  remark varchar(255),
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS blade_role_scope (
  id bigint primary key,
  scope_category int,
  scope_id bigint,
  role_id bigint
);
