/*
 * Serves paged and export queries over dormitory student records for the logged-in user. Both
 * public methods prepare the query object the same way before calling the mapper. They trim its
 * string fields, wrap non-blank search keys in % for LIKE matching, and set the user id from
 * SecureUtil. They then pass a role marker from checkSql.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.excel.utils.BeanAttributeValueTrimUtils;
import com.drarara.dormStay.excel.template.DormStuExportTemplate;
import com.drarara.dormStay.mapper.DormStudentInfoMapper;
import com.drarara.dormStay.service.IDormStudentInfoService;
import com.drarara.dormStay.vo.DormStudentInfoVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springframework.stereotype.Service;

/**
 * 查询
 *
 */
@Service
public class DormStudentInfoServiceImpl extends BasicServiceImpl<DormStudentInfoMapper, DormStudentInfoVO> implements IDormStudentInfoService {
       @Override
       public IPage<DormStudentInfoVO> selectDormStudentInfoPage(IPage<DormStudentInfoVO> page, DormStudentInfoVO dormStudentInfo) {
              // The object is changed in place, so the caller's query object holds the wrapped
              // keys afterwards. Trimming runs first, so a key made only of spaces counts as
              // blank. For example, "Li" becomes "%Li%".
              BeanAttributeValueTrimUtils.trim(dormStudentInfo);
              if(StrUtil.isNotBlank(dormStudentInfo.getQueryKey())) {
                     dormStudentInfo.setQueryKey("%"+dormStudentInfo.getQueryKey()+"%");
              }
              if(StrUtil.isNotBlank(dormStudentInfo.getTeaQueryKey())) {
                     dormStudentInfo.setTeaQueryKey("%"+dormStudentInfo.getTeaQueryKey()+"%");
              }
               dormStudentInfo.setUserId(String.valueOf(SecureUtil.getUserId()));
               List<DormStudentInfoVO> resList=baseMapper.selectDormStudentInfoPage(page, dormStudentInfo,checkSql());
              // The mapper receives page for paging, and the list it returns is set as the page's
              // records.
              return page.setRecords(resList);
       }

       @Override
       public List<DormStuExportTemplate> exportExcelByQuery(DormStudentInfoVO dormStudentInfo) {
              BeanAttributeValueTrimUtils.trim(dormStudentInfo);
              if(StrUtil.isNotBlank(dormStudentInfo.getQueryKey())) {
                     dormStudentInfo.setQueryKey("%"+dormStudentInfo.getQueryKey()+"%");
              }
              if(StrUtil.isNotBlank(dormStudentInfo.getTeaQueryKey())) {
                     dormStudentInfo.setTeaQueryKey("%"+dormStudentInfo.getTeaQueryKey()+"%");
              }
              dormStudentInfo.setUserId(String.valueOf(SecureUtil.getUserId()));
              List<DormStuExportTemplate> resList=baseMapper.exportExcelByQuery(dormStudentInfo,checkSql());
              return resList;
       }

       /**
        * Maps the current role name to a marker: "dept" for dept_manager, "tutor" for tutor or
        * headmaster, and an empty string for any other role. The two checks cannot both match, so
        * the second if without else gives the same result as an else-if.
        */
       private String checkSql(){
              String role="";
              if(SecureUtil.getUser().getRoleName().equals("dept_manager")){
                     role="dept";
              }if(SecureUtil.getUser().getRoleName().equals("tutor")||(SecureUtil.getUser().getRoleName().equals("headmaster"))){
                     role="tutor";
              }
              return role;
       }
}
