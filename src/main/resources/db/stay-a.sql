CREATE TABLE IF NOT EXISTS dorm_adjust_batch (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  tenant_id varchar(12) default '000000',
  apply_user_id bigint,
  adjust_reason varchar(255),
  adjust_time datetime,
  remark varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_adjust_bed (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  tenant_id varchar(12) default '000000',
  batch_id bigint,
  bed_id bigint
);

CREATE TABLE IF NOT EXISTS dorm_adjust_detail (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  tenant_id varchar(12) default '000000',
  batch_id bigint,
  student_id bigint,
  bed_id bigint,
  new_bed_id bigint,
  apply_node varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_batch_adjust_bed_temp (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  batch_id bigint,
  bed_id bigint,
  tenant_id varchar(255),
  add_id bigint
);

CREATE TABLE IF NOT EXISTS dorm_check_out_batch (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  tenant_id varchar(12) default '000000',
  apply_user_id bigint,
  check_out_reason varchar(255),
  check_out_time datetime,
  remark varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_check_out_detail (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  tenant_id varchar(12) default '000000',
  batch_id bigint,
  student_id bigint,
  bed_id bigint,
  apply_node varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_student_no_bed (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  nobed_reason varchar(255),
  no_stay_reason varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_student_out_school (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  start_time datetime,
  end_time datetime,
  out_school_reason varchar(255),
  out_school_remark varchar(255),
  out_school_attachment varchar(255),
  out_school_attachment_name varchar(255),
  old_bed_id bigint,
  emergency_contact varchar(255),
  emergency_phone varchar(255),
  contact_relationship varchar(255),
  out_school_address varchar(255),
  out_school_phone varchar(255),
  flow_id varchar(255),
  ffid varchar(255),
  approval_status varchar(255),
  school_year varchar(255),
  school_term varchar(255),
  out_school_relationship varchar(255),
  reason varchar(255),
  batch_id varchar(255),
  brsfz varchar(255),
  hkb varchar(255),
  fdfcz varchar(255),
  fdsfz varchar(255),
  tzsfz varchar(255),
  zlht varchar(255),
  sqdx varchar(255),
  fid varchar(255),
  task_id varchar(255),
  jhrxm varchar(255),
  jhrlxdh varchar(255),
  ybrgx varchar(255),
  jtzz varchar(255),
  zdlxr varchar(255),
  zdlxfs varchar(255),
  qqfcz varchar(255),
  qqsfz varchar(255),
  brlxdh varchar(255),
  is_end varchar(255),
  start_year varchar(255),
  end_year varchar(255),
  phone varchar(255),
  attachment2 varchar(255),
  attachment3 varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_studentbed (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  bed_id bigint,
  io_flag varchar(255),
  bed_old_state varchar(255),
  real_time datetime,
  auth_time datetime,
  checkin_type varchar(255),
  last_record_time datetime,
  stu_yts varchar(255),
  alarm_id bigint
);

CREATE TABLE IF NOT EXISTS dorm_studentbed_adjustment (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  old_bed_id bigint,
  new_bed_id bigint,
  adjustment_reason varchar(255),
  adjustment_state varchar(255),
  flow_id varchar(255),
  approval_status varchar(255),
  student_phone varchar(255),
  adjustment_type varchar(255),
  adjustment_file varchar(255),
  ffid varchar(255),
  recall_status varchar(255),
  studentbed_id bigint,
  real_time datetime,
  auth_time datetime,
  fid varchar(255),
  task_id varchar(255),
  teacher_name varchar(255),
  check_out_time datetime
);

CREATE TABLE IF NOT EXISTS dorm_studentbed_checkin (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  bed_id bigint,
  recall_status varchar(255),
  real_time datetime,
  checkin_type varchar(255),
  flow_id varchar(255),
  approval_status varchar(255),
  checkin_reason varchar(255),
  teacher_name varchar(255),
  ffid varchar(255),
  fid varchar(255),
  task_id varchar(255),
  check_out_time datetime
);

CREATE TABLE IF NOT EXISTS dorm_studentbed_checkout (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  bed_id bigint,
  checkout_reason varchar(255),
  flow_id varchar(255),
  approval_status varchar(255),
  checkout_file varchar(255),
  checkout_remark varchar(255),
  student_phone varchar(255),
  ffid varchar(255),
  recall_status varchar(255),
  studentbed_id bigint,
  real_time datetime,
  auth_time datetime,
  checkin_id bigint,
  fid varchar(255),
  task_id varchar(255),
  wsdz varchar(255),
  xxdz varchar(255),
  fdxm varchar(255),
  fddh varchar(255),
  tzryxm varchar(255),
  tzrnl varchar(255),
  tzrydh varchar(255),
  wsly varchar(255),
  phone varchar(255),
  bank_no varchar(255),
  id_card varchar(255),
  ytje varchar(255),
  teacher_name varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_studentbed_temp (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_no varchar(255),
  campus_name varchar(255),
  park_name varchar(255),
  building_name varchar(255),
  unit_name varchar(255),
  floor_name varchar(255),
  room_name varchar(255),
  bed_name varchar(255),
  io_type varchar(255),
  sync_status int,
  remark varchar(255),
  tenant_id varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_tea_change_stubed (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  change_student_id bigint,
  bed_id bigint,
  change_bed_id bigint,
  room_id bigint,
  change_room_id bigint,
  change_type varchar(255),
  tenant_id varchar(255),
  approval_status varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_bed_change_approve (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  old_bed_id bigint,
  new_bed_id bigint,
  change_type varchar(255),
  remark varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_out_school_batch (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  batch_name varchar(255),
  school_year varchar(255),
  school_term varchar(255),
  start_time datetime,
  end_time datetime,
  is_all varchar(255),
  is_defult varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_studentbed_temp_time (
  last_time varchar(32),
  create_time datetime
);

CREATE TABLE IF NOT EXISTS dorm_presort_his (
  id bigint primary key,
  batch_id bigint,
  student_id bigint,
  create_time datetime,
  is_deleted int default 0
);
