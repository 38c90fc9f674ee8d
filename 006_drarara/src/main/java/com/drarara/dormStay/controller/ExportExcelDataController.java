/*
 * Serves Excel downloads for the dorm modules. Each POST handler under /exportData binds request
 * parameters into a query VO, asks one injected service for rows, and writes a workbook into the
 * response instead of returning a view. Most handlers pass a typed row list and a matching
 * template instance to ExcelExportUtils.exportData. inspectionItemExport and
 * inspectionTotalDetailExport instead build their headers at run time: a fixed column list from a
 * private helper, then one column per inspection item from queryExcelTitleList. The same item list
 * goes to the row query so cells line up with the headers before EasyExcel streams the sheet. The
 * injected services are the only state, and no handler reassigns them.
 */
package com.drarara.dormStay.controller;

import cn.hutool.core.date.DateUtil;

import com.alibaba.excel.EasyExcel;
import com.drarara.basedata.excel.handler.CustomCellWriteHandler;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.excel.template.DisciplineRoomLykjTemplate;
import com.drarara.dormDaily.excel.template.DisciplineRoomTemplate;
import com.drarara.dormDaily.excel.template.InspectionExportTemplate;
import com.drarara.dormDaily.excel.template.InspectionZzjmExportTemplate;
import com.drarara.dormDaily.service.IDisciplineRoomService;
import com.drarara.dormDaily.service.IInspectionBedService;
import com.drarara.dormDaily.service.IInspectionItemService;
import com.drarara.dormDaily.service.IInspectionService;
import com.drarara.dormDaily.service.IInspectionTotalService;
import com.drarara.dormDaily.vo.DisciplineRoomVO;
import com.drarara.dormDaily.vo.InspectionBedVO;
import com.drarara.dormDaily.vo.InspectionTotalVO;
import com.drarara.dormDaily.vo.InspectionVO;
import com.drarara.dormDaily.vo.TeacherInspectionTotalVO;
import com.drarara.dormPresort.excel.template.AutoPresortTemplate;
import com.drarara.dormPresort.excel.template.PresortStudentTemplate;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormStay.excel.template.CivilizedExportTemplate;
import com.drarara.dormStay.excel.template.DormStuExportTemplate;
import com.drarara.dormStay.excel.template.InspectionBedTemplate;
import com.drarara.dormStay.excel.template.InspectionDeptTemplate;
import com.drarara.dormStay.excel.template.InspectionTotalBedTemplate;
import com.drarara.dormStay.excel.template.InspectionTotalTemplate;
import com.drarara.dormStay.excel.template.RegisterInfoExportTemplate;
import com.drarara.dormStay.service.ICivilizedService;
import com.drarara.dormStay.service.IDormStudentInfoService;
import com.drarara.dormStay.service.IRegisterInfoService;
import com.drarara.dormStay.vo.CivilizedVO;
import com.drarara.dormStay.vo.DormStudentInfoVO;
import com.drarara.dormStay.vo.RegisterInfoVO;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/exportData")
@Slf4j
@AllArgsConstructor
public class ExportExcelDataController {

    private IRegisterInfoService registerInfoService;
    private ICivilizedService civilizedService;
    /**
     * Used by two template exports with different queries, and by the dynamic-column detail export
     * for its rows.
     */
    private IInspectionService inspectionService;
    private IGradeddistresService gradeddistresService;
    private IAutoPresortService autoPresortService;
    private IDisciplineRoomService disciplineRoomService;
    private IDormStudentInfoService dormStudentInfoService;
    /**
     * Supplies the inspection item list that decides the extra columns in both dynamic-header
     * exports.
     */
    private IInspectionItemService inspectionItemService;
    /**
     * Backs four exports: the counselor detail, the counselor totals, the college totals and the
     * totals tab.
     */
    private IInspectionTotalService inspectionTotalService;
    private IInspectionBedService inspectionBedService;

    /**
     * 登记事务查看导出
     * @param request
     * @param response
     * @param registerInfoVO
     * @throws IOException
     */
    @PostMapping(value = "/registerInfoExport")
    public void dataTeacher(HttpServletRequest request, HttpServletResponse response, RegisterInfoVO registerInfoVO) throws IOException{
        // With no @RequestBody, Spring binds the VO from the form or query parameters of the POST,
        // so the export filters on whatever fields the client sends there.
        List<RegisterInfoExportTemplate> list = registerInfoService.exportExcelByQuery(registerInfoVO);
        // The template instance has the same type as the list elements; the title, request and
        // response go to the shared utility, which writes the file, so nothing is returned here.
        ExcelExportUtils.exportData("登记事务查看导出",new RegisterInfoExportTemplate(),list,request,response);
    }

