/*
 * Checks each row of an imported team-manager spreadsheet and hands the accepted rows to the team
 * manager service. The constructor loads the lookup data at once: teacher and student caches keyed
 * by number for the user's tenant, and five dictionary maps from label to code. Each map is
 * replaced by an empty map when it is missing. verifyHandler checks a row against these maps and
 * against earlier rows, records errors through setErrorMessage, and rewrites the labels of valid
 * rows to codes. saveDataBase passes the accepted rows, the fixed team identity and department
 * ids, and the user ids gathered during checking to importExcel.
 */
package com.drarara.stuwork.team.excel.listener;

import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.entity.StudentCache;
import com.drarara.basedata.entity.TeacherCache;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.stuwork.team.excel.template.TeamManagerTemplate;
import com.drarara.stuwork.team.service.ITeamManagerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.secure.BladeUser;
import org.springblade.system.cache.DictCache;

public class TeamManagerTemplateReadListener extends ExcelTemplateReadListenerV1<TeamManagerTemplate> {

    private static final Logger log = LoggerFactory.getLogger(TeamManagerTemplateReadListener.class);

    private final ITeacherClient teacherClient;
    private final IStudentClient studentClient;
    private final ITeamManagerService teamManagerService;

    private final String teamIdentity;
    private final String managerDeptId;
    private final String managerClassDeptId;

    /**
     * Holds every number seen so far, from rows that failed as well, so a later copy is flagged
     * even when the first copy was rejected.
     */
    private final Set<String> excelTeacherNoSet = new HashSet<>(); // 用于检验教工号是否重复
    /**
     * Gets the userId of every row checked, valid or not, so rows with no match in either cache
     * add whatever userId the row already held.
     */
    private final List<Long> userIdList = new ArrayList<>();

    /**
     * Both maps are looked up with the row's number; a hit decides whether the row is a teacher or
     * a student.
     */
    private Map<String, TeacherCache> teacherNCMap;
    private Map<String, StudentCache> studentNCMap;

    /**
     * Keys are the labels a sheet may contain and values are their codes, so a cell is checked
     * with containsKey and converted with get.
     */
    private Map<String, String> sexMap;
    private Map<String, String> jzgzwMap;
    private Map<String, String> job_typeMap;
    private Map<String, String> nationMap;
    private Map<String, String> politicsCodeMap;


    public TeamManagerTemplateReadListener(BladeUser user,
                                           ITeacherClient teacherClient,
                                           IStudentClient studentClient,
                                           ITeamManagerService teamManagerService,
                                           String teamIdentity,
                                           String managerDeptId,
                                           String managerClassDeptId) {
        super(user);
        this.teacherClient = teacherClient;
        this.studentClient = studentClient;
        this.teamIdentity = teamIdentity;
        this.managerDeptId = managerDeptId;
        this.managerClassDeptId = managerClassDeptId;
        this.teamManagerService = teamManagerService;
        // Loads the lookup data inside the constructor, so user, teacherClient and studentClient
        // must be set before this call; afterInit does not read the service, so assigning it
        // afterwards is harmless.
        afterInit();
    }

    @Override
    public String getRedisKeyPrefix() {
        return "stuwork:teamManager:";
    }

    @Override
    public void afterInit() {
        // 数据准备
        this.teacherNCMap = teacherClient.getTeacherMapNoToTeacher(user.getTenantId()).getData();
        this.studentNCMap = studentClient.getStudentNoToStudent(user.getTenantId()).getData();

        // A missing or empty dictionary is logged and swapped for an empty map, so any non-blank
        // value in that column fails its check instead of throwing a NullPointerException.
        Map<String, String> sexMap = DictCache.getValueKeyMap("sex");
        if (sexMap == null || sexMap.isEmpty()) {
            log.error("学工队伍导入，初始化性别字典[sex]出错，未获取到数据，请检查");
            this.sexMap = new HashMap<>();
        } else {
            this.sexMap = sexMap;
        }

        Map<String, String> jzgzwMap = DictCache.getValueKeyMap("jzgzw");
        if (jzgzwMap == null || jzgzwMap.isEmpty()) {
            log.error("学工队伍导入，初始化职务字典[jzgzw]出错，未获取到数据，请检查");
            this.jzgzwMap = new HashMap<>();
        } else {
            this.jzgzwMap = jzgzwMap;
        }

        Map<String, String> job_typeMap = DictCache.getValueKeyMap("team_manager_job_type");
        if (job_typeMap == null || job_typeMap.isEmpty()) {
            log.error("学工队伍导入，初始化工作类型字典[team_manager_job_type]出错，未获取到数据，请检查");
            this.job_typeMap = new HashMap<>();
        } else {
            this.job_typeMap = job_typeMap;
        }

        Map<String, String> nationMap = DictCache.getValueKeyMap("nation");
        if (nationMap == null || nationMap.isEmpty()) {
            log.error("学工队伍导入，初始化民族字典[nation]出错，未获取到数据，请检查");
            this.nationMap = new HashMap<>();
        } else {
            this.nationMap = nationMap;
        }

        Map<String, String> politicsCodeMap = DictCache.getValueKeyMap("politics_code");
        if (politicsCodeMap == null || politicsCodeMap.isEmpty()) {
            log.error("学工队伍导入，初始化政治面貌字典[politics_code]出错，未获取到数据，请检查");
            this.politicsCodeMap = new HashMap<>();
        } else {
            this.politicsCodeMap = politicsCodeMap;
        }
    }

    @Override
    public void importEnd() {
    }

