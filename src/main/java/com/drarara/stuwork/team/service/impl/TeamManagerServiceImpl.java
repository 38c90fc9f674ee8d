/*
 * Keeps team membership records (dept_manager, tutor, headmaster and other identities held as one
 * comma-joined string per user) in step with the user roles and dependent assignments those
 * identities grant. Writes go through saveOrUpdate, which first strips the dept_manager, tutor and
 * headmaster roles, and then through saveOrUpdateTeamManager, which grants roles back to match the
 * new identity string and retires department or class assignments it no longer covers. Identity
 * strings are edited by substring tests in addTeamIdentity, cutTeamIdentity and updateIdentity.
 * Queries share setQueryConditon, which narrows a department manager to their own departments and
 * wraps filters in SQL LIKE wildcards.
 */
package com.drarara.stuwork.team.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.dto.TeacherDTO;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.entity.TeacherCache;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.stuwork.team.dto.TeamManagerDtO;
import com.drarara.stuwork.team.entity.DeptManager;
import com.drarara.stuwork.team.entity.TeamManager;
import com.drarara.stuwork.team.excel.template.TeamManagerExportTemplate;
import com.drarara.stuwork.team.excel.template.TeamManagerTemplate;
import com.drarara.stuwork.team.mapper.TeamManagerMapper;
import com.drarara.stuwork.team.service.ICounselorService;
import com.drarara.stuwork.team.service.IDeptManagerService;
import com.drarara.stuwork.team.service.ITeamManagerService;
import com.drarara.stuwork.team.vo.DeptManagerVO;
import com.drarara.stuwork.team.vo.TeamManagerVO;
import com.drarara.stuwork.team.wrapper.TeamManagerWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicEntity;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.mp.basic.TenantBasicEntity;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.CollectionUtil;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.SpringUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.user.cache.UserCache;
import org.springblade.system.user.entity.User;
import org.springblade.system.user.feign.IUserClient;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 队伍管理业务实现类
 * 维护院系管理员、导师、书记等队伍身份及对应角色
 * </p>
 */
@Service
public class TeamManagerServiceImpl extends BasicServiceImpl<TeamManagerMapper, TeamManager> implements ITeamManagerService {

	/**
	 * Remote clients supplied through the constructor: teacher and student lookups fill identity
	 * and bank numbers, and the user client resolves User objects before roles are granted.
	 */
	private ITeacherClient teacherClient;
	private IStudentClient studentClient;
	private IUserClient userClient;
	/**
	 * Builds a page of team members, then enriches each row in place: department names come from
	 * TeamManagerWrapper, the identity label from the team_identity dictionary, and identity and
	 * bank numbers from one remote call per row.
	 */
	@Override
	public IPage<TeamManagerVO> queryTeamManagerVOPage(IPage<TeamManagerVO> page, TeamManagerVO teamManagerVO) {

		setQueryConditon(teamManagerVO);
		List<TeamManagerVO> resultList = baseMapper.selectTeamManagerVOPage(page, teamManagerVO);

		// 封装 院系信息,是否带班
		if(CollUtil.isNotEmpty(resultList)) {
			// Mutates the mapper's own row objects, so the list handed to page.setRecords already
			// carries the enriched fields.
			resultList.forEach(result -> {
				TeamManagerVO vo = TeamManagerWrapper.build().entityVO(result);
				result.setManagerDeptName(vo.getManagerDeptName());
				result.setManagerClassDeptName(vo.getManagerClassDeptName());

				// 团队类型、身份证、银行卡
				String teamIdentity = result.getTeamIdentity();
				String name = BaseCache.getDictSysAndBiz("team_identity", teamIdentity);
				result.setTeamIdentityName(name);
				// Rows without a userId, or whose userType is neither teacher nor student, keep no
				// identity or bank number; a failed remote reply leaves them blank as well.
				if(Func.isNotEmpty(result.getUserId())){
					if("teacher".equals(result.getUserType())) {
						R<Teacher> teacherById = teacherClient.getTeacherById(result.getUserId().toString());
						if(teacherById.isSuccess()) {
							result.setIdNo(teacherById.getData().getIdNo());
							result.setBankNumber(teacherById.getData().getBankNumber());
						}
					}else if ("student".equals(result.getUserType())){
						R<StudentDTO> studentById = studentClient.getStudentById(result.getUserId().toString());
						if(studentById.isSuccess()) {
							result.setIdNo(studentById.getData().getIdCard());
							result.setBankNumber(studentById.getData().getBankNumber());
						}
					}
				}
			});

		}
		// Records are set explicitly because the mapper returns the list rather than filling the
		// page.
		return page.setRecords(resultList);

	}

