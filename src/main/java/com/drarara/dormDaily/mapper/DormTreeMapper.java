/*
 * MyBatis-Plus mapper over DormTreeVO. Each extra query takes one string argument and returns
 * departments, majors, classes, grade strings, areas, floors or rooms: the organisational and
 * housing levels read by the dorm tree code.
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Major;
import com.drarara.basedata.entity.Rooms;
import com.drarara.dormDaily.vo.DormTreeVO;
import org.springblade.system.entity.Dept;

import java.util.List;

public interface DormTreeMapper extends BaseMapper<DormTreeVO> {

	List<Dept> queryDeptList(String sql);

	List<Major> queryMajorList(String sql);

	List<com.drarara.basedata.entity.Class> queryClassList(String sql);

	List<String> getGradeListByRes(String sql);

	List<Areas> queryAreasTree(String sql);

	List<Floors> queryFloorsTree(String sql);

	List<Rooms> queryRoomsTree(String sql);
}
