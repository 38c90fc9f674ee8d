/*
 * Maintains a teacher hierarchy in TeacherTree rows, where each row's id is the teacher id and
 * parentId names another node, with 0 for a root. It offers keyword-filtered list and page
 * queries, an insert-or-update keyed on teacher id, and a delete that refuses if any selected node
 * still has children.
 */
package com.drarara.dormTeacher.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormTeacher.entity.TeacherTree;
import com.drarara.dormTeacher.mapper.TeacherTreeMapper;
import com.drarara.dormTeacher.service.ITeacherTreeService;
import com.drarara.dormTeacher.vo.TeacherTreeVO;

import java.util.List;

import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TeacherTreeServiceImpl extends BasicServiceImpl<TeacherTreeMapper, TeacherTree> implements ITeacherTreeService {

	@Override
	public List<TeacherTree> selectTeacherTreeList(TeacherTreeVO teacherTree) {
		// Wraps the keyword in % for a LIKE match; this changes the caller's VO.
		if(StrUtil.isNotBlank(teacherTree.getQueryKey())) {
			teacherTree.setQueryKey("%"+ teacherTree.getQueryKey()+"%");
		}
		return baseMapper.selectTeacherTreeList(teacherTree);
	}

	@Override
	public IPage<TeacherTreeVO> selectTeacherTreePage(IPage<TeacherTreeVO> page, TeacherTreeVO teacherTree) {
		if(StrUtil.isNotBlank(teacherTree.getQueryKey())) {
			teacherTree.setQueryKey("%"+ teacherTree.getQueryKey()+"%");
		}
		return page.setRecords(baseMapper.selectTeacherTreePage(page, teacherTree));
	}

	@Override
	public R submit(TeacherTree teacherTree) {
		if(teacherTree.getTeacherId() == null){
			return R.fail("教师ID不能为空");
		}
		// The node id is forced to the teacher id, so each teacher has at most one node and submit
		// acts as an upsert.
		teacherTree.setId(teacherTree.getTeacherId());
		if(teacherTree.getParentId() == null){
			teacherTree.setParentId(0L);
		}
		// An existing row with this id is updated; otherwise a new row is inserted.
		long count = this.count(Wrappers.<TeacherTree>lambdaQuery()
			.eq(TeacherTree::getId, teacherTree.getId())
		);
		if (count > 0) {
			return R.status(updateById(teacherTree));
		} else {
			return R.status(save(teacherTree));
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public R deleteById(String ids) {
		List<Long> idList = Func.toLongList(ids);
		// One query checks all ids at once; if any of them has a child, nothing is deleted and the
		// exception rolls back the transaction.
		long cnt = baseMapper.selectCount(Wrappers.<TeacherTree>query().lambda()
			.in(TeacherTree::getParentId, idList)
		);
		if (cnt > 0) {
			throw new ServiceException("请先删除子节点!");
		}
		int cntSuccess = 0;
		int cntFail = 0;
		// Each id is removed separately; a removal that returns false counts as a failure and does
		// not stop the rest.
		for (Long id : idList) {
			boolean res = removeById(id);
			if (res) {
				cntSuccess++;
			} else {
				cntFail++;
			}
		}
		// The message reports success and failure counts; the third placeholder is filled with an
		// empty string.
		return R.success(StrUtil.format("操作成功，删除{}条，失败{}条 ({})",
			cntSuccess, cntFail, ""));
	}

}