	/**
	 * Produces export rows with the same filters as the paged query but without paging, with
	 * dictionary codes swapped for display labels before the copy into the export template.
	 */
	@Override
	public List<TeamManagerExportTemplate> exportTeamManagerData(TeamManagerVO teamManagerVO) {

		setQueryConditon(teamManagerVO);
		// A null page makes the mapper call return every matching row.
		List<TeamManagerVO> resultList = baseMapper.selectTeamManagerVOPage(null, teamManagerVO);
		List<TeamManagerExportTemplate> templates = new ArrayList<>();
		// 封装 院系信息,是否带班
		if(resultList != null && !resultList.isEmpty()) {
			for (TeamManagerVO vo: resultList) {
				TeamManagerVO vo1 = TeamManagerWrapper.build().entityVO(vo);
				vo.setManagerDeptName(vo1.getManagerDeptName());
				vo.setManagerClassDeptName(vo1.getManagerClassDeptName());
				// Each dictionary field is overwritten with its label in place, so these VOs no
				// longer carry codes after this loop.
				vo.setSex(DictCache.getValue("sex",vo.getSex()));
				vo.setNation(DictCache.getValue("nation",vo.getNation()));
				vo.setJobType(DictCache.getValue("team_manager_job_type",vo.getJobType()));
				vo.setEducation(DictCache.getValue("education",vo.getEducation()));
				vo.setCurrentPosition(DictCache.getValue("jzgzw",vo.getCurrentPosition()));
				vo.setTeamIdentityName(BaseCache.getDictSysAndBiz("team_identity",vo.getTeamIdentity()));
				// Any userType other than teacher, including null, is labelled as student.
				if("teacher".equals(vo.getUserType())) {
					vo.setUserType("老师");
				}else {
					vo.setUserType("学生");
				}
			}
			// Fields are copied by matching property name; an empty or null result leaves the
			// empty list created above.
			templates = resultList.stream().map(vo -> BeanUtil.copy(vo,TeamManagerExportTemplate.class)).collect(Collectors.toList());
		}
		return templates;
	}

	/**
	 *  管理员按照权限只能看到各自院系的辅导员
	 * dept_manager
	 */
	private void setQueryConditon(TeamManagerVO teamManagerVO){
		// Mutates the passed VO in place: a dept_manager caller gets the role alias stored in
		// remark and their managed department ids set as managerDeptIdList1, which the mapper
		// query can use to limit rows.
		String userRole = SecureUtil.getUserRole();
		if(Objects.equals(userRole,"dept_manager")){
			teamManagerVO.setRemark(userRole);
			// When the caller has no team record, no department list is set and only the role
			// marker in remark stays.
			TeamManagerDtO classAndDeptId = this.getManagerClassAndDeptId(SecureUtil.getUserId());
			if(classAndDeptId!=null) {
				// 根据管理员身份，所管理的院系id,设置需要传入的管理院系
				teamManagerVO.setManagerDeptIdList1(classAndDeptId.getManagerDeptIdList());
			}

		}

		// 进行模糊查询拼接
		if(StrUtil.isNotBlank(teamManagerVO.getQueryKey())){
			// Wraps each non-blank filter for a LIKE match, e.g. queryKey abc becomes %abc%; a VO
			// passed through this twice would get doubled wildcards.
			teamManagerVO.setQueryKey("%"+teamManagerVO.getQueryKey()+"%");
		}

		if(StrUtil.isNotBlank(teamManagerVO.getManagerDeptId())){
			teamManagerVO.setManagerDeptId("%"+teamManagerVO.getManagerDeptId()+"%");
		}

		if(StrUtil.isNotBlank(teamManagerVO.getManagerClassDeptId())){
			teamManagerVO.setManagerClassDeptId("%"+teamManagerVO.getManagerClassDeptId()+"%");
		}

		if(StrUtil.isNotBlank(teamManagerVO.getTeamIdentity())){
			teamManagerVO.setTeamIdentity("%"+teamManagerVO.getTeamIdentity()+"%");
		}
	}

	/**
	 * Every save starts by removing the three team roles, so callers that need roles back must go
	 * through saveOrUpdateTeamManager, which regrants them after this returns.
	 */
	@Override
	public boolean saveOrUpdate(TeamManager entity) {
		// 移除当前用户所有角色
		removeAllRole(entity.getUserId());
		// A missing id means a new row, whose primary key is set to the userId so later lookups by
		// user id hit it directly.
		if(Objects.isNull(entity.getId())){
			// 主键id和teacherId保持相同
			entity.setId(entity.getUserId());
			entity.setTenantId(SecureUtil.getTenantId());
			return super.save(entity);
		}else {
			LambdaUpdateWrapper<TeamManager> updateWrapper = Wrappers.lambdaUpdate();
			// The update writes only the listed columns. jobType is written only when it is set
			// on the entity.
			updateWrapper.set(TeamManager::getTeamIdentity,entity.getTeamIdentity())
				.set(entity.getJobType()!=null,TeamManager::getJobType,entity.getJobType())
				.set(TeamManager::getManagerDeptId,entity.getManagerDeptId())
				.set(TeamManager::getManagerClassDeptId,entity.getManagerClassDeptId())
				.set(TeamManager::getRemark,entity.getRemark())
				.set(TenantBasicEntity::getTenantId,SecureUtil.getTenantId())
				.set(BasicEntity::getUpdateUser,SecureUtil.getUserId())
				.set(BasicEntity::getUpdateTime,new Date())
				.eq(BasicEntity::getId,entity.getId());
			return super.update(updateWrapper);
		}
	}

	/**
	 * 根据userid移除角色
	 * @param userId
	 */
	private void removeAllRole(Long userId){
		User user = UserCache.getUser(userId);
		ICounselorService counselorService = SpringUtil.getBean(ICounselorService.class);
		// 院系管理员、导师、书记角色
		String deptManagerRole = SysCache.getRoleIdByAlias("dept_manager");
		String tutorRole = SysCache.getRoleIdByAlias("tutor");
		String headMasterRole = SysCache.getRoleIdByAlias("headmaster");

		// Each of the three team roles is removed regardless of which ones the user holds.
		counselorService.removeRole(user,deptManagerRole);
		counselorService.removeRole(user,tutorRole);
		counselorService.removeRole(user,headMasterRole);

	}

