/*
 * Serves dormitory inspection statistics. It pages and exports stored per-room totals, and reads
 * and writes a scoring rule kept as business-dictionary entries: one date-range entry plus
 * weighted check groups. It also folds recent inspection rows into per-room totals, builds tutor
 * and department reports from SQL text assembled at runtime, and pushes reminder messages to class
 * tutors. The rule dictionary is the shared state: its date-range remark is the default query
 * window and bounds the sync, and its group remarks supply the weights. Report SQL numbers its
 * columns S0.. and D0.. in item-list order so that rows line up with the header and the Excel
 * rows.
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

/**
 * <p>
 * 检查项统计表业务实现类
 * </p>
 *
 */
@Service
@AllArgsConstructor
public class InspectionTotalServiceImpl extends BasicServiceImpl<InspectionTotalMapper, InspectionTotal> implements IInspectionTotalService {
	/**
	 * Reads the rule entries fresh, bypassing the cache, when the rule is saved, and writes them
	 * back in one batch.
	 */
	@Autowired
	private final IDictBizClient dictBizClient;

	@Autowired
	private IInspectionItemService inspectionItemService;
	/**
	 * Dictionary code of the rule: one entry keyed DATE_RANGE whose remark is "start,end", and one
	 * entry per check group whose remark holds its weight.
	 */
	private static final String TOTAL_RULE = "inspection_total_rule";
	/**
	 * Dictionary key that marks the date-range entry among the rule entries; every other key is
	 * treated as a group code.
	 */
	private static final String DATE_RANGE = "check_date_range";
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * Joins and splits the start and end of a stored range, so every range string here has the
	 * form "yyyy-MM-dd,yyyy-MM-dd".
	 */
	private static final String DATE_SEPARATOR = ",";
	/**
	 * Checks only the shape four-two-two digits; it does not check that the date exists.
	 */
	private static final String DATE_REGEX = "\\d{4}-\\d{2}-\\d{2}";

	@Autowired
	private IDisciplineStuService disciplineStuService;

	@Autowired
	private IInspectionService inspectionService;

	@Autowired
	private ISendMessageClient sendMessageClient;

	@Autowired
	private IDormRoleService dormRoleService;


    /**
     * When no range is given, takes the remark of the first rule entry as the window. It wraps the
     * key for a LIKE match, adds the caller's room-permission fragment, and passes the two range
     * halves to the mapper as separate arguments.
     */
    @Override
    public IPage<InspectionTotalVO> selectInspectionTotalPage(IPage<InspectionTotalVO> page, InspectionTotalVO inspectionTotal) {
		//设置时间查询范围默认值
		if (StrUtil.isBlank(inspectionTotal.getDateRange())) {
			// Reads index 0 without a size check, so an empty rule list throws before any query
			// runs.
			List<DictBiz> ruleList = DictBizCache.getList(TOTAL_RULE);
			String dateRange = ruleList.get(0).getRemark();
			if (StrUtil.isBlank(dateRange)) {
				// With no window configured, returns the page with no records instead of querying
				// unbounded.
				return page.setRecords(null);
			}
			inspectionTotal.setDateRange(dateRange);
		}
		if (StrUtil.isNotBlank(inspectionTotal.getQueryKey())) {
			// Wraps the key for a contains match, so "12" becomes "%12%".
			inspectionTotal.setQueryKey("%"+inspectionTotal.getQueryKey()+"%");
		}

		//设置宿舍权限
		String sql = dormRoleService.getRoleRooms();
		// The permission fragment is set only when non-blank; otherwise this method adds no room
		// restriction.
		if (StrUtil.isNotBlank(sql)) {
			inspectionTotal.setSql(sql);
		}
		// Needs both halves; a range without a comma makes dateRanges[1] throw.
		String[] dateRanges = inspectionTotal.getDateRange().split(DATE_SEPARATOR);
		return page.setRecords(baseMapper.selectInspectionTotalPage(page, inspectionTotal, dateRanges[0], dateRanges[1]));
    }

    /**
     * Same defaulting, LIKE wrapping and permission steps as the page query, but unpaged. It
     * returns null rather than an empty list when no window is configured.
     */
    @Override
    public List<InspectionTotalBedTemplate> inspectionTotalTabExportList(InspectionTotalVO inspectionTotal) {
		//设置时间查询范围默认值
		if (StrUtil.isBlank(inspectionTotal.getDateRange())) {
			List<DictBiz> ruleList = DictBizCache.getList(TOTAL_RULE);
			String dateRange = ruleList.get(0).getRemark();
			if (StrUtil.isBlank(dateRange)) {
				return null;
			}
			inspectionTotal.setDateRange(dateRange);
		}
		if (StrUtil.isNotBlank(inspectionTotal.getQueryKey())) {
			inspectionTotal.setQueryKey("%"+inspectionTotal.getQueryKey()+"%");
		}

		//设置宿舍权限
		String sql = dormRoleService.getRoleRooms();
		if (StrUtil.isNotBlank(sql)) {
			inspectionTotal.setSql(sql);
		}
		String[] dateRanges = inspectionTotal.getDateRange().split(DATE_SEPARATOR);
		return baseMapper.inspectionTotalTabExportList(inspectionTotal, dateRanges[0], dateRanges[1]);
	}