    @Override
    public boolean saveDataBase(List<TeamManagerTemplate> successList, BladeUser user) {
        // userIdList still holds the ids of every checked row, rejected rows included, not only
        // those in successList.
        return teamManagerService.importExcel(successList, teamIdentity, managerDeptId, managerClassDeptId, userIdList, user);
    }

    /**
     * 自定义校验规则
     */
    @Override
    public boolean verifyHandler(TeamManagerTemplate entity) {

        // Every check runs even after one fails, so a row gathers all of its error messages;
        // isSuccess only ever turns false.
        boolean isSuccess = true;
        //判断工号是否重复
        if (excelTeacherNoSet.contains(entity.getTeacherNo())) {
            isSuccess = false;
            setErrorMessage(entity, "[学/工号]重复");
        }
        //空验证
        if (StrUtil.isBlank(entity.getTeacherNo())) {
            isSuccess = false;
            setErrorMessage(entity, "[学/工号]不能为空");
        }

        //判断学工号是否正确
        TeacherCache teacherCache = teacherNCMap.get(entity.getTeacherNo());
        StudentCache studentCache = studentNCMap.get(entity.getTeacherNo());
        if (!Objects.isNull(teacherCache)) {
            if (StrUtil.isNotBlank(entity.getTeacherName())) {
                if (!Objects.equals(entity.getTeacherName(), teacherCache.getTeacherName())) {
                    isSuccess = false;
                    setErrorMessage(entity, "[姓名]填写错误");
                } else {
                    entity.setUserType("teacher");
                    entity.setUserId(teacherCache.getId());
                }
            } else {
                entity.setUserType("teacher");
                entity.setUserId(teacherCache.getId());
            }
        } else if (!Objects.isNull(studentCache)) {
            if (StrUtil.isNotBlank(entity.getTeacherName())) {
                if (!Objects.equals(entity.getTeacherName(), studentCache.getStudentName())) {
                    isSuccess = false;
                    setErrorMessage(entity, "[姓名]填写错误");
                } else {
                    entity.setUserType("student");
                    entity.setUserId(studentCache.getId());
                }
            } else {
                entity.setUserType("student");
                entity.setUserId(studentCache.getId());
            }
        } else {
            // Found in neither cache, so no userType or userId is set for this row.
            isSuccess = false;
            setErrorMessage(entity, "[学/工号]错误");
        }

        //验证字典是否输入正确
        if (StrUtil.isNotBlank(entity.getSex()) && !sexMap.containsKey(entity.getSex())) {
            setErrorMessage(entity, "[性别]验证不通过;");
            isSuccess = false;
        }
        if (StrUtil.isNotBlank(entity.getCurrentPosition()) && !jzgzwMap.containsKey(entity.getCurrentPosition())) {
            setErrorMessage(entity, "[职务]验证不通过;");
            isSuccess = false;
        }
        if (StrUtil.isNotBlank(entity.getJobType()) && !job_typeMap.containsKey(entity.getJobType())) {
            setErrorMessage(entity, "[工作类型]验证不通过;");
            isSuccess = false;
        }
        if (StrUtil.isNotBlank(entity.getNation()) && !nationMap.containsKey(entity.getNation())) {
            setErrorMessage(entity, "[民族]验证不通过;");
            isSuccess = false;
        }
        if (StrUtil.isNotBlank(entity.getPoliticsCodeName()) && !politicsCodeMap.containsKey(entity.getPoliticsCodeName())) {
            setErrorMessage(entity, "[政治面貌]验证不通过;");
            isSuccess = false;
        }

        //验证学工工作时间格式是否正确
        if (StrUtil.isNotBlank(entity.getEmpStuworkDate())) {
            // Needs four digits, a slash and one or two digits, such as dddd/d or dddd/dd; the
            // second part is not range-checked, so a value like dddd/99 passes.
            Pattern pattern = Pattern.compile("\\d{4}\\/\\d{1,2}");
            if (!pattern.matcher(entity.getEmpStuworkDate()).matches()) {
                setErrorMessage(entity, "[开始从事学生工作时间]格式不正确;");
                isSuccess = false;
            }
        }

        //验证电话是否为手机格式
        if (StrUtil.isNotBlank(entity.getPhone()) && !Validator.isMobile(entity.getPhone())) {
            setErrorMessage(entity, "[电话]验证不通过;");
            isSuccess = false;
        }

        //验证电话是否为固话格式
        if (StrUtil.isNotBlank(entity.getOfficeTel())) {
            // Accepts 11 digits; 7–8 digits; a 3–4 digit area code, a hyphen and 7–8 digits;
            // either of the last two followed by a hyphen and a 1–4 digit extension, such as
            // ddd-dddddddd-ddd.
            Pattern pattern = Pattern.compile("^(\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$");
            if (!pattern.matcher(entity.getOfficeTel()).matches()) {
                setErrorMessage(entity, "[办公电话]格式不正确;");
                isSuccess = false;
            }
        }

        //在这添加重复元素
        excelTeacherNoSet.add(entity.getTeacherNo());
        userIdList.add(entity.getUserId());

        // 将可能输入的中文描述改为编码
        if (isSuccess) {
            // Only valid rows are converted. Each label becomes its code, and a blank cell becomes
            // null unless the dictionary has a blank label.
            entity.setSex(sexMap.get(entity.getSex()));
            entity.setCurrentPosition(jzgzwMap.get(entity.getCurrentPosition()));
            entity.setJobType(job_typeMap.get(entity.getJobType()));
            entity.setPoliticsCodeName(politicsCodeMap.get(entity.getPoliticsCodeName()));
            entity.setNation(nationMap.get(entity.getNation()));
        }

        return isSuccess;
    }
}
