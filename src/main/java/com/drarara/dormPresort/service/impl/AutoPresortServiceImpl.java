/*
 * Assigns students of a graduation batch to dormitory beds and reports on those assignments.
 * presort and presortNew read unplaced students and free-resource counts for sex "1" and then "2".
 * They pass each group that has both students and resources to autoPresort, which saves one
 * AutoPresort row per placed student. It either spreads each class over rooms in rounds, or picks
 * one bed per student from class, then major, then department targets, with optional per-room
 * limits. The other methods page and export records, build area-to-bed and department-to-class
 * trees with counts, save manual or imported pairings, and let the current user cancel one
 * self-chosen record. A single AutoPresortVO is reused as the query parameter object, and its
 * fields (sex, classId, targetId, nation, surname, candidateNo, roomId) are overwritten before
 * each mapper call, so the order of setter calls decides what each query sees.
 */
package com.drarara.dormPresort.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.feign.IAreasClient;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormPresort.constant.ResourcePresortConstant;
import com.drarara.dormPresort.entity.AutoPresort;
import com.drarara.dormPresort.entity.GraduateBatch;
import com.drarara.dormPresort.excel.template.AutoPresortImportTemplate;
import com.drarara.dormPresort.excel.template.AutoPresortSXSFTemplate;
import com.drarara.dormPresort.excel.template.AutoPresortTemplate;
import com.drarara.dormPresort.mapper.AutoPresortMapper;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.service.IGraduateBatchService;
import com.drarara.dormPresort.vo.AutoPresortResultVO;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormPresort.vo.PresortVO;
import com.drarara.dormStay.mapper.StudentbedMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import jodd.util.StringUtil;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.node.TreeNode;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.DictBiz;
import org.springblade.system.vo.DeptTreeVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 自动预迁入 服务实现类
 */
@Service
public class AutoPresortServiceImpl extends BasicServiceImpl<AutoPresortMapper, AutoPresort> implements IAutoPresortService {

	/**
	 * Read only by packQuery, to load the batch whose student batch, grade and training level
	 * lists narrow the presortNew queries.
	 */
	@Autowired
	private IGraduateBatchService graduateBatchService;
	/**
	 * Used by queryAreasResultTree to fetch the single area that roots the result tree.
	 */
	@Autowired
	private IAreasClient iAreasClient;
	/**
	 * Used only by cancelChoose, to count and then record a cancellation for the student and
	 * batch.
	 */
	@Autowired
    private StudentbedMapper studentbedMapper;

	/**
	 * Mutates the caller's VO: the query key becomes a LIKE pattern ("zhang" becomes "%zhang%")
	 * and the dictionary rule keys are attached before the paged query. Afterwards each row that
	 * has an origin place code gets its province and city name from BaseCache.
	 */
	@Override
	public IPage<AutoPresortVO> selectAutoPresortPage(IPage<AutoPresortVO> page, AutoPresortVO autoPresort) {
		if(StrUtil.isNotBlank(autoPresort.getQueryKey())) {
			autoPresort.setQueryKey("%" +  autoPresort.getQueryKey() + "%");
		}
		autoPresort=getRuleList(autoPresort);
		List<AutoPresortVO> list=baseMapper.selectAutoPresortPage(page, autoPresort);
		list.stream().forEach(vo->{
			if(StrUtil.isNotBlank(vo.getOriginPlace())) {
				vo.setOriginPlaceName(BaseCache.getProvinceCityName(vo.getOriginPlace()));
			}
			
		});
		return page.setRecords(list);
	}
	
	/**
	 * Collects the dictKey of every entry of the "auto_presort_bed_rule" dictionary in list order.
	 * The rule list is set only when at least one key was found, so an empty dictionary leaves any
	 * list already on the VO in place. The same VO object is returned.
	 */
	private AutoPresortVO getRuleList(AutoPresortVO autoPresort) {
		List<DictBiz> list = DictBizCache.getList("auto_presort_bed_rule");	
		List<String> ruleList =new ArrayList<>();
		for(DictBiz biz:list) {
			ruleList.add(biz.getDictKey());
		}
		if(ruleList.size()>0) {
			autoPresort.setRuleList(ruleList);
		}
		return autoPresort;
	}

	/**
	 * Same preparation as selectAutoPresortPage (LIKE pattern and dictionary rules), but the
	 * mapper rows are returned without origin place names.
	 */
	@Override
	public IPage<AutoPresortVO> selectPresortPage(IPage<AutoPresortVO> page, AutoPresortVO autoPresort) {
		if(StrUtil.isNotBlank(autoPresort.getQueryKey())) {
			autoPresort.setQueryKey("%" +  autoPresort.getQueryKey() + "%");
		}
		autoPresort=getRuleList(autoPresort);
		return page.setRecords(baseMapper.selectPresortPage(page, autoPresort));
	}

	/**
	 * Runs automatic placement for both sexes and returns a combined text result. It fails early
	 * only when neither sex has students, or neither has resources. Otherwise each sex is reported
	 * on its own, and only a sex with both students and resources is placed.
	 */
	@Override
	public R presort(AutoPresortVO vo) {
		//字典规则排序
		Integer sort=0;
		// An empty rule list is normalised to null. Otherwise each rule's position is written back
		// as its sort order, so ["a","b","c"] stores a=0, b=1, c=2 before any students are read.
		if(CollUtil.isEmpty(vo.getRuleList())) {
			vo.setRuleList(null);
		}else {
			for(String rule:vo.getRuleList()) {
				baseMapper.updaRuleSort(rule,sort);
				sort++;
			}
		}
		
		//查询当前批次下面的未安排的学生 (男)
		vo.setSex("1");
		List<PresortStudentVO> manList=baseMapper.queryStuByBatchId(vo);
		// Both counts are read after setting sex, so each is specific to that sex. The same vo is
		// then passed on, with sex set again before each pass; autoPresort resets sex per student
		// only on the non-nation path.
		Integer manResCount=baseMapper.queryRescount(vo);
		
		//查询当前批次下面的未安排的学生 (女)
		vo.setSex("2");
		List<PresortStudentVO> womanList=baseMapper.queryStuByBatchId(vo);
		Integer womanResCount=baseMapper.queryRescount(vo);
		
		// Students are checked before resources, so with no students and no resources the reply is
		// about students.
		if(manList.isEmpty() && womanList.isEmpty()) {
			 return R.fail("无可分配学生！");
		}
		if(manResCount==0 && womanResCount==0) {
			 return R.fail("无可分配资源！");
		}
		
		// Example result: three men placed, and women with students but no resources, gives
		// "【分配结果】男生：成功分配人数：3人;女生：无可分配资源！".
		String msg="【分配结果】";
		msg+="男生：";
		if(manResCount==0) {
			msg+="无可分配资源！";
		}
		if(manList.isEmpty()) {
			msg+="无可分配学生！";
		}
		if(!manList.isEmpty() && manResCount>0) {
			// Sex must be set again because the women queries above left it at "2".
			vo.setSex("1");
			msg+=autoPresort(manList,vo)+"人;";
		}
		
		msg+="女生：";
		if(womanResCount==0) {
			msg+="无可分配资源！";
		}
		if(womanList.isEmpty()) {
			msg+="无可分配学生！";
		}
		
		if(!womanList.isEmpty() && womanResCount>0) {
			// Reset because the per-student path of autoPresort overwrote sex with each man's own
			// value.
			vo.setSex("2");
			msg+=autoPresort(womanList,vo)+"人;";
		}
		return R.success(msg);
	}
	