	/**
	 * Turns the rule entries into a view object. The date entry becomes start and end dates, and
	 * each other entry becomes a group with its weight, code, name and member count. An empty
	 * entry list yields an object whose fields are all unset.
	 */
	@Override
	public TotalRuleVO queryTotalRule() {
		List<DictBiz> dictList = DictBizCache.getList(TOTAL_RULE);
		TotalRuleVO result = new TotalRuleVO();
		if (CollUtil.isEmpty(dictList)) {
			return result;
		}
		// Capacity assumes one of the entries is the date range; it is only an initial size.
		List<CheckGroupVO> groupList = new ArrayList<>(dictList.size() - 1);
		Map<String, Integer> groupNumMap = countGroupNum();
		for (DictBiz dict : dictList) {
			if (Objects.equals(dict.getDictKey(), DATE_RANGE)) {
				String[] dateRange = dict.getRemark().split(DATE_SEPARATOR);
				result.setStartDate(DateUtil.parseDate(dateRange[0]));
				result.setEndDate(DateUtil.parseDate(dateRange[1]));
			} else {
				CheckGroupVO group = new CheckGroupVO();
				// The group remark must be an integer string, so a weight stored as "12.5" throws
				// NumberFormatException.
				group.setWeight(Integer.valueOf(dict.getRemark()));
				group.setGroupCode(dict.getDictKey());
				group.setGroupName(dict.getDictValue());
				// Groups with no members are absent from the count map and are reported as 0.
				Integer memberNum = groupNumMap.get(dict.getDictKey());
				group.setMemberNum(Objects.isNull(memberNum) ? 0 : memberNum);
				groupList.add(group);
			}
		}
		result.setGroupVOList(groupList);
		return result;
	}
	/**
	 * Writes the submitted rule back onto the existing entries. The date entry gets "start,end"
	 * formatted as yyyy-MM-dd, and submitted groups are unsealed with their weight as the remark.
	 * Submitted codes with no existing entry are ignored, because no entry is created. It returns
	 * the update result from the dictionary client.
	 */
	@Override
	public Boolean submitTotalRule(TotalRuleVO totalRuleVO) {
		List<DictBiz> dictList = dictBizClient.listByCode(Collections.singletonList(TOTAL_RULE)).getData();
		// Duplicate group codes in the submission make toMap throw IllegalStateException.
		Map<String, CheckGroupVO> groupMap = totalRuleVO.getGroupVOList().stream()
			.collect(Collectors.toMap(CheckGroupVO::getGroupCode, checkGroupVO -> checkGroupVO));
		for (DictBiz dict : dictList) {
			if (Objects.equals(dict.getDictKey(), DATE_RANGE)) {
				String sb = DateUtil.format(totalRuleVO.getStartDate(), DATE_FORMAT).concat(DATE_SEPARATOR)
					.concat(DateUtil.format(totalRuleVO.getEndDate(), DATE_FORMAT));
				dict.setRemark(sb);
			} else {
				CheckGroupVO group = groupMap.get(dict.getDictKey());
				//如果组不存在，则封存该字典项
				if (Objects.isNull(group)) {
					// Sealing keeps the entry but clears its weight, so it no longer carries a
					// value for scoring.
					dict.setIsSealed(1);
					dict.setRemark(null);
				} else {
					dict.setIsSealed(0);
					dict.setRemark(group.getWeight().toString());
				}
			}
		}
		return dictBizClient.updateBatch(dictList).getData();
	}

	/**
	 * Uses the caller's range as given, with no dictionary fallback, so dateRange must be set as
	 * "start,end".
	 */
	@Override
	public List<InspectionTotalVO> queryRecords(InspectionTotalVO inspectionTotalVO) {
		String[] dateRanges = inspectionTotalVO.getDateRange().split(DATE_SEPARATOR);
		return baseMapper.selectCheckRecord(inspectionTotalVO.getRoomId(), dateRanges[0], dateRanges[1]);
	}

	/**
	 * Latest count time as "yyyy-MM-dd HH:mm", or null before any sync has run.
	 */
	@Override
	public String queryCountDate() {
		Date date = baseMapper.selectCountDate();
		if (Objects.isNull(date)) {
			return null;
		}
		return DateUtil.format(date, "yyyy-MM-dd HH:mm");
	}

	/**
	 * Builds one rule snapshot, fetches recent rows from the mapper with the last count time and
	 * the rule window, and collapses runs of rows that share room and range into one total each.
	 * It then inserts or updates those totals. Merging depends on the mapper returning rows of the
	 * same room and range next to each other; non-adjacent duplicates become separate totals.
	 */
	@Override
	public Boolean syncToTotal() {
		//查询最大统计时间
		Date countDate = baseMapper.selectCountDate();
		// The snapshot throws ServiceException when the rule has a blank range, so the sync stops
		// before fetching rows.
		DataBean dataBean = new DataBean();
		//查询最近的数据
		LinkedList<InspectionTotalVO> recentlyList = baseMapper
			.selectRecentlyData(countDate, dataBean.startDate, dataBean.endDate);
		// Nothing new to fold; reported as success.
		if (CollUtil.isEmpty(recentlyList)) {
			return true;
		}
		//遍历同步数据，合并相同房间相同日期的数据
		List<Long> saveIdList = new ArrayList<>(recentlyList.size());
		List<InspectionTotal> saveList = new ArrayList<>(recentlyList.size());
		List<InspectionTotalVO> tempList = new ArrayList<>();
		StringBuilder sb = new StringBuilder();
		// Runs on after the input is drained so the last buffered group is still merged. For rows
		// A, A, B: A is buffered, the second A joins it, B flushes [A, A], B is buffered, and the
		// drained pass flushes [B].
		while (CollUtil.isNotEmpty(recentlyList) || CollUtil.isNotEmpty(tempList)) {
			InspectionTotalVO totalVO = recentlyList.peekFirst();
			// Left empty when the input is drained; a buffered key always contains at least the
			// text "null", so it never matches and the buffer is flushed.
			String firstKey = "";
			//如果存在第一个元素，则取出进行比较
			if (!Objects.isNull(totalVO)) {
				firstKey = sb.append(totalVO.getRoomId()).append(totalVO.getDateRange()).toString();
				// The builder is reused for both keys, so it must be cleared after each one.
				sb.setLength(0);
			}
			//1.temp为空，存入temp
			//2.temp和first相同时，存入temp
			//3.temp和fist不同时，temp合并，清空temp
			if (CollUtil.isEmpty(tempList)) {
				// Starts a new group; this iteration does nothing else.
				tempList.add(recentlyList.poll());
				continue;
			}
			InspectionTotalVO temp = tempList.get(0);
			String tempKey = sb.append(temp.getRoomId()).append(temp.getDateRange()).toString();
			sb.setLength(0);
			if (Objects.equals(firstKey, tempKey)) {
				tempList.add(recentlyList.poll());
				continue;
			}
			// The merged total carries the smallest id in its group, and that id is what the
			// existence check uses.
			InspectionTotal total = mergeTotal(tempList, dataBean);
			saveList.add(total);
			saveIdList.add(total.getId());
			tempList.clear();
		}
		return saveOrUpdateBatch(saveList, saveIdList);
	}

