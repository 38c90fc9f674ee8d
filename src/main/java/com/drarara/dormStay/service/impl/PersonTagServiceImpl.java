/*
 * Serves PersonTag rows through the inherited BasicServiceImpl. It also reads StudentTagMapper so
 * that deletion can refuse tags still in use. Paging turns a keyword into a LIKE pattern before
 * the mapper runs, and name lookup joins tag names from an ids string.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormStay.entity.PersonTag;
import com.drarara.dormStay.entity.StudentTag;
import com.drarara.dormStay.mapper.PersonTagMapper;
import com.drarara.dormStay.mapper.StudentTagMapper;
import com.drarara.dormStay.service.IPersonTagService;
import com.drarara.dormStay.vo.PersonTagVO;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.Func;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 人员标签表 服务实现类
 */
@Service
public class PersonTagServiceImpl extends BasicServiceImpl<PersonTagMapper, PersonTag> implements IPersonTagService {

	/**
	 * Read only by deleteById, to count how many student rows reference a tag.
	 */
	@Autowired
	private StudentTagMapper studentTagMapper;

	@Override
	public IPage<PersonTagVO> selectPersonTagPage(IPage<PersonTagVO> page, PersonTagVO personTag) {
		// A blank or null key is passed through unchanged.
		if (StrUtil.isNotBlank(personTag.getQueryKey())) {
			// Wraps the key for a contains-style LIKE match, for example "abc" becomes "%abc%".
			// This mutates the caller's VO.
			personTag.setQueryKey("%" + personTag.getQueryKey() + "%");
		}
		// The mapper receives the page object and returns the rows, which are then set on that
		// same page and returned.
		return page.setRecords(baseMapper.selectPersonTagPage(page, personTag));
	}

	/**
	 * Runs the usage count and the removal in one transaction, rolling back on any exception.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public boolean deleteById(Long id) {
		// Counts StudentTag rows whose tagId equals id; the null check guards an Integer result.
		Integer used = studentTagMapper.selectCount(Wrappers.<StudentTag>lambdaQuery().eq(StudentTag::getTagId, id));
		if (used != null && used > 0) {
			// Returns false instead of throwing, so a tag with even one linked student row stays
			// in place.
			return false;
		}
		return this.removeById(id);
	}

	@Override
	public String queryTagNames(String tagIds) {
		// Func.toLongList turns the ids String into Longs; ids with no row produce no name.
		List<PersonTag> list = this.listByIds(Func.toLongList(tagIds));
		// Joins the names with commas, for example tags "A" and "B" give "A,B"; an empty result
		// gives "".
		return list.stream().map(PersonTag::getTagName).collect(Collectors.joining(","));
	}

	@Override
	public List<String> getExemptInoutTagList() {
		return baseMapper.getExemptInoutTagList();
	}

}
