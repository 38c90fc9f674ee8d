/*
 * Validates and imports rows of a department-manager spreadsheet. At construction it builds three
 * lookups: department name to id from the given list, teacher number to cached teacher for the
 * user's tenant, and team_identity dictionary entries keyed by the name the sheet holds.
 * verifyHandler checks each row against these lookups, attaches every error it finds to that row,
 * and fills the resolved ids only when the whole row passes. saveDataBase hands the passing rows
 * to deptManagerService.importExcel.
 */
package com.drarara.stuwork.team.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.TeacherCache;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.stuwork.team.excel.template.DeptManagerTemplate;
import com.drarara.stuwork.team.service.IDeptManagerService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.secure.BladeUser;
import org.springblade.system.cache.DictCache;
import org.springblade.system.entity.Dept;

public class DeptManagerTemplateReadListener extends ExcelTemplateReadListenerV1<DeptManagerTemplate> {
	private static final Logger log = LoggerFactory.getLogger(DeptManagerTemplateReadListener.class);

	private IDeptManagerService deptManagerService;
	private Map<String,String > teamIdentityMap ;

	private Map<String, Long> deptMap = new HashMap<>();

	// 创建一个Map，用于存储教工号和TeacherCache对象
	private Map<String, TeacherCache> teacherMap ;

	List<Dept> deptList ;

	/**
	 * 构造一个监听器
	 */
	public DeptManagerTemplateReadListener(BladeUser user, IDeptManagerService deptManagerService,List<Dept> deptList) {
		// afterInit reads deptList, so it is called only after that field is assigned.
		super(user);
		this.deptManagerService = deptManagerService;
		this.deptList = deptList ;
		afterInit();
	}


	@Override
	public String getRedisKeyPrefix(){
		// Including the user id keeps imports run by different users under separate keys.
		return "stuworkteam:deptmanager:"+user.getUserId();
	}


	@Override
	public void afterInit(){
		if(deptList!=null && !deptList.isEmpty()){
			deptList.forEach(item->{
				// If two departments share a name, the later one in the list wins.
				deptMap.put(item.getDeptName(),item.getId()) ;
			});
		}

		Map<String, TeacherCache> teacherMapNoToTeacher = BaseCache.getTeacherMapNoToTeacher(user.getTenantId());
		if (teacherMapNoToTeacher != null && !teacherMapNoToTeacher.isEmpty()) {
			// An empty map is used on a missing cache, so an unknown teacher number becomes a row
			// error rather than a null lookup.
			this.teacherMap = teacherMapNoToTeacher;
		} else {
			this.teacherMap = new HashMap<>();
		}

		Map<String, String> teamIdentityMap = DictCache.getValueKeyMap("team_identity");
		if (teamIdentityMap != null && !teamIdentityMap.isEmpty()) {
			this.teamIdentityMap = teamIdentityMap;
		} else {
			log.error("学院负责人导入，初始化院系工作队伍类型字典[team_identity]出错，未获取到数据，请检查") ;
			// With an empty map, every team identity name in the sheet fails validation.
			this.teamIdentityMap =new HashMap<>();
		}
	}


	@Override
	public void importEnd() {}

	@Override
	public boolean saveDataBase(List<DeptManagerTemplate> successList, BladeUser user) {
		return deptManagerService.importExcel(successList, user);
	}


	@Override
	public boolean verifyHandler(DeptManagerTemplate entity) {
		boolean isSuccess = true ;

		StringBuilder  teamIdentityS = new StringBuilder() ;
		if (StrUtil.hasBlank(entity.getTeamIdentityName())) {
            setErrorMessage(entity,"[院系工作队伍类型]不能为空;");
            isSuccess = false;
        } else {
        	// Full-width commas are normalised, so "辅导员，班主任" splits into two names; each piece is
        	// matched exactly as split, spaces included.
        	String teamIdentityName = entity.getTeamIdentityName().replaceAll("，",",");
        	String[] teamIdentityArr = teamIdentityName.split(",");
			// Checking continues past a bad name, so a row reports every invalid name at once.
			for (String s : teamIdentityArr) {
				if (!teamIdentityMap.containsKey(s)) {
					setErrorMessage(entity, "【无效数据】:"+s+"信息错误");
					isSuccess = false;
				} else {
					String teamIdentity = teamIdentityMap.get(s);
					teamIdentityS.append(teamIdentity).append(",");
				}
			}
		}

		if (StrUtil.hasBlank(entity.getTeacherNo())) {
            setErrorMessage(entity,"[教工号]不能为空");
            isSuccess = false;
        } else if (teacherMap.containsKey(entity.getTeacherNo())){
            TeacherCache teacherCache = teacherMap.get(entity.getTeacherNo());
            // The resolved teacher id is set on the row for saveDataBase to use.
            entity.setTeacherId(teacherCache.getId());
        }else {
			setErrorMessage(entity,"[教工号]指定教工号不存在");
			isSuccess = false;
		}

		StringBuilder deptIds = new StringBuilder() ;
		if (StrUtil.hasBlank(entity.getDeptName())) {
			setErrorMessage(entity,"[管理学院]不能为空");
			isSuccess = false;
		} else {
			String deptName = entity.getDeptName().replaceAll("，",",");
			String[] deptArr = deptName.split(",");
			for (String s : deptArr) {
				if (!deptMap.containsKey(s)) {
					setErrorMessage(entity, "【无效数据】:"+s+"信息错误");
					isSuccess = false;
				} else {
					// The Long id becomes text through string concatenation before it is appended.
					String deptId = deptMap.get(s)+"";
					deptIds.append(deptId).append(",");
				}
			}
		}

		// Each appended id ends with a comma, so the last character is cut: ids 12 and 15 build
		// "12,15," and store "12,15". On failure neither field is set.
		if (isSuccess) {
			entity.setDeptIds(deptIds.substring(0, deptIds.length()-1));
			entity.setTeamIdentity(teamIdentityS.substring(0,(teamIdentityS.length()-1)));
		}
		return isSuccess;
	}





}
