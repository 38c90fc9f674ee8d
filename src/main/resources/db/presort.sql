CREATE TABLE IF NOT EXISTS dorm_auto_presort (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  bed_id bigint,
  remark varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_commonres (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  bed_id bigint
);

CREATE TABLE IF NOT EXISTS dorm_gradeddistres (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  batch_id bigint,
  target_id bigint,
  target_level varchar(255),
  bed_id bigint,
  is_dept_res varchar(255),
  remark varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_graduate_batch (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  batch_name varchar(255),
  student_type varchar(255),
  student_batch varchar(255),
  student_grade varchar(255),
  student_training_level varchar(255),
  dept_enable varchar(255),
  student_choose_type varchar(255),
  enable_start_time datetime,
  enable_end_time datetime,
  choose_time datetime
);

CREATE TABLE IF NOT EXISTS dorm_graduate_batch_manager (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  batch_id bigint,
  user_id bigint
);

CREATE TABLE IF NOT EXISTS dorm_graduate_history (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  batch_id bigint,
  student_id bigint
);

CREATE TABLE IF NOT EXISTS dorm_spareres (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  batch_id bigint,
  bed_id bigint
);

CREATE TABLE IF NOT EXISTS dorm_studentbed_choose (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  bed_id bigint,
  approval_status varchar(255),
  choose_reason varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_studentbed_choose_temp (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  bed_id bigint,
  is_check varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_goods_borrow (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  stu_id bigint,
  application_lending_time datetime,
  confirm_lending_time datetime,
  lending_confirm_id bigint,
  application_return_time datetime,
  return_confirm_time datetime,
  return_confirm_id bigint,
  borrow_notes varchar(255),
  tenant_id varchar(255),
  item_name varchar(255),
  item_use_status varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_accommodation (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  user_id bigint,
  bed_id bigint,
  check_type varchar(255),
  fee double,
  is_order varchar(255),
  order_time datetime,
  is_pay varchar(255),
  pay_time datetime,
  is_closed varchar(255),
  closed_time datetime,
  log_id bigint,
  school_year varchar(255),
  school_term varchar(255),
  order_remark varchar(255),
  check_in_id bigint
);

CREATE TABLE IF NOT EXISTS newstudent_batch (
  id bigint primary key,
  batch_name varchar(255),
  school_year varchar(255),
  is_enable varchar(255),
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

-- settings of the accommodation fee orders: pay type "1" (JskfServiceImpl) at the pay platform stand-in on this machine,
-- and the minutes a chosen bed is held for payment (CHOOSE_DORM_CHECK_PAY_TIME)
INSERT INTO blade_param (id, param_name, param_key, param_value, is_deleted)
SELECT v.id, v.k, v.k, v.val, 0 FROM (
  SELECT 9000000000000018001 AS id, 'CHOOSE_DORM_PAY_TYPE' AS k, '1' AS val FROM dual
  UNION ALL SELECT 9000000000000018002, 'JSKF_PAY_URL', 'http://127.0.0.1:8080/stub/pay' FROM dual
  UNION ALL SELECT 9000000000000018003, 'JSKF_PAY_APPID', 'dorm' FROM dual
  UNION ALL SELECT 9000000000000018004, 'JSKF_PAY_APPEKY', 'dorm-pay-key' FROM dual
  UNION ALL SELECT 9000000000000018005, 'JSKF_PAY_APPTYPE', '1' FROM dual
  UNION ALL SELECT 9000000000000018006, 'JSKF_PAY_SUBAPPID', 'dorm' FROM dual
  UNION ALL SELECT 9000000000000018007, 'JSKF_PAY_VERSION', '1.0' FROM dual
  UNION ALL SELECT 9000000000000018008, 'JSKF_PAY_MERID', 'dorm' FROM dual
  UNION ALL SELECT 9000000000000018009, 'JSKF_PAY_MERTYPE', '1' FROM dual
  UNION ALL SELECT 9000000000000018010, 'JSKF_PAY_NOTIFYURL', '' FROM dual
  UNION ALL SELECT 9000000000000018011, 'JSKF_PAY_PAYSTYLE', '1' FROM dual
  UNION ALL SELECT 9000000000000018012, 'JSKF_PAY_CAMPUSNAME', '校本部' FROM dual
  UNION ALL SELECT 9000000000000018013, 'JSKF_PAY_SUBLIST', 'subOrderList' FROM dual
  UNION ALL SELECT 9000000000000018014, 'CHOOSE_DORM_CHECK_PAY_TIME', '30' FROM dual
) v WHERE NOT EXISTS (SELECT 1 FROM blade_param p WHERE p.param_key = v.k);
