/*
 * Pulls student records from an external student-status HTTP service into a staging table, then
 * validates staged rows and copies them into the dormitory student records in batches.
 * syncDormStudent drives the remote pull: SyncXjstu reads the page count, then saveStuByPage
 * fetches each page and inserts or updates staging rows by student number, and each request uses a
 * fresh token from getXjAccessToken. syncDormStu and syncFjnuDormStu read staged rows and validate
 * them with checkSimple or checkFjnuSimple. They hand batches of up to 500 to dealSaveBatch or
 * dealUpdateBatch, which write through IStudentService and then set the staging rows' sync status.
 * A row that fails validation gets a failed status and a remark listing every error. The
 * dictionary, department and student-number fields are instance state that each sync run reassigns
 * before its check method reads them.
 */
package com.drarara.dormStudent.service.impl;

import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.constant.SyncConstant;
import com.drarara.basedata.constant.UserAdminConstant;
import com.drarara.basedata.entity.Major;
import com.drarara.basedata.util.ConvertIdCardxUtil;
import com.drarara.dormStudent.entity.DormStudent;
import com.drarara.dormStudent.entity.DormStudentTemp;
import com.drarara.dormStudent.mapper.StudentTempMapper;
import com.drarara.dormStudent.service.IStudentService;
import com.drarara.dormStudent.service.IStudentTempService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.DictCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Extends BasicServiceImpl, which supplies the baseMapper and the wrapper-based update(...) used
 * below to write staging rows.
 */
@Service
public class StudentTempServiceImpl extends BasicServiceImpl<StudentTempMapper, DormStudentTemp> implements IStudentTempService {

    private static final Logger log = LoggerFactory.getLogger(StudentTempServiceImpl.class);


    /**
     * Supplies the department list, the existing dormitory students and the batch save and update
     * calls. The fields after it are working state that each sync method reassigns before reading.
     */
    @Autowired
    private IStudentService studentService;

    /*   --------------------   同步数据使用  -----------------------   */
    private Set<String> studentNoRepeatSet;
    // 性别
    private Map<String, String> sexMap;
    // 培养层次
    private Map<String, String> trainingLevelMap;
    // 学籍状态
    private Map<String, String> studentStatusMap;
    // 证件类型
    private Map<String, String> certificateTypeMap;
    // 民族
    private Map<String, String> nationMap;
    // 学生类别
    private Map<String, String> studentTypeMap;
    // 学制
    private Map<String, String> systemMap;
    // 部门
    private Map<String, Long> deptMaps;
    private Map<Long, String> deptIdMaps;

    // 学生
    private Set<String> studentNoSet;

    @Override
    public boolean syncDormStudent() {
        // Only the value "XJ" of this parameter starts the remote pull; any other value returns
        // true without doing anything. SyncXjstu returns 0 when the count request fails, so the
        // loop then runs no pages. For a max_page of 3, pages 1, 2 and 3 are requested in that
        // order.
        String syncType = SysCache.getParamByKey("SYNC_DORM_STUDENT_TYPE");
        // 判断同步类型
        if("XJ".equals(syncType)){
            int page = SyncXjstu();
            log.info("研究生信息最大页数--------------------->"+page);
            // 根据最大页数获取数据
            for (int i = 1; i <= page; i++) {
                // 获取数据保存
                saveStuByPage(i);
            }
        }
        // Returns true even when the token, the page count or every page failed; failures show
        // only in the log.
        return true;
    }

