/*
 * Serves records of student dormitory adjustments: paged and batch queries, marking an adjustment
 * as allocated, and carrying out adjustments by moving each student to the new bed through the
 * student-bed service. The apply node field tracks progress, with "3" set when a record is
 * allocated and "4" once its move succeeds. Free-text keys are wrapped in SQL wildcards before
 * they reach the mapper.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormStay.entity.AdjustDetail;
import com.drarara.dormStay.mapper.AdjustDetailMapper;
import com.drarara.dormStay.service.IAdjustDetailService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.AdjustDetailVO;
import com.drarara.dormStay.vo.QueryStudentVO;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@AllArgsConstructor
public class AdjustDetailServiceImpl extends BasicServiceImpl<AdjustDetailMapper, AdjustDetail> implements IAdjustDetailService {

	private static final Logger log = LoggerFactory.getLogger(AdjustDetailServiceImpl.class);

	private IStudentbedService studentbedService;


	@Override
	public IPage<AdjustDetailVO> selectAdjustDetailPage(IPage<AdjustDetailVO> page, AdjustDetailVO adjustDetail) {
		// Wrapping the key in % gives a LIKE match; the caller's object is changed in place.
		if(StrUtil.isNotBlank(adjustDetail.getQueryKey())) {
			adjustDetail.setQueryKey("%"+adjustDetail.getQueryKey()+"%");
		}

		// Role names containing any of these three strings limit the page to records the current
		// user applied for.
		if (SecureUtil.getUser().getRoleName().contains("schoolroom_manger")||
			SecureUtil.getUser().getRoleName().contains("dept_manager")||
			SecureUtil.getUser().getRoleName().contains("tutor")){
			adjustDetail.setApplyUserId(SecureUtil.getUserId());
		}

		return page.setRecords(baseMapper.selectAdjustDetailPage(page, adjustDetail));
	}

	@Override
	public AdjustDetailVO detail(AdjustDetail adjustDetail) {
		return baseMapper.detail(adjustDetail);
	}

	@Override
	public R change(AdjustDetailVO adjustDetailVO) {
		//找到该条记录，并将其状态更改为3
		if (Func.isNotEmpty(adjustDetailVO.getId())){
			AdjustDetail byId = this.getById(adjustDetailVO.getId());
			// A record already at node "3" is refused, so it is not allocated twice.
			if (byId.getApplyNode().equals("3")){
				return R.fail("该学生宿舍已分配");
			}
			adjustDetailVO.setApplyNode("3");
			return R.status(updateById(adjustDetailVO));
		}else if (Func.isEmpty(adjustDetailVO.getBatchId()) || Func.isEmpty(adjustDetailVO.getStudentId()) || Func.isEmpty(adjustDetailVO.getNewBedId())){
			return R.fail("缺少必要参数");
		}else {
			// getOne is used, so the batch and student pair is expected to match a single record.
			AdjustDetail one = this.getOne(Wrappers.<AdjustDetail>lambdaQuery()
				.eq(AdjustDetail::getBatchId,adjustDetailVO.getBatchId())
				.eq(AdjustDetail::getStudentId,adjustDetailVO.getStudentId()));
			if (one.getApplyNode().equals("3")){
				return R.fail("该学生宿舍已分配");
			}
			adjustDetailVO.setApplyNode("3");
			boolean update = update(adjustDetailVO, Wrappers.<AdjustDetail>lambdaQuery()
				.eq(AdjustDetail::getBatchId, adjustDetailVO.getBatchId())
				.eq(AdjustDetail::getStudentId, adjustDetailVO.getStudentId()));
			return R.status(update);
		}
	}

	/**
	 * With rollbackFor Exception, an exception at any step undoes every update, while a failed R
	 * result only counts as a failure.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public R check(String ids) {
		int cntSuccess = 0;
		int cntFail = 0;
		// One date, formatted as yyyy-MM-dd, is used for every move made in this call.
		String realTime = DateUtil.format(DateUtil.now(), "yyyy-MM-dd");
		List<Long> idList = Func.toLongList(ids);
		List<AdjustDetail> updateList = new ArrayList<>();
		for (Long id : idList) {
			AdjustDetail adjustDetail = this.getById(id);
			// Only the student, the new bed, the current user and the date are passed; the other
			// arguments are null.
			R adjust = studentbedService.adjust(null, adjustDetail.getStudentId(), adjustDetail.getNewBedId(), SecureUtil.getUser(), realTime,null,null);
			boolean res = adjust.isSuccess();
			if (res) {
				cntSuccess++;
				adjustDetail.setApplyNode("4");
				updateList.add(adjustDetail);
			} else {
				cntFail++;
			}
			// Successful records collected so far are written with node "4"; failures keep their
			// node and only raise cntFail.
			this.updateBatchById(updateList);
		}
		// For example, five ids with four successful moves report 4 and 1; the third placeholder
		// is always filled with an empty string.
		return R.success(StrUtil.format("操作成功，入住{}条，失败{}条 ({})",cntSuccess,cntFail,""));
	}

	@Override
	public List<AdjustDetailVO> getAdjustDetailVOList(Long batchId) {
		return baseMapper.getAdjustDetailVOList(batchId);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean deleteById(Long id) {
		return this.removeById(id);
	}

	@Override
	public List<QueryStudentVO> getStudentListByQuery(Long batchId, QueryStudentVO query) {
		if(StrUtil.isNotBlank(query.getQueryKey())) {
			query.setQueryKey("%"+query.getQueryKey()+"%");
		}
		return baseMapper.getStudentListByQuery(batchId,query);
	}
}
