package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.PersonTag;
import com.drarara.dormStay.vo.PersonTagVO;
import org.springblade.core.mp.basic.BasicService;

import java.util.List;

/**
 * 人员标签表 服务类
 */
public interface IPersonTagService extends BasicService<PersonTag> {

	/**
	 * 自定义分页
	 */
	IPage<PersonTagVO> selectPersonTagPage(IPage<PersonTagVO> page, PersonTagVO personTag);

	/**
	 * 删除标签，已被学生使用的标签不可删除
	 */
	boolean deleteById(Long id);

	/**
	 * 按逗号分隔的标签ID查询标签名称（逗号分隔）
	 */
	String queryTagNames(String tagIds);

	/**
	 * 免考勤标签编码
	 */
	List<String> getExemptInoutTagList();

}