    /**
     * 文明宿舍导出
     * @param request
     * @param response
     * @param civilizedVO
     * @throws IOException
     */
    @PostMapping(value = "/civilizedExport")
    public void dataCivilized(HttpServletRequest request, HttpServletResponse response, CivilizedVO civilizedVO) throws IOException{
        List<CivilizedExportTemplate> list = civilizedService.exportExcelByQuery(civilizedVO);
        ExcelExportUtils.exportData("文明宿舍导出",new CivilizedExportTemplate(),list,request,response);
    }

    /**
     * 卫生检查查看导出
     * @param request
     * @param response
     * @param inspectionVO
     * @throws IOException
     */
    @PostMapping(value = "/inspectionExport")
    public void inspectionExport(HttpServletRequest request, HttpServletResponse response, InspectionVO inspectionVO) throws IOException{
        // Plain inspection export; inspectionZZjmExport below takes the same VO and uses the same
        // file title, but calls another query and template, so the two downloads share a name and
        // differ in columns.
        List<InspectionExportTemplate> list = inspectionService.exportExcelByQuery(inspectionVO);
        ExcelExportUtils.exportData("卫生检查信息导出",new InspectionExportTemplate(),list,request,response);
    }

    /**
     * 卫生检查查看导出(文明宿舍卫生检查)
     * @param request
     * @param response
     * @param inspectionVO
     * @throws IOException
     */
    @PostMapping(value = "/inspectionZZjmExport")
    public void inspectionZZjmExport(HttpServletRequest request, HttpServletResponse response, InspectionVO inspectionVO) throws IOException{
        List<InspectionZzjmExportTemplate> list = inspectionService.exportZzjmExcelByQuery(inspectionVO);
        ExcelExportUtils.exportData("卫生检查信息导出",new InspectionZzjmExportTemplate(),list,request,response);
    }

    /**
     * 学生预分导出
     * @param request
     * @param response
     * @param presortStudentVO
     * @throws IOException
     */
    @PostMapping(value = "/stuPresortRoomTypeExport")
    public void stuPresortRoomTypeExport(HttpServletRequest request, HttpServletResponse response, PresortStudentVO presortStudentVO) throws IOException{

        // Presort-student rows come from gradeddistresService; the one-click allocation export
        // below uses autoPresortService instead.
        List<PresortStudentTemplate> list = gradeddistresService.exportExcelByQuery(presortStudentVO);
        ExcelExportUtils.exportData("新生预分房型导出",new PresortStudentTemplate(),list,request,response);
    }

    /**
     * 一键分配导出
     * @param request
     * @param response
     * @param autoPresortVO
     * @throws IOException
     */
    @PostMapping(value = "/dataPresort")
    public void dataPresort(HttpServletRequest request, HttpServletResponse response, AutoPresortVO autoPresortVO) throws IOException{
        List<AutoPresortTemplate> list = autoPresortService.exportExcelByQuery(autoPresortVO);
        ExcelExportUtils.exportData("一键分配导出",new AutoPresortTemplate(),list,request,response);
    }

    /**
     * 日常违纪信息导出
     * @param request
     * @param response
     * @param disciplineRoomVO
     * @throws IOException
     */
    @PostMapping(value = "/disciplineExport")
    public void disciplineExport(HttpServletRequest request, HttpServletResponse response, DisciplineRoomVO disciplineRoomVO) throws IOException{
        List<DisciplineRoomTemplate> list = disciplineRoomService.exportDisciplineExcelByQuery(disciplineRoomVO);
        ExcelExportUtils.exportData("宿舍违纪信息导出",new DisciplineRoomTemplate(),list,request,response);
    }
    /**
     * Same filter and file title as disciplineExport, but rows come from the Lykj query and fill
     * DisciplineRoomLykjTemplate, so the two downloads differ only in content and columns.
     */
    @PostMapping(value = "/disciplineLykjExport")
    public void disciplineLykjExport(HttpServletRequest request, HttpServletResponse response, DisciplineRoomVO disciplineRoomVO) throws IOException{
        List<DisciplineRoomLykjTemplate> list = disciplineRoomService.exportLykjDisciplineExcelByQuery(disciplineRoomVO);
        ExcelExportUtils.exportData("宿舍违纪信息导出",new DisciplineRoomLykjTemplate(),list,request,response);
    }
    /**
     * 学生信息导出
     * @param request
     * @param response
     * @param dormStudentInfoVO
     * @throws IOException
     */
    @PostMapping(value = "/dormStuInfoExport")
    public void dormStuInfoExport(HttpServletRequest request, HttpServletResponse response,DormStudentInfoVO dormStudentInfoVO) throws IOException{
        List<DormStuExportTemplate> list = dormStudentInfoService.exportExcelByQuery(dormStudentInfoVO);
        ExcelExportUtils.exportData("学生信息导出",new DormStuExportTemplate(),list,request,response);
    }