    /**
     * 根据page获取数据
     * @param page
     */
    private void saveStuByPage(int page){
        // 获取研究生url
        String stuUrl = SysCache.getParamByKey("SYNC_DORM_XJ_STU_URL");
        // 获取AccessToken信息
        String accessToken = getXjAccessToken();
        // 要查询的条件
        JSONObject orderObj = new JSONObject();
        // 按照学号升序排序
        orderObj.put("xh","asc");
        // The body carries the token, the status filter, the page number and ascending order on
        // student number. These match the filter and order that SyncXjstu sends when it reads the
        // page count.
        JSONObject obj = new JSONObject();
        // token
        obj.put("access_token",accessToken);
        // 查询条件：学籍状态在校
        obj.put("xjzt","在校");
        // 当前页
        obj.put("page",page);
        // 排序参数
        obj.put("order",orderObj);

        // 日志中不输出token
        JSONObject logObj = (JSONObject) obj.clone();
        // The token is removed only from the clone used for logging, so obj still carries it when
        // posted below.
        logObj.remove("access_token");
        log.info("获取第--------------------->"+page+"页条件---->"+logObj.toJSONString());
        String response = HttpUtil.post(stuUrl,obj.toJSONString());
        log.info("获取第--------------------->"+page+"页数据---->"+response);
        JSONObject jsonObject = JSONObject.parseObject(response);
        try {
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            // Only code "10000" counts as success. Any other code logs the message and leaves the
            // staging table unchanged for this page.
            if("10000".equals(code)) {
                String param = jsonObject.getString("result");
                JSONObject jsonParam = JSON.parseObject(param);
                // 学生信息数据结果
                JSONArray dataJson = jsonParam.getJSONArray("data");
                // Rows are handled one at a time. An exception on any row jumps to the catch
                // below, which skips the rest of the page; rows already inserted or updated before
                // it are not undone here.
                for (int i=0;i<dataJson.size();i++) {
                    // 根据学号判断学生是否存在
                    String studentNo = String.valueOf(dataJson.getJSONObject(i).get("xh"));
                    // Staging rows are matched on student number alone, so a number already staged
                    // is refreshed with the latest remote values rather than inserted again.
                    DormStudentTemp st = baseMapper.queryStudentTemp(studentNo);
                    if(st==null){
                        // 新增学生信息
                        st = new DormStudentTemp();
                        st.setStudentNo(String.valueOf(dataJson.getJSONObject(i).get("xh")));
                        st.setStudentName(String.valueOf(dataJson.getJSONObject(i).get("xm")));
                        // The remote xbm value is stored unchanged. syncDormStu later requires it
                        // to be a key of the sex value-to-key dictionary, or checkSimple fails the
                        // row.
                        st.setSex(String.valueOf(dataJson.getJSONObject(i).get("xbm")));
                        st.setGrade(String.valueOf(dataJson.getJSONObject(i).get("xnj")));
                        st.setDeptCode(String.valueOf(dataJson.getJSONObject(i).get("yxdm")));
                        st.setMajorCode(String.valueOf(dataJson.getJSONObject(i).get("zydm")));
                        st.setEducationalSystem(String.valueOf(dataJson.getJSONObject(i).get("xz")));
                        st.setClassCode(String.valueOf(dataJson.getJSONObject(i).get("bjdm")));
                        st.setTrainingLevel(String.valueOf(dataJson.getJSONObject(i).get("pyccm")));
                        st.setNation(String.valueOf(dataJson.getJSONObject(i).get("mzm")));
                        // Every staged remote row gets status "01" whatever the remote record
                        // says, since the request already filters on the in-school status.
                        st.setStudentStatus("01");
                        // New rows keep whatever sync status and remark the new entity holds. The
                        // update branch below resets both instead.
                        baseMapper.insert(st);
                    }else{
                        // 更新学生信息
                        st.setStudentNo(String.valueOf(dataJson.getJSONObject(i).get("xh")));
                        st.setStudentName(String.valueOf(dataJson.getJSONObject(i).get("xm")));
                        st.setSex(String.valueOf(dataJson.getJSONObject(i).get("xbm")));
                        st.setGrade(String.valueOf(dataJson.getJSONObject(i).get("xnj")));
                        st.setDeptCode(String.valueOf(dataJson.getJSONObject(i).get("yxdm")));
                        st.setMajorCode(String.valueOf(dataJson.getJSONObject(i).get("zydm")));
                        st.setEducationalSystem(String.valueOf(dataJson.getJSONObject(i).get("xz")));
                        st.setClassCode(String.valueOf(dataJson.getJSONObject(i).get("bjdm")));
                        st.setTrainingLevel(String.valueOf(dataJson.getJSONObject(i).get("pyccm")));
                        st.setNation(String.valueOf(dataJson.getJSONObject(i).get("mzm")));
                        st.setStudentStatus("01");
                        // Resetting to the unsynced status and clearing the remark marks the
                        // refreshed row as pending again and drops any failure text left by an
                        // earlier check.
                        st.setSyncStatus(SyncConstant.SYNC_STATUS_UNSYNC);
                        st.setRemark("");
                        baseMapper.updateById(st);
                    }
                }
            }else{
                // 记录错误信息
                log.info("获取第--------------------->"+page+"页数据失败---->" + message);
            }
        } catch (Exception e) {
            // Any exception here, such as a missing result or data field, ends only this page; the
            // loop in syncDormStudent goes on to the next page.
            log.info("获取第--------------------->"+page+"页数据失败---->" + e);
        }
    }

