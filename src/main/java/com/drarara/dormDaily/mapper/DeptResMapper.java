package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.DeptRes;
import com.drarara.dormDaily.vo.DeptResVO;
import org.apache.ibatis.annotations.Param;
import org.springblade.system.entity.Dept;

import java.util.List;

/**
 * 院系资源权限 Mapper 接口
 */
public interface DeptResMapper extends BaseMapper<DeptRes> {

	/**
	 * 自定义分页
	 */
	List<DeptResVO> selectDeptResPage(IPage page, @Param("query") DeptResVO deptRes);

	/**
	 * 院系的资源数量分页
	 */
	List<DeptResVO> resRoleTypePage(IPage page, @Param("query") DeptResVO deptRes);

	/**
	 * 院系的资源列表分页
	 */
	List<DeptResVO> resTypePage(IPage page, @Param("query") DeptResVO deptRes);

	/**
	 * 资源类型(building/unit/floor/room)
	 */
	String checkResourcesType(Long resId);

	/**
	 * 学院列表
	 */
	List<Dept> queryDeptList();

	/**
	 * 房间资源列表(全称)
	 */
	List<DeptResVO> queryAreaList();
}
