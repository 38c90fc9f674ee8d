/*
 * Manages in/out rules together with their time types and applicable areas, which live in separate
 * tables keyed by rule id. Paged listing decorates each row with dictionary labels, tag names and
 * a date range string. List and detail reads attach each rule's child time types, and the detail
 * read also attaches area ids. Saving and deleting keep the three tables in step inside one
 * transaction: an update deletes every time type and area of the rule, then inserts those carried
 * by the submitted object.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.dormInOut.entity.InoutRule;
import com.drarara.dormInOut.entity.InoutRuleArea;
import com.drarara.dormInOut.entity.InoutType;
import com.drarara.dormInOut.mapper.InoutRuleMapper;
import com.drarara.dormInOut.service.IConfigService;
import com.drarara.dormInOut.service.IInoutRuleAreaService;
import com.drarara.dormInOut.service.IInoutRuleService;
import com.drarara.dormInOut.service.IInoutTypeService;
import com.drarara.dormInOut.vo.InoutRuleVO;
import com.drarara.dormInOut.wrapper.InoutRuleWrapper;
import com.drarara.dormStay.service.IPersonTagService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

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
 * 晚归出宿规则 服务实现类
 *
 */
@Slf4j
@Service
@AllArgsConstructor
public class InoutRuleServiceImpl extends BasicServiceImpl<InoutRuleMapper, InoutRule> implements IInoutRuleService {

	/**
	 * Filled through the Lombok-generated constructor, so Spring injects these four services by
	 * constructor.
	 */
	private IInoutTypeService inoutTypeService;

	private IInoutRuleAreaService inoutRuleAreaService;

	private IPersonTagService personTagService;

	private IConfigService configService;


	@Override
	public IPage<InoutRuleVO> selectInoutRulePage(IPage<InoutRuleVO> page, InoutRuleVO inoutRule) {
		// Wraps the search key in % so the mapper can use it as a LIKE pattern; the caller's
		// object is changed in place.
		if(StrUtil.isNotBlank(inoutRule.getQueryKey())){
			inoutRule.setQueryKey("%"+ inoutRule.getQueryKey()+"%");
		}
		List<InoutRuleVO> list =  baseMapper.selectInoutRulePage(page, inoutRule);
		list.stream().forEach(vo->{
			// Builds a display range of the form "yyyy-MM-dd ~ yyyy-MM-dd" from the start and end
			// dates.
			vo.setDates(DateUtil.format(vo.getStartDate(),"yyyy-MM-dd")+" ~ "+DateUtil.format(vo.getEndDate(),"yyyy-MM-dd"));
			// Each label is looked up only when its code is non-blank, so rows without a code keep
			// a null label.
			if(StrUtil.isNotBlank(vo.getTrainingLevel())){
				vo.setTrainingLevelName(BaseCache.getDictSysAndBiz("training_level",vo.getTrainingLevel()));
			}
			if(StrUtil.isNotBlank(vo.getInoutDays())){
				vo.setInoutDaysName(BaseCache.getDictSysAndBiz("inout_day",vo.getInoutDays()));
			}
			if(StrUtil.isNotBlank(vo.getStuTag())){
				// Tag names come from the person-tag service rather than from the dictionary
				// cache.
				String tagNames = personTagService.queryTagNames(vo.getStuTag());
				vo.setTagNames(tagNames);
			}
			if(StrUtil.isNotBlank(vo.getStudentState())){
				String studentStateName = BaseCache.getDictSysAndBiz("student_state",vo.getStudentState());
				vo.setStudentStateName(studentStateName);
			}
		});
		return page.setRecords(list);
	}

	@Override
	public List<InoutRuleVO> getInoutRuleList(InoutRuleVO inoutRulevo) {
		List<InoutRuleVO> inoutRuleList =  baseMapper.getInoutRuleList(inoutRulevo);
		// Each rule costs one extra query for its time types, ordered by start time ascending; an
		// empty result is returned as is.
		if(inoutRuleList!=null&&inoutRuleList.size()>0){
			inoutRuleList.stream().forEach(vo->{
				List<InoutType> list = inoutTypeService.list(Wrappers.<InoutType>lambdaQuery()
																			.eq(InoutType::getRuleId,vo.getId())
																			.orderByAsc(InoutType::getStartTime));
				vo.setTypeList(list);
			});
		}

		return inoutRuleList;
	}