	/**
	 * Places one sex's students and returns "成功分配人数：N", where N counts only saves that returned
	 * true. The system parameter "dorm_presort_nation_even" chooses the mode. "1" spreads each
	 * class over rooms; any other value, including an absent one, looks up a bed per student.
	 */
	private String autoPresort(List<PresortStudentVO> stuList,AutoPresortVO vo) {
		int successInt=0;
		int hanSuccess=0;
		int hanSuccessNum=0;
		int shaoSuccess=0;
		int shaoSuccessNum=0;
		String isCustom = SysCache.getParamByKey("dorm_presort_nation_even");
		// Collectors.groupingBy throws NullPointerException for a null key, so in this mode every
		// student needs a class id.
		if("1".equals(isCustom)){//开启少数名族预迁入,汉族和少数名族按数量比例分配
			//把学生集合按照班级分组
			Map<Long, List<PresortStudentVO>> groupedByClass = stuList
			    .stream()
			    .collect(Collectors.groupingBy(PresortStudentVO::getClassId));
			//遍历每班进行学生预迁入分配
			for (Map.Entry<Long, List<PresortStudentVO>> entry : groupedByClass.entrySet()) {
				// Students whose nation is neither "0" nor "1" fall into neither sub-list and are
				// not placed in this mode.
				List<PresortStudentVO> classStuList = entry.getValue();
				//设置学生班级ID
				vo.setClassId(entry.getKey());
				//过滤汉族学生  "0"=汉族、"1"=非汉族
				List<PresortStudentVO> hanStuList = classStuList.stream().filter(stu->"0".equals(stu.getNation())).collect(Collectors.toList());
				//过滤少数名族学生  "0"=汉族、"1"=非汉族
				List<PresortStudentVO> shaoStuList = classStuList.stream().filter(stu->"1".equals(stu.getNation())).collect(Collectors.toList());	
				
				//依次按班级、专业、院系查询可安排的床位
				vo.setBedNum(classStuList.size());
				// The class's head count is the requested bed number. The bed query tries the
				// class as target, then the VO's major, then its department, and moves on only
				// when the previous query returned nothing. The major and department ids come from
				// the VO as the caller set them, not from the students.
				List<Beds> bedsList = new ArrayList<>();
				if(vo.getClassId()!=null) {
					vo.setTargetId(vo.getClassId());
					bedsList=baseMapper.queryNationAutoPresortBed(vo);
				}
				if(bedsList==null || bedsList.size()==0) {
					if(vo.getMajorId()!=null) {
						vo.setTargetId(vo.getMajorId());
						bedsList=baseMapper.queryNationAutoPresortBed(vo);
					}
				}
				if(bedsList==null || bedsList.size()==0) {
					if(vo.getDeptId()!=null) {
						vo.setTargetId(vo.getDeptId());
						bedsList=baseMapper.queryNationAutoPresortBed(vo);
					}
				}
				//查询学生所匹配的床位资源+安排
				if(hanStuList.size() > 0){
					// Han students draw first from the shared bed list. evenDormRoomsPresort
					// removes each bed it uses from that list, so minority students of the same
					// class only get the beds left over. hanSuccessNum holds just this class's
					// count before it is added to the total.
					hanSuccessNum=presortNationStusBed(hanStuList,bedsList);
					hanSuccess += hanSuccessNum;
				}
				//查询学生所匹配的床位资源+安排
				if(shaoStuList.size() > 0){
					shaoSuccessNum=presortNationStusBed(shaoStuList,bedsList);
					shaoSuccess += shaoSuccessNum;
				}
			}
			successInt = hanSuccess + shaoSuccess;
		}else {//关闭少数名族预迁入
			for(PresortStudentVO stu:stuList) {
				// Each student is looked up and saved before the next one is handled.
				vo.setSex(stu.getSex());
				
				//查询相同条件
				if(Func.isNotEmpty(vo.getSameNation()) || Func.isNotEmpty(vo.getNations())) {
					// The VO's nation gets the student's real nation value for the per-room
					// same-nation count, while the "0"/"1" flag is passed separately to
					// queryPresortBed.
					vo.setNation(stu.getRealNation());
				}
				if(Func.isNotEmpty(vo.getSameSurname()) && Func.isNotEmpty(stu.getStudentName())) {
					// Surname matching uses the first character as a LIKE prefix: "张三" gives "张%".
					vo.setSurname(stu.getStudentName().substring(0, 1)+"%");
				}
				if(Func.isNotEmpty(vo.getSameOriginPlace()) && Func.isNotEmpty(stu.getCandidateNo()) && stu.getCandidateNo().length()>=6) {
					// Characters 2 to 5 of the candidate number are matched anywhere with LIKE.
					// For "2341010203" this gives "%4101%". A candidate number shorter than 6
					// characters is not used here.
					vo.setCandidateNo("%"+stu.getCandidateNo().substring(2, 6)+"%");
				}
				
				
				//查询学生所匹配的床位资源+安排
				Long bedId=queryPresortBed(vo,stu.getNation());
				if(bedId!=null) {
					AutoPresort ap = new AutoPresort();
					ap.setStudentId(stu.getStudentId());
					ap.setBedId(bedId);
					if(save(ap)) {
						successInt++;
					}
				}
			}
		}
		String msg="成功分配人数："+successInt;
		return msg;
	}

	/**
	 * 汉族和少数名族按数量比例安排床位
	 * @param stuList 学生集合
	 * @param bedsList 能够容纳学生集合的床位集合
	 */
	private int presortNationStusBed(List<PresortStudentVO> stuList, List<Beds> bedsList) {
		// Builds the distinct room ids in the order the beds list them, e.g. beds in rooms R1, R1,
		// R2 give [R1, R2]. With an empty bed list, or a first bed with no id, the room list stays
		// empty and evenDormRoomsPresort returns 0. A null bed list makes it throw
		// IllegalArgumentException.
		int successInt=0;
		//按房间分组
		List<Long> roomsList = new ArrayList<>();
		if(bedsList != null && bedsList.size()>0 && bedsList.get(0).getId()!=null){
			roomsList = bedsList.stream().map(bed->bed.getRoomId()).distinct().collect(Collectors.toList());
		}
		//按照比例安排宿舍
		successInt = evenDormRoomsPresort(roomsList,bedsList,stuList,successInt);
		return successInt;
	}
	