	/**
	 * Delegates with the currently logged-in user as creator and tenant source.
	 */
	@Override
	public Boolean addIdentity(Long userId, String identity) {
		return addIdentity(userId,identity,SecureUtil.getUser());
	}

	/**
	 * Adds one identity for a user: an existing row goes through updateIdentity's merge rules,
	 * otherwise a new row is inserted with id equal to userId.
	 */
	@Override
	public Boolean addIdentity(Long userId, String identity, BladeUser currentUser) {
		// 探查该数据是否存在
		long count = super.count(Wrappers.<TeamManager>lambdaQuery()
			.eq(TeamManager::getId,userId));
		// Existence is checked by primary key, relying on id and userId being equal for every row.
		if(count>0){
			// 修改
			return updateIdentity(userId,identity,currentUser);
		}else {
			// Only the record is written here; no roles are granted on this path.
			TeamManager saveData = new TeamManager();
			saveData.setId(userId);
			saveData.setUserId(userId);
			saveData.setTeamIdentity(identity);
			// The user type is looked up by the mapper because the caller passes only the id.
			saveData.setUserType(baseMapper.selectUserType(userId));
			saveData.setTenantId(currentUser.getTenantId());
			saveData.setCreateUser(currentUser.getUserId());
			saveData.setCreateTime(new Date());
			return super.save(saveData);
		}

	}

	/**
	 * Batch variant that takes creator and tenant from the logged-in user.
	 */
	@Override
	@Transactional
	public Boolean addIdentityBatch(List<Long> userIdList, String identity) {
		return addIdentityBatch(userIdList,identity,SecureUtil.getUser());
	}
	/**
	 * 1，查询数据库是否具备待更新数据，有的话则是修改；
	 * 2，否则的话则是增加，增加的话就要先查询用户类型
	 * @param userIdList 用户id
	 * @param identity 角色类型
	 * @param currentUser
	 * @return
	 */
	@Override
	@Transactional
	public Boolean addIdentityBatch(List<Long> userIdList, String identity, BladeUser currentUser) {
		// 数据库中存储过的id
		Map<Long, TeamManager> teamManagerMap = baseMapper.selectMap(userIdList);
		// 新增的id
		List<Long> addIdList = new ArrayList<>(teamManagerMap.size());
		// Capacities are only sizing hints; the lists grow as ids are sorted into new and
		// existing.
		List<TeamManager> updateList = new ArrayList<>(teamManagerMap.size());

		// Existing rows get the identity appended unless their string already contains it; ids
		// with no row are gathered for one bulk insert.
		for (Long userId : userIdList) {
			TeamManager teamManager = teamManagerMap.get(userId);
			if(Objects.isNull(teamManager)){
				addIdList.add(userId);
				continue;
			}
			// Unlike updateIdentity, this appends any identity without replacing the others, e.g.
			// dept_manager plus tutor gives dept_manager,tutor.
			String newIdentity = addTeamIdentity(teamManager.getTeamIdentity(),identity);
			teamManager.setTeamIdentity(newIdentity);
			teamManager.setUpdateUser(currentUser.getUserId());
			teamManager.setUpdateTime(new Date());
			updateList.add(teamManager);
		}

		// 插入要新增的队伍用户
		if(CollUtil.isNotEmpty(addIdList)){
			// The private saveBatch overload, not the framework one, builds the new entities with
			// their user types.
			saveBatch(addIdList,identity,currentUser);
		}
		// 更新查询到已经有数据的角色
		if(CollUtil.isNotEmpty(updateList)){
			super.updateBatchById(updateList);
		}

		// Always reports success once the writes return.
		return true;
	}

	/**
	 * Convenience overload using the logged-in user for audit and tenant columns.
	 */
	@Override
	public Boolean updateIdentity(Long userId, String identity) {
		BladeUser currentUser = SecureUtil.getUser();
		return this.updateIdentity(userId,identity,currentUser);
	}