    /**
     * Sends the same filter and order as saveStuByPage but no page number, and reads only max_page
     * from the result. It returns 0 when the code is not "10000", or when max_page is missing or
     * not a number, because Integer.valueOf then throws and the catch keeps the initial value.
     */
    private Integer SyncXjstu(){
        int maxPage = 0;
        // 获取研究生url
        String stuUrl = SysCache.getParamByKey("SYNC_DORM_XJ_STU_URL");
        // 获取AccessToken信息
        String accessToken = getXjAccessToken();

        log.info("获取最大分页url--------------------->" + stuUrl);

        // 要查询的条件
        JSONObject orderObj = new JSONObject();
        // 按照学号升序排序
        orderObj.put("xh","asc");
        JSONObject obj = new JSONObject();
        // token
        obj.put("access_token",accessToken);
        // 查询条件：学籍状态在校
        obj.put("xjzt","在校");
        // 排序参数
        obj.put("order",orderObj);

        // 日志中不输出token
        JSONObject logObj = (JSONObject) obj.clone();
        logObj.remove("access_token");
        log.info("obj--------------------->"+logObj.toJSONString());
        String response = HttpUtil.post(stuUrl,obj.toJSONString());
        log.info("str--------------------->" + response);
        JSONObject jsonObject = JSONObject.parseObject(response);
        try {
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            log.info("code--------------------->"+code);
            if("10000".equals(code)){
                String param = jsonObject.getString("result");
                JSONObject jsonParam = JSON.parseObject(param);
                maxPage = Integer.valueOf(jsonParam.getString("max_page"));
            }else{
                // 记录错误信息
                log.info("获取最大分页失败--------------------->" + message);
            }
        } catch (Exception e) {
            log.info("获取最大分页失败--------------------->" + e);
        }
        return maxPage;
    }

    /**
     * 获取第三方学籍接口access_token
     * @return
     */
    private String getXjAccessToken(){
        // Key, secret and token URL all come from system parameters. The key and secret are sent
        // as query parameters of a GET request.
        String key = SysCache.getParamByKey("SYNC_DORM_XJ_KEY");
        String secret = SysCache.getParamByKey("SYNC_DORM_XJ_SECRET");
        String tokenUrl = SysCache.getParamByKey("SYNC_DORM_XJ_TOKEN_URL");

        tokenUrl += "?key="+key+"&secret="+secret;
        String response = HttpUtil.get(tokenUrl);
        JSONObject jsonObject = JSONObject.parseObject(response);

        // Starts empty and is returned as is when the call fails, so callers then post their
        // request with an empty token.
        String accessToken = "";
        try {
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            if("10000".equals(code)){
                String param = jsonObject.getString("result");
                JSONObject jsonParam = JSON.parseObject(param);
                // If expires_in is missing or not a number, the exception is logged and the empty
                // token is returned, because access_token is read only after this parse.
                int expiresIn = Integer.valueOf(jsonParam.getString("expires_in"));
                accessToken = jsonParam.getString("access_token");
                // 有效期不足60时改用refresh_token
                if(expiresIn<60){
                    accessToken = jsonParam.getString("refresh_token");
                }
            }else{
                // 记录错误信息
                log.info("获取token失败--------------------->" + message);
            }
        } catch (Exception e) {
             log.info("获取token失败--------------------->" + e);
        }
        // A new token is requested on every call. A run with max_page 3 makes four token requests:
        // one for the count and one per page.
        return accessToken;
    }