	@Transactional
	public boolean saveOrUpdateBatch(Collection<InspectionTotal> entityColl, List<Long> saveIdList) {
		List<InspectionTotal> saveList = new ArrayList<>(entityColl.size());
		List<InspectionTotal> updateList = new ArrayList<>(entityColl.size());
		String sql = "";
		// The IN fragment is built only for a non-empty id list; otherwise an empty string goes to
		// the mapper.
		if (saveIdList.size() > 0) {
			sql = getWhereInValuesSql("ID", saveIdList);
		}
		// The parameter is replaced by the subset of ids that already exist.
		saveIdList = baseMapper.selectIdList(sql);
		for (InspectionTotal total : entityColl) {
			if (saveIdList.contains(total.getId())) {
				updateList.add(total);
			} else {
				saveList.add(total);
			}
		}
		if (CollUtil.isNotEmpty(saveList)) {
			super.saveBatch(saveList);
		}
		if (CollUtil.isNotEmpty(updateList)) {
			super.updateBatchById(updateList);
		}
		return true;
	}

	/**
	 * 大于1000in兼容处理：
	 * 把list集合分割拼接成多个包含1000项的in语句
	 *
	 * @param column 列名
	 * @param values 数据集合
	 * @return SQL语句;
	 */
	private String getWhereInValuesSql(String column, List<Long> values) {
		// Produces ORed IN lists of at most 1000 quoted values each; 2500 ids give three lists of
		// 1000, 1000 and 500. Callers pass a non-empty list.
		String sql = "(";
		int valueSize = values.size();
		// Ceiling of size/1000: 2500 gives 2 + 1 = 3 and 2000 gives 2 + 0 = 2.
		int batchSize = valueSize/1000 + (valueSize % 1000 == 0 ? 0 : 1);
		for (int i = 0; i < batchSize; i++) {
			if (i > 0) {
				// Closes the previous IN list before the OR; the final "))" closes the last list
				// and the opening parenthesis.
				sql = sql + ") or ";
			}
			sql = sql + column + " in (";
			for (int j = i * 1000; j < (i + 1) * 1000 && j < valueSize; j++) {
				// Puts a comma before each value except the first in its batch.
				if (j > i * 1000) {
					sql = sql + ",";
				}
				sql = sql + "'" + values.get(j) + "'";
			}
		}
		sql = sql + "))";
		return sql;
	}

	/**
	 * 合并统计
	 *
	 * @param voList 待合并数据
	 * @param dataBean 合并所需数据对象
	 * @return 合并后的数据
	 */
	private InspectionTotal mergeTotal(List<InspectionTotalVO> voList, DataBean dataBean) {
		// Merges one room-and-range group into a single total. The range is clipped to its overlap
		// with the rule window. The check count is the sum of the rows' counts, and the score is
		// the weighted sum of (100 - row score) divided by 100. For two rows in groups weighted 60
		// and 40 with scores 90 and 80: 60*10 + 40*20 = 1400, giving 14.
		Map<String, Float> weightMap = dataBean.weightMap;
		InspectionTotal result = new InspectionTotal();
		Long id = voList.get(0).getId();
		String[] dateRange = voList.get(0).getDateRange().split(DATE_SEPARATOR);
		DateTime startDate = DateUtil.parse(dateRange[0]);
		DateTime endDate = DateUtil.parse(dateRange[1]);
		// Takes the later of the two starts, so a row range that begins before the rule window
		// starts at the window's start.
		result.setCheckRangeStart(DateUtil.compare(startDate, dataBean.startDate) > 0
			? startDate : dataBean.startDate);
		// Takes the earlier of the two ends, clipping to the rule window.
		result.setCheckRangeEnd(DateUtil.compare(endDate, dataBean.endDate) < 0
			? endDate : dataBean.endDate);
		Integer checkNum = 0;
		float checkScore = 0;
		for (InspectionTotalVO vo : voList) {
			// Keeps the smallest id across the group so a re-run lands on the same stored row.
			if (vo.getId() < id) {
				id = vo.getId();
			}
			checkNum += vo.getCheckNum();
			// Every row in the group shares a room, so taking the last one's room is enough.
			result.setRoomId(vo.getRoomId());
			Float score = 100 - vo.getCheckScore();
			// queryKey carries the group code here; a code absent from the weight map makes the
			// unboxing throw NullPointerException.
			checkScore += weightMap.get(vo.getQueryKey()) * score;
		}
		result.setId(id);
		result.setCheckNum(checkNum);
		// All totals from one sync share the snapshot's timestamp for both count time and creation
		// time.
		result.setCountTime(dataBean.nowDate);
		result.setCheckScore(checkScore / 100);
		result.setCheckResult(dataBean.queryCheckResult(result.getCheckScore()));
		result.setTenantId("000000");
		result.setCreateTime(dataBean.nowDate);
		result.setCreateUser(SecureUtil.getUserId());
		result.setIsDeleted(0);
		return result;
	}