	@Override
	public InoutRuleVO getDetail(InoutRuleVO inoutRule) {
		// Condition builds the query from the non-null fields of the VO. The found rule's id is
		// used directly below, so a matching row must exist.
		InoutRule detail = getOne(Condition.getQueryWrapper(inoutRule));

		// Time types are loaded here without ordering, unlike in getInoutRuleList.
		List<InoutType> list = inoutTypeService.list(Wrappers.<InoutType>lambdaQuery().eq(InoutType::getRuleId,detail.getId()));

		InoutRuleVO inoutRuleVO = InoutRuleWrapper.build().entityVO(detail);
		inoutRuleVO.setTypeList(list);
		List<InoutRuleArea> inoutRuleAreaList = inoutRuleAreaService.list(Wrappers.<InoutRuleArea>lambdaQuery().eq(InoutRuleArea::getRuleId, detail.getId()));
		// areaIds stays unset when the rule has no area rows.
		if(CollUtil.isNotEmpty(inoutRuleAreaList)){
			List<Long> areaIds = inoutRuleAreaList.stream().map(InoutRuleArea::getAreaId).collect(Collectors.toList());
			inoutRuleVO.setAreaIds(areaIds);
		}
		return inoutRuleVO;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public R submit(InoutRuleVO inoutRuleVO) {

		boolean flag = false;
		// A null id means a new rule; save fills in the generated id, which the child rows below
		// rely on.
		if(inoutRuleVO.getId() == null){
			flag = save(inoutRuleVO);
		}else{
			flag = updateById(inoutRuleVO);
			//删除之前的时间类型
			inoutTypeService.deleteByRuleId(inoutRuleVO.getId());
			inoutRuleAreaService.deleteByRuleId(inoutRuleVO.getId());
		}

		// Child rows are written only when the rule row was saved or updated.
		if(flag){
			// One timestamp is shared by every child row created in this call.
			Date now = DateUtil.now();
			List<InoutType> typeList = inoutRuleVO.getTypeList();
			typeList.stream().forEach(vo -> {
				vo.setRuleId(inoutRuleVO.getId());
				vo.setCreateUser(SecureUtil.getUserId());
				vo.setCreateTime(now);
				vo.setIsDeleted(0);
				// Derives inoutType from recordType: codes 1 and 6 give "0", codes 2, 3 and 7 give
				// "1", and any other code keeps the inoutType it arrived with.
				if("1".equals(vo.getRecordType())||"6".equals(vo.getRecordType())){
					vo.setInoutType("0");
				}else if("3".equals(vo.getRecordType())||"7".equals(vo.getRecordType())||"2".equals(vo.getRecordType())){
					vo.setInoutType("1");
				}
			});
			inoutTypeService.saveBatch(typeList);

			//添加规则适用区域
			if(CollUtil.isNotEmpty(inoutRuleVO.getAreaIds())){
				List<InoutRuleArea> list = new ArrayList<>();
				List<Long> areaIdList = inoutRuleVO.getAreaIds();
				areaIdList.stream().forEach(areaId->{
					InoutRuleArea vo = new InoutRuleArea();
					vo.setRuleId(inoutRuleVO.getId());
					vo.setAreaId(areaId);
					vo.setCreateUser(SecureUtil.getUserId());
					vo.setCreateTime(now);
					vo.setIsDeleted(0);
					list.add(vo);
				});
				inoutRuleAreaService.saveBatch(list);
			}
		}

		return R.success("成功");
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean deleteById(Long id) {
		// Children are removed only if the rule row was removed. All three deletions share the
		// transaction, so an exception also rolls back the rule removal.
		boolean remove = removeById(id);
		if(remove){
			inoutTypeService.deleteByRuleId(id);
			inoutRuleAreaService.deleteByRuleId(id);
		}
		return remove;
	}

}