    @Override
    public boolean syncDormStu(String tenantId) {
        // Resetting the repeat set at the start limits checkSimple's duplicate detection to this
        // run.
        studentNoRepeatSet = new HashSet<>();
        // The acting user for the writes is built here rather than taken from a login. It uses the
        // given tenant, the admin user id constant and a fixed department id.
        BladeUser admin = new BladeUser();
        admin.setTenantId(tenantId);
        admin.setUserId(UserAdminConstant.USER_ID);

        admin.setDeptId("1242047750258851841");
        // 数据字典：名称->键值
        sexMap = DictCache.getValueKeyMap("sex");
        trainingLevelMap = DictCache.getValueKeyMap("training_level");
        studentStatusMap =DictCache.getValueKeyMap("student_state");
        certificateTypeMap = DictCache.getValueKeyMap("certificate_type");
        nationMap =DictCache.getValueKeyMap("nation");
        studentTypeMap =DictCache.getValueKeyMap("student_type");
        systemMap =DictCache.getValueKeyMap("system");

        deptMaps = new HashMap<>();
        List<Dept> deptList = studentService.getDeptListByTenantId(tenantId);
        deptIdMaps = new HashMap<>();
        if (deptList != null && deptList.size() > 0) {
            deptList.forEach(dept -> {
                // A department name that appears twice keeps the id of the last one in the list,
                // since put overwrites.
                deptMaps.put(dept.getDeptName(), dept.getId());
                deptIdMaps.put(dept.getId(), dept.getDeptName());
            });
            deptList.clear();
        }

        // 已存在的学生
        studentNoSet = new HashSet<>();
        // The student numbers already in the dormitory table decide add versus update below. The
        // set is not changed during the run, and checkSimple's duplicate check stops one number
        // from being queued twice.
        List<DormStudent> studentList = studentService.queryDormStudentList();
        if (studentList != null && studentList.size() > 0) {
            studentList.forEach(student -> {
                studentNoSet.add(student.getStudentNo());
            });
            studentList.clear();
        }


        // 配置同步院系
        String deptCode = SysCache.getParamByKey("DORM_SYNC_STUDENT_DEPT_CODE");
        List<Long> list = new ArrayList<>() ;
        // A parameter of "0" leaves the department list empty. Any other value is turned into a
        // list of ids by Func.toLongList.
        if(!"0".equals(deptCode)){
            list= Func.toLongList(deptCode);
        }

        // 一次性取出所有学生
        List<DormStudentTemp> tempList = baseMapper.queryStudentTempList(list);
        List<DormStudent> needAddList = new ArrayList<>();
        List<DormStudent> needUpdateList = new ArrayList<>();

        // 遍历学生
        if (tempList != null && tempList.size() > 0) {
            tempList.forEach(studentTemp -> {
                // Returning from the lambda skips only this row; checkSimple has already recorded
                // the failure on the staging row.
                if(!checkSimple(studentTemp)){
                    // 校验不通过的跳过
                    return;
                }
                DormStudent student = new DormStudent();
                student.setStudentNo(studentTemp.getStudentNo());
                student.setStudentName(studentTemp.getStudentName());

                // checkSimple has rejected any non-blank sex, educational system, training level,
                // ID type, nation or student type name that is missing from its map. So those
                // lookups below return a key.
                if (StrUtil.isNotBlank(studentTemp.getSex())) {
                    student.setSex(sexMap.get(studentTemp.getSex()));
                }
                if (StrUtil.isNotBlank(studentTemp.getStudentName())) {
                    student.setStudentName(studentTemp.getStudentName());
                }
                if (StrUtil.isNotBlank(studentTemp.getStudentNo())) {
                    student.setStudentNo(studentTemp.getStudentNo());
                }
                // 所属学院的中文名信息－>学院id
                if (StrUtil.isNotBlank(studentTemp.getDeptName())) {
                    // checkSimple requires a department name and requires it to be a key of
                    // deptMaps, so every row reaching here gets a department id.
                    student.setDeptId(deptMaps.get(studentTemp.getDeptName()));
                }
                if (StrUtil.isNotBlank(studentTemp.getEducationalSystem())) {
                    student.setEducationalSystem(systemMap.get(studentTemp.getEducationalSystem()));
                }
                if (StrUtil.isNotBlank(studentTemp.getTrainingLevel())) {
                    student.setTrainingLevel(trainingLevelMap.get(studentTemp.getTrainingLevel()));
                }
                // checkSimple validates the card number only when the type name is given as 居民身份证.
                // A row that takes the "1" default keeps its number as staged.
                if (StrUtil.isNotBlank(studentTemp.getIdType())) {
                    student.setIdType(certificateTypeMap.get(studentTemp.getIdType()));
                } else if (StrUtil.isNotBlank(studentTemp.getIdCard())) {
                    student.setIdType("1");// 默认取居民身份证
                }
                if (StrUtil.isNotBlank(studentTemp.getIdCard())) {
                    // checkSimple may already have upper-cased the X in this number by changing
                    // the staging object in place.
                    student.setIdCard(studentTemp.getIdCard());
                }
                if (StrUtil.isNotBlank(studentTemp.getStudentStatus())) {
                    student.setStudentStatus(studentStatusMap.get(studentTemp.getStudentStatus()));
                }
                if (StrUtil.isNotBlank(studentTemp.getStudentType())) {
                    student.setStudentType(studentTypeMap.get(studentTemp.getStudentType()));
                }
                if (StrUtil.isNotBlank(studentTemp.getNation())) {
                    student.setNation(nationMap.get(studentTemp.getNation()));
                }
                if (StrUtil.isNotBlank(studentTemp.getGrade())) {
                    // Grade is parsed with Integer.valueOf; checkSimple has already rejected
                    // blank or non-numeric grades for rows that reach here.
                    student.setGrade(Integer.valueOf(studentTemp.getGrade()));
                }
                if (Func.notNull(studentTemp.getEnrollmentDate())) {
                    student.setEnrollmentDate(studentTemp.getEnrollmentDate());
                }

                // 数据添加 更新
                if (!studentNoSet.contains(studentTemp.getStudentNo())) {
                    needAddList.add(student);
                    if (needAddList.size() >= 500) {
                        dealSaveBatch(needAddList, admin);
                        // Clearing after the call lets the same list object collect the next
                        // batch.
                        needAddList.clear();
                    }
                } else {
                    needUpdateList.add(student);
                    if (needUpdateList.size() >= 500) {
                        dealUpdateBatch(needUpdateList, admin);
                        needUpdateList.clear();
                    }
                }
            });

            // Flushes what is left below 500 after the loop, adds before updates.
            if (needAddList.size() > 0) {
                dealSaveBatch(needAddList, admin);
                needAddList.clear();
            }
            if (needUpdateList.size() > 0) {
                dealUpdateBatch(needUpdateList, admin);
                needUpdateList.clear();
            }
        }
        return Boolean.TRUE;
    }

