/*
 * Declares MyBatis-Plus data access for batch manager records: inherited BaseMapper CRUD over
 * GraduateBatchManager, plus custom statements for a paged VO listing, user names by batch and
 * user, removal by id, and teachers by department.
 */
package com.drarara.dormPresort.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Teacher;
import com.drarara.dormPresort.entity.GraduateBatchManager;
import com.drarara.dormPresort.vo.GraduateBatchManagerVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * In the paged query, the IPage argument lets the MyBatis-Plus pagination plugin apply limits and
 * fill in totals.
 */
public interface GraduateBatchManagerMapper extends BaseMapper<GraduateBatchManager> {

    /**
     * 分页查询毕业批次管理员列表
     */
    List<GraduateBatchManagerVO> selectGraduateBatchManagerPage(IPage page, @Param("query") GraduateBatchManagerVO graduateBatchManager);

    /**
     * 批次用户名列表查询
     * @param batchId
     * @return
     */
    List<String> queryUserList(Long batchId,Long userId);

    /**
     * 删除老师
     * @param id
     */
    void removeManager(Long id);

    /**
     * 查询老师列表
     * @param deptId
     * @return
     */
    List<Teacher> queryTeacherList(Long deptId);

}