	/**
	 *
	 * 导师和书记身份追加到现有身份，已有的直接返回true；
	 * 其他身份替换原身份，保留已有的导师和书记身份
	 *
	 * @param userId 用户id
	 * @param identity 角色类型
	 * @param currentUser 当前登录用户
	 * @return
	 */
	public Boolean updateIdentity(Long userId, String identity, BladeUser currentUser) {
		// Reads the current row by primary key; the branches below assume it exists.
		TeamManager teamManager = super.getById(userId);
		// 原身份为空时直接设置
		if(StrUtil.isBlank(teamManager.getTeamIdentity())){
			return super.update(Wrappers.<TeamManager>lambdaUpdate()
				.set(TeamManager::getTeamIdentity,identity)
				.set(BasicEntity::getUpdateUser,currentUser.getUserId())
				.set(TenantBasicEntity::getTenantId,currentUser.getTenantId())
				.set(BasicEntity::getUpdateTime,new Date())
				.eq(BasicEntity::getId,userId));
		}
		// tutor and headmaster stack on top of other identities; e.g. existing dept_manager,tutor
		// with headmaster becomes dept_manager,tutor,headmaster, while headmaster already present
		// returns true without writing.
		if(identity.equals("tutor")||identity.equals("headmaster")){
			if(teamManager.getTeamIdentity().contains(identity)){
				return true;
			}else {
				String newIdentity = teamManager.getTeamIdentity().concat(",").concat(identity);
				return super.update(Wrappers.<TeamManager>lambdaUpdate()
					.set(TeamManager::getTeamIdentity,newIdentity)
					.set(TenantBasicEntity::getTenantId,currentUser.getTenantId())
					.set(BasicEntity::getUpdateUser,currentUser.getUserId())
					.set(BasicEntity::getUpdateTime,new Date())
					.eq(BasicEntity::getId,userId));
			}
		}else {
			// Any other identity replaces the stored one but keeps tutor and headmaster, e.g.
			// existing tutor with dept_manager becomes dept_manager,tutor.
			String newIdentity = identity;
			if(teamManager.getTeamIdentity().contains("tutor")){
				newIdentity = newIdentity.concat(",").concat("tutor");
			}
			if(teamManager.getTeamIdentity().contains("headmaster")){
				newIdentity = newIdentity.concat(",").concat("headmaster");
			}
			return super.update(Wrappers.<TeamManager>lambdaUpdate()
				.set(TeamManager::getTeamIdentity,newIdentity)
				.set(TenantBasicEntity::getTenantId,currentUser.getTenantId())
				.set(BasicEntity::getUpdateUser,currentUser.getUserId())
				.set(BasicEntity::getUpdateTime,new Date())
				.eq(BasicEntity::getId,userId));
		}

	}

	/**
	 * 数据库如果只有当前身份，则删除当前行；
	 * 否则只移除该身份
	 * @param userId
	 * @param identity
	 * @return
	 */
	@Override
	public Boolean deleteIdentity(Long userId, String identity) {
		// Only a single identity can be removed; a comma-joined argument returns false with no
		// change.
		if(identity.contains(",")){
			return false;
		}
		TeamManager teamManager = super.getById(userId);
		if(Objects.isNull(teamManager)){
			return false;
		}
		String teamIdentity = teamManager.getTeamIdentity();
		// Removing an identity the user does not have counts as success.
		if(!teamIdentity.contains(identity)){
			return true;
		}
		// An exact match means this was the only identity, so the whole row is deleted and the
		// result is whether any row went.
		if(Objects.equals(teamIdentity,identity)){
			// 独有角色直接删除
			return baseMapper.deleteByUserId(Collections.singleton(userId))>0;
		}else {
			// E.g. dept_manager,tutor minus dept_manager gives tutor; losing dept_manager also
			// resets processCheckAuthority to 0.
			String newIdentity =cutTeamIdentity(teamIdentity,identity);
			teamManager.setTeamIdentity(newIdentity);
			if (identity.equals("dept_manager")) {
				teamManager.setProcessCheckAuthority("0");
			}
			return super.updateById(teamManager);
		}
	}

	/**
	 * Removes one identity from many users in one transaction: rows whose only identity it is are
	 * deleted, the others are trimmed and updated in bulk.
	 */
	@Override
	@Transactional
	public Boolean deleteIdentityBatch(Collection<Long> userIdColl, String identity) {
		BladeUser currentUser = SecureUtil.getUser();
		List<TeamManager> teamManagerList = super.listByIds(userIdColl);
		if(CollUtil.isEmpty(teamManagerList)){
			return true;
		}
		List<Long> removeIdList  = new ArrayList<>(teamManagerList.size());
		List<TeamManager> updateList = new ArrayList<>(teamManagerList.size());
		for (TeamManager teamManager : teamManagerList) {
			if(Objects.isNull(teamManager)){
				continue;
			}
			// Exact equality decides deletion, so a row holding dept_manager,tutor is trimmed
			// rather than deleted.
			if(Objects.equals(teamManager.getTeamIdentity(),identity)){
				removeIdList.add(teamManager.getId());
			}else {
				// A blank stored identity is treated as empty so the substring helper is never
				// called on null.
				String teamIdentity="";

				if(StringUtil.isNotBlank(teamManager.getTeamIdentity())){
					teamIdentity=teamManager.getTeamIdentity();
				}
				// 要去除的某个角色
				String newIdentity =cutTeamIdentity(teamIdentity,identity);
				teamManager.setTeamIdentity(newIdentity);
				if (identity.equals("dept_manager")) {
					teamManager.setProcessCheckAuthority("0");
				}
				teamManager.setUpdateTime(new Date());
				teamManager.setUpdateUser(currentUser.getUserId());
				updateList.add(teamManager);
			}
		}
		// Deletions and updates run as two bulk calls after the loop so each list is written once.
		if(CollUtil.isNotEmpty(removeIdList)){
			baseMapper.deleteByUserId(removeIdList);
		}
		if(CollUtil.isNotEmpty(updateList)){

			super.updateBatchById(updateList);
		}
		return true;
	}

