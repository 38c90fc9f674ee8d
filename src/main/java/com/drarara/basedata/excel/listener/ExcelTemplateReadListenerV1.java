/*
 * Base listener for template imports. EasyExcel calls invoke once per data row; invoke trims the
 * row's strings, clears its error text, and files the row under successList or errorList according
 * to the subclass's verifyHandler. doAfterAllAnalysed then hands every passing row to saveDataBase
 * in a single call and runs importEnd. Callers read the two lists and isSaveResult afterwards, and
 * storeErrors copies the error rows into ExcelErrorStore for a later download. The lists are never
 * cleared, so they accumulate if one instance reads more than once.
 */
package com.drarara.basedata.excel.listener;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.drarara.basedata.excel.template.ExcelTemplate;
import com.drarara.basedata.excel.utils.BeanAttributeValueTrimUtils;
import com.drarara.basedata.excel.utils.ExcelErrorStore;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Excel 模板读取监听器：逐行校验，校验通过的行在读完后一次入库，
 * 未通过的行连同错误信息留给"下载错误数据"。
 *
 * @param <T> 模板类
 */
public abstract class ExcelTemplateReadListenerV1<T extends ExcelTemplate> extends AnalysisEventListener<T> {

	/** 当前导入用户 */
	protected BladeUser user;

	/** 校验通过的行 */
	protected List<T> successList = new ArrayList<>();

	/** 校验未通过的行 */
	protected List<T> errorList = new ArrayList<>();

	/** 入库结果 */
	private boolean saveResult = true;

	/** 模板类 */
	private Class<?> templateClass;

	/**
	 * The user is kept for saveDataBase and for keying stored errors; it may be null.
	 */
	public ExcelTemplateReadListenerV1(BladeUser user) {
		this.user = user;
	}

	/** 缓存键前缀 */
	public abstract String getRedisKeyPrefix();

	/** 构造完成后的初始化 */
	public abstract void afterInit();

	/** 导入结束 */
	public abstract void importEnd();

	/** 校验通过的数据入库 */
	public abstract boolean saveDataBase(List<T> successList, BladeUser user);

	/** 校验一行 */
	public abstract boolean verifyHandler(T entity);

	/**
	 * 追加一条错误信息
	 */
	public void setErrorMessage(T entity, String message) {
		// Messages are joined with a comma. For example, existing "A" plus "B" gives "A,B". A
		// blank existing message is replaced rather than joined.
		String errorMsg = entity.getErrorMsg();
		entity.setErrorMsg(StringUtil.isBlank(errorMsg) ? message : errorMsg + "," + message);
	}

	@Override
	public void invoke(T data, AnalysisContext context) {
		if (templateClass == null) {
			templateClass = data.getClass();
		}
		BeanAttributeValueTrimUtils.trim(data);
		// Clearing first drops any text read from the file's own error column, so a re-uploaded
		// error file is judged only by this validation.
		data.setErrorMsg(null);
		// A row passes only when verifyHandler returns true and no message was added through
		// setErrorMessage.
		if (verifyHandler(data) && StringUtil.isBlank(data.getErrorMsg())) {
			successList.add(data);
		} else {
			errorList.add(data);
		}
	}

	@Override
	public void doAfterAllAnalysed(AnalysisContext context) {
		// With no passing rows, saveDataBase is not called and saveResult stays true.
		if (!successList.isEmpty()) {
			saveResult = saveDataBase(successList, user);
		}
		// Runs after the save attempt, and also when there was nothing to save.
		importEnd();
	}

	/**
	 * 读完之后保存错误行，供下载
	 */
	public void storeErrors(Class<?> templateClass) {
		// Stores a new list, so later changes to errorList do not alter what is downloaded. A null
		// user is stored under a null id.
		ExcelErrorStore.put(templateClass, user == null ? null : user.getUserId(), new ArrayList<>(errorList));
	}

	public List<T> getSuccessList() {
		return successList;
	}

	public List<T> getErrorList() {
		return errorList;
	}

	public boolean isSaveResult() {
		return saveResult;
	}

}
