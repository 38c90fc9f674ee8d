/*
 * Builds the data behind a dormitory rota view: nested campus, park, building, unit, floor, room
 * and bed listings, plus department, major, grade and class listings, bed counts and per-student
 * detail. Most methods first fetch a string from studentbedService.getRoleRooms() and pass it
 * unchanged to every DormItoryRotaMapper query they issue, so the parent query and its child
 * queries get the same value. Parent rows come from one mapper call, and child lists are filled by
 * further mapper calls per parent row. Student detail comes from the bed service rather than the
 * mapper, plus the class master and tutor lists, building list and unusual-record data.
 */
package com.drarara.dormItory.student.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.mapper.DormItoryRotaMapper;
import com.drarara.dormItory.student.service.IDormItoryRotaService;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaCampusVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaCountVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaFloorVO;
import com.drarara.dormItory.student.vo.RotaGradeVO;
import com.drarara.dormItory.student.vo.RotaMajorVO;
import com.drarara.dormItory.student.vo.RotaParkVO;
import com.drarara.dormItory.student.vo.RotaQueryVO;
import com.drarara.dormItory.student.vo.RotaRoomVO;
import com.drarara.dormItory.student.vo.RotaStudentVO;
import com.drarara.dormItory.student.vo.RotaUnitVO;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.ArrayList;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DormItoryRotaServiceImpl extends BasicServiceImpl<DormItoryRotaMapper, RotaCampusVO> implements IDormItoryRotaService {
    /**
     * Supplies the role-rooms string, per-student bed records, class master and tutor lists, and
     * each student's building list.
     */
    @Autowired
    private IStudentbedService studentbedService;
    /**
     * Supplies per-student unusual-record counts (countByTerm) and the newest unusual record
     * (getNewRecord).
     */
    @Autowired
    private IItoryUnusualRecordService itoryUnusualRecordService;

    /**
     * Runs one park query per campus row, so a result with N campuses costs N + 1 mapper calls,
     * all using the same role-rooms string.
     */
    @Override
    public List<RotaCampusVO> queryCampusList(Long campusId) {
        String sql = studentbedService.getRoleRooms();
        List<RotaCampusVO> list = baseMapper.queryCampusList(campusId, sql);
        list.stream().forEach(vo -> {
            List<RotaParkVO> parkList = baseMapper.queryParkDetailList(vo.getCampusId(), sql);
            vo.setParkList(parkList);
        });
        return list;
    }

    /**
     * 根据园区查询楼宇
     *
     * @param parkId
     * @return
     */
    @Override
    public List<RotaBuildingVO> queryBuildingByPark(Long parkId) {
        String sql = studentbedService.getRoleRooms();
        List<RotaBuildingVO> buildingList = baseMapper.queryBuildingDetailList(parkId, sql);

        return buildingList;
    }

    /**
     * 根据楼宇查询单元
     *
     * @param buildingId
     * @return
     */
    @Override
    public List<RotaUnitVO> queryUnitByBuilding(Long buildingId) {
        String sql = studentbedService.getRoleRooms();
        List<RotaUnitVO> unitList = baseMapper.queryUnitDetailList(buildingId, sql);
        return unitList;
    }

    /**
     * Returns null when no building matches the query; the floor list is attached only when a
     * building was found.
     */
    @Override
    public RotaBuildingVO queryBuildingDetail(RotaQueryVO query) {
        String sql = studentbedService.getRoleRooms();
        RotaBuildingVO vo = baseMapper.queryBuilding(query, sql);
        if (vo != null) {
            List<RotaFloorVO> floorList = baseMapper.queryBuidlingFloorDetailList(query, sql);
            vo.setFloorList(floorList);
        }

        return vo;
    }

    /**
     * 获取单元下的楼层及床位图
     *
     * @param query
     * @return
     */
    @Override
    public RotaUnitVO queryUnitDetail(RotaQueryVO query) {
        String sql = studentbedService.getRoleRooms();
        RotaUnitVO vo = baseMapper.queryUnit(query, sql);
        if (vo != null) {
            List<RotaFloorVO> floorList = baseMapper.queryUnitFloorDetailList(query, sql);
            vo.setFloorList(floorList);
        }

        return vo;
    }

    /**
     * 查询楼层下床位详情
     *
     * @param query
     * @return
     */
    @Override
    public List<RotaRoomVO> queryFloorRoomsDetail(RotaQueryVO query) {
        String sql = studentbedService.getRoleRooms();
        List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetail(query, sql);
        list.stream().forEach(vo -> {
            query.setRoomId(vo.getRoomId());
            List<RotaBedVO> bedList = baseMapper.queryBedDetail(query, sql);
            vo.setBedList(bedList);
        });
        return list;
    }

    /**
     * 获取院系
     *
     * @return
     */
    @Override
    public List<RotaCampusVO> queryDeptList(RotaQueryVO query) {
        List<RotaCampusVO> list = new ArrayList<>();
        RotaCampusVO rota = new RotaCampusVO();
        String sql = studentbedService.getRoleRooms();
        rota.setDeptList(baseMapper.queryDeptList(query.getGrade(), sql));
        list.add(rota);
        return list;
    }

    /**
     * 根据院系查询专业
     *
     * @param query
     * @return
     */
    @Override
    public List<RotaMajorVO> queryMajorByDept(RotaQueryVO query) {
        String sql = studentbedService.getRoleRooms();
        List<RotaMajorVO> majorList = baseMapper.queryMajorDetailList(query, sql);
        return majorList;
    }

    /**
     * 根据专业查询年级
     *
     * @param query
     * @return
     */
    @Override
    public List<RotaGradeVO> queryGradeByMajor(RotaQueryVO query) {
        String sql = studentbedService.getRoleRooms();
        List<RotaGradeVO> gradeList = baseMapper.queryGradeDetailList(query, sql);
        return gradeList;
    }

    /**
     * 根据专业和年级查询班级
     *
     * @param query
     * @return
     */
    @Override
    public List<RotaClassVO> queryClassByMajorAndGrade(RotaQueryVO query) {
        String sql = studentbedService.getRoleRooms();
        List<RotaClassVO> classList = baseMapper.queryClassDetailList(query, sql);
        return classList;
    }

    /**
     * Class-level counterpart of queryBuildingDetail: null when no class matches, otherwise the
     * class with its floors attached.
     */
    @Override
    public RotaClassVO queryClassDetail(RotaQueryVO query) {
        String sql = studentbedService.getRoleRooms();
        RotaClassVO vo = baseMapper.queryClassDetail(query, sql);
        if (vo != null) {
            List<RotaFloorVO> floorList = baseMapper.queryFloorDetailListByClass(query, sql);
            vo.setFloorList(floorList);
        }

        return vo;
    }

    /**
     * 根据班级查楼层下床位详情
     *
     * @param query
     * @return
     */
    @Override
    public List<RotaRoomVO> queryFloorRoomsDetailByClass(RotaQueryVO query) {
        String sql = studentbedService.getRoleRooms();
        List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetailByClass(query, sql);
        list.stream().forEach(vo -> {
            query.setRoomId(vo.getRoomId());
            List<RotaBedVO> bedList = baseMapper.queryBedDetailByClass(query, sql);
            vo.setBedList(bedList);
        });
        return list;
    }

    /**
     * 查询单个学生
     *
     * @param studentId
     * @return
     */
    @Override
    public RotaStudentVO queryStudent(Long studentId) {
        // An empty RotaStudentVO, not null, is returned when the bed lookup fails or has no data,
        // so callers cannot use null to tell that no student was found.
        RotaStudentVO vo = new RotaStudentVO();
        // The id is turned into text with String.valueOf, so a null studentId is sent as the text
        // "null".
        R<StudentbedVO> r = studentbedService.getStudentBedByStudentId(String.valueOf(studentId));
        if (r.isSuccess() && r.getData() != null) {
            StudentbedVO stuBed = r.getData();
            vo.setStudentName(stuBed.getStudentName());
            vo.setStudentNo(stuBed.getStudentNo());
            vo.setDeptName(stuBed.getDeptName());
            vo.setMajorName(stuBed.getMajorName());
            vo.setGrade(stuBed.getGrade());
            vo.setClassName(stuBed.getClassName());
            vo.setBedInfo(stuBed.getBedInfo());
            vo.setPhone(stuBed.getPhone());
            vo.setAlarmType(stuBed.getAlarmType());
            vo.setAlarmLevel(stuBed.getAlarmLevel());
            vo.setIoType(stuBed.getIoFlag());
            vo.setSex(stuBed.getStudentSex());
            vo.setNation(stuBed.getNation());
            vo.setCampusName(stuBed.getCampusName());
            vo.setParkName(stuBed.getParkName());
            vo.setBuildingName(stuBed.getBuildingName());
            vo.setUnitName(stuBed.getUnitName());
            vo.setFloorName(stuBed.getFloorName());
            vo.setRoomName(stuBed.getRoomName());
            vo.setBedName(stuBed.getBedName());
            // 设置班主任及辅导员集合
            if (stuBed.getClassId() != null) {
                vo.setMasterList(studentbedService.queryMasterByStudent(stuBed.getClassId()));
                vo.setTutorList(studentbedService.queryTeacherByStudent(stuBed.getClassId()));
            }
            // Count and building list use the studentId argument, not an id read back from the bed
            // record.
            vo.setUnRecordNum(itoryUnusualRecordService.countByTerm(studentId));
            vo.setBuildingList(studentbedService.queryBuildingByStudent(studentId));
        }

        return vo;
    }

    /**
     * 查询楼栋集合
     *
     * @return
     */
    @Override
    public List<RotaBuildingVO> queryOneBuilding() {
        String sql = studentbedService.getRoleRooms();
        return baseMapper.queryOneBuilding(sql);
    }

    /**
     * 检查区域下的单元
     *
     * @param areaId
     * @return
     */
    @Override
    public int checkUnit(Long areaId) {
        return baseMapper.checkUnit(areaId);
    }

    /**
     * 获取单元下的楼层及床位图
     *
     * @param query
     * @return
     */
    @Override
    public RotaBuildingVO queryBuildingUnitDetail(RotaQueryVO query) {
        String sql = studentbedService.getRoleRooms();
        RotaBuildingVO vo = baseMapper.queryBuildingUnit(query, sql);
        if (vo != null) {
            List<RotaFloorVO> floorList = baseMapper.queryUnitFloorDetailList(query, sql);
            vo.setFloorList(floorList);
        }

        return vo;
    }

    /**
     * 按单元查询楼层
     *
     * @param query
     * @return
     */
    @Override
    public List<Floors> queryFloorList(RotaQueryVO query) {

        return baseMapper.queryFloorList(query.getAreaId());
    }

    /**
     * 获取床统计信息
     *
     * @return
     */
    @Override
    public RotaCountVO queryCount(RotaCountVO vo) {
        String sql = studentbedService.getRoleRooms();
        RotaCountVO rc = baseMapper.queryCount(vo, sql);
        return rc;
    }

    /**
     * 按条件分页查询学生
     *
     * @return
     */
    @Override
    public IPage<RotaStudentVO> selectRotaStudentPage(IPage<RotaStudentVO> page, RotaStudentVO vo) {
        // Wraps a non-blank key in percent signs for a pattern match, so "li" becomes "%li%". This
        // writes to the caller's vo, and blank or null keys are left unchanged.
        if (StrUtil.isNotBlank(vo.getQueryKey())) {
            vo.setQueryKey("%" + vo.getQueryKey() + "%");
        }
        List<RotaStudentVO> list = baseMapper.selectRotaStudentPage(page, vo);
        // One countByTerm call per student on the page, so a page of 20 rows makes 20 extra count
        // calls.
        list.stream().forEach(rs -> rs.setUnRecordNum(itoryUnusualRecordService.countByTerm(rs.getStudentId())));
        // The page object handed in is given this list as its records and returned.
        return page.setRecords(list);
    }

    /**
     * 查询宿舍楼集合
     *
     * @return
     */
    @Override
    public List<RotaBuildingVO> queryBuildingList(RotaQueryVO query) {
        String sql = studentbedService.getRoleRooms();
        List<RotaBuildingVO> list =baseMapper.queryBuildingList(query,sql);
        return list;
    }

    /**
     * 查询床位上的学生详情
     *
     * @param query
     * @return
     */
    @Override
    public List<RotaStudentVO> queryRoomsBedDetail(RotaQueryVO query) {
        String sql = studentbedService.getRoleRooms();
        // Beds are read through the same queryBedDetail used by queryFloorRoomsDetail, so the room
        // filter is whatever the caller's query already holds.
        List<RotaStudentVO> list = new ArrayList<>();
        List<RotaBedVO> bedList = baseMapper.queryBedDetail(query, sql);
        bedList.stream().forEach(vo -> {
            R<StudentbedVO> r = studentbedService.getStudentBedByStudentId(String.valueOf(vo.getStudentId()));
            if (r.isSuccess() && r.getData() != null) {
                RotaStudentVO rs = new RotaStudentVO();
                StudentbedVO stuBed = r.getData();
                rs.setStudentName(stuBed.getStudentName());
                rs.setStudentNo(stuBed.getStudentNo());
                rs.setDeptName(stuBed.getDeptName());
                rs.setMajorName(stuBed.getMajorName());
                rs.setGrade(stuBed.getGrade());
                rs.setClassName(stuBed.getClassName());
                rs.setBedInfo(stuBed.getBedInfo());
                rs.setPhone(stuBed.getPhone());
                rs.setAlarmType(stuBed.getAlarmType());
                rs.setAlarmLevel(stuBed.getAlarmLevel());
                rs.setIoType(stuBed.getIoFlag());
                rs.setSex(stuBed.getStudentSex());
                rs.setNation(stuBed.getNation());
                rs.setCampusName(stuBed.getCampusName());
                rs.setParkName(stuBed.getParkName());
                rs.setBuildingName(stuBed.getBuildingName());
                rs.setUnitName(stuBed.getUnitName());
                rs.setFloorName(stuBed.getFloorName());
                rs.setRoomName(stuBed.getRoomName());
                rs.setBedName(stuBed.getBedName());
                rs.setBuildingList(studentbedService.queryBuildingByStudent(vo.getStudentId()));

                // Only the newest unusual record is shown. Type name and time stay unset when the
                // student has none.
                ItoryUnusualRecord record = itoryUnusualRecordService.getNewRecord(vo.getStudentId());
                if(record != null){
                    // The stored type code is turned into a display name through the
                    // "unusual_record_type" dictionary in BaseCache.
                    rs.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type",record.getUnusualType()));
                    rs.setUnusualTime(record.getUnusualTime());
                }

                list.add(rs);
            }
        });

        return list;
    }

    @Override
    public List<RotaDeptVO> queryMyClass() {
        List<RotaDeptVO> list = baseMapper.queryMyDeptList(SecureUtil.getUserId());
        list.stream().forEach(vo -> vo.setClassList(baseMapper.queryMyClassList(vo.getDeptId(),SecureUtil.getUserId())));
        return list;
    }

    /**
     * 根据专业和年级查询班级
     *
     * @param query
     * @return
     */
    @Override
    public RotaMajorVO queryAppClassByMajorAndGrade(RotaQueryVO query) {
        String sql = studentbedService.getRoleRooms();
        RotaMajorVO vo = baseMapper.queryAppClassByMajorAndGrade(query, sql);
        if(vo != null){
            List<RotaClassVO> classList = baseMapper.queryClassDetailList(query, sql);
            vo.setClassList(classList);
        }

        return vo;
    }



}
