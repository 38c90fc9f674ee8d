CREATE TABLE IF NOT EXISTS base_areas (
  id bigint primary key,
  area_name varchar(255),
  area_level varchar(255),
  building_sex varchar(255),
  parent_id bigint default 0,
  area_code varchar(255),
  sort int,
  remark varchar(2000),
  dahua_building_id bigint,
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS base_floors (
  id bigint primary key,
  floor_name varchar(255),
  area_id bigint,
  unit_id bigint,
  building_id bigint,
  park_id bigint,
  campus_id bigint,
  floor_plan varchar(2000),
  dahua_floor_id bigint,
  sort int,
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS base_rooms (
  id bigint primary key,
  room_name varchar(255),
  floor_id bigint,
  unit_id bigint,
  building_id bigint,
  park_id bigint,
  campus_id bigint,
  room_code varchar(255),
  room_sex varchar(255),
  room_cost varchar(255),
  room_faces varchar(255),
  room_kind varchar(255),
  room_facility varchar(255),
  bed_num int,
  room_chief_id bigint,
  dahua_room_id bigint,
  room_verify varchar(255),
  is_verify varchar(255),
  bz varchar(255),
  sort int,
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS base_beds (
  id bigint primary key,
  bed_name varchar(255),
  room_id bigint,
  floor_id bigint,
  unit_id bigint,
  building_id bigint,
  park_id bigint,
  campus_id bigint,
  bed_state varchar(255) default '0',
  bed_sex varchar(255),
  remark varchar(2000),
  sort int,
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS base_class (
  id bigint primary key,
  class_name varchar(255),
  class_code varchar(255),
  major_id bigint,
  dept_id bigint,
  grade varchar(255),
  training_level varchar(255),
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS base_class_teacher (
  id bigint primary key,
  class_id bigint,
  teacher_id bigint,
  type varchar(255),
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS base_major (
  id bigint primary key,
  major_name varchar(255),
  major_code varchar(255),
  dept_id bigint,
  training_level varchar(255),
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS base_personnel_cnt (
  id bigint primary key,
  set_id bigint,
  personnel_id bigint,
  set_type varchar(255),
  set_category varchar(255),
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS base_position (
  id bigint primary key,
  position_name varchar(255),
  position_category varchar(255),
  position_description varchar(2000),
  position_latitude varchar(255),
  position_longitude varchar(255),
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS base_region (
  code varchar(255) primary key,
  name varchar(255),
  parent_code varchar(255),
  province_name varchar(255),
  city_name varchar(255),
  district_name varchar(255),
  region_level int
);
CREATE TABLE IF NOT EXISTS base_school_calendar (
  id bigint primary key,
  school_year varchar(255),
  school_term varchar(255),
  school_term_code varchar(255),
  school_term_name varchar(255),
  start_time datetime,
  end_time datetime,
  is_now varchar(255),
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS base_student (
  id bigint primary key,
  student_no varchar(255),
  student_name varchar(255),
  sex varchar(255),
  id_type varchar(255),
  id_card varchar(255),
  nation varchar(255),
  origin_place varchar(255),
  training_level varchar(255),
  educational_system varchar(255),
  grade varchar(255),
  dept_id bigint,
  major_id bigint,
  class_id bigint,
  student_status varchar(255),
  student_type varchar(255),
  green_channel varchar(255),
  enrollment_date datetime,
  expected_graduation_date datetime,
  candidate_no varchar(255),
  bank_number varchar(255),
  phone varchar(255),
  campus varchar(255),
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS base_student_connection (
  id bigint primary key,
  student_id bigint,
  personal_tel varchar(255),
  father_phone varchar(255),
  mother_phone varchar(255),
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS base_student_photo (
  id bigint primary key,
  student_id bigint,
  student_photo varchar(2000),
  personal_picture varchar(2000),
  exams_photo varchar(2000),
  face_photo varchar(2000),
  graduation_picture varchar(2000),
  other_photo varchar(2000),
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS base_teacher (
  id bigint primary key,
  teacher_no varchar(255),
  teacher_name varchar(255),
  sex varchar(255),
  dept_id bigint,
  id_no varchar(255),
  bank_number varchar(255),
  nation varchar(255),
  phone varchar(255),
  office_tel varchar(255),
  politics_code varchar(255),
  current_position varchar(255),
  emp_job_date varchar(255),
  emp_stuwork_date datetime,
  graduate_university varchar(255),
  teacher_major varchar(255),
  type varchar(255),
  photo varchar(2000),
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS base_training_level_manager (
  id bigint primary key,
  teacher_id bigint,
  training_level varchar(255),
  dept_id bigint,
  tenant_id varchar(12) default '000000',
  create_user bigint,
  create_time datetime,
  update_user bigint,
  update_time datetime,
  status int,
  is_deleted int default 0
);
CREATE TABLE IF NOT EXISTS base_common_model (
  id bigint primary key,
  model_code varchar(255),
  model_sql varchar(4000),
  tenant_id varchar(12) default '000000',
  is_deleted int default 0
);
INSERT INTO base_common_model (id, model_code, model_sql)
SELECT t.id, t.model_code, t.model_sql FROM (
  SELECT 1616003001 id, 'stuwork_dy_holiday_back_dept_count' model_code,
    'select cast(d.id as char) "deptId", d.dept_name "deptName", count(1) "total", count(case when hb.back_affirm = ''1'' then 1 end) "backNum", count(case when hb.back_affirm = ''1'' then null else 1 end) "notBackNum" from stuwork_holiday_back hb join base_student s on s.id = hb.student_id and s.is_deleted = 0 join blade_dept d on d.id = s.dept_id where hb.is_deleted = 0 and hb.school_year = :currentSchoolYear group by d.id, d.dept_name order by d.dept_name' model_sql FROM dual
  UNION ALL SELECT 1616003002, 'stuwork_dy_holiday_back_major_count',
    'select cast(m.id as char) "majorId", m.major_name "majorName", d.dept_name "deptName", count(1) "total", count(case when hb.back_affirm = ''1'' then 1 end) "backNum", count(case when hb.back_affirm = ''1'' then null else 1 end) "notBackNum" from stuwork_holiday_back hb join base_student s on s.id = hb.student_id and s.is_deleted = 0 join blade_dept d on d.id = s.dept_id join base_major m on m.id = s.major_id where hb.is_deleted = 0 and hb.school_year = :currentSchoolYear group by m.id, m.major_name, d.dept_name order by d.dept_name, m.major_name' FROM dual
  UNION ALL SELECT 1616003003, 'stuwork_dy_holiday_back_dept_collect',
    'select d.dept_name "name", count(case when hb.back_affirm = ''1'' then 1 end) "value" from stuwork_holiday_back hb join base_student s on s.id = hb.student_id and s.is_deleted = 0 join blade_dept d on d.id = s.dept_id where hb.is_deleted = 0 and hb.school_year = :currentSchoolYear group by d.id, d.dept_name order by d.dept_name' FROM dual
  UNION ALL SELECT 1616003004, 'stuwork_dy_holiday_destination_dept_count',
    'select cast(d.id as char) "deptId", d.dept_name "deptName", count(1) "total", count(case when hd.is_safe_arrive = ''1'' then 1 end) "safeArriveNum", count(case when hd.is_safe_arrive = ''1'' then null else 1 end) "notSafeArriveNum" from stuwork_holiday_destination hd join stuwork_holiday h on h.id = hd.holiday_id and h.is_deleted = 0 join base_student s on s.id = hd.student_id and s.is_deleted = 0 join blade_dept d on d.id = s.dept_id where hd.is_deleted = 0 and h.school_year = :currentSchoolYear group by d.id, d.dept_name order by d.dept_name' FROM dual
  UNION ALL SELECT 1616003005, 'stuwork_dy_holiday_destination_major_count',
    'select cast(m.id as char) "majorId", m.major_name "majorName", d.dept_name "deptName", count(1) "total", count(case when hd.is_safe_arrive = ''1'' then 1 end) "safeArriveNum", count(case when hd.is_safe_arrive = ''1'' then null else 1 end) "notSafeArriveNum" from stuwork_holiday_destination hd join stuwork_holiday h on h.id = hd.holiday_id and h.is_deleted = 0 join base_student s on s.id = hd.student_id and s.is_deleted = 0 join blade_dept d on d.id = s.dept_id join base_major m on m.id = s.major_id where hd.is_deleted = 0 and h.school_year = :currentSchoolYear group by m.id, m.major_name, d.dept_name order by d.dept_name, m.major_name' FROM dual
  UNION ALL SELECT 1616003006, 'stuwork_dy_holiday_destination_class_count',
    'select cast(c.id as char) "classId", c.class_name "className", m.major_name "majorName", d.dept_name "deptName", count(1) "total", count(case when hd.is_safe_arrive = ''1'' then 1 end) "safeArriveNum", count(case when hd.is_safe_arrive = ''1'' then null else 1 end) "notSafeArriveNum" from stuwork_holiday_destination hd join stuwork_holiday h on h.id = hd.holiday_id and h.is_deleted = 0 join base_student s on s.id = hd.student_id and s.is_deleted = 0 join blade_dept d on d.id = s.dept_id join base_major m on m.id = s.major_id join base_class c on c.id = s.class_id where hd.is_deleted = 0 and h.school_year = :currentSchoolYear group by c.id, c.class_name, m.major_name, d.dept_name order by d.dept_name, m.major_name, c.class_name' FROM dual
  UNION ALL SELECT 1616003007, 'stuwork_dy_holiday_destination_dept_collect',
    'select d.dept_name "name", count(1) "value" from stuwork_holiday_destination hd join stuwork_holiday h on h.id = hd.holiday_id and h.is_deleted = 0 join base_student s on s.id = hd.student_id and s.is_deleted = 0 join blade_dept d on d.id = s.dept_id where hd.is_deleted = 0 and h.school_year = :currentSchoolYear group by d.id, d.dept_name order by d.dept_name' FROM dual
  UNION ALL SELECT 1616003008, 'existRecord',
    'select s.student_no as OUTID, p.io_flag as IOTYPE from dorm_pass_record p join base_student s on s.id = p.user_id where p.is_deleted = 0 and p.req_time >= :startTime order by p.req_time' FROM dual
  UNION ALL SELECT 1616003009, 'studentNoRecord',
    'select s.student_no as OUTID from dorm_studentbed sb join base_student s on s.id = sb.student_id where sb.is_deleted = 0 and s.is_deleted = 0 and not exists (select 1 from dorm_pass_record p where p.is_deleted = 0 and p.user_id = s.id and p.req_time between :startTime and :endTime)' FROM dual
  UNION ALL SELECT 1616003010, 'studentUnusualRecord',
    'select s.student_no as OUTID, to_char(p.req_time, ''yyyy-MM-dd HH24:mi:ss'') as OPERTIME, p.io_flag as IOTYPE from dorm_pass_record p join base_student s on s.id = p.user_id where p.is_deleted = 0 and p.req_time between :startTime and :endTime' FROM dual
) t WHERE NOT EXISTS (SELECT 1 FROM base_common_model m WHERE m.model_code = t.model_code);
CREATE OR REPLACE VIEW v_base_dorm_room AS
SELECT t.room_id, t.room_name, t.room_code, t.room_sex, t.room_cost, t.room_faces, t.room_kind, t.bed_num, t.room_chief_id,
  t.floor_id, t.floor_name,
  t.unit_id, u.area_name AS unit_name,
  t.building_id, bd.area_name AS building_name,
  pk.id AS park_id, pk.area_name AS park_name,
  cp.id AS campus_id, cp.area_name AS campus_name,
  t.tenant_id, t.is_deleted
FROM (
  SELECT r.id AS room_id, r.room_name, r.room_code, r.room_sex, r.room_cost, r.room_faces, r.room_kind, r.bed_num, r.room_chief_id,
    f.id AS floor_id, f.floor_name,
    COALESCE(r.unit_id, f.unit_id, CASE WHEN a.area_level = 'AREA_LEVEL_UNIT' THEN a.id END) AS unit_id,
    COALESCE(r.building_id, f.building_id, CASE WHEN a.area_level = 'AREA_LEVEL_UNIT' THEN a.parent_id ELSE a.id END) AS building_id,
    COALESCE(r.park_id, f.park_id) AS own_park_id,
    COALESCE(r.campus_id, f.campus_id) AS own_campus_id,
    r.tenant_id, r.is_deleted
  FROM base_rooms r
  LEFT JOIN base_floors f ON f.id = r.floor_id
  LEFT JOIN base_areas a ON a.id = f.area_id
) t
LEFT JOIN base_areas u ON u.id = t.unit_id
LEFT JOIN base_areas bd ON bd.id = t.building_id
LEFT JOIN base_areas pk ON pk.id = COALESCE(t.own_park_id, bd.parent_id)
LEFT JOIN base_areas cp ON cp.id = COALESCE(t.own_campus_id, pk.parent_id);
CREATE OR REPLACE VIEW v_tree_beds AS
SELECT b.id, b.bed_name, b.bed_state, b.bed_sex, b.sort,
  v.room_id, v.room_name, v.room_sex, v.room_cost, v.room_faces, v.room_kind,
  v.floor_id, v.floor_name, v.unit_id, v.unit_name, v.building_id, v.building_name,
  v.park_id, v.park_name, v.campus_id, v.campus_name,
  b.tenant_id, b.is_deleted
FROM base_beds b
JOIN v_base_dorm_room v ON v.room_id = b.room_id;
CREATE OR REPLACE VIEW v_holiday_tree_beds AS
SELECT * FROM v_tree_beds;
CREATE OR REPLACE VIEW v_dorm_student_custom AS
SELECT s.id, s.student_no, s.student_name, s.sex, s.id_card, s.nation, s.grade, s.training_level, s.educational_system,
  s.dept_id, d.dept_code, d.dept_name, s.major_id, s.class_id, s.student_status, s.tenant_id, s.is_deleted
FROM base_student s
LEFT JOIN blade_dept d ON d.id = s.dept_id;