    /**
     * Runs every check instead of stopping at the first failure, so the remark lists all problems.
     * A row missing both name and sex gets "姓名不能为空；性别不能为空；".
     */
    private boolean checkSimple(DormStudentTemp studentTemp) {
        boolean result = true;
        String errorMsg = "";
        // 学号
        if (StrUtil.isBlank(studentTemp.getStudentNo())) {
            errorMsg += "学号不能为空；";
            result = false;
        }
        // 学号是否重复
        if (studentNoRepeatSet.contains(studentTemp.getStudentNo())) {
            errorMsg += "学号重复；";
            result = false;
        }
        // The number is added even when the row fails, so any later row with the same number is
        // reported as a duplicate. Blank numbers count too: a second blank-number row fails on
        // both the blank check and the repeat check.
        studentNoRepeatSet.add(studentTemp.getStudentNo());
        // 姓名
        if (StrUtil.isBlank(studentTemp.getStudentName())) {
            errorMsg += "姓名不能为空；";
            result = false;
        }
        // 性别
        if (StrUtil.isBlank(studentTemp.getSex())) {
            errorMsg += "性别不能为空；";
            result = false;
        }
        // 院系
        if (StrUtil.isBlank(studentTemp.getDeptName())) {
            errorMsg += "院系不能为空；";
            result = false;
        }
        // The format checks here and for grade run only on non-blank values, so a blank field gets
        // just its "cannot be empty" error.
        if (StrUtil.isNotBlank(studentTemp.getDeptName()) && !deptMaps.containsKey(studentTemp.getDeptName())) {
            errorMsg += "院系不正确；";
            result = false;
        }
        // 年级
        if (StrUtil.isBlank(studentTemp.getGrade())) {
            errorMsg += "年级不能为空；";
            result = false;
        }
        if (StrUtil.isNotBlank(studentTemp.getGrade()) && !NumberUtil.isInteger(studentTemp.getGrade())) {
            errorMsg += "年级不正确；";
            result = false;
        }
        // 性别不正确
        if (StrUtil.isNotBlank(studentTemp.getSex()) && !sexMap.containsKey(studentTemp.getSex())) {
            errorMsg += "性别不正确；";
            result = false;
        }
        // 培养层次不正确
        if (StrUtil.isNotBlank(studentTemp.getTrainingLevel()) && !trainingLevelMap.containsKey(studentTemp.getTrainingLevel())) {
            errorMsg += "培养层次不正确；";
            result = false;
        }
        // 证件类型不正确
        if (StrUtil.isNotBlank(studentTemp.getIdType()) && !certificateTypeMap.containsKey(studentTemp.getIdType())) {
            errorMsg += "证件类型不正确；";
            result = false;
        }
        // 身份证号是否正确（居民身份证）
        if ("居民身份证".equals(studentTemp.getIdType()) && StrUtil.isNotBlank(studentTemp.getIdCard())) {
            // 身份证校验
            if (!IdcardUtil.isValidCard(studentTemp.getIdCard())) {
                // Only an ID type given as that exact name is checked with IdcardUtil.isValidCard.
                // A valid number is rewritten in place on the staging object with an upper-case X,
                // and syncDormStu then copies that value.
                errorMsg += "身份证号不正确；";
                result = false;
            } else {
                // 将身份证的x都转为大写字母
                studentTemp.setIdCard(ConvertIdCardxUtil.upperCaseX(studentTemp.getIdCard()));
            }
        }
        // 学制不正确
        if (StrUtil.isNotBlank(studentTemp.getEducationalSystem()) && !systemMap.containsKey(studentTemp.getEducationalSystem())) {
            errorMsg += "学制不正确；";
            result = false;
        }
        // 民族不正确
        if (StrUtil.isNotBlank(studentTemp.getNation()) && !nationMap.containsKey(studentTemp.getNation())) {
            errorMsg += "民族不正确；";
            result = false;
        }
        // 学生类别不正确
        if (StrUtil.isNotBlank(studentTemp.getStudentType()) && !studentTypeMap.containsKey(studentTemp.getStudentType())) {
            errorMsg += "学生类别不正确；";
            result = false;
        }
        if (!result) {
            // 更改dormStudentTemp的同步状态为失败
            studentTemp.setSyncStatus(SyncConstant.SYNC_STATUS_FAIL);
            studentTemp.setRemark(errorMsg);
            // The failure is written with an update matched on student number, so every staging
            // row sharing that number gets the failed status and this remark. The setters above
            // only change the object passed in.
            update(Wrappers.<DormStudentTemp>lambdaUpdate().eq(DormStudentTemp::getStudentNo, studentTemp.getStudentNo()).set(DormStudentTemp::getSyncStatus, SyncConstant.SYNC_STATUS_FAIL).set(DormStudentTemp::getRemark, errorMsg));
        }
        return result;
    }