	/**
	 * Lets the mapper stream group counts into a result handler and returns its map of group code
	 * to member count, which queryTotalRule reads.
	 */
	private Map<String, Integer> countGroupNum() {
		ToMapResultHandler<Integer> resultHandler = new ToMapResultHandler(Integer.class);
		baseMapper.countGroupNum(resultHandler);
		return resultHandler.getResultMap();
	}

	/**
	 * Holds everything a sync needs, loaded once so every merge in a run uses the same weights,
	 * grade bands, window and timestamp.
	 */
	private static class DataBean {
		/**
		 * Group code to weight, parsed from the rule remarks.
		 */
		Map<String, Float> weightMap;
		/**
		 * Grade dictionary entries. queryCheckResult reads each key as the upper bound and its
		 * value as the lower bound of a score band.
		 */
		Map<String, String> levelMap;
		Date nowDate;
		Date startDate;
		Date endDate;
		/**
		 * Loads grade bands, then weights, then the window. A blank window throws here, so no
		 * snapshot exists without one.
		 */
		public DataBean()  {
			setLevelMap();
			setGroupWeightMap();
			setStartEndDate();
			nowDate = new Date();
		}

		/**
		 * 构建group的权重字典
		 *
		 */
		private void setGroupWeightMap() {
			List<DictBiz> dictList = DictBizCache.getList(TOTAL_RULE);
			// Every non-date entry's remark is parsed as a float, so a null or non-numeric remark
			// throws.
			Map<String, Float> resultMap = new HashMap<>(dictList.size() - 1);
			for (DictBiz dict : dictList) {
				if (!Objects.equals(dict.getDictKey(), DATE_RANGE)) {
					resultMap.put(dict.getDictKey(), Float.valueOf(dict.getRemark()));
				}
			}
			weightMap = resultMap;
		}

		/**
		 * 构建等级字典
		 *
		 */
		private void setLevelMap() {
			levelMap = DictBizCache.getKeyValueMap("dorm_inspection_grade");
		}

		/**
		 * 获取对比的日期范围
		 *
		 */
		private void setStartEndDate() {
			// Uses the first entry keyed DATE_RANGE. With no such entry, both dates stay null and
			// nothing is thrown.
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
		 * 根据排查分数查询结果值
		 *
		 * @param score 排查分数
		 * @return 排查结果
		 */
		private String queryCheckResult(Float score) {
			// Returns the key of the first band, in the map's iteration order, whose value is at
			// or below the score and whose key is at or above it. A band keyed 90 with value 80
			// matches 80 through 90 and yields "90". A score outside every band gives null.
			for (Map.Entry<String, String> entry: levelMap.entrySet()) {
				if (score >= Float.parseFloat(entry.getValue()) && score <= Float.parseFloat(entry.getKey())) {
					return entry.getKey();
				}
			}
			return null;
		}
	}

	/**
	 * 统计教师日常检查结果
	 */
	@Override
	public List<TeacherInspectionTotalVO> queryTeacherInspectionTotal(TeacherInspectionTotalVO queryVo){
		if (!StringUtil.isBlank(queryVo.getStartTime()) && StringUtil.isBlank(queryVo.getEndTime())) {

		}
		List<TeacherInspectionTotalVO> list = baseMapper.queryTeacherInspectionTotal(queryVo.getStartTime(),queryVo.getEndTime());
		list.stream().forEach(vo->{
			List<String> parkList = baseMapper.queryParkName(vo.getTeacherId());
			if(parkList.size()>0){
				vo.setParkName(String.join(",", parkList));
			}
		});
		return list;
	}

	/**
	 * 统计部门排查情况
	 */
	@Override
	public List<TeacherInspectionTotalVO> queryDeptInspection(TeacherInspectionTotalVO queryVo){
		if (!StringUtil.isBlank(queryVo.getStartTime()) && StringUtil.isBlank(queryVo.getEndTime())) {

		}
		List<TeacherInspectionTotalVO> list = baseMapper.queryDeptInspection(queryVo.getStartTime(),queryVo.getEndTime());
		return list;
	}

	/**
	 * 查询检查项详情
	 */
	@Override
	public List<Map<String, String>> queryTeacherInspectionDetail(String dateRange,Long teacherId) {
		List<Map<String, String>> list = new ArrayList<>();
		String startTime = "";
		String endTime = "";
		if(StringUtil.isNotBlank(dateRange)){
			// Only the first two comma parts are used; a range without a comma throws at the
			// second split.
			startTime = dateRange.split(",")[0];
			endTime = dateRange.split(",")[1];
			//日期会拼接进SQL，先校验格式
			if (!startTime.matches(DATE_REGEX) || !endTime.matches(DATE_REGEX)) {
				throw new ServiceException("日期格式错误");
			}
		}
		//判断是否是列表查询
		if(teacherId == null){
			list = queryInspectionList(startTime,endTime);

		}else{
			list = queryTeacherInspectionList(startTime,endTime,teacherId);
		}
		// The summary row uses the same window and teacher filter as the detail rows.
		Map<String, String> countMap = countTeacherInspectionList(startTime,endTime,teacherId);
		if(countMap!=null){
			countMap.put("TEACHER_NAME","总计");
			countMap.put("PARK_NAME","");
			countMap.put("TIME_RANGE","");
			list.add(countMap);
		}

		return list;
	}

