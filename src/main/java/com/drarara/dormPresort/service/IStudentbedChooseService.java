package com.drarara.dormPresort.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormPresort.entity.StudentbedChoose;
import com.drarara.dormPresort.vo.StudentbedChooseVO;

import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 自选宿舍申请 服务类
 */
public interface IStudentbedChooseService extends BasicService<StudentbedChoose> {

	/**
	 * 自定义分页
	 */
	IPage<StudentbedChooseVO> selectStudentbedChoosePage(IPage<StudentbedChooseVO> page, StudentbedChooseVO studentbedChoose);

	/**
	 * 新增或修改
	 */
	boolean submit(StudentbedChoose studentbedChoose);

	/**
	 * 删除
	 */
	boolean deleteById(Long id);

	/**
	 * 自选宿舍申请流程-提交/审批
	 */
	R flowChoose(Map<String, String> applyMap);

	/**
	 * 自选宿舍申请流程-详情
	 */
	R<Map<String, String>> flowChooseDetail(Long applyTableId);
}