    @Transactional
    public boolean dealSaveBatch(List<DormStudent> studentList, BladeUser currentUser) {
        // Saves the batch through IStudentService, then gives the staging rows with those numbers
        // the SYNC_STATUS_ALREADY status and a null remark. A null or empty list does nothing and
        // still returns true.
        if (studentList != null && studentList.size() > 0) {
            studentService.saveStudentList(studentList, currentUser);
            //更改dormStudentTemp的同步状态为成功,备注为null
            List<String> needAddNos = studentList.stream().map(s -> s.getStudentNo()).collect(Collectors.toList());
            update(Wrappers.<DormStudentTemp>lambdaUpdate().in(DormStudentTemp::getStudentNo, needAddNos).set(DormStudentTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY).set(DormStudentTemp::getRemark, null));
        }
        return Boolean.TRUE;
    }

    @Transactional
    public boolean dealUpdateBatch(List<DormStudent> studentList, BladeUser currentUser) {
        // Same steps as dealSaveBatch, but through updateStudentList, for numbers already in the
        // dormitory table.
        if (studentList != null && studentList.size() > 0) {
            studentService.updateStudentList(studentList, currentUser);
            //更改dormStudentTemp的同步状态为成功,备注为null
            List<String> needUpdateNos = studentList.stream().map(s -> s.getStudentNo()).collect(Collectors.toList());
            update(Wrappers.<DormStudentTemp>lambdaUpdate().in(DormStudentTemp::getStudentNo, needUpdateNos).set(DormStudentTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY).set(DormStudentTemp::getRemark, null));
        }
        return Boolean.TRUE;
    }





