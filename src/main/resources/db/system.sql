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
INSERT INTO blade_dict (id, parent_id, code, dict_key, dict_value, sort)
SELECT t.id, t.parent_id, t.code, t.dict_key, t.dict_value, t.sort FROM (
  SELECT 1616000002 id, 1616000001 parent_id, 'sex' code, '1' dict_key, '男' dict_value, 1 sort FROM dual
  UNION ALL SELECT 1616000003, 1616000001, 'sex', '2', '女', 2 FROM dual
  UNION ALL SELECT 1616000005, 1616000004, 'team_identity', 'dept_manager', '院系负责人', 1 FROM dual
  UNION ALL SELECT 1616000006, 1616000004, 'team_identity', 'tutor', '辅导员', 2 FROM dual
  UNION ALL SELECT 1616000007, 1616000004, 'team_identity', 'headmaster', '班主任', 3 FROM dual
) t WHERE NOT EXISTS (SELECT 1 FROM blade_dict d WHERE d.code = t.code AND d.dict_key = t.dict_key);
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
INSERT INTO blade_dict_biz (id, parent_id, code, dict_key, dict_value, sort, remark)
SELECT t.id, t.parent_id, t.code, t.dict_key, t.dict_value, t.sort, t.remark FROM (
  SELECT 1616001002 id, 1616001001 parent_id, 'checkin_type' code, 'check_in' dict_key, '入住' dict_value, 1 sort, CAST(NULL AS CHAR) remark FROM dual
  UNION ALL SELECT 1616001003, 1616001001, 'checkin_type', 'check_out', '退宿', 2, NULL FROM dual
  UNION ALL SELECT 1616001004, 1616001001, 'checkin_type', 'adjustment', '调宿', 3, NULL FROM dual
  UNION ALL SELECT 1616001006, 1616001005, 'checkout_reason', '0', '其他', 1, NULL FROM dual
  UNION ALL SELECT 1616001007, 1616001005, 'checkout_reason', '1', '毕业退宿', 2, NULL FROM dual
  UNION ALL SELECT 1616001008, 1616001005, 'checkout_reason', '2', '走读', 3, NULL FROM dual
  UNION ALL SELECT 1616001009, 1616001005, 'checkout_reason', '3', '调宿', 4, NULL FROM dual
  UNION ALL SELECT 1616001010, 1616001005, 'checkout_reason', '90', '到期自动退宿', 5, NULL FROM dual
  UNION ALL SELECT 1616001012, 1616001011, 'checkout_status', '1', '退宿', 1, NULL FROM dual
  UNION ALL SELECT 1616001013, 1616001011, 'checkout_status', '2', '无需退宿', 2, NULL FROM dual
  UNION ALL SELECT 10, 1616001014, 'sign_type', '10', '未出', 1, NULL FROM dual
  UNION ALL SELECT 11, 1616001014, 'sign_type', '11', '未进', 2, NULL FROM dual
  UNION ALL SELECT 19, 1616001014, 'sign_type', '19', '无进出记录', 3, NULL FROM dual
  UNION ALL SELECT 1616001016, 1616001015, 'inspection_total_rule', 'check_date_range', '考核日期范围', 0, '2000-01-01,2099-12-31' FROM dual
  UNION ALL SELECT 1616001018, 1616001017, 'dorm_inspection_grade', '1', '90,100', 1, NULL FROM dual
  UNION ALL SELECT 1616001019, 1616001017, 'dorm_inspection_grade', '2', '80,90', 2, NULL FROM dual
  UNION ALL SELECT 1616001020, 1616001017, 'dorm_inspection_grade', '3', '70,80', 3, NULL FROM dual
  UNION ALL SELECT 1616001021, 1616001017, 'dorm_inspection_grade', '4', '60,70', 4, NULL FROM dual
  UNION ALL SELECT 1616001022, 1616001017, 'dorm_inspection_grade', '5', '0,60', 5, NULL FROM dual
  UNION ALL SELECT 1616001024, 1616001023, 'have_or_not', '0', '无', 1, NULL FROM dual
  UNION ALL SELECT 1616001025, 1616001023, 'have_or_not', '1', '有', 2, NULL FROM dual
  UNION ALL SELECT 1616001027, 1616001026, 'unusual_record_type', '0', '正常', 1, NULL FROM dual
  UNION ALL SELECT 1616001028, 1616001026, 'unusual_record_type', '1', '晚归', 2, NULL FROM dual
  UNION ALL SELECT 1616001029, 1616001026, 'unusual_record_type', '2', '失联', 3, NULL FROM dual
  UNION ALL SELECT 1616001030, 1616001026, 'unusual_record_type', '3', '早出', 4, NULL FROM dual
  UNION ALL SELECT 1616001031, 1616001026, 'unusual_record_type', '4', '未刷卡', 5, NULL FROM dual
  UNION ALL SELECT 1616001033, 1616001032, 'itory_unusual_type', '0', '正常', 1, NULL FROM dual
  UNION ALL SELECT 1616001034, 1616001032, 'itory_unusual_type', '1', '晚归', 2, NULL FROM dual
  UNION ALL SELECT 1616001035, 1616001032, 'itory_unusual_type', '2', '失联', 3, NULL FROM dual
  UNION ALL SELECT 1616001036, 1616001032, 'itory_unusual_type', '3', '早出', 4, NULL FROM dual
  UNION ALL SELECT 1616001037, 1616001032, 'itory_unusual_type', '4', '未刷卡', 5, NULL FROM dual
  UNION ALL SELECT 1616001039, 1616001038, 'itory_alarm_level', '1', '一级预警', 1, NULL FROM dual
  UNION ALL SELECT 1616001040, 1616001038, 'itory_alarm_level', '2', '二级预警', 2, NULL FROM dual
  UNION ALL SELECT 1616001041, 1616001038, 'itory_alarm_level', '3', '三级预警', 3, NULL FROM dual
  UNION ALL SELECT 1616001042, 1616001038, 'itory_alarm_level', '4', '四级预警', 4, NULL FROM dual
  UNION ALL SELECT 1616001043, 1616001038, 'itory_alarm_level', '5', '五级预警', 5, NULL FROM dual
  UNION ALL SELECT 1616001045, 1616001044, 'itory_msg_type', 'info', '系统消息', 1, NULL FROM dual
  UNION ALL SELECT 1616001046, 1616001044, 'itory_msg_type', 'out', '出楼', 2, NULL FROM dual
  UNION ALL SELECT 1616001047, 1616001044, 'itory_msg_type', 'in', '进楼', 3, NULL FROM dual
  UNION ALL SELECT 1616001048, 1616001044, 'itory_msg_type', 'noback', '未归', 4, NULL FROM dual
  UNION ALL SELECT 1616001049, 1616001044, 'itory_msg_type', 'report', '日报未提交', 5, NULL FROM dual
  UNION ALL SELECT 1616001051, 1616001050, 'itory_role_type', 'stu', '学生', 1, NULL FROM dual
  UNION ALL SELECT 1616001052, 1616001050, 'itory_role_type', 'tutor', '辅导员', 2, NULL FROM dual
  UNION ALL SELECT 1616001053, 1616001050, 'itory_role_type', 'res', '总务（楼宇/单元管理员）', 3, NULL FROM dual
  UNION ALL SELECT 1616001054, 1616001050, 'itory_role_type', 'dept', '学工管理员', 4, NULL FROM dual
) t WHERE NOT EXISTS (SELECT 1 FROM blade_dict_biz d WHERE d.code = t.code AND d.dict_key = t.dict_key);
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
-- The roles the code looks up by alias and the settings the jobs read, added only when absent (ids 160001-160199).
INSERT INTO blade_role (id, tenant_id, parent_id, role_name, sort, role_alias, is_deleted)
SELECT s.id, '000000', 0, s.alias, s.sort, s.alias, 0 FROM (
  SELECT 160001 AS id, 1 AS sort, 'administrator' AS alias FROM dual
  UNION ALL SELECT 160002, 2, 'buliding_manager' FROM dual
  UNION ALL SELECT 160003, 3, 'dept_manager' FROM dual
  UNION ALL SELECT 160004, 4, 'headmaster' FROM dual
  UNION ALL SELECT 160005, 5, 'presort_manager' FROM dual
  UNION ALL SELECT 160006, 6, 'register_manager' FROM dual
  UNION ALL SELECT 160007, 7, 'student' FROM dual
  UNION ALL SELECT 160008, 8, 'tutor' FROM dual
) s WHERE NOT EXISTS (SELECT 1 FROM blade_role r WHERE r.id = s.id OR r.role_alias = s.alias);
INSERT INTO blade_param (id, param_name, param_key, param_value, status, is_deleted)
SELECT s.id, s.name, s.k, s.v, 1, 0 FROM (
  SELECT 160101 AS id, 'access-control docking (1 = sync to DORM_ITORY_DOCKING_URL, 0 = none)' AS name, 'DORM_ITORY_DOCKING_TYPE' AS k, '0' AS v FROM dual
  UNION ALL SELECT 160102, 'door-access grant area (3 building, 4 unit, 5 floor, 6 room)', 'DORM_ITORY_TYPE', '3' FROM dual
  UNION ALL SELECT 160103, 'door-access grant area of source A (0 = none)', 'DORM_ITORY_TYPE_A', '0' FROM dual
  UNION ALL SELECT 160104, 'door-access grant area of source B (0 = none)', 'DORM_ITORY_TYPE_B', '0' FROM dual
  UNION ALL SELECT 160105, 'help rows of the bed import template (0 = general)', 'DORM_STUDENTBED_TEM_HELP', '0' FROM dual
  UNION ALL SELECT 160106, 'notice shown to out-of-school applicants', 'DORM_OUT_SCHOOL_TEXT', 'Notice for out-of-school residence applications' FROM dual
  UNION ALL SELECT 160107, 'inspection pass mark', 'DORM_PASS_NUMBER', '60' FROM dual
  UNION ALL SELECT 160108, 'rooms inspected (1 = the rooms of the school)', 'DORM_INSPECTION_ROOM', '1' FROM dual
  UNION ALL SELECT 160109, 'inspection scoring (2 = 100 minus deductions)', 'inspection_mark_method', '2' FROM dual
  UNION ALL SELECT 160110, 'inspection check period (day or week)', 'inspection_check_type', 'day' FROM dual
  UNION ALL SELECT 160111, 'hours without a pass before a student counts as detained', 'DORM_DETAINED_TIME', '24' FROM dual
  UNION ALL SELECT 160112, 'minutes of passes each in/out sweep reads back', 'DORM_STU_EXIT_MINUTES', '5' FROM dual
  UNION ALL SELECT 160113, 'last gate pass imported', 'DORM_STU_EXIT_RECORD_MAXID', '0' FROM dual
  UNION ALL SELECT 160114, 'tutor accounts that see their whole department (0 = none)', 'DORM_DEPT_TUTOR', '0' FROM dual
  UNION ALL SELECT 160115, 'roles that approve building notices', 'DORM_NOTICE_BUILDING_CHECK_ROLE', 'administrator' FROM dual
  UNION ALL SELECT 160116, 'day the bed-check reminder was last sent', 'DORM_TEA_BEDCHECK_SEND_DAY', '2000-01-01' FROM dual
  UNION ALL SELECT 160117, 'time the bed-check reminder is sent', 'DORM_TEA_BEDCHECK_SEND_TIME', '21:00:00' FROM dual
  UNION ALL SELECT 160118, 'hours a tutor has for the bed check', 'DORM_TEA_BEDCHECK_NOR_HOU', '2' FROM dual
  UNION ALL SELECT 160119, 'bed shown in the student app (1 = building, unit, room, bed)', 'DORM_APP_BED_INFO_TYPE', '1' FROM dual
  UNION ALL SELECT 160120, 'student photo shown (02 = face photo)', 'student_photo_type', '02' FROM dual
  UNION ALL SELECT 160121, 'initial password of new accounts', 'account.initPassword', '123456' FROM dual
  UNION ALL SELECT 160122, 'student sync source (0 = the temp table)', 'SYNC_DORM_SCHOOL', '0' FROM dual
) s WHERE NOT EXISTS (SELECT 1 FROM blade_param p WHERE p.id = s.id OR p.param_key = s.k);
