/*
 * Declares database access for person tag records, combining the generic CRUD inherited from
 * BaseMapper with custom queries for paged listing, tag lookups by student and tag codes,
 * message-sending views and a tag-code list.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.PersonTag;
import com.drarara.dormStay.vo.PersonTagVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 人员标签 Mapper 接口
 *
 */
public interface PersonTagMapper extends BaseMapper<PersonTag> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param personTag
	 * @return
	 */
	List<PersonTagVO> selectPersonTagPage(IPage page, @Param("query") PersonTagVO personTag);

	/**
	 * 查询学生人员标签
	 * @param stuId
	 * @return
	 */
	Integer queryStuTag(String stuId, List<String> tagCode);

	/**
	 * 查寻学生标签列表
	 *
	 *
	 * @return
	 */
	List<String> queryStuTagList(List<String> tagCodes);

	List<PersonTagVO> queryTutorSendMessage(String receiverName,String senderName);

	/**
	 * Same two-string receiver/sender signature and parameter binding as queryTutorSendMessage.
	 */
	List<PersonTagVO> queryDeptSendMessage(String receiverName,String senderName);

	/**
	 * Same two-string receiver/sender signature and parameter binding as the two queries above.
	 */
	List<PersonTagVO> queryBuildSendMessage(String receiverName,String senderName);

	/**
	 * Takes no argument, so the returned codes depend only on the statement.
	 */
	List<String> getExemptInoutTagList();
}
