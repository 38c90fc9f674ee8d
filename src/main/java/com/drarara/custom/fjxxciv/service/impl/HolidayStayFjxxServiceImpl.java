/*
 * Handles holiday stay-at-school records. Paged queries and details go through the mapper. Excel
 * import upserts one record per batch and student. A workflow entry point dispatches on a type
 * key, either to save the logged-in student's own application or to apply an approval decision.
 * Saving reads the student's current bed to fill the old-bed field and, depending on a system
 * parameter, reuses that bed. Approving with status "1" moves the student to the stay's bed when
 * it differs. Request values arrive as strings in a map and are parsed to ids and dates here.
 */
package com.drarara.custom.fjxxciv.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.custom.fjxxciv.mapper.HolidayStayFjxxMapper;
import com.drarara.custom.fjxxciv.service.IHolidayStayFjxxService;
import com.drarara.dormStay.entity.HolidayStay;
import com.drarara.dormStay.entity.HolidayStayBatch;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.template.HolidayStayTemplate;
import com.drarara.dormStay.service.IHolidayStayBatchService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.HolidayStayVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HolidayStayFjxxServiceImpl extends BasicServiceImpl<HolidayStayFjxxMapper, HolidayStay> implements IHolidayStayFjxxService {
    /**
     * Supplies the batches whose names prefill the import help rows.
     */
    @Autowired private IHolidayStayBatchService holidayStayBatchService;
    /**
     * Looked up by student id to read the current bed, and used to move a student to the approved
     * bed.
     */
    @Autowired private IStudentbedService studentbedService;

    @Override
    public IPage<HolidayStayVO> selectHolidayStayPage(IPage<HolidayStayVO> page, HolidayStayVO holidayStay) {

        // Wraps a non-blank search key in percent signs for a LIKE match, e.g. "zhang" becomes
        // "%zhang%". This changes the caller's query object, so passing the same object twice
        // gives "%%zhang%%".
        if(StrUtil.isNotBlank(holidayStay.getQueryKey())){
            holidayStay.setQueryKey("%"+holidayStay.getQueryKey()+"%");
        }
        // The page is handed to the mapper for paging, and the returned rows are set as the page's
        // records.
        return page.setRecords(baseMapper.selectHolidayStayPage(page, holidayStay));
    }

    @Override
    public HolidayStayVO getDetail(Long id) {
        return baseMapper.getDetail(id);
    }

    @Override
    public List<HolidayStayTemplate> getExcelImportHelp() {
        // Builds one template row per batch with only the batch name set, so an empty batch list
        // yields an empty result.
        List<String> nameList = new ArrayList<>();
        List<HolidayStayBatch> batchList = holidayStayBatchService.batchList();
        if(batchList.size()>0){
            for(HolidayStayBatch batch:batchList){
                nameList.add(batch.getBatchName());
            }
        }
        int max =  nameList.size();
        List<HolidayStayTemplate> list = new ArrayList<>(max);
        for(int i=0;i<max;i++){
            HolidayStayTemplate template = new HolidayStayTemplate();
            if(i<nameList.size()){
                template.setBatchName(nameList.get(i));
            }
            list.add(template);
        }
        return list;
    }

    @Override
    public boolean importExcel(List<HolidayStayTemplate> list, BladeUser user) {
        for(HolidayStayTemplate template:list){
            // Each row is matched on batch id plus student id, so a repeated pair in the list
            // updates the same record instead of inserting twice. getOne expects at most one
            // match.
            HolidayStay stay = this.getOne(Wrappers.<HolidayStay>lambdaQuery()
                    .eq(HolidayStay::getBatchId,template.getBatchId())
                    .eq(HolidayStay::getStudentId,template.getStudentId())
            );
            // New records get creation audit fields and existing ones get update fields, with the
            // user taken from the security context rather than the user parameter.
            if(stay==null){
                stay = new HolidayStay();
                stay.setCreateTime(DateUtil.now());
                stay.setCreateUser(SecureUtil.getUserId());
            }else{
                stay.setUpdateTime(DateUtil.now());
                stay.setUpdateUser(SecureUtil.getUserId());
            }
            stay.setStudentId(template.getStudentId());
            stay.setBatchId(template.getBatchId());
            stay.setBedId(template.getBedId());
            // The imported bed is recorded as both the current and the old bed, and the planned
            // end date also seeds the real end date.
            stay.setOldBedId(template.getBedId());
            // Template dates must be in yyyy-MM-dd form.
            stay.setStartTime(DateUtil.parse(template.getStartTime(),"yyyy-MM-dd"));
            stay.setEndTime(DateUtil.parse(template.getEndTime(),"yyyy-MM-dd"));
            stay.setRealEndTime(DateUtil.parse(template.getEndTime(),"yyyy-MM-dd"));
            // Imported rows get a fixed data-source code that differs from the one set for student
            // applications, and a fixed approval status code.
            stay.setDataSources("02");
            stay.setApprovalStatus("12");
            this.saveOrUpdate(stay);
        }
        // Returns true whenever no exception escapes; an empty list writes nothing.
        return true;
    }

    @Override
    public IPage<HolidayStayVO> selectHolidayStayStuPage(IPage<HolidayStayVO> page, HolidayStayVO holidayStay) {
        if(StrUtil.isNotBlank(holidayStay.getQueryKey())){
            holidayStay.setQueryKey("%"+holidayStay.getQueryKey()+"%");
        }
        return page.setRecords(baseMapper.selectHolidayStayStuPage(page, holidayStay));
    }

    @Override
    public R flowHolidayStay(Map<String, String> applyMap) {
        // Only "add", "edit" and "approve" are handled; any other or missing type returns the
        // generic save failure.
        String type = applyMap.get("type");
        if("add".equals(type)||"edit".equals(type)){
            return this.saveFlow(applyMap,type);
        }
        if("approve".equals(type)){
            return this.approveFlow(applyMap);
        }
        return R.fail("保存失败");
    }

    /**
     * 审批
     */
    private R approveFlow(Map<String, String> applyMap) {
        // applyTableId must be present and numeric, since Long.valueOf throws otherwise.
        HolidayStay stay = this.getById(Long.valueOf(applyMap.get("applyTableId")));
        if(stay==null){
            return R.fail("未查询到假期留校申请");
        }
        // Only fields sent non-blank overwrite the stored record, so an approval can change the
        // status or the bed independently.
        if(StringUtil.isNotBlank(applyMap.get("approvalStatus"))){
            stay.setApprovalStatus(applyMap.get("approvalStatus"));
        }
        if(StringUtil.isNotBlank(applyMap.get("bedId"))){
            stay.setBedId(Long.valueOf(applyMap.get("bedId")));
        }
        // The bed reassignment runs only after the stay update succeeds.
        if(this.updateById(stay)){
            //审核通过之后，需要更改学生住宿方式
            if("1".equals(stay.getApprovalStatus())){
                Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,stay.getStudentId()));
                // Without a bed id on the stay there is nothing to change; a student without a bed
                // record is given the stay's bed.
                if(stay.getBedId()!=null && (stuBed==null || !stay.getBedId().equals(stuBed.getBedId()))){
                    // Example: a stay bed 12 against a current bed 7 triggers the move to 12; if
                    // both are 12, nothing is written.
                    studentbedService.saveItoryAndOutId(stay.getStudentId(),stay.getBedId(),"1");
                }
            }
            return R.data(stay.getId());
        }
        return R.fail("审批失败");
    }

    /**
     * 保存和修改
     */
    private R saveFlow(Map<String, String> applyMap, String type) {
        // The applicant is always the logged-in user, so without one no application can be made.
        if(SecureUtil.getUserId()==null){
            return R.fail("未查询到申请人");
        }
        if(StrUtil.isBlank(applyMap.get("startTime"))){
            return R.fail("未查询到留宿开始日期");
        }
        if(StrUtil.isBlank(applyMap.get("endTime"))){
            return R.fail("未查询到留宿结束日期");
        }
        HolidayStay stay= new HolidayStay();
        if("edit".equals(type)){
            // Editing requires tableId and only proceeds when the stored application belongs to
            // the current user; otherwise it is reported as not found.
            stay = this.getById(Long.valueOf(applyMap.get("tableId")));
            if(stay==null || !SecureUtil.getUserId().equals(stay.getStudentId())){
                return R.fail("未查询到假期留校申请");
            }
            stay.setUpdateTime(DateUtil.now());
            stay.setUpdateUser(SecureUtil.getUserId());
        }else{
            stay.setCreateTime(DateUtil.now());
            stay.setCreateUser(SecureUtil.getUserId());
            // A new application needs batchId, and its student is the current user.
            stay.setBatchId(Long.valueOf(applyMap.get("batchId")));
            stay.setStudentId(SecureUtil.getUserId());
            stay.setDataSources("01");
        }
        // The student must have a bed record, because its bed becomes the old bed on every save.
        Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,SecureUtil.getUserId()));
        if(stuBed==null){
            return R.fail("学生无住宿信息！");
        }
        stay.setOldBedId(stuBed.getBedId());
        String isOldBed = SysCache.getParamByKey("DORM_HOLIDAY_STAY_IS_OLD_BED");
        // When the parameter is "1", a stay without a bed keeps the current bed and is flagged as
        // such, while a stay that already has a bed keeps it unflagged. Any other value sets the
        // flag to "0" without touching the bed id.
        if("1".equals(isOldBed)){
            if(stay.getBedId()==null){
                stay.setIsOldBed("1");
                stay.setBedId(stay.getOldBedId());
            }
        }else{
            stay.setIsOldBed("0");
        }
        stay.setStayReason(applyMap.get("stayReason"));
        stay.setStartTime(DateUtil.parse(applyMap.get("startTime"),"yyyy-MM-dd"));
        stay.setEndTime(DateUtil.parse(applyMap.get("endTime"),"yyyy-MM-dd"));
        stay.setRealEndTime(DateUtil.parse(applyMap.get("endTime"),"yyyy-MM-dd"));
        stay.setAttachment(applyMap.get("attachment"));
        stay.setStayType(applyMap.get("staytype"));
        // Every save, including an edit, resets the approval status to the same fixed code.
        stay.setApprovalStatus("2");
        if(this.saveOrUpdate(stay)){
            return R.data(stay.getId());
        }
        return R.fail("申请失败");
    }

    @Override
    public R<Map<String, String>> flowHolidayStayDetail(Long applyTableId) {
        // An unknown id yields a successful response with an empty map rather than a failure.
        Map<String,String> map = new HashMap<>();
        HolidayStayVO stay = baseMapper.getDetail(applyTableId);
        if(stay!=null){
            map.put("startTime",DateUtil.format(stay.getStartTime(),"yyyy-MM-dd"));
            map.put("endTime",DateUtil.format(stay.getEndTime(),"yyyy-MM-dd"));
            map.put("stayReason",stay.getStayReason());
            map.put("tableId",String.valueOf(stay.getId()));
            map.put("attachment",stay.getAttachment());
            map.put("staytype",stay.getStayType());
            // The stay type code is turned into its display name through the business dictionary
            // cache.
            String stayTypeName = DictBizCache.getValue("HSTAY_REASON_TYPE",stay.getStayType());
            map.put("stayTypeName",stayTypeName);
        }
        return R.data(map);
    }
}