   /**
	 * 按照比例安排宿舍
	 */
	private int evenDormRoomsPresort(List<Long> roomsList,List<Beds> bedsList,List<PresortStudentVO> stuList,int successInt) {
		// Fills rooms in rounds. Each pass gives every room that still has a bed at most one
		// student, taking that room's first remaining bed and removing the bed and the student
		// from the caller's lists, then recurses for students still waiting. Example: rooms R1 and
		// R2 with two beds each and students A, B, C put A in R1 and B in R2 in the first pass,
		// and C in R1 in the second. Every pass with students left removes at least one bed, so
		// the recursion ends once students or beds run out.
		if(roomsList == null || bedsList == null || stuList == null){
			throw new IllegalArgumentException("房间列表、床位列表和学生列表不能为空");
		}
		//任一集合为空时直接返回已分配人数
		if(roomsList.isEmpty() || bedsList.isEmpty() || stuList.isEmpty()){
			return successInt;
		}

		//遍历宿舍，每个宿舍每轮安排一名学生
		for(Long roomId:roomsList) {
			if(stuList.size() <= 0){//学生已全部安排
				break;
			}
			// A snapshot of this room's remaining beds; removing from bedsList below does not
			// change it.
			List<Beds> presortBeds=bedsList.stream().filter(bed->bed.getRoomId().equals(roomId)).collect(Collectors.toList());
			if(presortBeds==null || presortBeds.isEmpty()){
				continue;
			}
			//查询学生所匹配的床位资源+安排
			for(PresortStudentVO stu:stuList) {
				// The bed is removed before the save, so if a save fails the next student is tried
				// with the same bed id.
				Long bedId=presortBeds.get(0).getId();
				bedsList.remove(presortBeds.get(0));//移除已安排床位
				if(bedId!=null) {
					AutoPresort ap = new AutoPresort();
					ap.setStudentId(stu.getStudentId());
					ap.setBedId(bedId);
					if(save(ap)) {
						successInt++;
						// Breaking right after removing from the list being iterated ends the
						// for-each before it touches the changed list again, and limits each room
						// to one student per pass.
						stuList.remove(stu);//移除已安排的学生
						break;
					}
				}
			}
		}
		if(stuList.size()>0){//递归安排剩余的学生
			successInt = evenDormRoomsPresort(roomsList,bedsList,stuList,successInt);
		}
		return successInt;
	}

	/**
	 * 查询学生所匹配的床位资源
	 * @param vo
	 * @return
	 */
	private Long queryPresortBed(AutoPresortVO vo,String nation) {
		//如果是少数名族,优先寻找少数名族资源
		if("1".equals(nation) && vo.getNations()>0) {
			// A minority student ("1") goes to the ratio-configured minority beds when the VO's
			// nations setting is above 0. If none is found there, the student does not fall back
			// to ordinary beds.
			return queryNationBed(vo);
		}
		//依次按班级、专业、院系查询可安排的床位
		List<Beds> bedsList = new ArrayList<>();
		// Same class, major, department fallback as the class-based mode, but through
		// queryAutoPresortBed; targetId is left at the last level tried.
		if(vo.getClassId()!=null) {
			vo.setTargetId(vo.getClassId());
			bedsList=baseMapper.queryAutoPresortBed(vo);
		}
		if(bedsList==null || bedsList.size()==0) {
			if(vo.getMajorId()!=null) {
				vo.setTargetId(vo.getMajorId());
				bedsList=baseMapper.queryAutoPresortBed(vo);
			}
		}
		if(bedsList==null || bedsList.size()==0) {
			if(vo.getDeptId()!=null) {
				vo.setTargetId(vo.getDeptId());
				bedsList=baseMapper.queryAutoPresortBed(vo);
			}
		}
		// A first row with a null id counts as no result.
		if(bedsList!=null && bedsList.size()>0 && bedsList.get(0).getId()!=null) {
			return queryConditionBed(bedsList,vo);//判断优先级安排
		}
		return null;
	}
	//查询少数名族床位
	private Long queryNationBed(AutoPresortVO vo) {
		// Mirrors the general lookup with queryAutoPresortNationBed, trying class, then major,
		// then department, and returns null when no level yields a bed with an id.
		List<Beds> bedsList = new ArrayList<>();
		if(vo.getClassId()!=null) {
			vo.setTargetId(vo.getClassId());
			bedsList=baseMapper.queryAutoPresortNationBed(vo);//查询已配置的划分比例少数民族床位
		}
		if(bedsList==null || bedsList.size()==0) {
			if(vo.getMajorId()!=null) {
				vo.setTargetId(vo.getMajorId());
				bedsList=baseMapper.queryAutoPresortNationBed(vo);//查询已配置的划分比例少数民族床位
			}
		}
		if(bedsList==null || bedsList.size()==0) {
			if(vo.getDeptId()!=null) {
				vo.setTargetId(vo.getDeptId());
				bedsList=baseMapper.queryAutoPresortNationBed(vo);//查询已配置的划分比例少数民族床位
			}
		}
		if(bedsList!=null && bedsList.size()>0 && bedsList.get(0).getId()!=null) {
			return queryConditionBed(bedsList,vo);//判断优先级安排
		}
		return null;
	}
	
	/**
	 * 根据相同的条件,查询具体安排到的床位
	 * @param bedsList
	 * @param vo
	 * @return
	 */
	private Long queryConditionBed(List<Beds> bedsList,AutoPresortVO vo) {
		// Picks a bed, or null, from the candidates. When any same-nation, same-surname or
		// same-origin limit is above 0, beds are grouped by room and each room gets one count
		// query per enabled limit. A room is taken only if every count is below its limit, and its
		// first bed is returned. Example: sameSurname 2 and a room already holding two students
		// matching "张%" gives NUM 2 ≥ 2, so that room is passed over.
		Long bedId=null;
		//判断相同条件
		if(vo.getSameNation()>0 || vo.getSameSurname()>0 || vo.getSameOriginPlace()>0) {
			// The three match values are saved first because each check below clears the other two
			// on the shared VO. After the loop the VO keeps the last room id and whatever the last
			// check set.
			String nation=vo.getNation();
			String surname=vo.getSurname();
			String candidateNo=vo.getCandidateNo();
			//按房间分组
			Map<Long,List<Beds>> map=bedsList.stream().collect(Collectors.groupingBy(Beds::getRoomId));
			// Rooms are visited in the HashMap key order produced by groupingBy, not in the order
			// the beds were listed.
			for(Long roomId:map.keySet()) {
				vo.setRoomId(roomId);
				Boolean flagNation=true,flagSurname=true,flagCandidateNo=true;
				//查询已安排宿舍相同条件的人次
				if(vo.getSameNation()>0) {
					vo.setNation(nation);
					vo.setSurname(null);
					vo.setCandidateNo(null);
					List<Map<String, Object>>  mapList=baseMapper.queryAutoPresortConditionBed(vo);
					if(Func.isNotEmpty(mapList) && mapList.size()>0) {
						// NUM is read from the first row; an empty result leaves the room allowed
						// for this condition.
						if(Integer.parseInt(mapList.get(0).get("NUM").toString())>=vo.getSameNation()) {
							flagNation=false;
						}
					}
					
				}
				if(vo.getSameSurname()>0) {
					vo.setNation(null);
					vo.setSurname(surname);
					vo.setCandidateNo(null);
					List<Map<String, Object>>  mapList=baseMapper.queryAutoPresortConditionBed(vo);
					if(Func.isNotEmpty(mapList) && mapList.size()>0) {
						if(Integer.parseInt(mapList.get(0).get("NUM").toString())>=vo.getSameSurname()) {
							flagSurname=false;
						}
					}
	
				}
				if(vo.getSameOriginPlace()>0) {
					vo.setNation(null);
					vo.setSurname(null);
					vo.setCandidateNo(candidateNo);
					List<Map<String, Object>>  mapList=baseMapper.queryAutoPresortConditionBed(vo);
					if(Func.isNotEmpty(mapList) && mapList.size()>0) {
						if(Integer.parseInt(mapList.get(0).get("NUM").toString())>=vo.getSameOriginPlace()) {
							flagCandidateNo=false;
						}
					}
	
				}
				if(flagNation && flagSurname && flagCandidateNo) {
					bedId=map.get(roomId).get(0).getId();
					break;
				}
			
			}
		}else {
			// Without limits the first candidate bed is used in the order the query returned.
			bedId=bedsList.get(0).getId();
		}
		
		return bedId;
	}
	
	