    /**
     * 动态扩充的列表头参数
     * @param request
     * @param response
     * @param inspectionVO
     * @throws IOException
     */
    @PostMapping(value = "/inspectionItemExport")
    public void inspectionItemExport(HttpServletRequest request, HttpServletResponse response, InspectionVO inspectionVO) throws IOException{

        // Second-precision timestamp for the file name; the pattern joins all parts with hyphens
        // and has no colons, so downloads in different seconds get different names and the name
        // stays valid on common file systems.
        String date = DateUtil.format(DateUtil.date(),"yyyy-MM-dd-HH-mm-ss");
        // Headers are set before the output stream is written, because once EasyExcel starts the
        // body the response is committed and later header changes no longer reach the client.
        response.setCharacterEncoding("UTF-8");
        response.setHeader("content-Type", "application/vnd.ms-excel");
        // URLEncoder percent-encodes the Chinese title and timestamp as UTF-8 so the
        // Content-Disposition header carries only ASCII; the extension is appended after encoding.
        // A space would turn into '+', but neither part contains one.
        String filename = URLEncoder.encode("卫生检查信息导出"+date, "UTF-8")+ ".xlsx";
        response.setHeader("Content-Disposition", "attachment;filename="+filename);
        // The helper returns a new mutable list of 12 one-cell columns; the loop below appends to
        // it, so a shared list would grow with every request.
        List<List<String>> head = inspectionItemHead();
        List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();
        // Each item adds a column whose inner list gives stacked header rows: target "2" puts it
        // under 个人扣分项, target "1" under 宿舍扣分项, and any other value leaves only the item name. With
        // 3 items the sheet has 12 + 3 = 15 columns. A null itemTarget throws NullPointerException
        // and stops the export before the body is written.
        itemList.forEach(v->{
            // 检查项对象：2 个人，1 宿舍
            List<String> colHeader = new ArrayList<>();
            if(v.getItemTarget().equals("2")){
                colHeader.add("个人扣分项");
            }
            if(v.getItemTarget().equals("1")){
                colHeader.add("宿舍扣分项");
            }
            // The item name is the last header row; EasyExcel merges equal adjacent head cells by
            // default, so neighbouring items with the same group label share one top cell.
            colHeader.add(v.getItemName());
            head.add(colHeader);
        });
        // The same itemList is passed so the service can emit item cells in header order;
        // EasyExcel places each inner row list by position, so a row has to start with the 12
        // fixed values and then hold one value per item.
        List<List<String>> list = inspectionService.queryExcelList(inspectionVO, itemList);
        // Writes straight to the servlet output stream with CustomCellWriteHandler applied; the
        // sheet name differs from the file title here.
        EasyExcel.write(response.getOutputStream()).head(head)
                .registerWriteHandler(new CustomCellWriteHandler())
                .sheet("卫生检查详情导出").doWrite(list);
    }
    /**
     * Builds the 12 fixed leading columns, one header row each; the order of the adds below is the
     * column order.
     */
    private List<List<String>> inspectionItemHead() {
        List<List<String>> list = new ArrayList<>();
        List<String> head0 = new ArrayList<>();
        head0.add("校区");
        List<String> head1 = new ArrayList<>();
        head1.add("园区");
        List<String> head2 = new ArrayList<>();
        head2.add("楼宇");
        List<String> head3 = new ArrayList<>();
        head3.add("单元");
        List<String> head4 = new ArrayList<>();
        head4.add("楼层");
        List<String> head5 = new ArrayList<>();
        head5.add("房间");
        List<String> head6 = new ArrayList<>();
        head6.add("检查日期");
        List<String> head7 = new ArrayList<>();
        head7.add("检查人");
        List<String> head8 = new ArrayList<>();
        head8.add("公共扣分");
        List<String> head9 = new ArrayList<>();
        head9.add("个人扣分");
        List<String> head10 = new ArrayList<>();
        head10.add("宿舍得分");
        List<String> head11 = new ArrayList<>();
        head11.add("检查结果");
        list.add(head0);
        list.add(head1);
        list.add(head2);
        list.add(head3);
        list.add(head4);
        list.add(head5);
        list.add(head6);
        list.add(head7);
        list.add(head8);
        list.add(head9);
        list.add(head10);
        list.add(head11);
        return list;
    }