	/**
	 * 统计详情列表
	 */
	private Map<String, String> countTeacherInspectionList(String startTime, String endTime, Long teacherId) {
		// Runs the aggregate query and returns its first row, or null when the query yields no
		// row.
		StringBuffer sql = countSql(startTime,endTime,teacherId);
		List<Map<String, String>> teaList = baseMapper.queryTeacherInspectionDetail(sql.toString());

		if(teaList.size()>0){
			return teaList.get(0);
		}
		return null;
	}

	/**
	 * Same joins as splitSql but without grouping, so it yields one row of totals.
	 * count(aa.room_id) counts every tutor-room pair: all pairs, or one tutor's rooms when
	 * teacherId is set.
	 */
	private StringBuffer countSql(String startTime, String endTime,Long teacherId) {
		List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();
		StringBuffer sql = new StringBuffer();
		sql.append(" select ");
		StringBuffer sqlTitle = splitInTitleSql(itemList);
		sql.append(sqlTitle);
		sql.append(" count(aa.room_id) roomNum from (");
		StringBuffer teaTitle = splitTeaSql();
		sql.append(teaTitle);
		// aa lists tutor-room pairs and bb holds one row of deduction sums per room; the left join
		// keeps rooms that had no inspection.
		sql.append(") aa   left join ( ");
		StringBuffer inSql = splitInspectionSql(itemList, startTime, endTime);
		sql.append(inSql);

		sql.append(") bb on aa.room_id = bb.room_id ");
		if (teacherId!=null) {
			// teacherId is a Long, so only digits reach the SQL text.
			sql.append(" where aa.teacher_id = '").append(teacherId).append("' ");
		}
		return sql;

	}

	/**
	 * 查询所有列表详情
	 */
	private List<Map<String, String>> queryInspectionList(String startTime,String endTime) {
		// Reads TEACHER_ID as the string produced by to_char in splitSql and parses it to a Long
		// for the park lookup. The period shown is the requested range, or else the first rule
		// entry's remark.
		StringBuffer sql = splitSql(startTime, endTime, null);
		List<Map<String, String>> list = baseMapper.queryTeacherInspectionDetail(sql.toString());
		list.forEach(map -> {
			List<String> parkList = baseMapper.queryParkName(Long.valueOf(map.get("TEACHER_ID")));
			if (parkList.size() > 0) {
				map.put("PARK_NAME", String.join(",", parkList));
			}
			if(StringUtil.isNotBlank(startTime)){
				// String plus char concatenation, giving "start,end".
				map.put("TIME_RANGE",startTime+','+endTime);
			}else {
				List<DictBiz> ruleList = DictBizCache.getList(TOTAL_RULE);

				map.put("TIME_RANGE", ruleList.get(0).getRemark());
			}
		});

		return list;
	}

	/**
	 * Falls back to the rule window when no start is given, then lets the mapper return the
	 * sub-ranges as "start,end" strings.
	 */
	private List<String> getRangeTime(String startTime,String endTime) {
		if(StringUtil.isBlank(startTime)){
			List<DictBiz> ruleList = DictBizCache.getList(TOTAL_RULE);
			String dateRange = ruleList.get(0).getRemark();

			String[] dateRanges = dateRange.split(",");
			startTime = dateRanges[0];
			endTime = dateRanges[1];
		}
		return baseMapper.getRangeTime(startTime,endTime);
	}


	/**
	 * 查询教师各时间段排查详情
	 */
	private List<Map<String, String>> queryTeacherInspectionList(String startTime,String endTime,Long teacherId) {
		List<Map<String, String>> list = new ArrayList<>();
		List<String> rangeList = getRangeTime(startTime,endTime);
		for(String time:rangeList) {
			startTime = time.split(",")[0];
			endTime = time.split(",")[1];
			StringBuffer sql = splitSql(startTime, endTime, teacherId);
			List<Map<String, String>> teaList = baseMapper.queryTeacherInspectionDetail(sql.toString());

			// A sub-range with no row, or with a null row, is skipped.
			if (teaList.isEmpty() || teaList.get(0) == null) {
				continue;
			}
			Map<String, String> map = teaList.get(0);
			if (map != null) {
				map.put("TIME_RANGE", time);

			}
			List<String> parkList = baseMapper.queryParkName(teacherId);
			if (parkList.size() > 0) {
				map.put("PARK_NAME", String.join(",", parkList));
			}
			list.add(map);
		}
		return list;
	}