	/**
	 * Finds which preset level has resources for the student, trying PRESORT_LEVEL_TWO before
	 * PRESORT_LEVEL_ONE. When neither count is positive, the returned PresortVO has no level or
	 * target set.
	 */
	private PresortVO getPresortVO(Long graduateBatchId,PresortStudentVO vo) {
		PresortVO presortVO=new PresortVO();
		//从最小层级的班级往上查询,是否存在已经配置了划分比例,并且有资源的结果
		Integer count=baseMapper.queryTargetLevelPresortBedList(ResourcePresortConstant.PRESORT_LEVEL_TWO,graduateBatchId,vo);
		if(count>0) {
			presortVO.setTargetLevel(ResourcePresortConstant.PRESORT_LEVEL_TWO);
			presortVO.setTargetId(getTargetId(ResourcePresortConstant.PRESORT_LEVEL_TWO,graduateBatchId,vo));
			return presortVO;
		}
		count=baseMapper.queryTargetLevelPresortBedList(ResourcePresortConstant.PRESORT_LEVEL_ONE,graduateBatchId,vo);
		if(count>0) {
			presortVO.setTargetLevel(ResourcePresortConstant.PRESORT_LEVEL_ONE);
			presortVO.setTargetId(getTargetId(ResourcePresortConstant.PRESORT_LEVEL_ONE,graduateBatchId,vo));
		}
		
		return presortVO;
	}
	/**
	 * Returns the most specific of class, major and department that has matching beds for the
	 * student's sex at the given level, or null. The class is tried only when set; major and
	 * department are queried even if null.
	 */
	private Long getTargetId(String presortLevel,Long graduateBatchId,PresortStudentVO vo) {
		Long targetId=null;
		Integer count=0;
		if(vo.getClassId()!=null) {
			count=baseMapper.queryTargetIdPresortBedList(presortLevel,graduateBatchId,vo.getClassId(),vo.getSex());
			if(count>0) {
				return vo.getClassId();
			}
		}
		count=baseMapper.queryTargetIdPresortBedList(presortLevel,graduateBatchId,vo.getMajorId(),vo.getSex());
		if(count>0) {
			return vo.getMajorId();
		}
		count=baseMapper.queryTargetIdPresortBedList(presortLevel,graduateBatchId,vo.getDeptId(),vo.getSex());
		if(count>0) {
			return vo.getDeptId();
		}
		return targetId;
	}
	
	/**
	 * Loads the graduation batch and turns its comma-separated batch, grade and training level
	 * fields into id lists on the VO. An unknown batch id leaves the lists as they were.
	 */
	private AutoPresortVO packQuery(AutoPresortVO vo) {
		GraduateBatch batch=graduateBatchService.getById(vo.getGraduateBatchId());
		if(batch!=null) {
			vo.setBatchList(getLongList(batch.getStudentBatch()));
			vo.setGradeList(getLongList(batch.getStudentGrade()));
			vo.setLevelList(getLongList(batch.getStudentTrainingLevel()));
		}
		
		return vo;
	}
	/**
	 * "3,17" gives [3, 17]; null or blank gives an empty list. A part that is not a number makes
	 * Long.valueOf throw NumberFormatException.
	 */
	private List<Long> getLongList(String longStr) {
		List<Long> list =new ArrayList<>();
		if(StrUtil.isNotBlank(longStr)) {
			for(int i=0;i<longStr.split(",").length;i++) {
				list.add(Long.valueOf(longStr.split(",")[i]));
			}
		}
		return list;
	}
	