    @Override
    public Long queryFjnuXhxy() {
        return baseMapper.queryFjnuXhxy();
    }

    @Override
    public boolean syncFjnuMajor(Long deptId) {
        // Each major from the mapper is saved under the given department with a new id from
        // IdWorker.getId, one save call per major.
        List<Major> list = baseMapper.queryFjnuMajorList();
        for (Major major : list) {
            Long id = IdWorker.getId();
            baseMapper.saveMajor(id, deptId, major.getMajorCode(), major.getMajorName());
        }
        return true;
    }

    /**
     * Follows syncDormStu but with the fixed tenant "000000" and a department given by the caller.
     * Only the training level and student type dictionaries are reloaded, and majors are resolved
     * by name.
     */
    @Override
    public boolean syncFjnuDormStu(Long deptId) {

        studentNoRepeatSet = new HashSet<>();
        BladeUser admin = new BladeUser();
        admin.setTenantId("000000");
        admin.setUserId(UserAdminConstant.USER_ID);

        admin.setDeptId("1242047750258851841");
        trainingLevelMap = DictCache.getValueKeyMap("training_level");
        studentTypeMap =DictCache.getValueKeyMap("student_type");

        // 查询专业列表
        List<Major> majorList = baseMapper.queryFjnuMajor(deptId);
        Map<String, Long> majorMap = new HashMap<>();
        if (majorList != null && majorList.size() > 0) {
            majorList.forEach(major -> {
                // Keys are the fixed prefix plus the major name, and the lookup below builds the
                // same key from the staged major name. A name with no match gives a null major id.
                majorMap.put("协和学院_"+major.getMajorName(), major.getId());
            });
            majorList.clear();
        }

        // 已存在的学生
        studentNoSet = new HashSet<>();
        List<DormStudent> studentList = studentService.queryDormStudentList();
        if (studentList != null && studentList.size() > 0) {
            studentList.forEach(student -> {
                studentNoSet.add(student.getStudentNo());
            });
            studentList.clear();
        }

        // 一次性取出所有学生
        List<DormStudentTemp> tempList = baseMapper.queryFjnuStudentTempList();
        List<DormStudent> needAddList = new ArrayList<>();
        List<DormStudent> needUpdateList = new ArrayList<>();

        // 遍历学生
        if (tempList != null && tempList.size() > 0) {
            tempList.forEach(studentTemp -> {
                if(!checkFjnuSimple(studentTemp)){
                    // 校验不通过的跳过
                    return;
                }
                DormStudent student = new DormStudent();
                student.setStudentNo(studentTemp.getStudentNo());
                student.setStudentName(studentTemp.getStudentName());
                // Every row gets the caller's department id, whatever department it was staged
                // with.
                student.setDeptId(deptId);
                student.setMajorId(majorMap.get("协和学院_"+studentTemp.getMajorName()));

                // Sex, educational system, status and nation are copied as staged, with no
                // dictionary lookup. Only training level and student type go through maps, and
                // checkFjnuSimple has already checked both.
                if (StrUtil.isNotBlank(studentTemp.getSex())) {
                    student.setSex(studentTemp.getSex());
                }
                if (StrUtil.isNotBlank(studentTemp.getEducationalSystem())) {
                    student.setEducationalSystem(studentTemp.getEducationalSystem());
                }
                if (StrUtil.isNotBlank(studentTemp.getTrainingLevel())) {
                    student.setTrainingLevel(trainingLevelMap.get(studentTemp.getTrainingLevel()));
                }
                if (StrUtil.isNotBlank(studentTemp.getStudentStatus())) {
                    student.setStudentStatus(studentTemp.getStudentStatus());
                }
                if (StrUtil.isNotBlank(studentTemp.getStudentType())) {
                    student.setStudentType(studentTypeMap.get(studentTemp.getStudentType()));
                }
                if (StrUtil.isNotBlank(studentTemp.getNation())) {
                    student.setNation(studentTemp.getNation());
                }
                if (StrUtil.isNotBlank(studentTemp.getGrade())) {
                    // As in syncDormStu, checkFjnuSimple has already rejected non-numeric grades;
                    // it does not require a grade.
                    student.setGrade(Integer.valueOf(studentTemp.getGrade()));
                }
                if (Func.notNull(studentTemp.getEnrollmentDate())) {
                    student.setEnrollmentDate(studentTemp.getEnrollmentDate());
                }

                // 数据添加 更新
                if (!studentNoSet.contains(studentTemp.getStudentNo())) {
                    needAddList.add(student);
                    if (needAddList.size() >= 500) {
                        dealSaveBatch(needAddList, admin);
                        needAddList.clear();
                    }
                } else {
                    needUpdateList.add(student);
                    if (needUpdateList.size() >= 500) {
                        dealUpdateBatch(needUpdateList, admin);
                        needUpdateList.clear();
                    }
                }
            });

            if (needAddList.size() > 0) {
                dealSaveBatch(needAddList, admin);
                needAddList.clear();
            }
            if (needUpdateList.size() > 0) {
                dealUpdateBatch(needUpdateList, admin);
                needUpdateList.clear();
            }
        }
        return Boolean.TRUE;
    }

