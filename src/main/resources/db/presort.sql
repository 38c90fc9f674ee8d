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
