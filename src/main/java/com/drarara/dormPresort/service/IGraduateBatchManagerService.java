package com.drarara.dormPresort.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Teacher;
import com.drarara.dormPresort.entity.GraduateBatchManager;
import com.drarara.dormPresort.vo.GraduateBatchManagerVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 毕业生离校批次负责人维护 服务类
 */
public interface IGraduateBatchManagerService extends BasicService<GraduateBatchManager> {

	/**
	 * 获取毕业生离校批次负责人维护分页
	 */
	IPage<GraduateBatchManagerVO> selectGraduateBatchManagerPage(IPage<GraduateBatchManagerVO> page, GraduateBatchManagerVO graduateBatchManager);

    /**
     * 查询批次下管理负责人信息
     */
    List<String> queryUserList(Long manageId);


    /**
     * 删除负责人
     */
    void removeManager(Long id);

    /**
     * 获取教师列表
     */
    List<Teacher> queryTeacherList();
}