	/**
	 * Builds the header tree for the report table. Four fixed columns come first, then a
	 * personal-item group whose children are S0, S1 and so on for items targeted "2", and a
	 * room-item group whose children are D0, D1 and so on for items targeted "1". The numbering
	 * follows the item list order that splitInTitleSql uses for its aliases. Items with any other
	 * target get no column.
	 */
	@Override
	public List<Map> queryTeacherInspectionTitle(){
		List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();
		List<Map> list = new ArrayList<>();

		//设置表头参数
		Map<String, String> map1 = new HashMap<>();
		map1.put("label","辅导员");
		map1.put("prop","TEACHER_NAME");
		map1.put("width","120");
		map1.put("align","center");
		list.add(map1);

		Map<String, String> map2 = new HashMap<>();
		map2.put("label","园区");
		map2.put("prop","PARK_NAME");
		map2.put("width","200");
		map2.put("align","center");
		list.add(map2);

		Map<String, String> map3 = new HashMap<>();
		map3.put("label","周期");
		map3.put("prop","TIME_RANGE");
		map3.put("width","150");
		map3.put("align","center");
		list.add(map3);

		Map<String, String> map4 = new HashMap<>();
		// Upper-case prop names are the keys the row maps are read with elsewhere, for example
		// ROOMNUM for the roomNum alias.
		map4.put("label","总宿舍数");
		map4.put("prop","ROOMNUM");
		map4.put("width","80");
		map4.put("align","center");
		list.add(map4);

		int stuSort = 0;
		int dormSort = 0;

		//设置表头参数
		Map mapStu = new HashMap<>();
		mapStu.put("label","个人扣分项");
		mapStu.put("prop","stu");
		mapStu.put("align","center");
		List<Map> mapStuList = new ArrayList<>();
		for (InspectionItem item : itemList) {
			if (item.getItemTarget().equals("2")) {
				Map<String, String> map = new HashMap<>();
				map.put("label",item.getItemName());
				map.put("prop","S"+stuSort);
				map.put("width","120");
				map.put("align","center");
				stuSort++;
				mapStuList.add(map);
			}
		}
		mapStu.put("children",mapStuList);
		list.add(mapStu);

		Map mapTea = new HashMap<>();
		mapTea.put("label","宿舍扣分项");
		mapTea.put("prop","tea");
		mapTea.put("align","center");
		List<Map> mapTeaList = new ArrayList<>();
		for (InspectionItem item : itemList) {
			if (item.getItemTarget().equals("1")) {
				Map<String, String> map = new HashMap<>();
				map.put("label",item.getItemName());
				map.put("prop","D"+dormSort);
				map.put("width","120");
				map.put("align","center");
				dormSort++;
				mapTeaList.add(map);
			}
		}
		mapTea.put("children",mapTeaList);
		list.add(mapTea);

		return list;
	}

	@Override
	public List<Teacher> queryTeacherList(){
		return baseMapper.queryTeacherList();
	}

	/**
	 * 汇总excel
	 */
	@Override
    public List<List<String>> queryTotalDetailExcelList(TeacherInspectionTotalVO queryVo,List<InspectionItem> itemList){
        List<List<String>> excelList = new ArrayList<>();
        List<Map<String, String>> list = queryTeacherInspectionDetail(queryVo.getDateRange(),queryVo.getTeacherId());
        list.stream().forEach(map->{
            List<String> strList = new ArrayList<>();
            // String.valueOf turns a missing key into the text "null".
            strList.add(String.valueOf(map.get("TEACHER_NAME")));
            strList.add(String.valueOf(map.get("PARK_NAME")));
            strList.add(String.valueOf(map.get("TIME_RANGE")));
            strList.add(String.valueOf(map.get("ROOMNUM")));
            int stuSort = 0;
            int dormSort = 0;

            for (InspectionItem item : itemList) {
                if (item.getItemTarget().equals("2")) {
                    String sign = "S"+ String.valueOf(stuSort);
                    if(StringUtil.isNotBlank(String.valueOf(map.get(sign)))) {
                        strList.add(String.valueOf(map.get(sign)));
                    }else{
                        strList.add("");
                    }
                    stuSort++;
                }
                if (item.getItemTarget().equals("1")) {
                    String sign = "D"+ String.valueOf(dormSort);
                    if(StringUtil.isNotBlank(String.valueOf(map.get(sign)))) {
                        strList.add(String.valueOf(map.get(sign)));
                    }else{
                        strList.add("");
                    }
                    dormSort++;
                }
            }
            excelList.add(strList);
        });
        return excelList;
    }
    /**
     * Per-tutor query. aa gives distinct tutor-room pairs and bb gives at most one row per room,
     * so count(1) after grouping by tutor is that tutor's room count. Rows are ordered by
     * department, then tutor name.
     */
    private StringBuffer splitSql(String startTime, String endTime, Long teacherId) {
        List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();
        StringBuffer sql = new StringBuffer();
        sql.append(" select ");
        StringBuffer sqlTitle = splitInTitleSql(itemList);
        sql.append(sqlTitle);
        // Converting teacher_id to text lets queryInspectionList read it as a String and parse it
        // to a Long.
        sql.append(" aa.dept_name,aa.teacher_name,aa.teacher_no,count(1) roomNum,to_char(aa.teacher_id) teacher_id from (");
        StringBuffer teaTitle = splitTeaSql();
        sql.append(teaTitle);
        sql.append(") aa   left join ( ");
        StringBuffer inSql = splitInspectionSql(itemList, startTime, endTime);
        sql.append(inSql);

        sql.append(") bb on aa.room_id = bb.room_id ");
        if (teacherId!=null) {
            sql.append(" where aa.teacher_id = '").append(teacherId).append("' ");
        }
        sql.append(" group by aa.dept_id,aa.dept_name,aa.teacher_id,aa.teacher_name,aa.teacher_no ");
        sql.append(" order by aa.dept_name,aa.teacher_name");
        return sql;
    }

