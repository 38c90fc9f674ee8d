package com.drarara.dormPresort.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Teacher;
import com.drarara.dormPresort.entity.GraduateBatchManager;
import com.drarara.dormPresort.vo.GraduateBatchManagerVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 预分配负责人 Mapper 接口
 *
 */
public interface GraduateBatchManagerMapper extends BaseMapper<GraduateBatchManager> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param graduateBatchManager
	 * @return
	 */
	List<GraduateBatchManagerVO> selectGraduateBatchManagerPage(IPage page, @Param("query") GraduateBatchManagerVO graduateBatchManager);

	/**
	 * 查询用户
	 *
	 * @param batchId
	 * @param targetId
	 * @return
	 */
	List<String> queryUserList(Long batchId, Long targetId);

	/**
	 * 删除负责人
	 *
	 * @param id
	 */
	void removeManager(Long id);

	/**
	 * 查询负责人
	 *
	 * @param deptId
	 * @return
	 */
	List<Teacher> queryTeacherList(Long deptId);

	/**
	 * 辅导员下的其他负责人
	 * @param presortDeptId
	 * @param deptId
	 * @return
	 */
    List<Teacher> queryTeacherListCustom(Long presortDeptId, String deptId);

}