	/**
	 * Joins the ids of the matching records with commas and drops the last comma: ids 4 and 9 give
	 * "4,9"; no records give "".
	 */
	@Override
	public String queryPresortIds(AutoPresortVO vo) {
		List<AutoPresortVO> list=queryAutoPresort(vo);
		if(list.isEmpty()) {
			return "";
		}
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<list.size();i++) {
			sb.append(list.get(i).getId()).append(",");
		}
		return sb.toString().substring(0, sb.toString().length()-1);
	}
	/**
	 * A non-blank ids string takes priority, and the other filters on the VO are then not used.
	 */
	@Override
	public List<AutoPresortVO> queryAutoPresort(AutoPresortVO vo) {
		List<AutoPresortVO> list =new ArrayList<>();
		if(StringUtil.isNotBlank(vo.getIds())) {
			list=baseMapper.queryPresortListByIds(Func.toLongList(vo.getIds()));
		}else {
			list=baseMapper.queryPresortList(vo);
		}
		return list;
	}
	/**
	 * Unlike the page queries, the key is trimmed before it is wrapped, so " li " becomes "%li%".
	 */
	@Override
	public List<AutoPresortTemplate> exportExcelByQuery(AutoPresortVO vo) {
		if(StrUtil.isNotBlank(vo.getQueryKey())) {
			vo.setQueryKey("%" + vo.getQueryKey().trim() +"%");
		}
		vo=getRuleList(vo);
		List<AutoPresortTemplate> list = baseMapper.exportExcelByQueryList(vo);
		list.stream().forEach(ap->{
			if(StrUtil.isNotBlank(ap.getOriginPlace())){
				ap.setOriginPlaceName(BaseCache.getProvinceCityName(ap.getOriginPlace()));
			}
			
		});
		return list;
	}
	/**
	 * Same preparation as exportExcelByQuery, for the other template and mapper query.
	 */
	@Override
	public List<AutoPresortSXSFTemplate> exportExcelBySXSFQuery(AutoPresortVO vo) {
		if(StrUtil.isNotBlank(vo.getQueryKey())) {
			vo.setQueryKey("%" + vo.getQueryKey().trim() +"%");
		}
		vo=getRuleList(vo);
		List<AutoPresortSXSFTemplate> list =baseMapper.exportExcelByQuerySXSFList(vo);
		list.stream().forEach(ap->{
			if(StrUtil.isNotBlank(ap.getOriginPlace())){
				ap.setOriginPlaceName(BaseCache.getProvinceCityName(ap.getOriginPlace()));
			}
		});
		return list;
	}
	
	/**
	 * Roots are the areas with parent id 0. Park, building and unit levels are attached by the
	 * helpers below, each scanning the whole list for children. Every title carries the bed count
	 * from queryPresortBedsByAreaId, e.g. "东区（12）", so each node costs one count query. Areas
	 * nested below the unit step are not attached.
	 */
	@Override
	public R queryPresortResultTree(Long graduateBatchId, Long targetId, String sex) {
		List<Areas> areasList = baseMapper.queryPresortAreasTree(graduateBatchId,targetId,sex);
		List<Areas> campusList = areasList.stream().filter(a -> a.getParentId().equals(0L)).collect(Collectors.toList());
		List<ResourceTreeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			String areaName=getPresortAreaName(areas.getId(),areas.getAreaName(),graduateBatchId,targetId,sex);
			treeNode.setTitle(areaName);
			this.appendParkToCampusPreosrtTree(areasList, treeNode,graduateBatchId,targetId,sex);
			result.add(treeNode);
		});
		return R.data(result);
	}
	/**
	 * 追加园区至校区
	 * @param areasList
	 * @param parentNode
	 */
	private void appendParkToCampusPreosrtTree(List<Areas> areasList, ResourceTreeVO parentNode,Long graduateBatchId,Long targetId,String sex) {
		// Adds every area whose parent is the given node and continues one level down with
		// appendBuildingToParkPreosrtTree.
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if(areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName=getPresortAreaName(areas.getId(),areas.getAreaName(),graduateBatchId,targetId,sex);
				treeNode.setTitle(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				this.appendBuildingToParkPreosrtTree(areasList, treeNode,graduateBatchId,targetId,sex);
			}
		}
	}
	/**
	 * 追加楼宇至园区
	 * @param areasList
	 * @param parentNode
	 */
	private void appendBuildingToParkPreosrtTree(List<Areas> areasList, ResourceTreeVO parentNode,Long graduateBatchId,Long targetId,String sex) {
		// Same as the park step one level deeper, handing each new node to
		// appendUnitToBuildingPreosrtTree.
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if(areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName=getPresortAreaName(areas.getId(),areas.getAreaName(),graduateBatchId,targetId,sex);
				treeNode.setTitle(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
				this.appendUnitToBuildingPreosrtTree(areasList, treeNode,graduateBatchId,targetId,sex);
			}
		}
	}
	/**
	 * 追加单元至楼宇
	 * @param areasList
	 * @param parentNode
	 */
	private void appendUnitToBuildingPreosrtTree(List<Areas> areasList, ResourceTreeVO parentNode,Long graduateBatchId,Long targetId,String sex) {
		// Last level of this tree: children are attached but not searched further.
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if(areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				String areaName=getPresortAreaName(areas.getId(),areas.getAreaName(),graduateBatchId,targetId,sex);
				treeNode.setTitle(areaName);
				treeNode.setLevel(areas.getAreaLevel());
				parentNode.getChildren().add(treeNode);
			}
		}
	}
	
	/**
	 * Appends the count in full-width brackets: name "A栋" with 30 beds gives "A栋（30）".
	 */
	private String getPresortAreaName(Long areaId,String areaName,Long graduateBatchId,Long targetId,String sex) {
		int bedsNum=baseMapper.queryPresortBedsByAreaId(areaId,graduateBatchId,targetId,sex);
		return areaName+"（"+bedsNum+"）";
	}
	
	
	/**
	 * Only sex and target id are put on the PresortVO shared by every level's queries.
	 */
	@Override
	public R queryPresortResult(Long areaId, Long graduateBatchId, Long targetId, String sex) {
		PresortVO presortVO=new PresortVO();
		presortVO.setSex(sex);
		presortVO.setTargetId(targetId);
		
		return R.data(queryResultBedTree(areaId,graduateBatchId,presortVO));
	}
	/**
	 * 查询床位结果
	 * @param areaId
	 * @param graduateBatchId
	 * @param vo
	 * @return
	 */
	private List<ResourceTreeVO> queryResultBedTree(Long areaId,Long graduateBatchId,PresortVO vo){
		// The calls nest, so the tree is built top-down: the area root first, then floors, then
		// rooms, and beds last, each level attached to the one built before it.
		List<Beds> bedsList=baseMapper.queryBedResultTree(areaId,graduateBatchId,vo);
		
		List<ResourceTreeVO> roomsTree = queryRoomsResultTree(areaId,graduateBatchId,vo);
		bedsList.forEach(beds -> this.appendBedToRoomResultTree(beds, roomsTree));
		return roomsTree;
	}
	/**
	 * Attaches the bed under the node whose id is its room id. If that room is not at this level,
	 * each node's children are searched in turn. The copied child lists hold the same node
	 * objects, so additions land in the real tree. Unlike the result variant, this also sets the
	 * label.
	 */
	private void appendBedToRoomEmptyTree(Beds bed, List<? extends TreeNode> tree) {
		List<Long> roomIds=tree.stream().map(treeNode->treeNode.getId()).collect(Collectors.toList());
		tree.forEach(treeNode -> {
			if (treeNode.getId().equals(bed.getRoomId())) {
				ResourceTreeVO node = new ResourceTreeVO();
				node.setTitle(bed.getBedName());
				node.setLabel(bed.getBedName());
				node.setValue(bed.getId());
				node.setId(bed.getId());
				node.setKey(ResourcePresortConstant.LEVEL_BED);
				node.setLevel("LEVEL_BED");
				node.setParentId(bed.getRoomId());
				treeNode.getChildren().add(node);
			} else if(!roomIds.contains(bed.getRoomId())) {
				if(treeNode.getChildren().size()>0) {
					this.appendBedToRoomEmptyTree(bed,treeNode.getChildren().stream().map(child-> child).collect(Collectors.toList()));
				}
			}
		});
	}
	/**
	 * Entry point for attaching beds. Deeper levels are searched through appendBedToRoomEmptyTree,
	 * so a bed placed below the top level gets a label too. A bed whose room is nowhere in the
	 * tree is dropped.
	 */
	private void appendBedToRoomResultTree(Beds bed, List<? extends TreeNode> tree) {
		List<Long> roomIds=tree.stream().map(treeNode->treeNode.getId()).collect(Collectors.toList());
		tree.forEach(treeNode -> {
			if (treeNode.getId().equals(bed.getRoomId())) {
				ResourceTreeVO node = new ResourceTreeVO();
				node.setTitle(bed.getBedName());
				node.setValue(bed.getId());
				node.setId(bed.getId());
				node.setKey(ResourcePresortConstant.LEVEL_BED);
				node.setLevel("LEVEL_BED");
				node.setParentId(bed.getRoomId());
				treeNode.getChildren().add(node);
			}else if(!roomIds.contains(bed.getRoomId())) {
				if(treeNode.getChildren().size()>0) {
					this.appendBedToRoomEmptyTree(bed,treeNode.getChildren().stream().map(child-> child).collect(Collectors.toList()));
				}
			}
		});
	}
	
	/**
	 * 查询寝室结果
	 * @param graduateBatchId
	 * @param vo
	 * @return
	 */
	private List<ResourceTreeVO> queryRoomsResultTree(Long areaId,Long graduateBatchId,PresortVO vo){
		// Rooms are attached to the floor tree by floor id; each room's title shows its count from
		// queryStuBedsByAreaId.
		List<Rooms> roomsList=baseMapper.queryRoomsResultTree(areaId,graduateBatchId,vo);
		List<ResourceTreeVO> floorTree = queryFloorsResultTree(areaId,graduateBatchId,vo);
		roomsList.forEach(rooms -> this.appendRoomToFloorResultTree(rooms, floorTree,graduateBatchId,vo));
		return floorTree;
	}
	
	/**
	 * Attaches the room beneath its floor at this level, or searches the children when the floor
	 * id is not among this level's ids.
	 */
	private void appendRoomToFloorResultTree(Rooms rooms, List<? extends TreeNode> floorTree,Long graduateBatchId,PresortVO vo) {
		List<Long> floorIds=floorTree.stream().map(treeNode->treeNode.getId()).collect(Collectors.toList());
		floorTree.forEach(treeNode -> {
			if (treeNode.getId().equals(rooms.getFloorId())) {
				ResourceTreeVO node = new ResourceTreeVO();
				String areaName=getStuAreaName(rooms.getId(),rooms.getRoomName(),graduateBatchId,vo);
				node.setTitle(areaName);
				node.setLabel(areaName);
				node.setValue(rooms.getId());
				node.setLevel("LEVEL_ROOM");
				node.setId(rooms.getId());
				node.setKey(ResourcePresortConstant.LEVEL_ROOM);
				node.setParentId(rooms.getFloorId());
				treeNode.getChildren().add(node);
			} else if(!floorIds.contains(rooms.getFloorId())) {
				if(treeNode.getChildren().size()>0) {
					this.appendRoomToFloorResultTree(rooms,treeNode.getChildren().stream().map(child-> child).collect(Collectors.toList()),graduateBatchId,vo);
				}
			}
		});
	}
	
	/**
	 * 查询楼层结果
	 * @param graduateBatchId
	 * @param vo
	 * @return
	 */
	private List<ResourceTreeVO> queryFloorsResultTree(Long areaId,Long graduateBatchId,PresortVO vo){
		// Floors are attached to the single area root by area id, each with its count in the
		// title.
		List<Floors> floorList = baseMapper.queryFloorsResultTree(areaId,graduateBatchId,vo);
		List<ResourceTreeVO> areaTree = queryAreasResultTree(areaId,graduateBatchId,vo);
		floorList.forEach(floors -> this.appendFloorToAreaResultTree(floors, areaTree,graduateBatchId,vo));
		return areaTree;
	}
	
	/**
	 * Same search rule as the room step, matching floors on their area id.
	 */
	private void appendFloorToAreaResultTree(Floors floors, List<? extends TreeNode> areaTree,Long graduateBatchId,PresortVO vo) {
		List<Long> areaIds=areaTree.stream().map(treeNode->treeNode.getId()).collect(Collectors.toList());
		areaTree.forEach(treeNode -> {
			if (treeNode.getId().equals(floors.getAreaId())) {
				ResourceTreeVO floorsNode = new ResourceTreeVO();
				String areaName=getStuAreaName(floors.getId(),floors.getFloorName(),graduateBatchId,vo);
				floorsNode.setTitle(areaName);
				floorsNode.setLabel(areaName);
				floorsNode.setValue(floors.getId());
				floorsNode.setLevel("LEVEL_FLOOR");
				floorsNode.setId(floors.getId());
				floorsNode.setKey(ResourcePresortConstant.LEVEL_FLOOR);
				floorsNode.setParentId(floors.getAreaId());
				treeNode.getChildren().add(floorsNode);
			} else if(!areaIds.contains(floors.getAreaId())) {
				if(treeNode.getChildren().size()>0) {
					this.appendFloorToAreaResultTree(floors,treeNode.getChildren().stream().map(child-> child).collect(Collectors.toList()),graduateBatchId,vo);
				}
			}
		});
	}
	
	/**
	 * 查询区域结果
	 * @param graduateBatchId
	 * @param vo
	 * @return
	 */
	private List<ResourceTreeVO> queryAreasResultTree(Long areaId,Long graduateBatchId,PresortVO vo){
		// Holds at most one root, the area fetched from the remote client. A failed call returns
		// an empty list, and then no floor, room or bed can be attached.
		List<ResourceTreeVO> result = new ArrayList<>();
		R r = iAreasClient.getAreasById(areaId);
		if(r.isSuccess()) {
			Areas areas=(Areas)r.getData();
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			String areaName=getStuAreaName(areas.getId(),areas.getAreaName(),graduateBatchId,vo);
			treeNode.setTitle(areaName);
			treeNode.setLabel(areaName);
			result.add(treeNode);
		}
		
		return result;
		
	}
	
	/**
	 * Builds "name（n）" with the count from queryStuBedsByAreaId, used for every level of the
	 * result tree.
	 */
	private String getStuAreaName(Long areaId,String areaName,Long graduateBatchId,PresortVO presortVO) {
		int bedsNum=baseMapper.queryStuBedsByAreaId(areaId,graduateBatchId,presortVO);
		
		return areaName+"（"+bedsNum+"）";
	}
	
	
	/**
	 * Combines student and resource totals. sub clamps at zero, so 100 beds and 80 placed students
	 * give 20 free beds and 0 unplaced students, while 80 beds and 100 students give 0 free beds
	 * and 20 unplaced.
	 */
	@Override
	public AutoPresortResultVO presortResult(AutoPresortVO vo) {
		AutoPresortResultVO stuVO = baseMapper.queryPresortStuResult(vo);
		AutoPresortResultVO resVO = baseMapper.queryPresortResResult(vo);
		stuVO.setAllRes(resVO.getAllRes());
		stuVO.setAllManRes(resVO.getAllManRes());
		stuVO.setAllWomenRes(resVO.getAllWomenRes());
		stuVO.setNoneRes(sub(stuVO.getAllRes(),stuVO.getPresortStu()));
		stuVO.setNoneManRes(sub(stuVO.getAllManRes(),stuVO.getPresortMan()));
		stuVO.setNoneWomenRes(sub(stuVO.getAllWomenRes(),stuVO.getPresortWomen()));
		
		stuVO.setNonePresortStu(sub(stuVO.getPresortStu(),stuVO.getAllRes()));
		stuVO.setNonePresortWanStu(sub(stuVO.getPresortMan(),stuVO.getAllManRes()));
		stuVO.setNonePresortWomenStu(sub(stuVO.getPresortWomen(),stuVO.getAllWomenRes()));
		return stuVO;
	}
	
	@Override
	public List<Map<String, Object>> treeByPresort(Long graduateBatchId) {
		return baseMapper.treeByPresortList(graduateBatchId);
	}
	
	
	/**
	 * Difference floored at 0: sub(3, 5) is 0, sub(5, 3) is 2.
	 */
	private int sub(int x,int y){
		if(x<y){
			return 0;
		}
		return x-y;
	}
	/**
	 * Pairs the i-th checked bed with the i-th checked student and stops at the shorter list: 5
	 * beds and 3 students give three saves. Before each save, every record with that student or
	 * that bed is deleted, so neither keeps an older pairing.
	 */
	@Override
	public R savePresort(AutoPresortVO vo) {
		List<Long> list=baseMapper.queryCheckBeds(vo.getGraduateBatchId(),vo.getTargetId(),vo.getSex(),getLongList(vo.getFloorIds()),getLongList(vo.getRoomIds()),getLongList(vo.getFloobedIdsrIds()));
		// Student ids narrow the student query only when given.
		if(StringUtil.isNotBlank(vo.getStudentIds())) {
			vo.setStuList(getLongList(vo.getStudentIds()));
		}
		List<Long> stuList=baseMapper.queryCheckStus(vo);
		int successInt=0;
		for(int i=0;i<list.size();i++) {
			if(i==stuList.size()) {
				break;
			}
			AutoPresort ap = new AutoPresort();
			ap.setStudentId(stuList.get(i));
			ap.setBedId(list.get(i));
			//先根据学生或床位，删除原预迁信息
			remove(Wrappers.<AutoPresort>lambdaQuery().eq(AutoPresort::getStudentId, stuList.get(i)).or().eq(AutoPresort::getBedId, list.get(i)));
			if(save(ap)) {
				successInt++;
			}
		}
		String msg="成功分配人数："+successInt+"；";
		return R.success(msg);
	}
	/**
	 * 院系转树
	 */
	@Override
	public List<DeptTreeVO> getDeptTreeByDataResult(List<Map<String, Object>> deptList) {
		// Root nodes are rows whose DEPT_PARENT_ID is 0. Every other row is put in deptMap and
		// attached under its parent; attached rows leave the map, and rows still there at the end
		// become extra top-level nodes. Example: A (parent 0), B (parent A) and C (parent 99, not
		// among the rows) give A with child B, plus C at the top level.
		List<DeptTreeVO> deptTreeVOList = new ArrayList<>();
		if (deptList != null && deptList.size() > 0) {
			deptTreeVOList = deptList.stream().filter(dept -> Long.valueOf(dept.get("DEPT_PARENT_ID").toString()).equals(0L)).map(dept -> {
				DeptTreeVO deptTreeVO = new DeptTreeVO();
				deptTreeVO.setTitle(dept.get("DEPT_NAME").toString());
				deptTreeVO.setLabel(deptTreeVO.getTitle());
				deptTreeVO.setValue(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptTreeVO.setId(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptTreeVO.setKey(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptTreeVO.setParentId(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()));
				deptTreeVO.setLevel("LEVEL_DEPT");
				return deptTreeVO;
			}).distinct().collect(Collectors.toList());

			//过滤掉父级院系为根级的院系集合
			List<Map<String, Object>> subList = deptList.stream().filter(dept -> !Long.valueOf(dept.get("DEPT_PARENT_ID").toString()).equals(0L)).collect(Collectors.toList());
			//将剩下的单位汇总到Map集合中，以备适时调用
			Map<Long, Map<String, Object>> deptMap = new HashMap<>();
			subList.forEach(dept -> deptMap.put(Long.valueOf(dept.get("DEPT_ID").toString()), dept));
			//根据剩下的单位汇总到集合的顺序，向根级院系集合中追加子级
			List<DeptTreeVO> finalDeptTreeVOList = deptTreeVOList;
			subList.forEach(dept -> this.appendDeptToDeptTree(dept, finalDeptTreeVOList, deptMap));
			//对于存在仅根基内单位子级，但在给定区间内并不包含其父级情况的单位，需做特殊处理
			if (deptMap.size() > 0) {
				// The key set is a view of deptMap; nothing is removed from the map while it is
				// iterated here.
				Set<Long> remnantDeptSet = deptMap.keySet();
				remnantDeptSet.forEach(deptId -> {
					Map<String, Object> dept = deptMap.get(deptId);
					DeptTreeVO deptTreeVO = new DeptTreeVO();
					deptTreeVO.setTitle(dept.get("DEPT_NAME").toString());
					deptTreeVO.setLabel(deptTreeVO.getTitle());
					deptTreeVO.setValue(Long.valueOf(dept.get("DEPT_ID").toString()));
					deptTreeVO.setId(Long.valueOf(dept.get("DEPT_ID").toString()));
					deptTreeVO.setKey(Long.valueOf(dept.get("DEPT_ID").toString()));
					deptTreeVO.setParentId(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()));
					deptTreeVO.setLevel("LEVEL_DEPT");
					finalDeptTreeVOList.add(deptTreeVO);
				});
			}
		}
		return deptTreeVOList;
	}
	/**
	 * 将院系集合根据父子级关系转为树形
	 * @param dept
	 * @param deptTree
	 */
	private void appendDeptToDeptTree(Map<String, Object> dept, List<DeptTreeVO> deptTree, Map<Long, Map<String, Object>> deptMap) {
		// A row that is its own parent is ignored. If the parent is already in the tree, the row
		// is added once (checked by id) and leaves deptMap. If the parent is still waiting in
		// deptMap, the parent is attached first and the row is retried once the parent can be
		// found.
		if(dept == null || Long.valueOf(dept.get("DEPT_ID").toString()).equals(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()))) {
			return;
		}
		DeptTreeVO parentNode = getNodeById(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()), null, deptTree);
		if(parentNode != null) {
			//判断本次递交节点是否已经被递交
			List<Long> childIds = parentNode.getChildren().stream().map(child -> child.getId()).collect(Collectors.toList());
			if(!childIds.contains(Long.valueOf(dept.get("DEPT_ID").toString()))){
				DeptTreeVO deptNode = new DeptTreeVO();
				deptNode.setTitle(dept.get("DEPT_NAME").toString());
				deptNode.setLabel(deptNode.getTitle());
				deptNode.setValue(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptNode.setId(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptNode.setKey(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptNode.setParentId(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()));
				deptNode.setLevel("LEVEL_DEPT");
				parentNode.getChildren().add(deptNode);
				//递交后从待递交集合中移除
				deptMap.remove(deptNode.getId());
			}
		}else if(deptMap.get(Long.valueOf(dept.get("DEPT_PARENT_ID").toString())) != null){
			//若树形中不包含父节点，先递交父节点，然后尝试重新递交
			this.appendDeptToDeptTree(deptMap.get(Long.valueOf(dept.get("DEPT_PARENT_ID").toString())), deptTree, deptMap);
			DeptTreeVO parentExist = getNodeById(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()), null, deptTree);
			if(parentExist != null){
				//对递交失败的院系重新递交
				this.appendDeptToDeptTree(dept, deptTree, deptMap);
			}
		}

	}
	/**
	 * 院系树追加专业
	 * @param major    专业信息
	 * @param deptTree
	 */
	@Override
	public void appendMajorToDeptTree(Map<String, Object> major, List<DeptTreeVO> deptTree) {
		// A missing MAJOR_ID becomes the text "null" through string concatenation and is skipped.
		// The major goes under the first node, at any depth, whose id equals DEPT_ID, and is not
		// added twice.
		String major_id = major.get("MAJOR_ID")+"";
		if(org.springblade.core.tool.utils.StringUtil.isBlank(major_id) || org.springblade.core.tool.utils.StringUtil.equals(major_id, "null")) return;

		DeptTreeVO parentNode = getNodeById(Long.valueOf(major.get("DEPT_ID").toString()), null, deptTree);
		if(parentNode != null){
			DeptTreeVO majorNode = new DeptTreeVO();
			majorNode.setTitle(major.get("MAJOR_NAME").toString());
			majorNode.setLabel(majorNode.getTitle());
			majorNode.setValue(Long.valueOf(major.get("MAJOR_ID").toString()));
			majorNode.setId(Long.valueOf(major.get("MAJOR_ID").toString()));
			majorNode.setKey(Long.valueOf(major.get("MAJOR_ID").toString()));
			majorNode.setParentId(Long.valueOf(major.get("DEPT_ID").toString()));
			majorNode.setLevel("LEVEL_MAJOR");
			if(!(parentNode.getChildren().stream().anyMatch(p -> p.getId().equals(majorNode.getId())))){
				parentNode.getChildren().add(majorNode);
			}
		}
	}

	/**
	 * 院系树追加班级
	 * @param classes
	 * @param deptTree
	 */
	@Override
	public void appendClassToMajorTree(Map<String, Object> classes, List<DeptTreeVO> deptTree) {
		// Besides the MAJOR_ID check, a row without CLASS_ID is skipped. The class goes under the
		// first node whose id equals MAJOR_ID and is not added twice.
		String major_id = classes.get("MAJOR_ID")+"";
		if(org.springblade.core.tool.utils.StringUtil.isBlank(major_id) || org.springblade.core.tool.utils.StringUtil.equals(major_id, "null")) return;
		if(classes.get("CLASS_ID") == null) return;
		DeptTreeVO parentNode = getNodeById(Long.valueOf(classes.get("MAJOR_ID").toString()), null, deptTree);
		if(parentNode != null){
			DeptTreeVO node = new DeptTreeVO();
			node.setTitle(classes.get("CLASS_NAME").toString());
			node.setLabel(node.getTitle());
			node.setValue(Long.valueOf(classes.get("CLASS_ID").toString()));
			node.setId(Long.valueOf(classes.get("CLASS_ID").toString()));
			node.setKey(Long.valueOf(classes.get("CLASS_ID").toString()));
			node.setParentId(Long.valueOf(classes.get("MAJOR_ID").toString()));
			node.setLevel("LEVEL_CLASS");
			if(!(parentNode.getChildren().stream().anyMatch(p -> p.getId().equals(node.getId())))){
				parentNode.getChildren().add(node);
			}
		}
	}
	
	/**
	 * Differs from presort in several ways. Rule order is not written back, and rules come from
	 * the dictionary only when the VO has none. Every student and resource query first gets the
	 * batch lists from packQuery. Early failures are returned as R.data(false, message).
	 */
	@Override
	public R presortNew(AutoPresortVO vo) {
		String msg="【分配结果】";
		if(CollUtil.isEmpty(vo.getRuleList())) {
			vo = getRuleList(vo);
		}
		//查询当前批次下面的未安排的学生 (男)
		vo.setSex("1");
		// packQuery reloads the batch on each of the four calls and returns the same VO.
		List<PresortStudentVO> manList=baseMapper.queryStuByBatchId(packQuery(vo));
		Integer manResCount=baseMapper.queryRescount(packQuery(vo));
		
		//查询当前批次下面的未安排的学生 (女)
		vo.setSex("2");
		List<PresortStudentVO> womanList=baseMapper.queryStuByBatchId(packQuery(vo));
		Integer womanResCount=baseMapper.queryRescount(packQuery(vo));
		
		if(manList.isEmpty() && womanList.isEmpty()) {
			 return R.data(false,"无可分配学生");
		}
		if(manResCount==0 &&  womanResCount==0) {
			 return R.data(false,"无可分配资源");
		}
		
		msg+="男生：";
		if(manResCount==0) {
			msg+="无可分配资源！";
		}
		if(manList.isEmpty()) {
			msg+="无可分配学生！";
		}
		if(!manList.isEmpty() && manResCount>0) {
			vo.setSex("1");
			msg+=autoPresort(manList,vo)+"人;";
		}
		
		msg+="女生：";
		if(womanResCount==0) {
			msg+="无可分配资源！";
		}
		if(womanList.isEmpty()) {
			msg+="无可分配学生！";
		}
		
		if(!womanList.isEmpty() && womanResCount>0) {
			vo.setSex("2");
			msg+=autoPresort(womanList,vo)+"人;";
		}
		
		
		return R.success(msg);
	}
	/**
	 * 根据当前用户ID 查询最小层级 departmentId集合
	 */
	@Override
	public List<String> queryUserDept(Long userId) {
		return baseMapper.queryUserDept(userId);
	}

	/**
	 * 根据床位名称，查询床位
	 * @param bedName 床位名称
	 * @return
	 */
	@Override
	public Beds queryPresortBed(String bedName) {
		return baseMapper.queryPresortBed(bedName);
	}

	/**
	 * 校验学生自动预迁入数据是否存在
	 * @param batchId   毕业批次ID
	 * @param bedId     安排床位ID
	 * @param deptId    学生院系ID
	 * @param majorId   学生专业ID
	 * @param classId   学生班级ID
	 * @return int 匹配的记录数
	 */
	@Override
	public int checkStuPresort(Long batchId, Long bedId, Long deptId, Long majorId, Long classId){
		return baseMapper.checkStuPresort(batchId, bedId, deptId, majorId, classId);
	}

	/**
	 * For each row, deletes any record for that student and any for that bed, then saves the new
	 * pair. On any exception the transaction is marked rollback-only and false is returned, so
	 * rows already processed are undone too. The result of save itself is not checked.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean importExcel(List<AutoPresortImportTemplate> successList, BladeUser user) {
		try {
			for (AutoPresortImportTemplate template : successList){
				// 删除数据
				baseMapper.delete(Wrappers.<AutoPresort>lambdaQuery().eq(AutoPresort::getStudentId, template.getStudentId()));
				baseMapper.delete(Wrappers.<AutoPresort>lambdaQuery().eq(AutoPresort::getBedId, template.getBedId()));
				// 添加数据
				AutoPresort ap = new AutoPresort();
				ap.setStudentId(template.getStudentId());
				ap.setBedId(template.getBedId());
				save(ap);
			}
			return true;
		}catch (Exception e){
			e.printStackTrace();
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
	}

	public R queryAutoPresortRooms(Long studentId){
		List<AutoPresortVO> autoPresortVOS = baseMapper.queryAutoPresortRooms(studentId);
		return R.data(autoPresortVOS);
	}

	/**
	 * 根据ID在树中查找节点
	 */
	public DeptTreeVO getNodeById(Long id, Long zyId, List<DeptTreeVO> tree) {
		// Searches level by level. A match at the current level is returned at once, and children
		// are searched only when the id is not among this level's ids. Every caller here passes
		// zyId as null, so the match check always runs. The result is null when no node has the
		// id.
		DeptTreeVO result = null;
		List<Long> idList = tree.stream().map(treeNode1 -> treeNode1.getId()).collect(Collectors.toList());
		for (DeptTreeVO treeNode : tree) {
			if (zyId == null) {
				if (id.equals(treeNode.getId())) {
					result = treeNode;
					return result;
				}
			}
			if (!idList.contains(id)) {
				if (treeNode.getChildren() != null && treeNode.getChildren().size() > 0) {
					List<DeptTreeVO> children = treeNode.getChildren().stream().map(child -> (DeptTreeVO) child).collect(Collectors.toList());
					DeptTreeVO temp = getNodeById(id, zyId, children);
					if (temp != null) {
						result = temp;
						return result;
					}
				}
			}
		}
		return result;
	}
	/**
	 * Lets the logged-in user, whose user id serves as the student id, cancel their temporary bed
	 * record once per batch; an existing history row for the batch and student blocks any further
	 * cancel.
	 */
	@Override
	public R cancelChoose() {
		Long userId = SecureUtil.getUserId();
		if(userId == null){
			return R.fail("获取用户信息失败");
		}
		AutoPresortVO autoPresortVO = new AutoPresortVO();
		autoPresortVO.setStudentId(userId);
		//检查学生是否选了自选宿舍
		AutoPresortVO vo=baseMapper.selectAutoPresortVO(autoPresortVO);
		if(vo==null || vo.getStudentId()==null || vo.getGraduateBatchId()==null){
			return R.fail("未查询到学生临时选宿信息");
		}
		int hisInt=studentbedMapper.countPresortHis(vo.getGraduateBatchId(),vo.getStudentId());
		if(hisInt>0){
			return R.fail("自选宿舍不能多次撤销");
		}
		// The record is deleted first; the history row written next, with a new IdWorker id, is
		// what later calls count.
		baseMapper.realDel(vo.getId());
		
        studentbedMapper.savPresortHis(IdWorker.getId(),vo.getGraduateBatchId(),vo.getStudentId());
        return R.status(true);
	}
}
