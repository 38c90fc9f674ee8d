CREATE TABLE IF NOT EXISTS dorm_bed_casualstay (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  casualstay_name varchar(255),
  casualstay_phone varchar(255),
  id_type varchar(255),
  id_card varchar(255),
  casualstay_sex varchar(255),
  start_time datetime,
  end_time datetime,
  casualstay_reason varchar(2000),
  bed_id bigint,
  casualstay_state varchar(255),
  casualstay_photo varchar(2000),
  return_key varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_choose_history (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  bed_id bigint
);

CREATE TABLE IF NOT EXISTS dorm_civilized (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  room_id bigint,
  batch_id bigint,
  apply_item varchar(255),
  inspection_score double,
  remark varchar(2000),
  approval_status varchar(255),
  tenant_id varchar(255),
  student_info varchar(255),
  room_info varchar(255),
  room_photo varchar(2000),
  flow_id varchar(255),
  ffid varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_civilized_batch (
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
  condition_time datetime,
  condition_item varchar(255),
  batch_scope varchar(255),
  tenant_id varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_civilized_his (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  civilized_id bigint,
  old_item varchar(255),
  new_item varchar(255),
  old_status varchar(255),
  new_status varchar(255),
  remark varchar(2000),
  tenant_id varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_civilized_stu (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  civilized_id bigint,
  student_id bigint,
  student_post varchar(255),
  tenant_id varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_deposit_register (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  tenant_id varchar(12) default '000000',
  student_id bigint,
  deposit_no varchar(255),
  deposit_date datetime,
  start_date datetime,
  end_date datetime,
  deposit_reason varchar(2000),
  phone varchar(255),
  emergency_person varchar(255),
  emergency_person_phone varchar(255),
  remark varchar(2000),
  is_recaption varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_ele_quantity (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  campus_name varchar(255),
  use_quantity varchar(255),
  use_day datetime,
  tenant_id varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_graduate_checkout (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  bed_id bigint,
  checkout_status varchar(255),
  tenant_id varchar(255),
  apply_time datetime
);

CREATE TABLE IF NOT EXISTS dorm_holiday_stay (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  batch_id bigint,
  bed_id bigint,
  start_time datetime,
  end_time datetime,
  real_end_time datetime,
  old_bed_id bigint,
  data_sources varchar(255),
  approval_status varchar(255),
  stay_type varchar(255),
  stay_reason varchar(2000),
  tenant_id varchar(255),
  flow_id varchar(255),
  ffid varchar(255),
  jzxm varchar(255),
  lxdh varchar(255),
  sfzq varchar(255),
  fid varchar(255),
  task_id varchar(255),
  attachment varchar(2000),
  is_old_bed varchar(255),
  zdlsgh varchar(255),
  zdlsxm varchar(255),
  xmmc varchar(255),
  teacher_id bigint
);

CREATE TABLE IF NOT EXISTS dorm_register_add (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  register_id bigint,
  remark varchar(2000),
  add_photo varchar(2000),
  add_video varchar(255),
  tenant_id varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_register_info (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  building_id bigint,
  register_type varchar(255),
  remark varchar(2000),
  register_photo varchar(2000),
  register_video varchar(255),
  respondents_id bigint,
  goods_type varchar(255),
  register_user_id bigint,
  approval_status varchar(255),
  start_time datetime,
  end_time datetime
);

CREATE TABLE IF NOT EXISTS dorm_register_people (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  register_id bigint,
  register_name varchar(255),
  register_phone varchar(255),
  id_card varchar(255),
  inside_school varchar(255),
  register_dept decimal(18,4),
  tenant_id varchar(255),
  register_tem varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_student_collect (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  bed_id bigint,
  collect_reason varchar(2000),
  collect_state varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_water_quantity (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  campus_name varchar(255),
  use_quantity varchar(255),
  use_day datetime,
  tenant_id varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_delay_stay (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  bed_id bigint,
  old_bed_id bigint,
  end_time datetime,
  delay_reason varchar(2000),
  phone varchar(255),
  approval_status varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_dealdate_flag (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  name varchar(255),
  dealedver bigint
);

CREATE TABLE IF NOT EXISTS dorm_holiday_stay_batch (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  batch_name varchar(255),
  start_time datetime,
  end_time datetime
);

CREATE TABLE IF NOT EXISTS dorm_leave_message (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  title varchar(255),
  content varchar(2000)
);

CREATE TABLE IF NOT EXISTS m_stu_leave_info (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  student_no varchar(255),
  stu_name varchar(255),
  type_name varchar(255),
  start_time datetime,
  end_time datetime,
  remark varchar(2000),
  data_sources int,
  whsj datetime,
  check_status varchar(255),
  end_status varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_person_tag (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  tag_name varchar(255),
  tag_code varchar(255),
  is_key varchar(255),
  is_exempt_inout varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_register_building (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  user_id bigint,
  building_id bigint
);

CREATE TABLE IF NOT EXISTS dorm_register_user (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_student_tag (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  tag_id bigint,
  start_time datetime,
  end_time datetime,
  reason varchar(2000),
  attachment varchar(2000),
  approval_status varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_temporary_sleepover (
  id bigint primary key,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  student_id bigint,
  flow_id varchar(255),
  school_year varchar(255),
  school_term varchar(255),
  start_time datetime,
  end_time datetime,
  apply_reason varchar(2000),
  out_school_address varchar(255),
  emergency_contact varchar(255),
  emergency_phone varchar(255),
  attachment varchar(2000),
  approval_status varchar(255)
);