	/**
	 * 老师直接删除队伍下的所用角色
	 * @param teacherId
	 * @return
	 */
	@Override
	@Transactional
	public Boolean deleteDeptIdentityBatch(Long teacherId,String identity) {

		// Clears every identity for one teacher; a missing row counts as success.
		TeamManager teamManager = super.getById(teacherId);
		if(teamManager==null){
			return true;
		};
		// When the stored string equals the given identity the row is deleted by user id, and the
		// clearing below still runs on the loaded entity.
		if(Objects.equals(teamManager.getTeamIdentity(),identity)){
			List<Long> removeIdList  = new ArrayList<>();
			removeIdList.add(teamManager.getId());
			baseMapper.deleteByUserId(removeIdList);
		}
		// Null or blank identity becomes empty so the split below yields a single empty token.
		String teamIdentity ="";

		if(StringUtil.isNotBlank(teamManager.getTeamIdentity())){
			teamIdentity=teamManager.getTeamIdentity();
		}
		// 要去除的所有角色
		String[] teamIdentity_arr = teamIdentity.split(",");
		// Strips tokens one by one until the string is empty; e.g. tutor,headmaster becomes
		// headmaster after the first token, then matches the second token whole and becomes empty.
		for (String s : teamIdentity_arr) {
			teamIdentity = Objects.equals(teamIdentity,s) ? "" : cutTeamIdentity(teamIdentity,s);
		}
		teamManager.setTeamIdentity(teamIdentity);
		// 处理院系分团委权限
		teamManager.setProcessCheckAuthority("0");
		super.updateById(teamManager);
		return true;
	}

	/**
	 * Deletes team members one at a time, skipping anyone who still manages a department or leads
	 * a class, and reports both counts instead of failing.
	 */
	@Override
	public R deleteByIds(List<Long> teacherIdList) {
		if(CollUtil.isEmpty(teacherIdList)){
			return R.fail("选中教工id不能为空！");
		}

		int cntSuccess=0;
		int cntFail=0;
		// E.g. three ids where one still manages a department give success 2 and fail 1 in the
		// message.
		for (Long teacherId : teacherIdList) {
			// 是否分管院系, 是则不允许删除
			Integer deptNum = baseMapper.countDeptNum(teacherId);
			if(deptNum>0){
				cntFail++;
				continue;
			}
			// 是否带班,是则不允许删除
			Integer classNum = baseMapper.countClassNum(teacherId,null);
			if(classNum>0){
				cntFail++;
				continue;
			}

			// 删除角色
			this.removeAllRole(teacherId);
			// 删除数据库
			baseMapper.deleteByUserId(Arrays.asList(teacherId));
			// Counts a success only after roles are removed and the row is deleted.
			cntSuccess++;
		}
		return R.success(StrUtil.format("操作成功，成功{}条，失败{}条({})",cntSuccess,cntFail,"请检查删除对象是否管理院系或带班"));
	}

	/**
	 * Updates the job type on the team row and, for teachers only, pushes the copied fields to the
	 * teacher service.
	 */
	@Override
	public Boolean updateTeacherInfo(TeamManagerVO teamManagerVO) {

		TeacherDTO teacherDTO = new TeacherDTO();
		BeanUtils.copyProperties(teamManagerVO,teacherDTO);
		BladeUser currentUser = SecureUtil.getUser();
		if(currentUser != null){
			teacherDTO.setTenantId(currentUser.getTenantId());
		}

		boolean isSuccess = true;
		// With no id, or no row for it, only the teacher update below can run.
		if(Func.isNotEmpty(teamManagerVO.getId())) {
			TeamManager teamManager = super.getById(teamManagerVO.getId());
			if(teamManager!=null) {
				teamManager.setJobType(teamManagerVO.getJobType());
				isSuccess = super.updateById(teamManager);
			}
		}
		// A failed team row update skips the remote teacher update.
		if(isSuccess && "teacher".equals(teamManagerVO.getUserType())) {
			isSuccess = teacherClient.updateTeacherById(teacherDTO).isSuccess();
		}
		return isSuccess;
	}

	/**
	 * 得到辅导员业务归属的一些列信息，及辅导员导入模板的模板信息
	 * @return
	 */
	@Override
	public List<TeamManagerTemplate> getBonusImportHelp() {

		// 性别
		List<String> sexList = DictCache.getValueList("sex");
		// 现职务
		List<String> jzgzwList = DictCache.getValueList("jzgzw");
		// 业务归属
		List<String> job_typeList = DictCache.getValueList("team_manager_job_type");

		// 民族
		List<String> nationList = DictCache.getValueList("nation");

		// 政治面貌
		List<String> politicsCodeNameList = DictCache.getValueList("politics_code");


		// The template has as many rows as the longest of the five dictionary lists; e.g. sizes 2,
		// 5, 3, 4 and 1 give 5 rows, and sex is filled only in rows 0 and 1.
		int[] arrayTemp = {sexList.size(),jzgzwList.size(),job_typeList.size(),nationList.size(),politicsCodeNameList.size()};
		//数组从小到大排列，其中最大的最大的值在数组最后一个位置
		Arrays.sort(arrayTemp);
		int max = arrayTemp[arrayTemp.length - 1]; //最大值
		List<TeamManagerTemplate> list = new ArrayList<>(max);
		// Column i holds the i-th value of each list that is long enough, so each column lists all
		// options of its dictionary.
		for (int i = 0; i < max; i++) {
			TeamManagerTemplate template = new TeamManagerTemplate();
			// The first row shows the date pattern that importExcel parses for empStuworkDate.
			if(i==0){
				template.setEmpStuworkDate("yyyy/MM");
			}
			if(i<sexList.size()){
				template.setSex(sexList.get(i));
			}
			if(i<jzgzwList.size()){
				template.setCurrentPosition(jzgzwList.get(i));
			}
			if(i<job_typeList.size()){
				template.setJobType(job_typeList.get(i));
			}
			if(i<nationList.size()){
				template.setNation(nationList.get(i));
			}
			if(i<politicsCodeNameList.size()){
				template.setPoliticsCodeName(politicsCodeNameList.get(i));
			}
			list.add(template);
		}
		return list;
	}

