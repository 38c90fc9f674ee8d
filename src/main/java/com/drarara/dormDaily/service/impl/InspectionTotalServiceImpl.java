/*
 * Serves dormitory inspection totals: paged and exported queries over a check-date range, reading
 * and saving the scoring rule kept in the "inspection_total_rule" business dictionary, merging
 * per-group check results into one weighted total per room, building counselor inspection reports
 * from generated SQL, and queuing discipline and hygiene reminders for the message client. The
 * rule dictionary is the shared state: the entry keyed "check_date_range" holds "start,end" in its
 * remark, and the other entries hold group weights. syncToTotal reads grouped rows, merges each
 * run of rows for one room and range through mergeTotal, then saveOrUpdateBatch splits inserts
 * from updates by existing ID. Report columns S0.., D0.. are numbered by the order of the items
 * returned by queryExcelTitleList, so the titles, SQL pieces and Excel rows all depend on that
 * order.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.util.ToMapResultHandler;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.entity.InspectionTotal;
import com.drarara.dormDaily.mapper.InspectionTotalMapper;
import com.drarara.dormDaily.service.IDisciplineStuService;
import com.drarara.dormDaily.service.IInspectionItemService;
import com.drarara.dormDaily.service.IInspectionService;
import com.drarara.dormDaily.service.IInspectionTotalService;
import com.drarara.dormDaily.vo.CheckGroupVO;
import com.drarara.dormDaily.vo.DisciplineStuVO;
import com.drarara.dormDaily.vo.InspectionTotalVO;
import com.drarara.dormDaily.vo.InspectionVO;
import com.drarara.dormDaily.vo.TeacherInspectionTotalVO;
import com.drarara.dormDaily.vo.TotalRuleVO;
import com.drarara.dormStay.excel.template.InspectionDeptTemplate;
import com.drarara.dormStay.excel.template.InspectionTotalBedTemplate;
import com.drarara.dormStay.excel.template.InspectionTotalTemplate;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.thirdpart.feign.ISendMessageClient;
import com.drarara.thirdpart.vo.MessageReceptionVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.springblade.core.tool.utils.CacheUtil;
import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.DictBiz;
import org.springblade.system.feign.IDictBizClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@AllArgsConstructor
public class InspectionTotalServiceImpl extends BasicServiceImpl<InspectionTotalMapper, InspectionTotal> implements IInspectionTotalService {
	/**
	 * Reads and writes rule entries through the dictionary client rather than the cache;
	 * submitTotalRule uses it for both the load and the batch update.
	 */
	@Autowired
	private final IDictBizClient dictBizClient;

	@Autowired
	private IInspectionItemService inspectionItemService;

	/**
	 * Dictionary code whose entries are the group weights plus one date-range entry.
	 */
	private static final String TOTAL_RULE = "inspection_total_rule";
	/**
	 * Dictionary key of the rule entry whose remark holds the check range as "start,end".
	 */
	private static final String DATE_RANGE = "check_date_range";
	/**
	 * Pattern used when the date range is written back into the dictionary remark.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * Separator between start and end in every range string handled here, for example "start,end".
	 */
	private static final String DATE_SEPARATOR = ",";

	@Autowired
	private IDisciplineStuService disciplineStuService;

	@Autowired
	private IInspectionService inspectionService;

	@Autowired
	private ISendMessageClient sendMessageClient;

	@Autowired
    private IDormRoleService dormRoleService;

	@Override
	public IPage<InspectionTotalVO> selectInspectionTotalPage(IPage<InspectionTotalVO> page, InspectionTotalVO inspectionTotal) {
		// With no range in the request, the remark of the first cached rule entry is used as the
		// range, so that entry is expected to be the date-range one.
		if (StrUtil.isBlank(inspectionTotal.getDateRange())) {
			List<DictBiz> ruleList = DictBizCache.getList(TOTAL_RULE);
			String dateRange = ruleList.get(0).getRemark();
			if (StrUtil.isBlank(dateRange)) {
				// No configured range means no query: the page comes back with null records.
				return page.setRecords(null);
			}
			inspectionTotal.setDateRange(dateRange);
		}
		if (StrUtil.isNotBlank(inspectionTotal.getQueryKey())) {
			// Wraps the key in % wildcards so the mapper can match it anywhere in the column with
			// LIKE.
			inspectionTotal.setQueryKey("%" + inspectionTotal.getQueryKey() + "%");
		}

        // 权限筛选
        String sql = dormRoleService.getRoleRooms();
        // The role-based room filter is a SQL fragment passed to the mapper; a blank fragment
        // leaves sql unset, so no room restriction is applied.
        if (StrUtil.isNotBlank(sql)) {
            inspectionTotal.setSql(sql);
        }

		// The range must contain the separator; "start,end" splits into the two bounds passed to
		// the mapper, and a range without a comma has no index 1.
		String[] dateRanges =  inspectionTotal.getDateRange().split(DATE_SEPARATOR);
		return page.setRecords(baseMapper.selectInspectionTotalPage(page, inspectionTotal, dateRanges[0], dateRanges[1]));
	}

	@Override
	public List<InspectionTotalBedTemplate> inspectionTotalTabExportList(InspectionTotalVO inspectionTotal) {
		if (StrUtil.isBlank(inspectionTotal.getDateRange())) {
			List<DictBiz> ruleList = DictBizCache.getList(TOTAL_RULE);
			String dateRange = ruleList.get(0).getRemark();
			if (StrUtil.isBlank(dateRange)) {
				return null;
			}
			inspectionTotal.setDateRange(dateRange);
		}
		if (StrUtil.isNotBlank(inspectionTotal.getQueryKey())) {
			inspectionTotal.setQueryKey("%" + inspectionTotal.getQueryKey() + "%");
		}

        // 权限筛选
        String sql = dormRoleService.getRoleRooms();
        if (StrUtil.isNotBlank(sql)) {
            inspectionTotal.setSql(sql);
        }

		String[] dateRanges = inspectionTotal.getDateRange().split(DATE_SEPARATOR);
		return baseMapper.inspectionTotalTabExportList(inspectionTotal, dateRanges[0], dateRanges[1]);
	}

	@Override
	public TotalRuleVO queryTotalRule() {
		// Clears the "blade:dict" cache before reading so the entries reflect what submitTotalRule
		// last stored rather than a stale cached copy.
		CacheUtil.clear("blade:dict");
		List<DictBiz> dictList = DictBizCache.getList(TOTAL_RULE);
		TotalRuleVO result = new TotalRuleVO();
		if (CollUtil.isEmpty(dictList)) {
			// No rule entries gives an empty result with no dates and no group list.
			return result;
		}
		// Capacity is one less than the entry count because one entry is the date range, not a
		// group.
		List<CheckGroupVO> groupList = new ArrayList<>(dictList.size() - 1);
		// Member counts keyed by group dict key, filled from a mapper row handler.
		Map<String, Integer> groupNumMap = countGroupNum();
		for (DictBiz dict : dictList) {
			if (Objects.equals(dict.getDictKey(), DATE_RANGE)) {
				// The date entry fills start and end dates and is left out of the group list.
				String[] dateRange = dict.getRemark().split(DATE_SEPARATOR);
				result.setStartDate(DateUtil.parseDate(dateRange[0]));
				result.setEndDate(DateUtil.parseDate(dateRange[1]));
				continue;
			}
			CheckGroupVO group = new CheckGroupVO();
			// Every other entry becomes a group whose weight is its remark read as an integer.
			group.setWeight(Integer.valueOf(dict.getRemark()));
			group.setGroupCode(dict.getDictKey());
			group.setGroupName(dict.getDictValue());
			Integer memberNum = groupNumMap.get(dict.getDictKey());
			// A group with no row in the count map reports 0 members instead of null.
			group.setMemberNum(Objects.isNull(memberNum) ? 0 : memberNum);
			groupList.add(group);
		}
		result.setGroupVOList(groupList);
		return result;
	}

	@Override
	public Boolean submitTotalRule(TotalRuleVO totalRuleVO) {
		// Loads the rule entries through the client, including ones the cache might not hold, so
		// each stored entry is rewritten.
		List<DictBiz> dictList = dictBizClient.listByCode(Collections.singletonList(TOTAL_RULE)).getData();
		// Indexes submitted groups by code; Collectors.toMap throws IllegalStateException if two
		// submitted groups share a code.
		Map<String, CheckGroupVO> groupMap = totalRuleVO.getGroupVOList().stream().collect(Collectors.toMap(CheckGroupVO::getGroupCode, checkGroupVO -> checkGroupVO));
		for (DictBiz dict : dictList) {
			if (Objects.equals(dict.getDictKey(), DATE_RANGE)) {
				// Rewrites the date entry as "start,end" in yyyy-MM-dd form, the same shape the
				// readers split on DATE_SEPARATOR.
				String sb = DateUtil.format(totalRuleVO.getStartDate(), DATE_FORMAT).concat(DATE_SEPARATOR)
						.concat(DateUtil.format(totalRuleVO.getEndDate(), DATE_FORMAT));
				dict.setRemark(sb);
				continue;
			}
			CheckGroupVO group = groupMap.get(dict.getDictKey());
			// A stored group missing from the submission is sealed and loses its weight, so
			// omitting a group switches it off rather than deleting it.
			if (Objects.isNull(group)) {
				dict.setIsSealed(1);
				dict.setRemark(null);
				continue;
			}
			// A submitted group is unsealed and its weight stored as the remark text, for example
			// 40 becomes "40".
			dict.setIsSealed(0);
			dict.setRemark(group.getWeight().toString());
		}
		// The result is whatever the dictionary client's batch update reports.
		return dictBizClient.updateBatch(dictList).getData();
	}

	@Override
	public List<InspectionTotalVO> queryRecords(InspectionTotalVO inspectionTotalVO) {
		// The VO's range must be "start,end"; the two halves bound the check records read for one
		// room.
		String[] dateRanges = inspectionTotalVO.getDateRange().split(DATE_SEPARATOR);
		List<InspectionTotalVO> inspectionTotalVOS = baseMapper.selectCheckRecord(inspectionTotalVO.getRoomId(), dateRanges[0], dateRanges[1]);
		// The mark method decides how each record's score is derived; any value other than "1" or
		// "2" leaves the score at 100.
		String inspectionMarkMethod = SysCache.getParamByKey("inspection_mark_method");
		inspectionTotalVOS.forEach(vo -> {
			Float score = 100.0f;
			if ("1".equals(inspectionMarkMethod)) {
				// Method "1" subtracts personal deductions from the room figure: room 95 and
				// personal 3 give 92.
				score = vo.getDeductPointsRoom() - vo.getDeductPoints();
			}
			if ("2".equals(inspectionMarkMethod)) {
				// Method "2" subtracts both from 100: room 5 and personal 3 give 92.
				score = 100.0f - vo.getDeductPointsRoom() - vo.getDeductPoints();
			}
			vo.setCheckScore(score);
		});
		return inspectionTotalVOS;
	}

	@Override
	public String queryCountDate() {
		// Latest stored count time, formatted to the minute; null when nothing has been counted
		// yet.
		Date date = baseMapper.selectCountDate();
		if (Objects.isNull(date)) {
			return null;
		}
		return DateUtil.format(date, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 将寝室检查汇总同步到 {@link InspectionTotal} 中
	 * @return true/false
	 */
	@Override
	public Boolean syncToTotal() {
		// The last count time is passed on so the mapper can select rows relative to the previous
		// sync.
		Date countDate = baseMapper.selectCountDate();
		// Building DataBean loads weights, grade bands, the configured range and the current time,
		// and throws ServiceException when no range is configured.
		DataBean dataBean = new DataBean();
		// Rows come back ordered so that all group rows of one room and range are adjacent; the
		// loop below depends on that ordering.
		LinkedList<InspectionTotalVO> recentlyList = baseMapper.selectRecentlyData(countDate, dataBean.startDate, dataBean.endDate);
		if (CollUtil.isEmpty(recentlyList)) {
			return true;
		}
		List<Long> saveIdList = new ArrayList<>(recentlyList.size());
		List<InspectionTotal> saveList = new ArrayList<>(recentlyList.size());
		List<InspectionTotalVO> tempList = new ArrayList<>();
		StringBuilder sb = new StringBuilder();

		// The loop also runs while tempList still holds rows after recentlyList is empty, which is
		// how the last run gets merged.
		while (CollUtil.isNotEmpty(recentlyList) || CollUtil.isNotEmpty(tempList)) {
			InspectionTotalVO totalVO = recentlyList.peekFirst();
			String firstKey = "";
			// With recentlyList drained, firstKey stays "" and cannot equal tempKey, which holds
			// at least "null" text, so the leftover run is flushed.
			if (!Objects.isNull(totalVO)) {
				firstKey = sb.append(totalVO.getRoomId())
						.append(totalVO.getDateRange()).toString();
				sb.setLength(0);
			}
			// An empty buffer starts a new run with the head row.
			if (CollUtil.isEmpty(tempList)) {
				tempList.add(recentlyList.poll());
				continue;
			}

			InspectionTotalVO temp = tempList.get(0);
			String tempKey = sb.append(temp.getRoomId())
					.append(temp.getDateRange()).toString();
			sb.setLength(0);
			// Example with rows A1, A2, B1: A1 starts the run, A2 matches and joins it, B1 differs
			// so [A1, A2] is merged while B1 stays at the head, then B1 starts the next run and is
			// flushed once the list is empty.
			if (Objects.equals(firstKey, tempKey)) {
				tempList.add(recentlyList.poll());
			} else {
				/*
					获取的结果数据中，寝室都已经根据时间范围分组了。
					而tempList临时集合中存储的数据为同一时间范围下的同一寝室的各个分组结果数据。
				 */
				InspectionTotal total = mergeTotal(tempList, dataBean);
				saveList.add(total);
				// The merged ID is collected so saveOrUpdateBatch can tell existing totals from
				// new ones.
				saveIdList.add(total.getId());
				tempList.clear();
			}
		}

		// 将汇总数据及主键集合传入，完成同步
		return this.saveOrUpdateBatch(saveList, saveIdList);
	}

	/**
	 * Splits the merged totals into updates and inserts by checking which IDs already exist in the
	 * table.
	 */
	@Transactional
	public boolean saveOrUpdateBatch(Collection<InspectionTotal> entityColl, List<Long> saveIdList) {
		List<InspectionTotal> saveList = new ArrayList<>(entityColl.size());
		List<InspectionTotal> updateList = new ArrayList<>(entityColl.size());
		String sql = "";
		// The IN condition is built only when there are IDs; otherwise an empty condition is
		// passed to the mapper.
		if (saveIdList.size() > 0) {
			sql = getWhereInValuesSql("ID", saveIdList);
		}
		// saveIdList is replaced by the IDs the table already holds, so contains() below means
		// "already stored".
		saveIdList = baseMapper.selectIdList(sql);
		for (InspectionTotal total : entityColl) {
			if (saveIdList.contains(total.getId())) {
				updateList.add(total);
				continue;
			}
			saveList.add(total);
		}
		if (CollUtil.isNotEmpty(saveList)) {
			super.saveBatch(saveList);
		}
		if (CollUtil.isNotEmpty(updateList)) {
			super.updateBatchById(updateList);
		}
		// The result is true whenever this line is reached, whatever the two batches did.
		return true;
	}


	/**
	 * 获取一个$column in ($values...)的sql，每1000个值拆分为一组
	 */
	private String getWhereInValuesSql(String column, List<Long> values) {
		String sql = "(";
		int valueSize = values.size();
		// Chunk count rounds up: 2500 values give 2 + 1 = 3 chunks, 2000 give exactly 2.
		int batchSize = valueSize / 1000 + (valueSize % 1000 == 0 ? 0 : 1);
		for (int i = 0; i < batchSize; i++) {
			// Chunks are joined with OR, so 1001 IDs produce "(ID in ('v0',...,'v999') or ID in
			// ('v1000'))".
			if (i > 0) {
				sql += ") or ";
			}
			sql += column + " in (";
			// Each inner IN list holds at most 1000 values, from index i*1000 up to the end of the
			// list.
			for (int j = i * 1000; j < (i + 1) * 1000 && j < valueSize; j++) {
				// A comma goes before every value except the first of each chunk.
				if (j > i * 1000) {
					sql += ",";
				}
				sql += "'" + values.get(j) + "'";
			}
		}
		// Closes the last IN list and the outer bracket opened at the start.
		sql += "))";

		return sql;
	}

	/**
	 * 将分组统计结果集合合并为 {@link InspectionTotal} 单条实体对象
	 * @param voList 分组统计结果集合
	 * @return {@link InspectionTotal}
	 */
	private InspectionTotal mergeTotal(List<InspectionTotalVO> voList, DataBean dataBean) {
		// 分组权重
		Map<String, Float> weightMap = dataBean.weightMap;

		// All rows in voList share one room and range, so the first row's range stands for the
		// whole run.
		InspectionTotal result = new InspectionTotal();
		// VO最小的主键，用作汇总实体的主键
		Long id = voList.get(0).getId();
		// 汇总实体时间范围
		String[] dateRange = voList.get(0).getDateRange().split(DATE_SEPARATOR);
		DateTime startDate = DateUtil.parse(dateRange[0]);
		DateTime endDate = DateUtil.parse(dateRange[1]);
		// Clamps the run's range to the configured one: the later of the two starts and the
		// earlier of the two ends.
		result.setCheckRangeStart(DateUtil.compare(startDate, dataBean.startDate) > 0 ? startDate : dataBean.startDate);
		result.setCheckRangeEnd(DateUtil.compare(endDate, dataBean.endDate) < 0 ? endDate : dataBean.endDate);
		Integer checkNum = 0;
		float checkScore = 0;
		String inspectionMarkMethod = SysCache.getParamByKey("inspection_mark_method");

		for (InspectionTotalVO vo : voList) {
			// Tracks the minimum ID across the run.
			if (vo.getId() < id) {
				id = vo.getId();
			}
			checkNum += vo.getCheckNum();
			// Every row carries the same room, so overwriting on each pass keeps that room.
			result.setRoomId(vo.getRoomId());
			Float score = 100.0f;
			// Same mark-method rules as queryRecords, applied per group row before weighting.
			if ("1".equals(inspectionMarkMethod)) {
				score = vo.getDeductPointsRoom() - vo.getDeductPoints();
			}
			if ("2".equals(inspectionMarkMethod)) {
				score = 100.0f - vo.getDeductPointsRoom() - vo.getDeductPoints();
			}
			// Each group's score is scaled by its weight; each row's queryKey must be a key of
			// weightMap. Weights 60 and 40 with scores 90 and 80 add up to 5400 + 3200 = 8600.
			checkScore += weightMap.get(vo.getQueryKey()) * score;
		}
		result.setId(id);
		result.setCheckNum(checkNum);
		result.setCountTime(dataBean.nowDate);
		// Dividing by 100 turns the weighted sum into a score on the same scale when the weights
		// add up to 100: 8600 becomes 86.
		result.setCheckScore(checkScore / 100);
		// The grade is looked up from the final score with the bands loaded into DataBean.
		result.setCheckResult(dataBean.queryCheckResult(result.getCheckScore()));
		result.setTenantId("000000");
		result.setCreateTime(dataBean.nowDate);
		result.setCreateUser(SecureUtil.getUserId());
		result.setIsDeleted(0);

		return result;
	}

	/*
		内部静态类，用于存储临时数据。
		将部分需要在内部节点传递的数据统一放到该类，保持参数接口简洁。
		该类中属性的赋值可以使用构造方法设置指定的默认属性值。
	 */
	private static class DataBean {
		// 分组权重
		Map<String, Float> weightMap;
		// 分级标准
		Map<String, String> levelMap;
		// 当前时间
		Date nowDate;
		// 统计日期开始时间、结束时间
		Date startDate;
		/**
		 * The two range bounds stay null when no date-range entry exists.
		 */
		Date endDate;

		/**
		 * The fields are filled once per sync, so every merged total in that run shares the same
		 * weights, bands, range and timestamp.
		 */
		public DataBean() {
			setLevelMap();
			setGroupWeightMap();
			setStartEndDate();
			nowDate = new Date();
		}

		/**
		 * 查询每个分组的评分权重，以{@link Map}\<dictKey,weight\>格式返回
		 * key对应{@link DictBiz}实体的dictKey
		 * value对应{@link DictBiz}实体的remark的float型数值
		 */
		private void setGroupWeightMap() {
			// Every non-date entry's remark must parse as a float; "40" becomes weight 40.0.
			List<DictBiz> dictList = DictBizCache.getList(TOTAL_RULE);
			Map<String, Float> resultMap = new HashMap<>(dictList.size() - 1);
			for (DictBiz dict : dictList) {
				if (!Objects.equals(dict.getDictKey(), DATE_RANGE)) {
					resultMap.put(dict.getDictKey(), Float.valueOf(dict.getRemark()));
				}
			}
			weightMap = resultMap;
		}

		/**
		 * 查询分级标准，以{@link Map}\<dictKey,dictValue\>格式返回
		 * key对应{@link DictBiz}实体的dictKey
		 * value对应{@link DictBiz}实体的dictValue
		 */
		private void setLevelMap() {
			// Grade bands keyed by grade; each value is either "low,high" or a single lower bound.
			levelMap = DictBizCache.getKeyValueMap("dorm_inspection_grade");
		}

		/**
		 * 查询考核日期范围，设定统计日期开始时间、结束时间
		 */
		private void setStartEndDate() {
			// The first date-range entry found sets both bounds; a blank remark stops the sync
			// with an error.
			List<DictBiz> dictList = DictBizCache.getList(TOTAL_RULE);
			for (DictBiz dict : dictList) {
				if (Objects.equals(dict.getDictKey(), DATE_RANGE)) {
					String dateRangeStr = dict.getRemark();
					if (StrUtil.isBlank(dateRangeStr)) {
						throw new ServiceException("请先设置统计时间");
					}
					String[] dateRanges = dateRangeStr.split(DATE_SEPARATOR);
					startDate = DateUtil.parseDate(dateRanges[0]);
					endDate = DateUtil.parseDate(dateRanges[1]);
					return;
				}
			}
		}

		/**
		 * 根据分组总分依据分级标准判断分组所属级别
		 * @param score 当前分组的分数
		 * @return String 所属级别
		 */
		private String queryCheckResult(Float score) {
			// The first matching entry in the map's iteration order wins, so overlapping bands
			// resolve by that order.
			for (Map.Entry<String, String> entry : levelMap.entrySet()) {
				if (StringUtil.isNotBlank(entry.getValue())) {
					String[] str = entry.getValue().split(",");
					// A "low,high" value is an inclusive band: with "80,89" a score of 85 returns
					// that entry's key.
					if (str.length > 1) {
						if (score >= Float.parseFloat(str[0]) && score <= Float.parseFloat(str[1])) {
							return entry.getKey();
						}
					} else {
						// A single value uses itself as the lower bound and the key, read as a
						// number, as the upper bound: key "100" with value "90" matches 95.
						if (score >= Float.parseFloat(entry.getValue()) && score <= Float.parseFloat(entry.getKey())) {
							return entry.getKey();
						}
					}
				}
			}
			// A score outside every band leaves the grade null.
			return null;
		}
	}

	/**
	 * 查询每个分组的人员数量分布，以{@link Map}\<dictKey,number\>格式返回
	 * key对应{@link DictBiz}实体的dictKey
	 * value为对应校内分组的人员数量
	 */
	private Map<String, Integer> countGroupNum() {
		// The handler collects the mapper's rows into a map keyed by group dict key.
		ToMapResultHandler<Integer> resultHandler = new ToMapResultHandler<>(Integer.class);
		baseMapper.countGroupNum(resultHandler);
		return resultHandler.getResultMap();
	}

	/**
	 * 辅导员每周检查汇总查询
	 * @param queryVo 查询VO
	 * @return TeacherInspectionTotalVO 辅导员每周检查汇总记录
	 */
	@Override
	public List<TeacherInspectionTotalVO> queryTeacherInspectionTotal(
		TeacherInspectionTotalVO queryVo) {
		if (!StringUtil.isBlank(queryVo.getStartTime()) && StringUtil.isBlank(queryVo.getEndTime())) {

		}
		// Start and end are passed to the mapper as given, even when only one of them is set.
		List<TeacherInspectionTotalVO>  list = baseMapper.queryTeacherInspectionTotal(queryVo.getStartTime(), queryVo.getEndTime());
		list.stream().forEach(vo ->{
			// Park names are fetched per teacher and joined with commas; a teacher with none keeps
			// whatever park value the query set.
			List<String> parkList = baseMapper.queryParkName(vo.getTeacherId());
			if (parkList.size() > 0) {
				vo.setParkName(String.join(",", parkList));
			}
		});
		return list;
	}

	/**
	 * 部门检查汇总查询
	 * @param queryVo 查询VO
	 * @return TeacherInspectionTotalVO 部门检查汇总记录
	 */
	@Override
	public List<TeacherInspectionTotalVO> queryDeptInspection(
		TeacherInspectionTotalVO queryVo) {
		if (!StringUtil.isBlank(queryVo.getStartTime()) && StringUtil.isBlank(queryVo.getEndTime())) {

		}
		// Department totals come straight from the mapper with no post-processing.
		List<TeacherInspectionTotalVO>  list = baseMapper.queryDeptInspection(queryVo.getStartTime(), queryVo.getEndTime());
		return list;
	}

	/**
	 * 获取辅导员检查明细数据
	 * @param dateRange
	 * @param teacherId
	 */
	@Override
	public List<Map<String, String>> queryTeacherInspectionDetail(String dateRange, Long teacherId) {
		List<Map<String, String>> list = new ArrayList<>();
		String startTime = "";
		String endTime = "";
		// A blank range leaves both bounds as empty strings; the SQL builders then fall back to
		// the configured range.
		if (StringUtil.isNotBlank(dateRange)) {
			startTime = dateRange.split(",")[0];
			endTime = dateRange.split(",")[1];
		}
		// Without a teacher the rows are one per teacher over the whole range; with one, they are
		// one per period for that teacher.
		if (teacherId == null) {
			list = queryInspectionList(startTime, endTime);
		} else {
			list = queryTeacherInspectionList(startTime, endTime, teacherId);
		}
		// Appends a totals row under the fixed label "总计" with park and period left blank; it is
		// added only when the count query returned a row.
		Map<String, String> countMap = countTeacherInspectionList(startTime, endTime, teacherId);
		if (countMap != null) {
			countMap.put("TEACHER_NAME", "总计");
			countMap.put("PARK_NAME", "");
			countMap.put("TIME_RANGE", "");
			list.add(countMap);
		}
		return list;
	}

	/***
	 * @Description: 辅导员检查明细合计
	 * @Param: startTime, endTime, teacherId
	 * @return: java.util.Map < java.lang.String, java.lang.String>
	 */
	private Map<String, String> countTeacherInspectionList(String startTime, String endTime, Long teacherId) {
		// Runs the totals query and keeps its first row, or returns null when nothing comes back.
		StringBuffer sql = countSql(startTime, endTime, teacherId);
		List<Map<String, String>> teaList = baseMapper.queryTeacherInspectionDetail(sql.toString());
		if (teaList.size() > 0) {
			return teaList.get(0);
		}
		return null;
	}

	/***
	 * @Description: 辅导员检查统计明细分组统计
	 * @Param: startTime, endTime, teacherId
	 * @return: java.lang.StringBuffer
	 */
	private StringBuffer countSql(String startTime, String endTime, Long teacherId) {
		// 获取标题
		List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();
		StringBuffer sql = new StringBuffer();
		sql.append(" select ");
		StringBuffer sqlTitle = splitInTitleSql(itemList);
		sql.append(sqlTitle);
		// Counts teacher-room rows after the join, which is the number of rooms when no teacher
		// filter is applied.
		sql.append(" count(aa.room_id) roomNum from (");
		StringBuffer teaTitle = splitTeaSql();
		sql.append(teaTitle);
		// Left join keeps rooms with no inspections; their sums become 0 through the nvl columns.
		sql.append(") aa   left join ( ");
		StringBuffer inSql = splitInspectionSql(itemList, startTime, endTime);
		sql.append(inSql);
		sql.append(") bb on aa.room_id = bb.room_id ");
		// The teacher ID is appended as a quoted literal.
		if (teacherId != null) {
			sql.append(" where aa.teacher_id = '").append(teacherId).append("' ");
		}
		return sql;
	}

	/***
	 * @Description: 辅导员检查明细
	 * @Param: startTime, endTime
	 * @return: java.util.List<java.util.Map < java.lang.String, java.lang.String>>
	 */
	private List<Map<String, String>> queryInspectionList(String startTime, String endTime) {
		StringBuffer sql = splitSql(startTime, endTime, null);
		List<Map<String, String>> list = baseMapper.queryTeacherInspectionDetail(sql.toString());
		list.forEach(map ->{
			// TEACHER_ID comes back as text through to_char in splitSql and is parsed back to a
			// Long for the park lookup.
			List<String> parkList = baseMapper.queryParkName(Long.valueOf(map.get("TEACHER_ID")));
			if (parkList.size() > 0) {
				map.put("PARK_NAME", String.join(",", parkList));
			}
			// The period shown is the requested range, or the configured range's remark when none
			// was given.
			if (StringUtil.isNotBlank(startTime)) {
				map.put("TIME_RANGE", startTime + ',' + endTime);
			} else {
				List<DictBiz> ruleList = DictBizCache.getList(TOTAL_RULE);
				map.put("TIME_RANGE", ruleList.get(0).getRemark());
			}

		});
		return list;
	}

	/***
	 * @Description: 获取导出数据的周期集合
	 * @Param: 开始时间，结束时间
	 * @return: 周期集合
	 */
	private List<String> getRangeTime(String startTime, String endTime) {
		// 默认周期为当前
		if (StringUtil.isBlank(startTime)) {
			// With no start time, the bounds come from the first cached rule entry's remark.
			List<DictBiz> ruleList = DictBizCache.getList(TOTAL_RULE);
			String dateRange = ruleList.get(0).getRemark();
			String[] dateRanges =  dateRange.split(DATE_SEPARATOR);
			startTime = dateRanges[0];
			endTime = dateRanges[1];
		}
		// The mapper returns the period strings, each shaped "start,end", between the two bounds.
		return baseMapper.getRangeTime(startTime, endTime);
	}


	/***
	 * @Description: 辅导员检查明细按周期查询
	 * @Param: startTime, endTime, teacherId
	 * @return: 每个周期的明细数据
	 */
	private List<Map<String, String>> queryTeacherInspectionList(String startTime, String endTime, Long teacherId) {
		List<Map<String, String>> list = new ArrayList<>();
		List<String> rangeList = getRangeTime(startTime, endTime);
		// Each period runs its own grouped query limited to the teacher.
		for (String time : rangeList) {
			startTime = time.split(",")[0];
			endTime = time.split(",")[1];
			StringBuffer sql = splitSql(startTime, endTime, teacherId);
			List<Map<String, String>> teaList = baseMapper.queryTeacherInspectionDetail(sql.toString());
			// Periods with no row for the teacher are skipped, so the result can hold fewer rows
			// than periods.
			if (teaList.isEmpty() || teaList.get(0) == null) {
				continue;
			}
			Map<String, String> map = teaList.get(0);
			if (map != null) {
				map.put("TIME_RANGE", time);
			}
			// Park names depend only on the teacher, so every period row gets the same joined
			// list.
			List<String> parkList = baseMapper.queryParkName(teacherId);
			if (parkList.size() > 0) {
				map.put("PARK_NAME", String.join(",", parkList));
			}
			list.add(map);
		}
		return list;
	}

	/**
	 * 辅导员检查汇总excel标题
	 * @return list
	 */
	@Override
	public List<Map> queryTeacherInspectionTitle() {
		// 查询item
		List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();
		// Builds column descriptors (label, prop, width, align) for the report table; props are
		// the result-map keys the detail query produces.
		List<Map> list = new ArrayList<>();
		Map<String, String> map1 = new HashMap<>();
		map1.put("label", "辅导员");
		map1.put("prop", "TEACHER_NAME");
		map1.put("width", "120");
		map1.put("align", "center");
		list.add(map1);
		Map<String, String> map2 = new HashMap<>();
		map2.put("label", "园区");
		map2.put("prop", "PARK_NAME");
		map2.put("width", "200");
		map2.put("align", "center");
		list.add(map2);
		Map<String, String> map3 = new HashMap<>();
		map3.put("label", "周期");
		map3.put("prop", "TIME_RANGE");
		map3.put("width", "150");
		map3.put("align", "center");
		list.add(map3);
		Map<String, String> map4 = new HashMap<>();
		map4.put("label", "总宿舍数");
		map4.put("prop", "ROOMNUM");
		map4.put("width", "80");
		map4.put("align", "center");
		list.add(map4);
		// S and D props count up separately over items of target "2" and "1", matching the aliases
		// generated in splitTitleSql and splitInTitleSql.
		int stuSort = 0;
		int dormSort = 0;
		Map mapStu = new HashMap<>();
		mapStu.put("label", "个人扣分项");
		mapStu.put("prop", "stu");
		mapStu.put("align", "center");
		List<Map> mapStuList = new ArrayList<>();
		for (InspectionItem item : itemList) {
			// Target "2" items are the personal deduction columns grouped under "个人扣分项".
			if (item.getItemTarget().equals("2")) {
				Map<String, String> map = new HashMap<>();
				map.put("label", item.getItemName());
				map.put("prop", "S" + stuSort);
				map.put("width", "120");
				map.put("align", "center");
				stuSort++;
				mapStuList.add(map);
			}
		}
		mapStu.put("children", mapStuList);
		list.add(mapStu);
		Map mapTea = new HashMap<>();
		mapTea.put("label", "宿舍扣分项");
		mapTea.put("prop", "tea");
		mapTea.put("align", "center");
		List<Map> mapTeaList = new ArrayList<>();
		for (InspectionItem item : itemList) {
			// Target "1" items are the room deduction columns grouped under "宿舍扣分项".
			if (item.getItemTarget().equals("1")) {
				Map<String, String> map = new HashMap<>();
				map.put("label", item.getItemName());
				map.put("prop", "D" + dormSort);
				map.put("width", "120");
				map.put("align", "center");
				dormSort++;
				mapTeaList.add(map);
			}
		}
		mapTea.put("children", mapTeaList);
		list.add(mapTea);
		return list;
	}

	/**
	 * 辅导员检查汇总信息筛选列表
	 * @return list
	 */
	@Override
	public List<Teacher> queryTeacherList() {
		// Teacher list for the report's filter, straight from the mapper.
		return baseMapper.queryTeacherList();
	}

	/**
	 * 辅导员检查汇总excel导出数据
	 * @param queryVo 查询日期
	 * @param itemList item扣分项
	 * @return excel行数据
	 */
	@Override
	public List<List<String>> queryTotalDetailExcelList(TeacherInspectionTotalVO queryVo, List<InspectionItem> itemList) {
		// 所有集合
		List<List<String>> excelList = new ArrayList<>();
		// Reuses the detail query, totals row included, so the Excel rows carry the same data as
		// the on-screen report.
		List<Map<String, String>> list = queryTeacherInspectionDetail(queryVo.getDateRange(), queryVo.getTeacherId());
		list.stream().forEach(map -> {
			// 子集合
			List<String> strList = new ArrayList<>();
			// 基础信息
			strList.add(String.valueOf(map.get("TEACHER_NAME")));
			strList.add(String.valueOf(map.get("PARK_NAME")));
			strList.add(String.valueOf(map.get("TIME_RANGE")));
			strList.add(String.valueOf(map.get("ROOMNUM")));
			int stuSort = 0;
			int dormSort = 0;
			// itemList
			for (InspectionItem item : itemList) {
				if (item.getItemTarget().equals("2")) {
					String sign = "S" + String.valueOf(stuSort);
					if (StringUtil.isNotBlank(String.valueOf(map.get(sign)))) {
						strList.add(String.valueOf(map.get(sign)));
					} else {
						strList.add("");
					}
					stuSort ++;
				}
				if (item.getItemTarget().equals("1")) {
					String sign = "D" + String.valueOf(dormSort);
					if (StringUtil.isNotBlank(String.valueOf(map.get(sign)))) {
						strList.add(String.valueOf(map.get(sign)));
					} else {
						strList.add("");
					}
					dormSort ++;
				}
			}
			excelList.add(strList);
		});
		return excelList;
	}

	/***
	 * @Description: 辅导员检查汇总明细sql拆分
	 * @Param: 开始时间, 结束时间, 辅导员id
	 * @return: java.lang.StringBuffer
	 */
	private StringBuffer splitSql(String startTime, String endTime, Long teacherId) {
		// 获取标题
		List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();
		// Puts together one query: per-item sums over bb, teacher columns, room count and teacher
		// ID, from teacher-room pairs left-joined to per-room deduction totals.
		StringBuffer sql = new StringBuffer();
		sql.append(" select ");
		StringBuffer sqlTitle = splitInTitleSql(itemList);
		sql.append(sqlTitle);
		// count(1) gives rooms per teacher because aa has one row per room and bb at most one;
		// to_char returns the teacher ID as text for the String-valued result map.
		sql.append(" aa.dept_name,aa.teacher_name,aa.teacher_no,count(1) roomNum,to_char(aa.teacher_id) teacher_id from (");
		StringBuffer teaTitle = splitTeaSql();
		sql.append(teaTitle);
		sql.append(") aa   left join ( ");
		StringBuffer inSql = splitInspectionSql(itemList, startTime, endTime);
		sql.append(inSql);
		sql.append(") bb on aa.room_id = bb.room_id ");
		if (teacherId != null) {
			sql.append(" where aa.teacher_id = '").append(teacherId).append("' ");
		}
		// Grouping by department and teacher yields one row per teacher, ordered by department
		// then name.
		sql.append(" group by aa.dept_id,aa.dept_name,aa.teacher_id,aa.teacher_name,aa.teacher_no ");
		sql.append(" order by aa.dept_name,aa.teacher_name");
		return sql;
	}

	/***
	 * @Description: 辅导员检查汇总sql——base表联查
	 * @return: java.lang.StringBuffer
	 */
	private StringBuffer splitTeaSql() {
		StringBuffer sql = new StringBuffer();
		// Links each student bed to its room, student, class teacher, teacher and department.
		sql.append("select d.id dept_id,d.dept_name,t.teacher_id,tea.teacher_name,tea.teacher_no,b.ROOM_ID from DORM_STUDENTBED a ");
		sql.append(" left join v_tree_beds b on a.bed_id = b.id  ");
		sql.append(" left join base_student s on a.student_id = s.id and s.is_deleted = 0 ");
		sql.append(" left join base_class_teacher t on s.class_id = t.class_id and t.is_deleted = 0 ");
		sql.append(" left join base_teacher tea on t.teacher_id = tea.id and tea.is_deleted = 0 ");
		sql.append(" left join blade_dept d on tea.dept_id = d.id and d.is_deleted = 0 ");
		// Requiring t.id and tea.id keeps only beds whose student's class has a teacher, so those
		// left joins act as inner joins.
		sql.append(" where a.is_deleted = 0 and t.id is not null and tea.id is not null ");
		// Grouping removes duplicate beds, leaving one row per teacher and room.
		sql.append(" group by d.id,d.dept_name,t.teacher_id,tea.teacher_name,tea.teacher_no,b.ROOM_ID ");
		return sql;
	}
	/***
	 * @Description: 辅导员检查汇总明细sql拆分
	 * @Param: itemList, startTime, endTime
	 * @return: java.lang.StringBuffer
	 */
	private StringBuffer splitInspectionSql(List<InspectionItem> itemList, String startTime, String endTime) {

		StringBuffer sql = new StringBuffer();
		// Column list is per-item sums plus a.room_id, so each room gets one row of deduction
		// totals.
		StringBuffer sqlTitle = splitTitleSql(itemList);
		sql.append("select ");
		sql.append(sqlTitle);
		sql.append(" FROM dorm_inspection a ");
		sql.append(" LEFT JOIN (");
		// type1 holds personal deductions per inspection, type2 room deductions per inspection;
		// both join on the inspection ID.
		StringBuffer sqlStu = splitStuSql(itemList);
		sql.append(sqlStu);
		sql.append(" ) type1 on type1.inspection_id = a.id");
		sql.append(" LEFT JOIN (");
		StringBuffer sqlDorm = splitDormSql(itemList);
		sql.append(sqlDorm);
		sql.append(" ) type2 on type2.inspection_id = a.id");
		sql.append(" where is_deleted =0 ");
		if (StringUtil.isNotBlank(startTime) && StringUtil.isNotBlank(endTime)) {
			// 转义单引号，防止拼接的日期破坏sql
			sql.append(" AND TO_CHAR(a.check_time,'yyyy-MM-dd') between '").append(startTime.replace("'", "''")).append("' AND  '").append(endTime.replace("'", "''")).append("' ");
		} else {
			// Without both bounds, the range comes from the first cached rule entry's remark,
			// split into start and end.
			List<DictBiz> ruleList = DictBizCache.getList(TOTAL_RULE);
			String dateRange = ruleList.get(0).getRemark();
			String[] dateRanges =  dateRange.split(DATE_SEPARATOR);
			sql.append(" AND TO_CHAR(a.check_time,'yyyy-MM-dd') between '").append(dateRanges[0]).append("' AND  '").append(dateRanges[1]).append("' ");
		}
		sql.append(" group by ");
		// Grouping by room only matches the single room_id column added by splitTitleSql.
		StringBuffer sqlGroup = splitGroupSql(itemList);
		sql.append(sqlGroup);
		return sql;
	}
	/***
	 * @Description: 辅导员检查汇总sql统计列标题
	 * @Param: item扣分项
	 * @return: java.lang.StringBuffer
	 */
	private  StringBuffer splitTitleSql(List<InspectionItem> itemList) {
		StringBuffer sql = new StringBuffer();
		// 个人扣分项
		int stuSort = 0;
		// With items [room A, personal B, personal C] this yields "sum(type1.S0) S0, sum(type1.S1)
		// S1, sum(type2.D0) D0, a.room_id".
		for (InspectionItem item : itemList) {
			if (item.getItemTarget().equals("2")) {
				sql.append(" sum(type1.S").append(stuSort).append(") S").append(String.valueOf(stuSort)).append(", ");
				stuSort ++;
			}
		}
		// 宿舍扣分项
		int dormSort = 0;
		for (InspectionItem item : itemList) {
			if (item.getItemTarget().equals("1")) {
				sql.append(" sum(type2.D").append(dormSort).append(") D").append(String.valueOf(dormSort)).append(", ");
				dormSort ++;
			}
		}
		// room_id ends the list, so each generated column can carry a trailing comma.
		sql.append(" a.room_id ");
		return sql;
	}

	/***
	 * @Description: 辅导员检查汇总sql统计列标题——in
	 * @Param: item扣分项
	 * @return: java.lang.StringBuffer
	 */
	private  StringBuffer splitInTitleSql(List<InspectionItem> itemList) {
		// Same numbering as splitTitleSql, reading from bb and wrapping each sum in nvl so rooms
		// without inspections show 0.
		StringBuffer sql = new StringBuffer();
		// 个人扣分项
		int stuSort = 0;
		for (InspectionItem item : itemList) {
			if (item.getItemTarget().equals("2")) {
				sql.append( " nvl(sum(bb.S").append(stuSort).append("),0) S").append(String.valueOf(stuSort)).append(", ");
				stuSort ++;
			}
		}
		// 宿舍扣分项
		int dormSort = 0;
		for (InspectionItem item : itemList) {
			if (item.getItemTarget().equals("1")) {
				sql.append(" nvl(sum(bb.D").append(dormSort).append("),0) D").append(String.valueOf(dormSort)).append(", ");
				dormSort ++;
			}
		}
		// The list ends with a comma on purpose: callers append further columns right after it.
		return sql;
	}

	/***
	 * @Description: 辅导员检查汇总sql分组列
	 * @Param: item扣分项
	 * @return: java.lang.StringBuffer
	 */
	private  StringBuffer splitGroupSql(List<InspectionItem> itemList) {
		// Ignores the item list and always groups by room.
		StringBuffer sql = new StringBuffer();
		sql.append(" a.room_id ");
		return sql;
	}

	/***
	 * @Description: 辅导员检查汇总sql拆分——个人扣分项
	 * @Param: itemList
	 * @return: java.lang.StringBuffer
	 */
	private  StringBuffer splitStuSql(List<InspectionItem> itemList) {
		StringBuffer sql = new StringBuffer();
		sql.append("select ");
		int stuSort = 0;
		for (InspectionItem item : itemList) {
			if (item.getItemTarget().equals("2")) {
				// One conditional sum per personal item: only deductions with that item ID count
				// toward its S column; the ID is compared as a quoted literal.
				sql.append(" sum(case when instu.item_id = '").append(item.getId()).append("' then deduct_points else 0 end) S").append(String.valueOf(stuSort)).append(", ");
				stuSort ++;
			}
		}
		// Student deductions are reached through each inspected bed and summed per inspection.
		sql.append("inbed.inspection_id from dorm_inspection_bed inbed")
			.append(" left join dorm_inspection_student instu on inbed.id = instu.inspection_bed_id and instu.is_deleted = 0")
			.append(" where inbed.is_deleted = 0 group by inbed.inspection_id");
		return sql;
	}

	/***
	 * @Description: 辅导员检查汇总sql拆分——宿舍扣分项
	 * @Param: List<InspectionItem> itemList
	 * @return: java.lang.StringBuffer
	 */
	private  StringBuffer splitDormSql(List<InspectionItem> itemList) {
		StringBuffer sql = new StringBuffer();
		sql.append("select ");
		int dormSort = 0;
		for (InspectionItem item : itemList) {
			if (item.getItemTarget().equals("1")) {
				// Same pattern for room items, summed per inspection from the room deduction table
				// into D columns.
				sql.append(" sum(case when item_id = '").append(item.getId()).append("' then deduct_points else 0 end) D").append(String.valueOf(dormSort)).append(", ");
				dormSort ++;
			}
		}
		sql.append("inspection_id from dorm_inspection_room").append(" where is_deleted = 0 ").append("  group by inspection_id");
		return sql;
	}

	/**
	 * 获取辅导员检查汇总记录(excel导出)
	 * @param queryVo 查询VO,startTime,endTime
	 * @return List<InspectionTotalTemplate>
	 */
	@Override
	public List<InspectionTotalTemplate> queryTotalExcelList(
		TeacherInspectionTotalVO queryVo) {
		if (!StringUtil.isBlank(queryVo.getStartTime()) && StringUtil.isBlank(queryVo.getEndTime())) {

		}
		// Same query and park-name fill as queryTeacherInspectionTotal, shaped as Excel template
		// rows.
		List<InspectionTotalTemplate> list = baseMapper.queryTotalExcelList(queryVo.getStartTime(), queryVo.getEndTime());
		list.stream().forEach(vo ->{
			List<String> parkList = baseMapper.queryParkName(vo.getTeacherId());
			if (parkList.size() > 0) {
				vo.setParkName(String.join(",", parkList));
			}
		});
		return list;
	}

	/**
	 * 部门检查汇总导出
	 * @param queryVo 查询VO
	 * @return List
	 */
	@Override
	public List<InspectionDeptTemplate> deptInspectionTotalExport(TeacherInspectionTotalVO queryVo) {
		if (!StringUtil.isBlank(queryVo.getStartTime()) && StringUtil.isBlank(queryVo.getEndTime())) {

		}
		// Department export rows come straight from the mapper for the given bounds.
		List<InspectionDeptTemplate> list = baseMapper.deptInspectionTotalExport(queryVo.getStartTime(), queryVo.getEndTime());
		return list;
	}

	/**
	 * 定时同步信息
	 */
	@Override
	public Boolean syncSend() {
		// Messages from both steps gather in one list and go out in a single call at the end.
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();

		// Send type is the comma-joined codes the message service offers; empty when that lookup
		// fails.
		String sendType = getSendType();
		String today = DateUtil.today();
		// 1.违纪信息同步定时任务
		String disSendType = SysCache.getParamByKey("DORM_DISCIPLINE_ROOM_SEND_TYPE");
		// The parameter is a comma-separated list of discipline types to report.
		List<String> typeList = Func.toStrList(disSendType);
		if (StringUtil.isNotBlank(disSendType)) {
			// Picks today's discipline records of those types.
			List<DisciplineStuVO> disList = baseMapper.queryDisciplineRoomByType(typeList, today);
			disList.stream().forEach(vo -> {
				String title = "宿舍违纪提醒";
				String msg = vo.getClassName() + "-" + vo.getStudentName() + "-" + vo.getStudentNo() + "-" + vo.getItemName();
				List<String> teaList = baseMapper.queryTutorList(vo.getClassId());
				// One message per tutor of the student's class, all with the same text.
				sendMsgList(messageReceptionList, sendType, title, msg, teaList);
				// 同步成功更新状态
				vo.setStatus(1);
				disciplineStuService.updateById(vo);
			});
		}
		// 2.卫生检查信息同步定时任务
		if (StringUtil.isNotBlank(SysCache.getParamByKey("DORM_INSPECTION_SEND_TYPE"))) {
			// The parameter must be an integer; it is passed to the mapper with today's date to
			// select the inspection records to report.
			Integer score = Integer.valueOf(SysCache.getParamByKey("DORM_INSPECTION_SEND_TYPE"));
			List<InspectionVO> inList = baseMapper.inspectionStudentService(score, today);
			inList.stream().forEach(vo -> {
				String title = "卫生检查提醒";
				// The score in the text is the room figure taken from the record.
				String msg = vo.getClassName() + "-" + vo.getStudentName() + "-" + vo.getStudentNo() + "-" + "得分：" + vo.getDeductPointsRoom();
				List<String> teaList = baseMapper.queryTutorList(vo.getClassId());
				sendMsgList(messageReceptionList, sendType, title, msg, teaList);
				// 同步成功更新状态
				vo.setStatus(1);
				inspectionService.updateById(vo);
			});
		}
		// 3.发送消息
		if (messageReceptionList.size() > 0) {
			sendMessageClient.sendMessageList(messageReceptionList);
		}
		return Boolean.TRUE;
	}

	/**
	 * 发送消息
	 */
	@Override
	public Boolean syncMsg() {
		// Same flow as syncSend, but recipients come from teacher numbers plus optional role
		// accounts, and the mark method is passed to the inspection query.
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();

		String sendType = getSendType();
		String today = DateUtil.today();
		// 1.违纪信息同步定时任务
		String disSendType = SysCache.getParamByKey("DORM_DISCIPLINE_ROOM_SEND_TYPE");
		List<String> typeList = Func.toStrList(disSendType);
		// A role ID of "0" or blank means no extra role recipients.
		String roleId = SysCache.getParamByKey("DORM_DISCIPLINE_ROOM_SEND_ROLE");
		// 消息推送角色账号
		List<String> accountList = new ArrayList<>();
		if (StringUtil.isNotBlank(roleId) && !"0".equals(roleId)) {
			// Wraps the role ID in % so the mapper can match it inside a stored role list.
			roleId = "%" + roleId + "%";
			accountList = baseMapper.queryAccountList(roleId);
		}
		if (StringUtil.isNotBlank(disSendType)) {
			List<DisciplineStuVO> disList = baseMapper.queryDisciplineRoomByType(typeList, today);
			for (DisciplineStuVO vo : disList) {
				String title = "宿舍违纪提醒";
				String msg = vo.getClassName() + "-" + vo.getStudentName() + "-" + vo.getStudentNo() + "-" + vo.getItemName();
				List<String> teaList = baseMapper.queryTeacherNoList(vo.getClassId());
				// Role accounts are added to each class's teachers, and distinct() drops anyone in
				// both lists, keeping first-seen order.
				if (Func.isNotEmpty(accountList) && accountList.size() > 0) {
					teaList.addAll(accountList);
					teaList = teaList.stream().distinct().collect(Collectors.toList());
				}
				sendMsgList(messageReceptionList, sendType, title, msg, teaList);
				// 同步成功更新状态
				vo.setStatus(1);
				disciplineStuService.updateById(vo);
			}
		}
		// 2.卫生检查信息同步定时任务
		if (StringUtil.isNotBlank(SysCache.getParamByKey("DORM_INSPECTION_SEND_TYPE"))) {
			Integer score = Integer.valueOf(SysCache.getParamByKey("DORM_INSPECTION_SEND_TYPE"));
			String inspectionMarkMethod = SysCache.getParamByKey("inspection_mark_method");
			// The mark method goes to the mapper, so the records chosen follow the same scoring
			// rule as the totals.
			List<InspectionVO> inList = baseMapper.inspectionService(score, today, inspectionMarkMethod);
			inList.stream().forEach(vo -> {
				String title = "卫生检查提醒";
				String msg = vo.getClassName() + "-" + vo.getStudentName() + "-" + vo.getStudentNo() + "-" + "得分：" + vo.getDeductPointsRoom();
				List<String> teaList = baseMapper.queryTeacherNoList(vo.getClassId());
				sendMsgList(messageReceptionList, sendType, title, msg, teaList);
				// 同步成功更新状态
				vo.setStatus(1);
				inspectionService.updateById(vo);
			});
		}
		// 3.发送消息
		if (messageReceptionList.size() > 0) {
			sendMessageClient.sendMessageList(messageReceptionList);
		}
		return Boolean.TRUE;
	}

	/**
	 * @Title: sendMsgList
	 * @Description: 批量发送消息
	 */
	private void sendMsgList(List<MessageReceptionVO> messageReceptionList, String sendType, String title, String content, List<String> teaList) {
		// Builds one reception per recipient number with identical content; an empty list adds
		// nothing.
		for (String teacherNo : teaList) {
			MessageReceptionVO reception = new MessageReceptionVO();
			// 消息类型
			reception.setClassify("drarara-dorm-stay");
			// 消息内容
			reception.setContent(content);
			// 消息形式
			reception.setSendType(sendType);
			// 标题
			reception.setName(title);
			// 标题说明
			reception.setTitle(title);
			// 员工号或学号
			reception.setPersonNo(teacherNo);
			messageReceptionList.add(reception);
		}
	}

	/**
	 * @Title: getSendType
	 * @Description: 获取发送方式
	 */
	private String getSendType() {
		// Asks the message service for its available send types.
		R r = sendMessageClient.getSendTypeList();
		String messageType = "";
		if (r.isSuccess()) {
			List<Map<String, String>> list = (List<Map<String, String>>) r.getData();
			for (Map<String, String> map : list) {
				// Joins each CODE with a trailing comma, then drops the last one: codes a and b
				// give "a,b".
				messageType = messageType + map.get("CODE") + ",";
			}
			if (messageType.length() > 0) {
				messageType = messageType.substring(0, messageType.length() - 1);
			}
		}
		// Empty string when the call fails or the list is empty.
		return messageType;
	}

}
