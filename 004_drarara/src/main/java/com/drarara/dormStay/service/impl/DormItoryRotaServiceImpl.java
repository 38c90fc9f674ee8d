/*
 * Builds nested views of dormitory placement by calling DormItoryRotaMapper queries. One hierarchy
 * runs from campus down through park, building, unit, floor, room and bed; the other runs from
 * department through major, grade and class. Most methods first fetch one string from
 * studentbedService.getRoleRooms() and pass that same string to every mapper query they make, so
 * every level of one response is filtered alike. Detail methods load a parent record and query its
 * children only when the parent exists. List methods run one child query per returned row and
 * attach the result, and student details come from studentbedService instead of the mapper.
 */
package com.drarara.dormStay.service.impl;

import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Major;
import com.drarara.dormStay.mapper.DormItoryRotaMapper;
import com.drarara.dormStay.service.IDormItoryRotaService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.RotaBedVO;
import com.drarara.dormStay.vo.RotaBuildingVO;
import com.drarara.dormStay.vo.RotaCampusVO;
import com.drarara.dormStay.vo.RotaClassVO;
import com.drarara.dormStay.vo.RotaFloorVO;
import com.drarara.dormStay.vo.RotaGradeVO;
import com.drarara.dormStay.vo.RotaMajorVO;
import com.drarara.dormStay.vo.RotaParkVO;
import com.drarara.dormStay.vo.RotaRoomVO;
import com.drarara.dormStay.vo.RotaStudentVO;
import com.drarara.dormStay.vo.RotaUnitVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.ArrayList;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Typed as a service over RotaCampusVO, but most methods return other view types built through
 * custom mapper queries rather than the inherited CRUD methods.
 */
@Service
public class DormItoryRotaServiceImpl extends BasicServiceImpl<DormItoryRotaMapper, RotaCampusVO>  implements IDormItoryRotaService {
	/**
	 * Supplies the getRoleRooms string shared by the queries, and the bed, teacher and building
	 * lookups used by queryStudent.
	 */
	@Autowired
	private IStudentbedService studentbedService;
	@Override
	public List<RotaCampusVO> queryCampusList(Long campusId) {
		String sql = studentbedService.getRoleRooms();
		List<RotaCampusVO> list = baseMapper.queryCampusList(campusId,sql);
		list.stream().forEach(vo ->{
			List<RotaParkVO> parkList = baseMapper.queryParkDetailList(vo.getCampusId(),sql);
			vo.setParkList(parkList);
		});
		return list;
	}
	
	@Override
	public List<RotaBuildingVO> queryBuildingByPark(Long parkId) {
		String sql = studentbedService.getRoleRooms();
		List<RotaBuildingVO> buildingList = baseMapper.queryBuildingDetailList(parkId,sql);
		return buildingList;
	}
	
	@Override
	public List<RotaUnitVO> queryUnitByBuilding(Long buildingId) {
		String sql = studentbedService.getRoleRooms();
		List<RotaUnitVO> unitList = baseMapper.queryUnitDetailList(buildingId,sql);
		return unitList;
	}
	