	/**
	 * 老师信息：包含老师的性别，现职务，毕业院校，所学专业，参加工作时间，从事学工时间，联系电话，办公电话，民族，政治面貌
	 * 辅导员业务归属：数据字典表 team_manager_job_type; 数据存储到 team_manager表的job_type字段
	 * @param successList
	 * @param teamIdentity
	 * @param managerDeptId
	 * @param managerClassDeptId
	 * @param userIdList
	 * @param user
	 * @return
	 */
	@Override
	@Transactional
	public boolean importExcel(List<TeamManagerTemplate> successList, String teamIdentity, String managerDeptId, String managerClassDeptId, List<Long> userIdList, BladeUser user) {

		// Imports parsed rows: every row gets the same identity and managed department and class
		// ids from the arguments, team rows go through saveOrUpdateTeamManager one by one, and
		// changed teachers are sent to the teacher service in one call.
		if(CollUtil.isEmpty(successList)){
			return  true;
		}

		List<TeamManager> teamManagerList = new ArrayList<>(successList.size());
		//查询基础信息需要更新的teacher列表

		List<Teacher> updateTeacherList = new ArrayList<>(successList.size());

		// Both maps are keyed by user id and loaded once for the whole batch instead of per row.
		Map<Long, TeamManager> sqlMap = baseMapper.selectMap(userIdList);
		Map<Long, Teacher> teacherMap = baseMapper.selectTeacherMap(userIdList);

		// A fresh entity is built per row, so columns this import does not set are left null on
		// the entity.
		for (TeamManagerTemplate template : successList) {
			TeamManager teamManager = new TeamManager();
			teamManager.setUserId(template.getUserId());
			teamManager.setUserType(template.getUserType());
			teamManager.setManagerDeptId(managerDeptId);
			teamManager.setManagerClassDeptId(managerClassDeptId);
			// A blank cell keeps jobType null, which saveOrUpdate then leaves out of the update.
			if(StringUtil.isNotBlank(template.getJobType())){
				teamManager.setJobType(template.getJobType());
			}
			teamManager.setIsDeleted(0);
			teamManager.setTenantId(user.getTenantId());

			// 更新老师表，基于队伍表的冗余字段(性别，专业，毕业院校。。。)
			Teacher tea = teacherMap.get(template.getUserId());
			// Only non-blank cells overwrite the loaded teacher, so empty cells keep the stored
			// values.
			if (tea != null) {
				if(StringUtil.isNotBlank(template.getSex())){
					tea.setSex(template.getSex());
				}
				if(StringUtil.isNotBlank(template.getCurrentPosition())){
					tea.setCurrentPosition(template.getCurrentPosition());
				}
				if(StringUtil.isNotBlank(template.getGraduateUniversity())){
					tea.setGraduateUniversity(template.getGraduateUniversity());
				}
				if(StringUtil.isNotBlank(template.getTeacherMajor())){
					tea.setTeacherMajor(template.getTeacherMajor());
				}
				if(StringUtil.isNotBlank(template.getEmpJobDate())){
					tea.setEmpJobDate(template.getEmpJobDate());
				}
				// The text must match the yyyy/MM pattern shown in the help template.
				if(StringUtil.isNotBlank(template.getEmpStuworkDate())){
					tea.setEmpStuworkDate(DateUtil.parse(template.getEmpStuworkDate(),"yyyy/MM"));
				}
				if(StringUtil.isNotBlank(template.getPhone())){
					tea.setPhone(template.getPhone());
				}
				if(StringUtil.isNotBlank(template.getOfficeTel())){
					tea.setOfficeTel(template.getOfficeTel());
				}
				if(StringUtil.isNotBlank(template.getNation())){
					tea.setNation(template.getNation());
				}
				if(StringUtil.isNotBlank(template.getPoliticsCodeName())){
					tea.setPoliticsCode(template.getPoliticsCodeName());
				}
				tea.setUpdateUser(user.getUserId());
				tea.setUpdateTime(new Date());

				updateTeacherList.add(tea);
			}


			// An existing row gets its id set to the user id so saveOrUpdate updates it.
			TeamManager sqlData = sqlMap.get(template.getUserId());
			if(!Objects.isNull(sqlData)){
				teamManager.setId(template.getUserId());
				teamManager.setTeamIdentity(teamIdentity);
				teamManager.setUpdateUser(user.getUserId());
				teamManager.setUpdateTime(new Date());
				teamManagerList.add(teamManager);
			}else {
				// A new row keeps a null id, which saveOrUpdate fills with the user id on insert.
				teamManager.setTeamIdentity(teamIdentity);
				teamManager.setCreateUser(user.getUserId());
				teamManager.setCreateTime(new Date());
				teamManagerList.add(teamManager);
			}
		}

		// Each row goes through the full role and assignment sync rather than a bulk save.
		if(CollectionUtil.isNotEmpty(teamManagerList)) {
			for (TeamManager vo : teamManagerList) {
				this.saveOrUpdateTeamManager(vo,user);
			}
		}

		// 更新基础信息
		if(CollUtil.isNotEmpty(updateTeacherList)){
			// Teacher fields go in one batch after all team rows are written.
			teacherClient.updateTeacherList(updateTeacherList,user.getUserId(),user.getTenantId());
		}

		return true;
	}

