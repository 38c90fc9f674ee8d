CREATE TABLE IF NOT EXISTS dorm_bedcheck (
  id bigint primary key,
  student_id bigint,
  check_type varchar(255),
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_bedchecker (
  id bigint primary key,
  student_id bigint,
  check_type varchar(255),
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_dept_res (
  id bigint primary key,
  dept_id bigint,
  res_type varchar(255),
  res_id bigint,
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_discipline_room (
  id bigint primary key,
  room_id bigint,
  item_id bigint,
  discipline_time datetime,
  discipline_remark varchar(2000),
  discipline_photo varchar(2000),
  discipline_video varchar(2000),
  discipline_type varchar(255),
  data_source varchar(255),
  school_year varchar(255),
  school_semester varchar(255),
  instructor_confirm_opinion varchar(2000),
  instructor_confirm_attachment varchar(2000),
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_discipline_stu (
  id bigint primary key,
  discipline_id bigint,
  student_id bigint,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_inspection (
  id bigint primary key,
  room_id bigint,
  dept_id bigint,
  check_user bigint,
  check_time datetime,
  room_photo varchar(2000),
  room_video varchar(2000),
  check_remark varchar(2000),
  check_week_remark varchar(2000),
  deduct_points_room int,
  deduct_points int,
  points_level varchar(255),
  school_year varchar(255),
  school_semester varchar(255),
  dorm_or_personal_check int,
  remark varchar(2000),
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_inspection_bed (
  id bigint primary key,
  inspection_id bigint,
  bed_id bigint,
  student_id bigint,
  bed_photo varchar(2000),
  bed_video varchar(2000),
  check_remark varchar(2000),
  deduct_points_bed int,
  points_level varchar(255),
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_inspection_honor (
  id bigint primary key,
  honor_name varchar(255),
  honor_review_frequency varchar(255),
  honor_review_type varchar(255),
  honor_review_time_limit int,
  honor_score_type varchar(255),
  honor_score int,
  start_time datetime,
  end_time datetime,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_inspection_item (
  id bigint primary key,
  item_name varchar(255),
  item_type varchar(255),
  item_mark int,
  item_target varchar(255),
  item_remark varchar(2000),
  item_sort varchar(255),
  item_enabled varchar(255),
  mark_type varchar(255),
  is_discipline varchar(255),
  is_inout varchar(255),
  inout_type varchar(255),
  is_security varchar(255),
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_inspection_room (
  id bigint primary key,
  inspection_id bigint,
  item_id bigint,
  deduct_points int,
  is_violate varchar(255),
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_inspection_student (
  id bigint primary key,
  inspection_bed_id bigint,
  item_id bigint,
  deduct_points int,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_inspection_total (
  id bigint primary key,
  room_id bigint,
  check_num int,
  check_range_start datetime,
  check_range_end datetime,
  check_score double,
  check_result varchar(255),
  count_time datetime,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  tenant_id varchar(12) default '000000'
);

CREATE TABLE IF NOT EXISTS dorm_inspection_week (
  id bigint primary key,
  room_id bigint,
  check_result varchar(255),
  school_year varchar(255),
  school_semester varchar(255),
  check_week varchar(255),
  remark varchar(2000),
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  tenant_id varchar(12) default '000000'
);

CREATE TABLE IF NOT EXISTS dorm_inspector (
  id bigint primary key,
  inspector bigint,
  is_enabled varchar(255),
  remark varchar(2000),
  scope_type varchar(255),
  inspect_scope varchar(2000),
  is_discipline varchar(255),
  group_code varchar(255),
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_notice_building (
  id bigint primary key,
  notice_id bigint,
  building_id bigint,
  check_role varchar(255),
  check_user varchar(255),
  is_check int,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  tenant_id varchar(12) default '000000'
);

CREATE TABLE IF NOT EXISTS dorm_room_check (
  id bigint primary key,
  room_id bigint,
  check_user bigint,
  check_time datetime,
  is_focus varchar(255) default '0',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_stay_delay (
  id bigint primary key,
  tenant_id varchar(12) default '000000',
  student_id bigint,
  delay_reason varchar(2000),
  family_know varchar(255),
  delay_file varchar(2000),
  counselor_explain varchar(2000),
  bed_id bigint,
  flow_id varchar(255),
  approval_status varchar(255),
  student_phone varchar(255),
  start_time varchar(255),
  end_time varchar(255),
  ffid varchar(255),
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_stay_hoildays (
  id bigint primary key,
  tenant_id varchar(12) default '000000',
  student_id bigint,
  holidays_name varchar(255),
  holidays_reason varchar(2000),
  family_know varchar(255),
  holidays_file varchar(2000),
  counselor_explain varchar(2000),
  bed_id bigint,
  flow_id varchar(255),
  approval_status varchar(255),
  ffid varchar(255),
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_team_leave_and_back (
  id bigint primary key,
  leave_type varchar(255),
  leave_name varchar(255),
  leave_reason varchar(2000),
  start_time datetime,
  end_time datetime,
  data_sources varchar(255),
  approval_status varchar(255),
  is_back varchar(255),
  is_apply_back varchar(255),
  back_content varchar(2000),
  back_time datetime,
  school_year varchar(255),
  school_term varchar(255),
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  tenant_id varchar(12) default '000000'
);

CREATE TABLE IF NOT EXISTS dorm_team_leave_student (
  id bigint primary key,
  team_leave_id bigint,
  student_id bigint,
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_user (
  id bigint primary key,
  user_number varchar(255),
  zt varchar(255),
  shzt varchar(255),
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_user_building (
  id bigint primary key,
  user_id bigint,
  building_id bigint,
  resources_type varchar(255),
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);

CREATE TABLE IF NOT EXISTS dorm_notice (
  id bigint primary key,
  title varchar(255),
  content text,
  catefory varchar(255),
  publish_time datetime,
  publisher varchar(255),
  start_time datetime,
  end_time datetime,
  release_time datetime,
  apply_user varchar(255),
  is_top varchar(255),
  is_enable varchar(255),
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