	/**
	 * 查询辅导员下所有宿舍
	 */
	private StringBuffer splitTeaSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("select d.id dept_id,d.dept_name,t.teacher_id,tea.teacher_name,tea.teacher_no,b.ROOM_ID from DORM_STUDENTBED a ");
		sql.append(" left join v_tree_beds b on a.bed_id = b.id  ");
		sql.append(" left join base_student s on a.student_id = s.id and s.is_deleted = 0 ");
		sql.append(" left join base_class_teacher t on s.class_id = t.class_id and t.is_deleted = 0 ");
		sql.append(" left join base_teacher tea on t.teacher_id = tea.id and tea.is_deleted = 0 ");
		sql.append(" left join blade_dept d on tea.dept_id = d.id and d.is_deleted = 0 ");
		sql.append(" where a.is_deleted = 0 and t.id is not null and tea.id is not null ");
		sql.append(" group by d.id,d.dept_name,t.teacher_id,tea.teacher_name,tea.teacher_no,b.ROOM_ID ");
		return sql;
	}


    /**
     * Sums deductions per room. Each inspection is joined to its personal totals (type1) and room
     * totals (type2), filtered by check date inclusive on both ends, and grouped by room. Without
     * both times, it falls back to the first rule entry's range.
     */
    private StringBuffer splitInspectionSql(List<InspectionItem> itemList, String startTime, String endTime) {
        StringBuffer sql = new StringBuffer();
        StringBuffer sqlTitle = splitTitleSql(itemList);
        sql.append("select ");
        sql.append(sqlTitle);
        sql.append(" FROM dorm_inspection a ");
        sql.append(" LEFT JOIN (");
        StringBuffer sqlStu = splitStuSql(itemList);
        sql.append(sqlStu);
        sql.append(" ) type1 on type1.inspection_id = a.id");
        sql.append(" LEFT JOIN (");
        StringBuffer sqlDorm = splitDormSql(itemList);
        sql.append(sqlDorm);
        sql.append(" ) type2 on type2.inspection_id = a.id");
        sql.append(" where is_deleted =0 ");
        if(StringUtil.isNotBlank(startTime) && StringUtil.isNotBlank(endTime)) {
            // Dates are compared as yyyy-MM-dd text, which sorts the same as the dates themselves,
            // so BETWEEN is inclusive by day.
            sql.append(" AND TO_CHAR(a.check_time,'yyyy-MM-dd') between '").append(startTime).append("' AND  '").append(endTime).append("' ");
        }else{
			List<DictBiz> ruleList = DictBizCache.getList(TOTAL_RULE);
			String dateRange = ruleList.get(0).getRemark();

			String[] dateRanges = dateRange.split(",");
        	sql.append(" AND TO_CHAR(a.check_time,'yyyy-MM-dd') between '").append(dateRanges[0]).append("' AND  '").append(dateRanges[1]).append("' ");
        }
		sql.append(" group by ");
		StringBuffer sqlGroup = splitGroupSql(itemList);
		sql.append(sqlGroup);
        return sql;
    }

    /**
     * Select list for the per-room subquery. It re-sums the per-inspection S and D columns and
     * ends with room_id, so there is no trailing comma.
     */
    private StringBuffer splitTitleSql(List<InspectionItem> itemList) {
        StringBuffer sql = new StringBuffer();
        int stuSort = 0;
        for (InspectionItem item : itemList) {
            if (item.getItemTarget().equals("2")) {
                sql.append(" sum(type1.S").append(stuSort).append(") S").append(String.valueOf(stuSort)).append(", ");
                stuSort++;
            }
        }
        int dormSort = 0;
        for (InspectionItem item : itemList) {
            if (item.getItemTarget().equals("1")) {
                sql.append(" sum(type2.D").append(dormSort).append(") D").append(String.valueOf(dormSort)).append(", ");
                dormSort++;
            }
        }
		sql.append(" a.room_id ");
        return sql;
    }

	/**
	 * Outer select list. nvl turns rooms without inspections into 0, and the trailing ", "
	 * requires the caller to append another column, as splitSql and countSql do.
	 */
	private StringBuffer splitInTitleSql(List<InspectionItem> itemList) {
		StringBuffer sql = new StringBuffer();
		int stuSort = 0;
		for (InspectionItem item : itemList) {
			if (item.getItemTarget().equals("2")) {
				sql.append(" nvl(sum(bb.S").append(stuSort).append("),0) S").append(String.valueOf(stuSort)).append(", ");
				stuSort++;
			}
		}
		int dormSort = 0;
		for (InspectionItem item : itemList) {
			if (item.getItemTarget().equals("1")) {
				sql.append(" nvl(sum(bb.D").append(dormSort).append("),0) D").append(String.valueOf(dormSort)).append(", ");
				dormSort++;
			}
		}
		return sql;
	}

	/**
	 * Ignores its argument; the per-room subquery always groups by room alone.
	 */
	private StringBuffer splitGroupSql(List<InspectionItem> itemList) {
		StringBuffer sql = new StringBuffer();
		sql.append(" a.room_id ");
		return sql;
	}

    /**
     * One row per inspection with a column per personal item. Beds with no student record still
     * join, and their null item id falls into the else branch, adding 0.
     */
    private StringBuffer splitStuSql(List<InspectionItem> itemList) {
        StringBuffer sql = new StringBuffer();
        sql.append("select ");
        int stuSort = 0;
        for (InspectionItem item : itemList) {
            if (item.getItemTarget().equals("2")) {
                sql.append(" sum(case when instu.item_id = '").append(item.getId()).append("' then deduct_points else 0 end) S").append(String.valueOf(stuSort)).append(", ");
                stuSort++;
            }
        }
        sql.append("inbed.inspection_id from dorm_inspection_bed inbed")
            .append(" left join dorm_inspection_student instu on inbed.id = instu.inspection_bed_id and instu.is_deleted = 0")
            .append(" where inbed.is_deleted = 0 group by inbed.inspection_id");
        return sql;
    }