	/**
	 * 根据队伍身份查询队伍成员缓存数据
	 *
	 * @param teamIdentity 队伍身份，多个以逗号分隔
	 * @return
	 */
	@Override
	public Map<String, TeacherCache> queryNo2CacheMap(String teamIdentity) {

		// Turns a comma list into LIKE patterns, e.g. tutor, headmaster becomes %tutor% and
		// %headmaster%; a blank argument passes null to the mapper.
		List<String> teamIdentityList=null;
		if(StrUtil.isNotBlank(teamIdentity)){
			String[] split = teamIdentity.split(",");
			teamIdentityList = new ArrayList<>(split.length);
			for (String s : split) {
				teamIdentityList.add(StrUtil.format("%{}%",s.trim()));
			}
		}

		return baseMapper.selectNo2CacheMap(teamIdentityList);
	}

	/**
	 * Saves the row, then grants roles or assignments for each identity the string contains, then
	 * retires those it lacks; the order matters because saveOrUpdate has just removed the three
	 * roles.
	 */
	@Override
	@Transactional
	public Boolean saveOrUpdateTeamManager(TeamManager teamManager, BladeUser bladeUser) {
		boolean b = this.saveOrUpdate(teamManager);
		// 添加院系分管领导
		IDeptManagerService deptManagerService = SpringUtil.getBean(IDeptManagerService.class);
		ICounselorService counselorService = SpringUtil.getBean(ICounselorService.class);
		String teamIdentity = teamManager.getTeamIdentity();
		// Identities are tested by substring, so one comma-joined string can trigger several
		// branches.
		if(StrUtil.isNotBlank(teamIdentity)) {
			if (teamIdentity.contains("dept_manager")) {
				DeptManagerVO deptManagerVO = new DeptManagerVO();
				// teacherId和userId数据一样
				deptManagerVO.setTeacherId(teamManager.getUserId());
				// A blank processCheckAuthority is sent as 0 to the department manager service.
				if (StringUtil.isBlank(teamManager.getProcessCheckAuthority())) {
					deptManagerVO.setProcessCheckAuthority("0");
				} else {
					deptManagerVO.setProcessCheckAuthority(teamManager.getProcessCheckAuthority());
				}
				deptManagerVO.setDeptArrary(teamManager.getManagerDeptId());
				deptManagerService.saveDeptArray(deptManagerVO, bladeUser);
			}
			// The role is granted only when the remote user lookup succeeds.
			if(teamIdentity.contains("tutor")){
				R<User> r = userClient.userInfoById(teamManager.getUserId());
				if(r.isSuccess()) {
					String tutorRole = SysCache.getRoleIdByAlias("tutor");
					counselorService.addRole(r.getData(), tutorRole);
				}

			}
			if(teamIdentity.contains("headmaster")){
				R<User> r = userClient.userInfoById(teamManager.getUserId());
				if(r.isSuccess()) {
					String headMasterRole = SysCache.getRoleIdByAlias("headmaster");
					counselorService.addRole(r.getData(), headMasterRole);
				}

			}
		}
		//当更新队伍身份时，如果不具有此身份，则清除对应的分管院系或带班数据：dept_manager、tutor、headmaster
		if (!(StrUtil.isNotBlank(teamManager.getTeamIdentity()) && teamIdentity.contains("dept_manager"))) {
			// Without dept_manager, active assignments for this teacher (status 1) are set to
			// status 0 rather than deleted.
			List<DeptManager> nowList = deptManagerService.list(Wrappers.<DeptManager>lambdaQuery()
				.eq(DeptManager::getTeacherId, teamManager.getUserId())
				.eq(DeptManager::getStatus,"1"));
			if(nowList.size()>0) {
				nowList.forEach(dm -> {
					dm.setStatus(0);
					deptManagerService.updateById(dm);
				});
			}
		}
		if (!(StrUtil.isNotBlank(teamManager.getTeamIdentity()) && teamIdentity.contains("tutor"))) {
			// Without tutor or headmaster, the counselor service deletes this teacher's entries of
			// type code 16 or 18 respectively.
			counselorService.deleteByTeacherIds(Arrays.asList(teamManager.getUserId()),"16");
		}

		if (!(StrUtil.isNotBlank(teamManager.getTeamIdentity()) && teamIdentity.contains("headmaster"))) {
			counselorService.deleteByTeacherIds(Arrays.asList(teamManager.getUserId()),"18");
		}

		return b;
	}

	/**
	 * 批量保存或更新队伍人员身份
	 *
	 * @param list 内部属性包含 userId，userType,teamIdentity
	 * @return
	 */
	@Override
	public R saveTeamManagerBatch(List<TeamManager> list) {
		// Every entity is saved even if earlier ones fail; the message reports how many returned
		// true and false.
		BladeUser bladeUser = SecureUtil.getUser();
		int cntSuccess=0;
		int cntFail=0;
		for (TeamManager teamManager : list) {
			boolean res = this.saveOrUpdateTeamManager(teamManager,bladeUser);
			if(res){
				cntSuccess++;
			}else {
				cntFail++;
			}
		}
		return R.success(StrUtil.format("操作成功，成功{}条，失败{}条 ({})",cntSuccess,cntFail,"请检查批量新增信息,新增人员是否已存在！"));
	}

