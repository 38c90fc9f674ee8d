CREATE TABLE IF NOT EXISTS dorm_checkin_temp (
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
  states varchar(255),
  tenant_id varchar(12) default '000000'
);

CREATE TABLE IF NOT EXISTS custom_fjxx_payinfo (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  tenant_id varchar(12) default '000000',
  student_name varchar(255),
  student_no varchar(255),
  project_name varchar(255),
  pay_able int,
  pay_real int,
  green_loan int,
  finish_status varchar(255),
  remark varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_inspection_item_grade (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  tenant_id varchar(12) default '000000',
  item_id bigint,
  grade_name varchar(255),
  grade_score bigint,
  grade_sort int,
  is_enabled varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_jshy_holiday_stay (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  tenant_id varchar(12) default '000000',
  student_id bigint,
  bed_id bigint,
  real_start_time datetime,
  real_end_time datetime,
  is_return_key bigint
);

CREATE TABLE IF NOT EXISTS rlsb_stu_kq_info (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  tenant_id varchar(12) default '000000',
  stuno varchar(255),
  stuname varchar(255),
  gender varchar(255),
  deptname varchar(255),
  majorname varchar(255),
  classname varchar(255),
  inschoolyear varchar(255),
  kaoqin_state varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_jskf_rooms (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  tenant_id varchar(12) default '000000',
  tybh varchar(255),
  xq varchar(255),
  fw varchar(255),
  lc varchar(255),
  fh varchar(255),
  fjmc varchar(255),
  fzyt varchar(255),
  syzt varchar(255),
  sync_status varchar(255),
  remark varchar(255)
);

CREATE TABLE IF NOT EXISTS hbwx_m_roomelec (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  areaid varchar(255),
  buildid varchar(255),
  roomid varchar(255),
  useelec varchar(255),
  oddelec varchar(255),
  readmeterdt datetime
);

CREATE TABLE IF NOT EXISTS hbwx_m_roominfo (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  areaid varchar(255),
  areaname varchar(255),
  buildid varchar(255),
  buildname varchar(255),
  roomid varchar(255),
  roomname varchar(255),
  ver varchar(255)
);

CREATE TABLE IF NOT EXISTS base_major_temp (
  major_code varchar(255),
  major_name varchar(255),
  major_short varchar(255),
  dept_code varchar(255),
  major_level varchar(255),
  major_system varchar(255),
  major_type varchar(255),
  education_code varchar(255),
  education_name varchar(255),
  sync_status int,
  remark varchar(255),
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  is_deleted int
);

CREATE TABLE IF NOT EXISTS dorm_shlx_parking_info (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  access_time datetime,
  car_no varchar(255),
  monovalent double,
  state varchar(255),
  car_type varchar(255),
  car_color varchar(255),
  out_time datetime,
  parking_fee double,
  tenant_id varchar(12) default '000000'
);

CREATE TABLE IF NOT EXISTS dorm_un_record_file (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  teacher_id bigint,
  unusual_day datetime,
  file_url varchar(255),
  tenant_id varchar(12) default '000000',
  teacher_type varchar(255)
);

CREATE TABLE IF NOT EXISTS dorm_studentbed_checkout_whzy (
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
  teacher_name varchar(255),
  cp varchar(255),
  cpshyy varchar(255),
  gz varchar(255),
  gzshyy varchar(255),
  fd varchar(255),
  fdshyy varchar(255),
  ctz varchar(255),
  ctzshyy varchar(255),
  ms varchar(255),
  msshyy varchar(255),
  cl varchar(255),
  clshyy varchar(255),
  qm varchar(255),
  qmshyy varchar(255),
  sc varchar(255),
  scshyy varchar(255),
  ltlh varchar(255),
  isclean varchar(255),
  ysnum varchar(255)
);

CREATE TABLE IF NOT EXISTS fjxx_civroom_chief_apply (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  civroomfive_id bigint,
  approval_status varchar(255),
  tenant_id varchar(12) default '000000',
  sfzh varchar(255),
  yhkh varchar(255),
  phone varchar(255),
  attachments varchar(255),
  student_id bigint
);

CREATE TABLE IF NOT EXISTS fjxx_civroom_fivestar (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  room_id bigint,
  dept_id bigint,
  term_id bigint,
  result double,
  approval_status varchar(255),
  school_year varchar(255),
  school_term varchar(255),
  tenant_id varchar(12) default '000000'
);

CREATE TABLE IF NOT EXISTS fjxx_civroom_fourstar (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  room_id bigint,
  result int,
  school_year varchar(255),
  school_term varchar(255),
  tenant_id varchar(12) default '000000'
);

CREATE TABLE IF NOT EXISTS fjxx_civroom_item (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  item_name varchar(255),
  item_type varchar(255),
  score_type varchar(255),
  score int,
  tenant_id varchar(12) default '000000'
);

CREATE TABLE IF NOT EXISTS fjxx_civroom_month (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  room_id bigint,
  dept_id bigint,
  result double,
  school_year varchar(255),
  school_term varchar(255),
  school_month varchar(255),
  tenant_id varchar(12) default '000000'
);

CREATE TABLE IF NOT EXISTS fjxx_civroom_rectify (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  civroomresult_id bigint,
  approval_status varchar(255),
  tenant_id varchar(12) default '000000',
  rectify_time datetime,
  attachments varchar(255),
  remark varchar(255),
  rectify_result_time datetime,
  approver bigint
);

CREATE TABLE IF NOT EXISTS fjxx_civroom_result (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  user_id bigint,
  room_id bigint,
  dept_id bigint,
  check_type varchar(255),
  check_time datetime,
  result int,
  school_year varchar(255),
  school_term varchar(255),
  school_month varchar(255),
  room_photo varchar(255),
  tenant_id varchar(12) default '000000',
  remark varchar(255),
  spot_type varchar(255),
  is_big varchar(255),
  is_rectify varchar(255),
  rectify_time datetime
);

CREATE TABLE IF NOT EXISTS fjxx_civroom_result_staging (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  user_id bigint,
  room_id bigint,
  dept_id bigint,
  check_type varchar(255),
  check_time datetime,
  result int,
  school_year varchar(255),
  school_term varchar(255),
  school_month varchar(255),
  room_photo varchar(255),
  tenant_id varchar(12) default '000000',
  remark varchar(255),
  spot_type varchar(255),
  is_rectify varchar(255),
  rectify_time datetime
);

CREATE TABLE IF NOT EXISTS fjxx_civroom_stus (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  result_id bigint,
  student_id bigint,
  tenant_id varchar(12) default '000000',
  bed_id bigint
);

CREATE TABLE IF NOT EXISTS fjxx_civroom_term (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  room_id bigint,
  dept_id bigint,
  no_num int,
  result double,
  school_year varchar(255),
  school_term varchar(255),
  term_type varchar(255),
  term_time datetime,
  tenant_id varchar(12) default '000000'
);

CREATE TABLE IF NOT EXISTS base_class_temp (
  class_code varchar(255),
  class_name varchar(255),
  class_type varchar(255),
  grade int,
  major_code varchar(255),
  sync_status int,
  remark varchar(255),
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  is_deleted int
);

CREATE TABLE IF NOT EXISTS base_dept_temp (
  dept_code varchar(255),
  dept_name varchar(255),
  parent_dept_code varchar(255),
  classes varchar(255),
  sync_status int,
  remark varchar(255),
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  is_deleted int
);

CREATE TABLE IF NOT EXISTS dorm_menu_his (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  user_id bigint,
  menu_id bigint
);

CREATE TABLE IF NOT EXISTS dorm_menu_quick (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  user_id bigint,
  menu_id bigint
);

CREATE TABLE IF NOT EXISTS dorm_shlx_security_user (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  user_name varchar(255),
  phone varchar(255),
  tenant_id varchar(12) default '000000'
);

CREATE TABLE IF NOT EXISTS base_student_temp (
  student_no varchar(255),
  student_name varchar(255),
  sex varchar(255),
  id_type varchar(255),
  id_card varchar(255),
  phone varchar(255),
  nation varchar(255),
  grade int,
  dept_name varchar(255),
  major_name varchar(255),
  class_name varchar(255),
  training_level varchar(255),
  sync_status int,
  remark varchar(255),
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  is_deleted int
);

CREATE TABLE IF NOT EXISTS base_teacher_temp (
  teacher_no varchar(255),
  teacher_name varchar(255),
  sex varchar(255),
  id_type varchar(255),
  id_no varchar(255),
  phone varchar(255),
  dept_name varchar(255),
  sync_status int,
  remark varchar(255),
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  is_deleted int
);

CREATE TABLE IF NOT EXISTS fjxx_civroom_checker (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  user_id bigint,
  user_type varchar(255),
  inspect_scope varchar(255),
  tenant_id varchar(12) default '000000'
);

CREATE TABLE IF NOT EXISTS fjxx_civroom_deatil (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  result_id bigint,
  item_id bigint,
  result int,
  remark varchar(255),
  item_photo varchar(255),
  tenant_id varchar(12) default '000000'
);

CREATE TABLE IF NOT EXISTS fjxx_civroom_deatil_staging (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  result_id bigint,
  item_id bigint,
  result int,
  remark varchar(255),
  item_photo varchar(255),
  tenant_id varchar(12) default '000000'
);

CREATE TABLE IF NOT EXISTS fjxx_civroom_item_type_result (
  id bigint primary key,
  create_user bigint,
  create_dept bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0,
  result_id bigint,
  item_type varchar(255),
  result int,
  remark varchar(255),
  item_photo varchar(255),
  tenant_id varchar(12) default '000000'
);

CREATE TABLE IF NOT EXISTS sxdl_send_room (
  room_id bigint,
  room_name varchar(255),
  floor_name varchar(255),
  unit_name varchar(255),
  building_name varchar(255),
  park_name varchar(255),
  campus_name varchar(255),
  bed_num int,
  create_time datetime
);

CREATE TABLE IF NOT EXISTS sxdl_room_user (
  bed_name varchar(255),
  room_chief varchar(255),
  room_id varchar(255),
  student_no varchar(255),
  io_type varchar(255),
  create_time datetime
);

CREATE TABLE IF NOT EXISTS common_message_reception (
  id bigint primary key,
  classify varchar(255),
  name varchar(255),
  title varchar(255),
  content varchar(2000),
  send_type varchar(255),
  person_no varchar(255),
  addr_key_app varchar(255),
  create_time datetime,
  is_deleted int default 0
);