    /**
     * A lighter check than checkSimple: it does not look for duplicate numbers, check department
     * or ID number, or require a grade, so duplicates within one run reach the add or update lists.
     */
    private boolean checkFjnuSimple(DormStudentTemp studentTemp) {
        boolean result = true;
        String errorMsg = "";
        // 学号
        if (StrUtil.isBlank(studentTemp.getStudentNo())) {
            errorMsg += "学号不能为空；";
            result = false;
        }

        // 姓名
        if (StrUtil.isBlank(studentTemp.getStudentName())) {
            errorMsg += "姓名不能为空；";
            result = false;
        }
        // 性别
        if (StrUtil.isBlank(studentTemp.getSex())) {
            errorMsg += "性别不能为空；";
            result = false;
        }
        if (StrUtil.isNotBlank(studentTemp.getGrade()) && !NumberUtil.isInteger(studentTemp.getGrade())) {
            errorMsg += "年级不正确；";
            result = false;
        }

        // 培养层次不正确
        if (StrUtil.isNotBlank(studentTemp.getTrainingLevel()) && !trainingLevelMap.containsKey(studentTemp.getTrainingLevel())) {
            errorMsg += "培养层次不正确；";
            result = false;
        }

        // 学生类别不正确
        if (StrUtil.isNotBlank(studentTemp.getStudentType()) && !studentTypeMap.containsKey(studentTemp.getStudentType())) {
            errorMsg += "学生类别不正确；";
            result = false;
        }

        if (!result) {
            // 更改dormStudentTemp的同步状态为失败
            studentTemp.setSyncStatus(SyncConstant.SYNC_STATUS_FAIL);
            studentTemp.setRemark(errorMsg);
            // As in checkSimple, this update matches every staging row with the same student
            // number.
            update(Wrappers.<DormStudentTemp>lambdaUpdate().eq(DormStudentTemp::getStudentNo, studentTemp.getStudentNo()).set(DormStudentTemp::getSyncStatus, SyncConstant.SYNC_STATUS_FAIL).set(DormStudentTemp::getRemark, errorMsg));
        }
        return result;
    }
}