	/**
	 * 根据教工id查询分管院系，所带班级
	 * @param userId
	 * @return
	 */
	@Override
	public TeamManagerDtO getManagerClassAndDeptId(Long userId) {
		// The map keys are the uppercase column names returned by the mapper; no row gives null.
		Map<String,String> managerClassAndDeptId = baseMapper.getManagerClassAndDeptId(userId);
		if(managerClassAndDeptId!=null){
			TeamManagerDtO dtO = new TeamManagerDtO();
			String managerDeptId = managerClassAndDeptId.get("MANAGER_DEPT_ID");
			String managerClassDeptId = managerClassAndDeptId.get("MANAGER_CLASS_DEPT_ID");
			if(StrUtil.isNotBlank(managerDeptId)){
				// The stored id strings are split into lists, and the raw strings are kept
				// alongside them.
				List<String> managerDeptIdList = Func.toStrList(managerDeptId);
				dtO.setManagerDeptId(managerDeptId);
				dtO.setManagerDeptIdList(managerDeptIdList);
			}
			if(StrUtil.isNotBlank(managerClassDeptId)){
				List<String> managerClassDeptIdList = Func.toStrList(managerClassDeptId);
				dtO.setManagerClassDeptId(managerClassDeptId);
				dtO.setManagerClassDeptIdList(managerClassDeptIdList);
			}
			return dtO;
		}
		return null;
	}

	/**
	 * Wraps both filters for LIKE matching; userType is matched as given, and the teacher id
	 * filter is left null.
	 */
	@Override
	public List<TeamManagerVO> queryVOList(String queryKey, String teamIdentity, String userType) {
		if(StrUtil.isNotBlank(queryKey)){
			queryKey = "%"+queryKey+"%";
		}
		if(StrUtil.isNotBlank(teamIdentity)){
			teamIdentity = "%"+teamIdentity+"%";
		}
		return baseMapper.selectVOList(queryKey,teamIdentity,null,userType);

	}

	@Override
	public TeamManagerVO queryInfo(Long teacherId) {
		// Reuses the list query filtered only by teacher id; no match yields an empty VO instead
		// of null.
		List<TeamManagerVO> teamManagerVOS = baseMapper.selectVOList(null,null, teacherId,null);
		if(CollUtil.isEmpty(teamManagerVOS)){
			return new TeamManagerVO();
		}
		return teamManagerVOS.get(0);
	}

	/**
	 * Builds new rows for ids with no team record, using the mapper's user type map; ids it has no
	 * entry for are inserted with a null userType.
	 */
	private void saveBatch(List<Long> userIdList,String identity,BladeUser currentUser){
		// 查询该用户对应的用户类型
		Map<Long, TeamManager> userTypeMap = baseMapper.selectUserTypeMap(userIdList);
		Set<TeamManager> addSet = new HashSet<>(userIdList.size());
		for (Long userId : userIdList) {
			TeamManager userType = userTypeMap.get(userId);
			TeamManager teamManager = new TeamManager();
			// Id equals userId here as on every insert path.
			if(!Objects.isNull(userType)) {
				teamManager.setUserType(userType.getUserType());
			}
			teamManager.setId(userId);
			teamManager.setUserId(userId);
			teamManager.setTeamIdentity(identity);
			teamManager.setTenantId(currentUser.getTenantId());
			teamManager.setIsDeleted(0);
			addSet.add(teamManager);
		}
		super.saveBatch(addSet);
	}
	/**
	 * 要去除的一个角色
	 * @param teamIdentity
	 * @param identity
	 * @return
	 */
	private String cutTeamIdentity(String teamIdentity,String identity){
		// Removes one identity from a comma string; an absent identity returns the input
		// unchanged.
		if(!teamIdentity.contains(identity)){
			return teamIdentity;
		}
		// A leading identity is cut with its comma, e.g. dept_manager,tutor minus dept_manager
		// gives tutor, since dept_manager has 12 characters and the substring starts at 13.
		if(teamIdentity.startsWith(identity.concat(","))){
			return teamIdentity.substring(identity.length()+1);
		}
		// Otherwise the preceding comma is removed with it, e.g. dept_manager,tutor,headmaster
		// minus tutor gives dept_manager,headmaster.
		return teamIdentity.replace(",".concat(identity),"");
	}
	/**
	 * Appends an identity after a comma unless the string already contains it, e.g. dept_manager
	 * becomes dept_manager,tutor.
	 */
	private String addTeamIdentity(String teamIdentity,String identity){
		if(teamIdentity.contains(identity)){
			return teamIdentity;
		}else {
			return teamIdentity.concat(",").concat(identity);
		}
	}

	/**
	 * Spring builds the service with the three remote clients; the other services are fetched
	 * through SpringUtil when needed.
	 */
	public TeamManagerServiceImpl(final ITeacherClient teacherClient, final IStudentClient studentClient, final IUserClient userClient) {
		this.teacherClient = teacherClient;
		this.studentClient = studentClient;
		this.userClient = userClient;
	}
}