    /**
     * One row per inspection with a column per room item, summing matching deduction points from
     * room records.
     */
    private StringBuffer splitDormSql(List<InspectionItem> itemList) {
        StringBuffer sql = new StringBuffer();
        sql.append("select ");
        int dormSort = 0;
        for (InspectionItem item : itemList) {
            if (item.getItemTarget().equals("1")) {
                sql.append(" sum(case when item_id = '").append(item.getId()).append("' then deduct_points else 0 end) D").append(String.valueOf(dormSort)).append(", ");
                dormSort++;
            }
        }
        sql.append("inspection_id from dorm_inspection_room")
            .append(" where is_deleted = 0   group by inspection_id");
        return sql;
    }



    /**
	 * 统计日常检查结果
	 */
	@Override
	public List<InspectionTotalTemplate> queryTotalExcelList(TeacherInspectionTotalVO queryVo){
		if (!StringUtil.isBlank(queryVo.getStartTime()) && StringUtil.isBlank(queryVo.getEndTime())) {

		}
		List<InspectionTotalTemplate> list = baseMapper.queryTotalExcelList(queryVo.getStartTime(),queryVo.getEndTime());
		list.stream().forEach(vo->{
			List<String> parkList = baseMapper.queryParkName(vo.getTeacherId());
			if(parkList.size()>0){
				vo.setParkName(String.join(",", parkList));
			}
		});
		return list;
	}

	@Override
	public List<InspectionDeptTemplate> deptInspectionTotalExport(TeacherInspectionTotalVO queryVo){
		if (!StringUtil.isBlank(queryVo.getStartTime()) && StringUtil.isBlank(queryVo.getEndTime())) {

		}
		List<InspectionDeptTemplate> list = baseMapper.deptInspectionTotalExport(queryVo.getStartTime(),queryVo.getEndTime());
		return list;
	}

	/**
	 * 调用消息推送
	 * 1.个人违纪提醒——消息推送
	 * 2.卫生检查提醒——消息推送
	 */
	@Override
    public Boolean syncSend() {
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
	    String sendType = getSendType();
	    String today = DateUtil.today();
	    //获取违纪配置
		String disSendType = SysCache.getParamByKey("DORM_DISCIPLINE_ROOM_SEND_TYPE");
		// Turns the comma-separated parameter into the type list the mapper filters on.
		List<String> typeList = Func.toStrList(disSendType);
	    if(StringUtil.isNotBlank(disSendType)){
            List<DisciplineStuVO> disList = baseMapper.queryDisciplineRoomByType(typeList,today);

            disList.stream().forEach(vo->{
            	//学生信息
				String title = "宿舍违纪提醒";
            	String msg = vo.getClassName()+"-"+vo.getStudentName()+"-"+vo.getStudentNo()+"-"+vo.getItemName();
				List<String> teaList = baseMapper.queryTutorList(vo.getClassId());
				sendMsgList(messageReceptionList,sendType,title,msg,teaList);
            	vo.setStatus(1);
            	disciplineStuService.updateById(vo);
			});
		}

		if(StringUtil.isNotBlank(SysCache.getParamByKey("DORM_INSPECTION_SEND_TYPE"))){
			// The parameter must parse as an integer, or NumberFormatException stops the second
			// pass.
			Integer score = Integer.valueOf(SysCache.getParamByKey("DORM_INSPECTION_SEND_TYPE"));

			//获取学生扣分信息
			List<InspectionVO> inList = baseMapper.inspectionStudentService(score,today);

			inList.stream().forEach(vo->{
				//学生信息
				String title = "卫生检查提醒";
				String msg = vo.getClassName()+"-"+vo.getStudentName()+"-"+vo.getStudentNo()+"-"+"得分："+vo.getDeductPointsRoom();
				List<String> teaList = baseMapper.queryTutorList(vo.getClassId());
				sendMsgList(messageReceptionList,sendType,title,msg,teaList);
				vo.setStatus(1);
				inspectionService.updateById(vo);
			});
		}
		// The client is called only when at least one message was built.
		if(messageReceptionList.size()>0){
			sendMessageClient.sendMessageList(messageReceptionList);
		}
	    return Boolean.TRUE;
    }

    /**
     * Appends one reception per tutor number, with the title used as both name and title; an empty
     * tutor list adds nothing.
     */
    private void sendMsgList(List<MessageReceptionVO> messageReceptionList,String sendType,
		String title,String content,List<String> teaList){
		for(String teacherNo:teaList){
			//消息信息
			MessageReceptionVO reception = new MessageReceptionVO();
			reception.setClassify("drarara-dorm-stay");
			reception.setContent(content);
			reception.setSendType(sendType);
			reception.setName(title);
			reception.setTitle(title);
			reception.setPersonNo(teacherNo);
			messageReceptionList.add(reception);
		}
	}
	//获取消息推送方式
	private String getSendType() {
		// Joins the CODE of each available send type with commas, so codes A and B give "A,B". It
		// returns an empty string when the call fails or lists nothing.
		R r = sendMessageClient.getSendTypeList();
		String messageType = "";
		if(r.isSuccess()){
			// Unchecked cast; the client's data is assumed to be a list of string maps.
			List<Map<String, String>> list = (List<Map<String, String>>) r.getData();
			for(Map<String, String> map:list){
				messageType += map.get("CODE")+",";

			}
			if (messageType.length() > 0) {
				messageType = messageType.substring(0,messageType.length()-1);
			}

		}
		return messageType;
	}

}
