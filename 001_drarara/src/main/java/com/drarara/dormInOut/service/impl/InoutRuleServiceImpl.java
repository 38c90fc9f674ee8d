/*
 * Manages return-to-dorm rules and the type rows that belong to each rule through the injected
 * inoutTypeService. Paging adds a display date range and dictionary labels; listing and detail
 * attach each rule's types. Saving writes the rule first and then rewrites all its types, and
 * deleting a rule also deletes its types, each inside one transaction.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.dormInOut.entity.InoutRule;
import com.drarara.dormInOut.entity.InoutType;
import com.drarara.dormInOut.mapper.InoutRuleMapper;
import com.drarara.dormInOut.service.IInoutRuleService;
import com.drarara.dormInOut.service.IInoutTypeService;
import com.drarara.dormInOut.vo.InoutRuleVO;
import com.drarara.dormInOut.wrapper.InoutRuleWrapper;

import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 回舍规则 服务实现类
 */
@Slf4j
@Service

@AllArgsConstructor
public class InoutRuleServiceImpl extends BasicServiceImpl<InoutRuleMapper, InoutRule> implements IInoutRuleService {

	private IInoutTypeService inoutTypeService;


	@Override
	public IPage<InoutRuleVO> selectInoutRulePage(IPage<InoutRuleVO> page, InoutRuleVO inoutRule) {
		// Wraps the key for a LIKE match, so "abc" becomes "%abc%"; this changes the caller's VO
		// in place.
		if (StrUtil.isNotBlank(inoutRule.getQueryKey())){
			inoutRule.setQueryKey("%" + inoutRule.getQueryKey() + "%");
		}

		// The mapper takes the page as its first argument, so MyBatis-Plus pagination limits the
		// query and sets the total on the page; only the records are set at the end.
		List<InoutRuleVO> list = baseMapper.selectInoutRulePage(page, inoutRule);
		list.stream().forEach(vo -> {
			// Builds "start ~ end", both in yyyy-MM-dd form, for display.
			vo.setDates(DateUtil.format(vo.getStartDate(), "yyyy-MM-dd") + " " + "~" + " " + DateUtil.format(vo.getEndDate(), "yyyy-MM-dd"));
			// Labels come from the dictionary cache by code; a blank code leaves the label unset
			// instead of doing a lookup.
			if (StrUtil.isNotBlank(vo.getTrainingLevel())) {
				vo.setTrainingLevelName(BaseCache.getDictSysAndBiz("training_level", vo.getTrainingLevel()));
			}
			if (StrUtil.isNotBlank(vo.getInoutDays())) {
				vo.setInoutDaysName(BaseCache.getDictSysAndBiz("inout_day", vo.getInoutDays()));
			}
		});

		return page.setRecords(list);
	}

	/**
	 * 获取规则列表（含类型信息）
	 *
	 * @param inoutRulevo
	 * @return
	 */
	@Override
	public List<InoutRuleVO> getInoutRuleList(InoutRuleVO inoutRulevo) {

		List<InoutRuleVO> inoutRuleList = baseMapper.getInoutRuleList(inoutRulevo);

		if (inoutRuleList != null && inoutRuleList.size() > 0) {
			inoutRuleList.stream().forEach(vo -> {
				// Runs one query per rule, with types ordered by start time ascending.
				List<InoutType> list = inoutTypeService.list(Wrappers.<InoutType>lambdaQuery()
						.eq(InoutType::getRuleId, vo.getId())
						.orderByAsc(InoutType::getStartTime));
				vo.setTypeList(list);
			});
		}

		return inoutRuleList;
	}

	/**
	 * 获取入离舍规则设置详情
	 *
	 * @param inoutRule
	 * @return
	 */
	@Override
	public InoutRuleVO getDetail(InoutRuleVO inoutRule) {
		InoutRule detail = getOne(Condition.getQueryWrapper(inoutRule));
		// Unlike the list method, these types are returned in no set order.
		List<InoutType> list = inoutTypeService.list(Wrappers.<InoutType>lambdaQuery().eq(InoutType::getRuleId, detail.getId()));
		InoutRuleVO inoutRuleVO = InoutRuleWrapper.build().entityVO(detail);
		inoutRuleVO.setTypeList(list);
		return inoutRuleVO;
	}

	/**
	 * 新增或修改
	 *
	 * @param inoutRuleVO
	 * @return
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public R submit(InoutRuleVO inoutRuleVO) {
		boolean flag = false;
		// A null id means insert; save writes the generated id back into the VO, which is then
		// used as ruleId for the types.
		if (inoutRuleVO.getId() == null) {
			flag = save(inoutRuleVO);
		} else {
			flag = updateById(inoutRuleVO);
			// On update, every existing type of the rule is deleted and the submitted list is
			// reinserted. The transaction rolls the delete back if the insert fails.
			inoutTypeService.deleteByRuleId(inoutRuleVO.getId());
		}
		if (flag) {
			// All new type rows share one creation time and the current user, and isDeleted 0
			// marks them as live.
			Date now = DateUtil.now();
			List<InoutType> typeList = inoutRuleVO.getTypeList();
			typeList.stream().forEach(vo -> {
				vo.setRuleId(inoutRuleVO.getId());
				vo.setCreateUser(SecureUtil.getUserId());
				vo.setCreateTime(now);
				vo.setIsDeleted(0);
			});
			inoutTypeService.saveBatch(typeList);
		}
		return R.success("成功");
	}

	/**
	 * 根据主键删除
	 *
	 * @param id
	 * @return
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean deleteById(Long id) {
		boolean remove = removeById(id);
		// Types are deleted only when the rule row was removed, in the same transaction.
		if (remove) {
			inoutTypeService.deleteByRuleId(id);
		}
		return remove;
	}
}