    /**
     * 辅导员检查总计明细导出
     * @param request
     * @param response
     * @param teacherInspectionTotalVO
     * @throws IOException
     */
    @PostMapping(value = "/inspectionTotalDetailExport")
    public void inspectionTotalDetailExport(HttpServletRequest request, HttpServletResponse response, TeacherInspectionTotalVO teacherInspectionTotalVO) throws IOException{
        String date = DateUtil.format(DateUtil.date(),"yyyy-MM-dd-HH-mm-ss");
        response.setCharacterEncoding("UTF-8");
        response.setHeader("content-Type", "application/vnd.ms-excel");
        String filename = URLEncoder.encode("卫生检查信息导出"+date, "UTF-8")+".xlsx";
        response.setHeader("Content-Disposition", "attachment;filename="+filename);
        // Four fixed columns come first here; the item columns follow exactly as in
        // inspectionItemExport.
        List<List<String>> head = inspectionTotalDetailHead();
        List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();
        itemList.forEach(v->{
            // 检查项对象：2 个人，1 宿舍
            List<String> colHeader = new ArrayList<>();
            if(v.getItemTarget().equals("2")){
                colHeader.add("个人扣分项");
            }
            if(v.getItemTarget().equals("1")){
                colHeader.add("宿舍扣分项");
            }
            colHeader.add(v.getItemName());
            head.add(colHeader);
        });
        // The totals service gets the item list for the same positional alignment: each row starts
        // with the four fixed values, then one value per item.
        List<List<String>> list = inspectionTotalService.queryTotalDetailExcelList(teacherInspectionTotalVO, itemList);
        // Unlike inspectionItemExport, the sheet name matches the file title.
        EasyExcel.write(response.getOutputStream()).head(head)
                .registerWriteHandler(new CustomCellWriteHandler())
                .sheet("卫生检查信息导出").doWrite(list);
    }

    /**
     * Fixed columns for the counselor detail export; a new list is built on each call because the
     * caller appends item columns to it.
     */
    private List<List<String>> inspectionTotalDetailHead() {
        List<List<String>> list = new ArrayList<>();
        List<String> head0 = new ArrayList<>();
        head0.add("辅导员");
        List<String> head1 = new ArrayList<>();
        head1.add("园区");
        List<String> head2 = new ArrayList<>();
        head2.add("周期");
        List<String> head3 = new ArrayList<>();
        head3.add("总宿舍数");
        list.add(head0);
        list.add(head1);
        list.add(head2);
        list.add(head3);
        return list;
    }

    /**
     * 辅导员检查总计导出
     * @param request
     * @param response
     * @param teacherInspectionTotalVO
     * @throws IOException
     */
    @PostMapping(value = "/inspectionTotalExport")
    public void inspectionTotalExport(HttpServletRequest request, HttpServletResponse response, TeacherInspectionTotalVO teacherInspectionTotalVO) throws IOException{
        // Counselor totals use a fixed template; only the detail export above has dynamic item
        // columns.
        List<InspectionTotalTemplate> list = inspectionTotalService.queryTotalExcelList(teacherInspectionTotalVO);
        ExcelExportUtils.exportData("宿舍卫生统计导出-辅导员",new InspectionTotalTemplate(),list,request,response);
    }

    /**
     * 学院检查总计导出
     * @param request
     * @param response
     * @param teacherInspectionTotalVO
     * @throws IOException
     */
    @PostMapping(value = "/deptInspectionTotalExport")
    public void deptInspectionTotalExport(HttpServletRequest request, HttpServletResponse response, TeacherInspectionTotalVO teacherInspectionTotalVO) throws IOException{
        List<InspectionDeptTemplate> list = inspectionTotalService.deptInspectionTotalExport(teacherInspectionTotalVO);
        ExcelExportUtils.exportData("宿舍卫生统计导出-学院",new InspectionDeptTemplate(),list,request,response);
    }

    /**
     * 个人卫生明细导出
     * @param request
     * @param response
     * @param inspectionBedVO
     * @throws IOException
     */
    @PostMapping(value = "/inspectionBedExport")
    public void inspectionBedExport(HttpServletRequest request, HttpServletResponse response, InspectionBedVO inspectionBedVO) throws IOException{
        List<InspectionBedTemplate> list = inspectionBedService.queryInspectionBedExcelList(inspectionBedVO);
        ExcelExportUtils.exportData("个人卫生明细导出",new InspectionBedTemplate(),list,request,response);
    }

    /**
     * 卫生检查总计tab导出
     * @param request
     * @param response
     * @param inspectionTotalVO
     * @throws IOException
     */
    @PostMapping(value = "/inspectionTotalTabExport")
    public void inspectionTotalTabExport(HttpServletRequest request, HttpServletResponse response, InspectionTotalVO inspectionTotalVO) throws IOException{
        // Same service as the counselor exports, but it filters with InspectionTotalVO rather than
        // TeacherInspectionTotalVO.
        List<InspectionTotalBedTemplate> list = inspectionTotalService.inspectionTotalTabExportList(inspectionTotalVO);
        ExcelExportUtils.exportData("卫生检查总计导出",new InspectionTotalBedTemplate(),list,request,response);
    }

}