	@Override
	public RotaBuildingVO queryBuildingDetail(Long buildingId, String ioFlag) {
		String sql = studentbedService.getRoleRooms();
		RotaBuildingVO vo = baseMapper.queryBuilding(buildingId,sql);
		if(vo!=null) {
			List<RotaFloorVO> floorList = baseMapper.queryBuidlingFloorDetailList(buildingId,ioFlag,sql);
			vo.setFloorList(floorList);
		}
		return vo;
	}
	@Override
	public RotaUnitVO queryUnitDetail(Long unitId, String ioFlag) {
		String sql = studentbedService.getRoleRooms();

		RotaUnitVO vo = baseMapper.queryUnit(unitId,sql);
		if(vo!=null) {
			List<RotaFloorVO> floorList = baseMapper.queryUnitFloorDetailList(unitId,ioFlag,sql);
			vo.setFloorList(floorList);
		}
		return vo;
	}
	@Override
	public List<RotaRoomVO> queryFloorRoomsDetail(Long floorId, String ioFlag) {
		String sql = studentbedService.getRoleRooms();

		List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetail(floorId,ioFlag,sql);
		list.stream().forEach(vo -> {
			List<RotaBedVO> bedList = baseMapper.queryBedDetail(vo.getRoomId(),ioFlag,sql);
			vo.setBedList(bedList);
		});
		return list;
	}
	@Override
	public List<RotaCampusVO> queryDeptList(String grade){
		List<RotaCampusVO> list = new ArrayList<>();
		RotaCampusVO rota = new RotaCampusVO();
		String sql = studentbedService.getRoleRooms();
		rota.setDeptList(baseMapper.queryDeptList(grade,sql));
		list.add(rota);
		return list;
	}
	@Override
	public List<RotaMajorVO> queryMajorByDept(Long deptId, String grade) {
		String sql = studentbedService.getRoleRooms();
		List<RotaMajorVO> majorList = baseMapper.queryMajorDetailList(deptId,grade,sql);
		return majorList;
	}
	@Override
	public List<RotaGradeVO> queryGradeByMajor(Long majorId, String grade) {
		String sql = studentbedService.getRoleRooms();
		List<RotaGradeVO> gradeList = baseMapper.queryGradeDetailList(majorId,grade,sql);
		return gradeList;
	}
	@Override
	public List<RotaClassVO> queryClassByMajorAndGrade(Long majorId, Long classId, String grade) {
		String sql = studentbedService.getRoleRooms();
		List<RotaClassVO> classList = baseMapper.queryClassDetailList(majorId,classId,grade,sql);
		return classList;
	}
	@Override
	public RotaClassVO queryClassDetail(Long classId, String ioFlag) {
		String sql = studentbedService.getRoleRooms();
		RotaClassVO vo = baseMapper.queryClassDetail(classId,sql);
		if(vo!=null) {
			List<RotaFloorVO> floorList = baseMapper.queryFloorDetailListByClass(classId,ioFlag,sql);
			vo.setFloorList(floorList);
		}
		return vo;
	}
	@Override
	public List<RotaRoomVO> queryFloorRoomsDetailByClass(Long classId, Long floorId, String ioFlag) {
		String sql = studentbedService.getRoleRooms();
		List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetailByClass(classId,floorId,ioFlag,sql);
		list.stream().forEach(vo -> {
			List<RotaBedVO> bedList = baseMapper.queryBedDetailByClass(vo.getRoomId(),classId,ioFlag,sql);
			vo.setBedList(bedList);
		});
		return list;
	}
	@Override
	public RotaBuildingVO queryBuilding(Long buildingId) {
		String sql = studentbedService.getRoleRooms();
		RotaBuildingVO vo = baseMapper.queryBuilding(buildingId,sql);
		return vo;
	}
	@Override
	public RotaStudentVO queryStudent(Long studentId) {
		RotaStudentVO vo = new RotaStudentVO();
		R<StudentbedVO> r = studentbedService.getStudentBedByStudentId(String.valueOf(studentId));
		if(r.isSuccess()&&r.getData()!=null) {
			StudentbedVO stuBed = r.getData();
			vo.setStudentName(stuBed.getStudentName());
			vo.setStudentNo(stuBed.getStudentNo());
			vo.setDeptName(stuBed.getDeptName());
			vo.setMajorName(stuBed.getMajorName());
			vo.setGrade(stuBed.getGrade());
			vo.setClassName(stuBed.getClassName());
			vo.setBedInfo(stuBed.getBedInfo());
			vo.setPhone(stuBed.getPhone());
			//辅导员、班主任
			if(stuBed.getClassId()!=null) {
				// Master and tutor lists need a class id, so they stay unset for a student without
				// one, while the building list below is still filled.
				vo.setMasterList(studentbedService.queryMasterByStudent(stuBed.getClassId()));
				vo.setTutorList(studentbedService.queryTeacherByStudent(stuBed.getClassId()));
			}
			vo.setBuildingList(studentbedService.queryBuildingByStudent(studentId));
		}
		return vo;
	}
	
	@Override
	public List<RotaBuildingVO> queryOneBuilding() {
		String sql = studentbedService.getRoleRooms();
		return baseMapper.queryOneBuilding(sql);
	}
	@Override
	public int checkUnit(Long areaId) {
		return baseMapper.checkUnit(areaId);
	}
	@Override
	public RotaBuildingVO queryBuildingUnitDetail(Long unitId, String ioFlag) {
		String sql = studentbedService.getRoleRooms();
		RotaBuildingVO vo = baseMapper.queryBuildingUnit(unitId,sql);
		if(vo!=null) {
			List<RotaFloorVO> floorList = baseMapper.queryUnitFloorDetailList(unitId,ioFlag,sql);
			vo.setFloorList(floorList);
		}
		return vo;
	}
	@Override
	public List<Floors> queryFloorList(Long areaId) {
		return baseMapper.queryFloorList(areaId);
	}
	@Override
	public Long queryClassByFirstMajor() {
		List<Major> list = baseMapper.queryFirstMajor();
		if(list.size()>0) {
			return list.get(0).getId();
		}
		return null;
	}
	@Override
	public RotaMajorVO queryAppClassByMajorAndGrade(Long majorId, Long classId, String grade) {
		String sql = studentbedService.getRoleRooms();
		RotaMajorVO vo = baseMapper.queryAppClassByMajorAndGrade(majorId,classId,grade,sql);
		if(vo!=null) {
			List<RotaClassVO> classList = baseMapper.queryClassDetailList(majorId,classId,grade,sql);
			vo.setClassList(classList);
		}
		return vo;
	}
}
