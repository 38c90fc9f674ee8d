/*
 * Holds one row of a tabulated report as a mutable bean: a campus id, two SQL text fields and 121
 * further String columns. Callers set the values and read them back unchanged, because no method
 * here computes, parses or validates any of them. When Jackson serializes the bean, its default
 * detection finds the properties through the public getters, and it writes the campus id as a JSON
 * string; Swagger reads the field descriptions from the annotations. Equality, hashing and the
 * text form each walk every field through its getter in declaration order, so they stay consistent
 * only while all three list the same fields.
 */
package com.drarara.custom.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * as null. A row is filled by calling setters one at a time, and Jackson can build instances from
 * JSON the same way through the public setters. Nothing ties the fields to one another, so any
 * subset may be left null. The class has no synchronization, so an instance shared between threads
 * needs outside coordination while it is being filled.
 */
public class Report2VO {
	/**
	 * This is the only field that is not a String. ToStringSerializer makes Jackson write the
	 * value as a JSON string such as "1234567890123456789" instead of a bare number. That keeps
	 * ids above 2^53 exact for JavaScript clients, whose numbers are doubles. Because the field is
	 * a boxed Long it can be null, and callers that unbox it must check for null first.
	 */
	@ApiModelProperty(value = "校区ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long campusId;
	/**
	 * Carries SQL text as a plain String alongside the report columns; nothing here runs, checks
	 * or escapes it. It takes part in equals, hashCode and toString like every other field. As a
	 * result, two rows with identical counts but different SQL text compare unequal, and any log
	 * line that prints the bean through toString shows the whole statement.
	 */
	@ApiModelProperty(value = "sql")
    private String sql;
	/**
	 * A second SQL string kept next to sql and handled the same way: stored and returned as given,
	 * included in equality and hashing, and printed by toString. Its Swagger description is just
	 * the field name, so generated API docs show nothing beyond the name.
	 */
	@ApiModelProperty(value = "titleSql")
	private String titleSql;
	/**
	 * The descriptive columns from here on are Strings, not numbers, even where their descriptions
	 * name counts. The bean therefore accepts any text, including empty strings, and leaves
	 * formatting and arithmetic to whoever fills or reads it. equals compares them with
	 * String.equals, so "05" and "5" are different values.
	 */
	@ApiModelProperty(value = "公寓号")
		private String ly;
		@ApiModelProperty(value = "性别")
		private String xb;
		/**
		 * Counts held as text must be parsed before any arithmetic. For example,
		 * Integer.parseInt("12") gives 12, but Integer.parseInt("") throws NumberFormatException,
		 * and a null here would also fail to parse. Code that totals these columns has to decide
		 * how to treat empty or missing values, because this class makes no such choice.
		 */
		@ApiModelProperty(value = "房间数")
		private String fjs;
		@ApiModelProperty(value = "床位数")
		private String cws;
		/**
		 * This value is not derived from cws or any other field inside this class. If it is meant
		 * to agree with them, the code that sets the row has to keep them in step, because no
		 * setter updates a related field.
		 */
		@ApiModelProperty(value = "男女床位小计")
		private String zcws;
		/**
		 * shao and han are independent Strings like the rest; setting one leaves the other
		 * untouched. Nothing here checks that they add up to any other column.
		 */
		@ApiModelProperty(value = "民")
		private String shao;
		@ApiModelProperty(value = "汉")
		private String han;
		/**
		 * hj1 through hj4 carry the same Swagger description, so the docs cannot tell the four
		 * apart; only the numeric suffix does. The JSON property names come out as hj1 to hj4 from
		 * the getter names. Every later group repeats this four-slot shape. Slot numbers mean the
		 * same thing across groups only if the code that calls the setters treats them that way;
		 * nothing here enforces it.
		 */
		@ApiModelProperty(value = "合计")
		private String hj1;
		@ApiModelProperty(value = "合计")
		private String hj2;
		@ApiModelProperty(value = "合计")
		private String hj3;
		@ApiModelProperty(value = "合计")
		private String hj4;
		/**
		 * Like zcws, this is stored exactly as set and is not recomputed from cws or kcws. A row
		 * can therefore hold figures that do not add up, and no method here will notice.
		 */
		@ApiModelProperty(value = "住宿人数")
		private String zsrs;
		/**
		 * Setting this does not change zsrs or cws, and changing those does not update it. Any
		 * relation among the three exists only in the code that fills the row.
		 */
		@ApiModelProperty(value = "空床位数")
		private String kcws;
		/**
		 * First of 27 groups with four String slots each, 108 fields in all, running through
		 * lcyxb4. Each group is a prefix plus the digits 1 to 4. Every group must also appear in
		 * the getters, setters, equals, hashCode and toString. A group declared here without
		 * accessors would have no getter for Jackson's default detection, and equality would
		 * ignore it.
		 */
		@ApiModelProperty(value = "中医")
		private String zy1;
		@ApiModelProperty(value = "中医")
		private String zy2;
		@ApiModelProperty(value = "中医")
		private String zy3;
		@ApiModelProperty(value = "中医")
		private String zy4;
		/**
		 * The wy group has the same shape as zy: four independent Strings under one repeated
		 * description. Nothing groups them into an array or list, so code that reads a whole group
		 * has to call four getters.
		 */
		@ApiModelProperty(value = "维医")
		private String wy1;
		@ApiModelProperty(value = "维医")
		private String wy2;
		@ApiModelProperty(value = "维医")
		private String wy3;
		@ApiModelProperty(value = "维医")
		private String wy4;
		@ApiModelProperty(value = "基础")
		private String jc1;
		@ApiModelProperty(value = "基础")
		private String jc2;
		@ApiModelProperty(value = "基础")
		private String jc3;
		@ApiModelProperty(value = "基础")
		private String jc4;
		/**
		 * As in every group, a missing slot is null, not zero. With Jackson's default inclusion, a
		 * null slot is written to JSON as null, and a client that expects a number or string has
		 * to allow for it.
		 */
		@ApiModelProperty(value = "药学")
		private String yx1;
		@ApiModelProperty(value = "药学")
		private String yx2;
		@ApiModelProperty(value = "药学")
		private String yx3;
		@ApiModelProperty(value = "药学")
		private String yx4;
		@ApiModelProperty(value = "护理")
		private String hl1;
		@ApiModelProperty(value = "护理")
		private String hl2;
		@ApiModelProperty(value = "护理")
		private String hl3;
		@ApiModelProperty(value = "护理")
		private String hl4;
		/**
		 * Each row exposes 124 properties when serialized, one per field. Adding or removing a
		 * group changes the shape of every JSON row, so clients that address columns by name have
		 * to change with it.
		 */
		@ApiModelProperty(value = "工程")
		private String gc1;
		@ApiModelProperty(value = "工程")
		private String gc2;
		@ApiModelProperty(value = "工程")
		private String gc3;
		@ApiModelProperty(value = "工程")
		private String gc4;
		@ApiModelProperty(value = "公卫")
		private String gw1;
		@ApiModelProperty(value = "公卫")
		private String gw2;
		@ApiModelProperty(value = "公卫")
		private String gw3;
		@ApiModelProperty(value = "公卫")
		private String gw4;
		@ApiModelProperty(value = "语言")
		private String yy1;
		@ApiModelProperty(value = "语言")
		private String yy2;
		@ApiModelProperty(value = "语言")
		private String yy3;
		@ApiModelProperty(value = "语言")
		private String yy4;
		/**
		 * Fields are declared in the same order used by equals, hashCode and toString. Keeping new
		 * groups in that order keeps the three methods aligned and the printed form readable.
		 */
		@ApiModelProperty(value = "马院")
		private String my1;
		@ApiModelProperty(value = "马院")
		private String my2;
		@ApiModelProperty(value = "马院")
		private String my3;
		@ApiModelProperty(value = "马院")
		private String my4;
		@ApiModelProperty(value = "一临床")
		private String ylc1;
		@ApiModelProperty(value = "一临床")
		private String ylc2;
		@ApiModelProperty(value = "一临床")
		private String ylc3;
		@ApiModelProperty(value = "一临床")
		private String ylc4;
		@ApiModelProperty(value = "二临床")
		private String elc1;
		@ApiModelProperty(value = "二临床")
		private String elc2;
		@ApiModelProperty(value = "二临床")
		private String elc3;
		@ApiModelProperty(value = "二临床")
		private String elc4;
		@ApiModelProperty(value = "三临床")
		private String slc1;
		@ApiModelProperty(value = "三临床")
		private String slc2;
		@ApiModelProperty(value = "三临床")
		private String slc3;
		@ApiModelProperty(value = "三临床")
		private String slc4;
		/**
		 * The prefix silc differs from slc by one letter, and the accessors follow it exactly
		 * (getSilc1, setSilc1). Every slot has the same String type, so a call that mixes up the
		 * two names still compiles and quietly writes one group's value into the other.
		 */
		@ApiModelProperty(value = "四临床")
		private String silc1;
		@ApiModelProperty(value = "四临床")
		private String silc2;
		@ApiModelProperty(value = "四临床")
		private String silc3;
		@ApiModelProperty(value = "四临床")
		private String silc4;
		@ApiModelProperty(value = "五临床")
		private String wlc1;
		@ApiModelProperty(value = "五临床")
		private String wlc2;
		@ApiModelProperty(value = "五临床")
		private String wlc3;
		@ApiModelProperty(value = "五临床")
		private String wlc4;
		@ApiModelProperty(value = "六临床")
		private String llc1;
		@ApiModelProperty(value = "六临床")
		private String llc2;
		@ApiModelProperty(value = "六临床")
		private String llc3;
		@ApiModelProperty(value = "六临床")
		private String llc4;
		/**
		 * No other field sits between llc4 and blc1, and nothing iterates over the groups as a
		 * sequence. Their listing order affects only the order in which they are hashed and
		 * printed.
		 */
		@ApiModelProperty(value = "八临床")
		private String blc1;
		@ApiModelProperty(value = "八临床")
		private String blc2;
		@ApiModelProperty(value = "八临床")
		private String blc3;
		@ApiModelProperty(value = "八临床")
		private String blc4;
		@ApiModelProperty(value = "高职")
		private String gz1;
		@ApiModelProperty(value = "高职")
		private String gz2;
		@ApiModelProperty(value = "高职")
		private String gz3;
		@ApiModelProperty(value = "高职")
		private String gz4;
		/**
		 * Another independent four-slot group; its values follow the same rules as the rest: any
		 * String or null, with no link to the hj totals or to other groups.
		 */
		@ApiModelProperty(value = "研究生学院")
		private String yjs1;
		@ApiModelProperty(value = "研究生学院")
		private String yjs2;
		@ApiModelProperty(value = "研究生学院")
		private String yjs3;
		@ApiModelProperty(value = "研究生学院")
		private String yjs4;
		@ApiModelProperty(value = "健康")
		private String jk1;
		@ApiModelProperty(value = "健康")
		private String jk2;
		@ApiModelProperty(value = "健康")
		private String jk3;
		@ApiModelProperty(value = "健康")
		private String jk4;
		@ApiModelProperty(value = "口腔")
		private String kq1;
		@ApiModelProperty(value = "口腔")
		private String kq2;
		@ApiModelProperty(value = "口腔")
		private String kq3;
		@ApiModelProperty(value = "口腔")
		private String kq4;
		@ApiModelProperty(value = "儿科")
		private String ek1;
		@ApiModelProperty(value = "儿科")
		private String ek2;
		@ApiModelProperty(value = "儿科")
		private String ek3;
		@ApiModelProperty(value = "儿科")
		private String ek4;
		@ApiModelProperty(value = "全科")
		private String qk1;
		@ApiModelProperty(value = "全科")
		private String qk2;
		@ApiModelProperty(value = "全科")
		private String qk3;
		@ApiModelProperty(value = "全科")
		private String qk4;
		@ApiModelProperty(value = "区人民医院")
		private String rm1;
		@ApiModelProperty(value = "区人民医院")
		private String rm2;
		@ApiModelProperty(value = "区人民医院")
		private String rm3;
		@ApiModelProperty(value = "区人民医院")
		private String rm4;
		@ApiModelProperty(value = "军区总医院")
		private String jq1;
		@ApiModelProperty(value = "军区总医院")
		private String jq2;
		@ApiModelProperty(value = "军区总医院")
		private String jq3;
		@ApiModelProperty(value = "军区总医院")
		private String jq4;
		@ApiModelProperty(value = "乌市中医院")
		private String ws1;
		@ApiModelProperty(value = "乌市中医院")
		private String ws2;
		@ApiModelProperty(value = "乌市中医院")
		private String ws3;
		@ApiModelProperty(value = "乌市中医院")
		private String ws4;
		/**
		 * The cz slots are compared, hashed and printed like the other groups. A change to any one
		 * of them changes equality and the hash of the whole row.
		 */
		@ApiModelProperty(value = "残职")
		private String cz1;
		@ApiModelProperty(value = "残职")
		private String cz2;
		@ApiModelProperty(value = "残职")
		private String cz3;
		@ApiModelProperty(value = "残职")
		private String cz4;
		/**
		 * This is the last group, and lcyxb4 is the final field in equals, hashCode and toString.
		 * A new group added after it should be appended after lcyxb4 in all three methods so they
		 * keep the same field order.
		 */
		@ApiModelProperty(value = "临床医学部")
		private String lcyxb1;
		@ApiModelProperty(value = "临床医学部")
		private String lcyxb2;
		@ApiModelProperty(value = "临床医学部")
		private String lcyxb3;
		@ApiModelProperty(value = "临床医学部")
		private String lcyxb4;
		/**
		 * Returns the stored boxed Long, or null if it was never set. Assigning the result to a
		 * primitive long unboxes it and throws NullPointerException when it is null. When Jackson
		 * serializes the property, the field's ToStringSerializer shapes the value this getter
		 * returns.
		 */
		public Long getCampusId() {
			return campusId;
		}
		/**
		 * Returns the stored reference. Strings are immutable, so handing it out does not let
		 * callers change the bean.
		 */
		public String getSql() {
			return sql;
		}
		public String getTitleSql() {
			return titleSql;
		}
		/**
		 * Plain accessors from here to getLcyxb4, one per field, each returning the stored String
		 * or null. equals, hashCode and toString call these getters instead of reading fields, so
		 * a subclass that overrides one changes what those methods see.
		 */
		public String getLy() {
			return ly;
		}
		public String getXb() {
			return xb;
		}
		public String getFjs() {
			return fjs;
		}
		public String getCws() {
			return cws;
		}
		public String getZcws() {
			return zcws;
		}
		public String getShao() {
			return shao;
		}
		public String getHan() {
			return han;
		}
		/**
		 * Under the standard bean naming rule, getHj1 yields the JSON property hj1 by dropping get
		 * and lowercasing the leading letter. The same rule gives zy1, silc1 and lcyxb1 for the
		 * other groups.
		 */
		public String getHj1() {
			return hj1;
		}
		public String getHj2() {
			return hj2;
		}
		public String getHj3() {
			return hj3;
		}
		public String getHj4() {
			return hj4;
		}
		/**
		 * Returns the text exactly as stored. Whether it is numeric, empty or null depends only on
		 * what was passed to setZsrs.
		 */
		public String getZsrs() {
			return zsrs;
		}
		public String getKcws() {
			return kcws;
		}
		public String getZy1() {
			return zy1;
		}
		public String getZy2() {
			return zy2;
		}
		public String getZy3() {
			return zy3;
		}
		public String getZy4() {
			return zy4;
		}
		public String getWy1() {
			return wy1;
		}
		public String getWy2() {
			return wy2;
		}
		public String getWy3() {
			return wy3;
		}
		public String getWy4() {
			return wy4;
		}
		public String getJc1() {
			return jc1;
		}
		public String getJc2() {
			return jc2;
		}
		public String getJc3() {
			return jc3;
		}
		public String getJc4() {
			return jc4;
		}
		public String getYx1() {
			return yx1;
		}
		public String getYx2() {
			return yx2;
		}
		public String getYx3() {
			return yx3;
		}
		public String getYx4() {
			return yx4;
		}
		public String getHl1() {
			return hl1;
		}
		public String getHl2() {
			return hl2;
		}
		public String getHl3() {
			return hl3;
		}
		public String getHl4() {
			return hl4;
		}
		public String getGc1() {
			return gc1;
		}
		public String getGc2() {
			return gc2;
		}
		public String getGc3() {
			return gc3;
		}
		public String getGc4() {
			return gc4;
		}
		public String getGw1() {
			return gw1;
		}
		public String getGw2() {
			return gw2;
		}
		public String getGw3() {
			return gw3;
		}
		public String getGw4() {
			return gw4;
		}
		public String getYy1() {
			return yy1;
		}
		public String getYy2() {
			return yy2;
		}
		public String getYy3() {
			return yy3;
		}
		public String getYy4() {
			return yy4;
		}
		public String getMy1() {
			return my1;
		}
		public String getMy2() {
			return my2;
		}
		public String getMy3() {
			return my3;
		}
		public String getMy4() {
			return my4;
		}
		public String getYlc1() {
			return ylc1;
		}
		public String getYlc2() {
			return ylc2;
		}
		public String getYlc3() {
			return ylc3;
		}
		public String getYlc4() {
			return ylc4;
		}
		public String getElc1() {
			return elc1;
		}
		public String getElc2() {
			return elc2;
		}
		public String getElc3() {
			return elc3;
		}
		public String getElc4() {
			return elc4;
		}
		public String getSlc1() {
			return slc1;
		}
		public String getSlc2() {
			return slc2;
		}
		public String getSlc3() {
			return slc3;
		}
		public String getSlc4() {
			return slc4;
		}
		/**
		 * The silc accessors are kept apart from the slc ones only by their exact names. A caller
		 * that reads one group when it means the other gets a valid String and no error.
		 */
		public String getSilc1() {
			return silc1;
		}
		public String getSilc2() {
			return silc2;
		}
		public String getSilc3() {
			return silc3;
		}
		public String getSilc4() {
			return silc4;
		}
		public String getWlc1() {
			return wlc1;
		}
		public String getWlc2() {
			return wlc2;
		}
		public String getWlc3() {
			return wlc3;
		}
		public String getWlc4() {
			return wlc4;
		}
		public String getLlc1() {
			return llc1;
		}
		public String getLlc2() {
			return llc2;
		}
		public String getLlc3() {
			return llc3;
		}
		public String getLlc4() {
			return llc4;
		}
		public String getBlc1() {
			return blc1;
		}
		public String getBlc2() {
			return blc2;
		}
		public String getBlc3() {
			return blc3;
		}
		public String getBlc4() {
			return blc4;
		}
		public String getGz1() {
			return gz1;
		}
		public String getGz2() {
			return gz2;
		}
		public String getGz3() {
			return gz3;
		}
		public String getGz4() {
			return gz4;
		}
		public String getYjs1() {
			return yjs1;
		}
		public String getYjs2() {
			return yjs2;
		}
		public String getYjs3() {
			return yjs3;
		}
		public String getYjs4() {
			return yjs4;
		}
		public String getJk1() {
			return jk1;
		}
		public String getJk2() {
			return jk2;
		}
		public String getJk3() {
			return jk3;
		}
		public String getJk4() {
			return jk4;
		}
		public String getKq1() {
			return kq1;
		}
		public String getKq2() {
			return kq2;
		}
		public String getKq3() {
			return kq3;
		}
		public String getKq4() {
			return kq4;
		}
		public String getEk1() {
			return ek1;
		}
		public String getEk2() {
			return ek2;
		}
		public String getEk3() {
			return ek3;
		}
		public String getEk4() {
			return ek4;
		}
		public String getQk1() {
			return qk1;
		}
		public String getQk2() {
			return qk2;
		}
		public String getQk3() {
			return qk3;
		}
		public String getQk4() {
			return qk4;
		}
		public String getRm1() {
			return rm1;
		}
		public String getRm2() {
			return rm2;
		}
		public String getRm3() {
			return rm3;
		}
		public String getRm4() {
			return rm4;
		}
		public String getJq1() {
			return jq1;
		}
		public String getJq2() {
			return jq2;
		}
		public String getJq3() {
			return jq3;
		}
		public String getJq4() {
			return jq4;
		}
		public String getWs1() {
			return ws1;
		}
		public String getWs2() {
			return ws2;
		}
		public String getWs3() {
			return ws3;
		}
		public String getWs4() {
			return ws4;
		}
		public String getCz1() {
			return cz1;
		}
		public String getCz2() {
			return cz2;
		}
		public String getCz3() {
			return cz3;
		}
		public String getCz4() {
			return cz4;
		}
		/**
		 * Last getter in the class. equals, hashCode and toString reach the lcyxb group through
		 * these four methods, so renaming them means editing all three methods.
		 */
		public String getLcyxb1() {
			return lcyxb1;
		}
		public String getLcyxb2() {
			return lcyxb2;
		}
		public String getLcyxb3() {
			return lcyxb3;
		}
		public String getLcyxb4() {
			return lcyxb4;
		}
		/**
		 * Stores the reference as given, null included. Nothing checks that the id is positive or
		 * refers to an existing campus. Long is immutable, so keeping the caller's reference does
		 * not let the caller change the stored value later.
		 */
		public void setCampusId(Long campusId) {
			this.campusId = campusId;
		}
		/**
		 * Accepts any text, including null or empty. The bean does not parse or escape it, so
		 * whatever is stored here is exactly what later code gets back from getSql.
		 */
		public void setSql(String sql) {
			this.sql = sql;
		}
		public void setTitleSql(String titleSql) {
			this.titleSql = titleSql;
		}
		/**
		 * Setters from here to setLcyxb4 each overwrite one field and touch nothing else. Related
		 * figures such as subtotals are therefore not kept in step automatically. Each call also
		 * changes the instance's hash, which matters once the instance is held in a hash-based
		 * collection.
		 */
		public void setLy(String ly) {
			this.ly = ly;
		}
		public void setXb(String xb) {
			this.xb = xb;
		}
		public void setFjs(String fjs) {
			this.fjs = fjs;
		}
		public void setCws(String cws) {
			this.cws = cws;
		}
		public void setZcws(String zcws) {
			this.zcws = zcws;
		}
		public void setShao(String shao) {
			this.shao = shao;
		}
		public void setHan(String han) {
			this.han = han;
		}
		/**
		 * Each hj setter writes only its own slot. Calling setHj1 twice keeps the last value.
		 * There is no bulk setter, so filling a row takes one call per slot.
		 */
		public void setHj1(String hj1) {
			this.hj1 = hj1;
		}
		public void setHj2(String hj2) {
			this.hj2 = hj2;
		}
		public void setHj3(String hj3) {
			this.hj3 = hj3;
		}
		public void setHj4(String hj4) {
			this.hj4 = hj4;
		}
		public void setZsrs(String zsrs) {
			this.zsrs = zsrs;
		}
		public void setKcws(String kcws) {
			this.kcws = kcws;
		}
		/**
		 * Like every group setter, it performs no conversion, so a value such as " 3" with a
		 * leading space is stored and later compared with that space.
		 */
		public void setZy1(String zy1) {
			this.zy1 = zy1;
		}
		public void setZy2(String zy2) {
			this.zy2 = zy2;
		}
		public void setZy3(String zy3) {
			this.zy3 = zy3;
		}
		public void setZy4(String zy4) {
			this.zy4 = zy4;
		}
		public void setWy1(String wy1) {
			this.wy1 = wy1;
		}
		public void setWy2(String wy2) {
			this.wy2 = wy2;
		}
		public void setWy3(String wy3) {
			this.wy3 = wy3;
		}
		public void setWy4(String wy4) {
			this.wy4 = wy4;
		}
		public void setJc1(String jc1) {
			this.jc1 = jc1;
		}
		public void setJc2(String jc2) {
			this.jc2 = jc2;
		}
		public void setJc3(String jc3) {
			this.jc3 = jc3;
		}
		public void setJc4(String jc4) {
			this.jc4 = jc4;
		}
		public void setYx1(String yx1) {
			this.yx1 = yx1;
		}
		public void setYx2(String yx2) {
			this.yx2 = yx2;
		}
		public void setYx3(String yx3) {
			this.yx3 = yx3;
		}
		public void setYx4(String yx4) {
			this.yx4 = yx4;
		}
		public void setHl1(String hl1) {
			this.hl1 = hl1;
		}
		public void setHl2(String hl2) {
			this.hl2 = hl2;
		}
		public void setHl3(String hl3) {
			this.hl3 = hl3;
		}
		public void setHl4(String hl4) {
			this.hl4 = hl4;
		}
		public void setGc1(String gc1) {
			this.gc1 = gc1;
		}
		public void setGc2(String gc2) {
			this.gc2 = gc2;
		}
		public void setGc3(String gc3) {
			this.gc3 = gc3;
		}
		public void setGc4(String gc4) {
			this.gc4 = gc4;
		}
		public void setGw1(String gw1) {
			this.gw1 = gw1;
		}
		public void setGw2(String gw2) {
			this.gw2 = gw2;
		}
		public void setGw3(String gw3) {
			this.gw3 = gw3;
		}
		public void setGw4(String gw4) {
			this.gw4 = gw4;
		}
		public void setYy1(String yy1) {
			this.yy1 = yy1;
		}
		public void setYy2(String yy2) {
			this.yy2 = yy2;
		}
		public void setYy3(String yy3) {
			this.yy3 = yy3;
		}
		public void setYy4(String yy4) {
			this.yy4 = yy4;
		}
		public void setMy1(String my1) {
			this.my1 = my1;
		}
		public void setMy2(String my2) {
			this.my2 = my2;
		}
		public void setMy3(String my3) {
			this.my3 = my3;
		}
		public void setMy4(String my4) {
			this.my4 = my4;
		}
		public void setYlc1(String ylc1) {
			this.ylc1 = ylc1;
		}
		public void setYlc2(String ylc2) {
			this.ylc2 = ylc2;
		}
		public void setYlc3(String ylc3) {
			this.ylc3 = ylc3;
		}
		public void setYlc4(String ylc4) {
			this.ylc4 = ylc4;
		}
		public void setElc1(String elc1) {
			this.elc1 = elc1;
		}
		public void setElc2(String elc2) {
			this.elc2 = elc2;
		}
		public void setElc3(String elc3) {
			this.elc3 = elc3;
		}
		public void setElc4(String elc4) {
			this.elc4 = elc4;
		}
		public void setSlc1(String slc1) {
			this.slc1 = slc1;
		}
		public void setSlc2(String slc2) {
			this.slc2 = slc2;
		}
		public void setSlc3(String slc3) {
			this.slc3 = slc3;
		}
		public void setSlc4(String slc4) {
			this.slc4 = slc4;
		}
		/**
		 * Writes only silc1; setSlc1, with a nearly identical name, writes a different field. Both
		 * accept any String.
		 */
		public void setSilc1(String silc1) {
			this.silc1 = silc1;
		}
		public void setSilc2(String silc2) {
			this.silc2 = silc2;
		}
		public void setSilc3(String silc3) {
			this.silc3 = silc3;
		}
		public void setSilc4(String silc4) {
			this.silc4 = silc4;
		}
		public void setWlc1(String wlc1) {
			this.wlc1 = wlc1;
		}
		public void setWlc2(String wlc2) {
			this.wlc2 = wlc2;
		}
		public void setWlc3(String wlc3) {
			this.wlc3 = wlc3;
		}
		public void setWlc4(String wlc4) {
			this.wlc4 = wlc4;
		}
		public void setLlc1(String llc1) {
			this.llc1 = llc1;
		}
		public void setLlc2(String llc2) {
			this.llc2 = llc2;
		}
		public void setLlc3(String llc3) {
			this.llc3 = llc3;
		}
		public void setLlc4(String llc4) {
			this.llc4 = llc4;
		}
		public void setBlc1(String blc1) {
			this.blc1 = blc1;
		}
		public void setBlc2(String blc2) {
			this.blc2 = blc2;
		}
		public void setBlc3(String blc3) {
			this.blc3 = blc3;
		}
		public void setBlc4(String blc4) {
			this.blc4 = blc4;
		}
		public void setGz1(String gz1) {
			this.gz1 = gz1;
		}
		public void setGz2(String gz2) {
			this.gz2 = gz2;
		}
		public void setGz3(String gz3) {
			this.gz3 = gz3;
		}
		public void setGz4(String gz4) {
			this.gz4 = gz4;
		}
		public void setYjs1(String yjs1) {
			this.yjs1 = yjs1;
		}
		public void setYjs2(String yjs2) {
			this.yjs2 = yjs2;
		}
		public void setYjs3(String yjs3) {
			this.yjs3 = yjs3;
		}
		public void setYjs4(String yjs4) {
			this.yjs4 = yjs4;
		}
		public void setJk1(String jk1) {
			this.jk1 = jk1;
		}
		public void setJk2(String jk2) {
			this.jk2 = jk2;
		}
		public void setJk3(String jk3) {
			this.jk3 = jk3;
		}
		public void setJk4(String jk4) {
			this.jk4 = jk4;
		}
		public void setKq1(String kq1) {
			this.kq1 = kq1;
		}
		public void setKq2(String kq2) {
			this.kq2 = kq2;
		}
		public void setKq3(String kq3) {
			this.kq3 = kq3;
		}
		public void setKq4(String kq4) {
			this.kq4 = kq4;
		}
		public void setEk1(String ek1) {
			this.ek1 = ek1;
		}
		public void setEk2(String ek2) {
			this.ek2 = ek2;
		}
		public void setEk3(String ek3) {
			this.ek3 = ek3;
		}
		public void setEk4(String ek4) {
			this.ek4 = ek4;
		}
		public void setQk1(String qk1) {
			this.qk1 = qk1;
		}
		public void setQk2(String qk2) {
			this.qk2 = qk2;
		}
		public void setQk3(String qk3) {
			this.qk3 = qk3;
		}
		public void setQk4(String qk4) {
			this.qk4 = qk4;
		}
		public void setRm1(String rm1) {
			this.rm1 = rm1;
		}
		public void setRm2(String rm2) {
			this.rm2 = rm2;
		}
		public void setRm3(String rm3) {
			this.rm3 = rm3;
		}
		public void setRm4(String rm4) {
			this.rm4 = rm4;
		}
		public void setJq1(String jq1) {
			this.jq1 = jq1;
		}
		public void setJq2(String jq2) {
			this.jq2 = jq2;
		}
		public void setJq3(String jq3) {
			this.jq3 = jq3;
		}
		public void setJq4(String jq4) {
			this.jq4 = jq4;
		}
		public void setWs1(String ws1) {
			this.ws1 = ws1;
		}
		public void setWs2(String ws2) {
			this.ws2 = ws2;
		}
		public void setWs3(String ws3) {
			this.ws3 = ws3;
		}
		public void setWs4(String ws4) {
			this.ws4 = ws4;
		}
		public void setCz1(String cz1) {
			this.cz1 = cz1;
		}
		public void setCz2(String cz2) {
			this.cz2 = cz2;
		}
		public void setCz3(String cz3) {
			this.cz3 = cz3;
		}
		public void setCz4(String cz4) {
			this.cz4 = cz4;
		}
		/**
		 * Last setter; with the ones above, it gives each of the 124 fields exactly one setter,
		 * which is how Jackson and callers populate a row.
		 */
		public void setLcyxb1(String lcyxb1) {
			this.lcyxb1 = lcyxb1;
		}
		public void setLcyxb2(String lcyxb2) {
			this.lcyxb2 = lcyxb2;
		}
		public void setLcyxb3(String lcyxb3) {
			this.lcyxb3 = lcyxb3;
		}
		public void setLcyxb4(String lcyxb4) {
			this.lcyxb4 = lcyxb4;
		}
		/**
		 * Value equality over all 124 fields, compared in declaration order through the getters.
		 * It returns false at the first field that differs, so it does more work the more fields
		 * the two rows share. Two freshly built instances with every field null are equal.
		 */
		@Override
		public boolean equals(final Object o) {
			// Identity shortcut: an instance is equal to itself without any field being compared.
			if (o == this) return true;
			// Rejects null and any object that is neither a Report2VO nor a subclass of it.
			// instanceof is false for null, so no separate null check is needed.
			if (!(o instanceof Report2VO)) return false;
			final Report2VO other = (Report2VO) o;
			// Asks the other object whether it accepts this one. If a subclass overrides canEqual
			// to require its own type, a base instance compares unequal to it in both directions,
			// which keeps equals symmetric when the subclass adds fields.
			if (!other.canEqual((Object) this)) return false;
			final Object this$campusId = this.getCampusId();
			final Object other$campusId = other.getCampusId();
			// This pattern repeats for every field: if this side is null, the fields match only
			// when the other side is null too; otherwise the value's own equals decides.
			// Long.equals compares values, so two distinct Long objects holding 7 are equal, while
			// a null id never equals a non-null one.
			if (this$campusId == null ? other$campusId != null : !this$campusId.equals(other$campusId)) return false;
			final Object this$sql = this.getSql();
			final Object other$sql = other.getSql();
			// Exact, case-sensitive text comparison. SQL that differs only in whitespace or letter
			// case makes the rows unequal.
			if (this$sql == null ? other$sql != null : !this$sql.equals(other$sql)) return false;
			final Object this$titleSql = this.getTitleSql();
			final Object other$titleSql = other.getTitleSql();
			if (this$titleSql == null ? other$titleSql != null : !this$titleSql.equals(other$titleSql)) return false;
			final Object this$ly = this.getLy();
			final Object other$ly = other.getLy();
			if (this$ly == null ? other$ly != null : !this$ly.equals(other$ly)) return false;
			final Object this$xb = this.getXb();
			final Object other$xb = other.getXb();
			if (this$xb == null ? other$xb != null : !this$xb.equals(other$xb)) return false;
			final Object this$fjs = this.getFjs();
			final Object other$fjs = other.getFjs();
			if (this$fjs == null ? other$fjs != null : !this$fjs.equals(other$fjs)) return false;
			final Object this$cws = this.getCws();
			final Object other$cws = other.getCws();
			if (this$cws == null ? other$cws != null : !this$cws.equals(other$cws)) return false;
			final Object this$zcws = this.getZcws();
			final Object other$zcws = other.getZcws();
			if (this$zcws == null ? other$zcws != null : !this$zcws.equals(other$zcws)) return false;
			final Object this$shao = this.getShao();
			final Object other$shao = other.getShao();
			if (this$shao == null ? other$shao != null : !this$shao.equals(other$shao)) return false;
			final Object this$han = this.getHan();
			final Object other$han = other.getHan();
			if (this$han == null ? other$han != null : !this$han.equals(other$han)) return false;
			final Object this$hj1 = this.getHj1();
			final Object other$hj1 = other.getHj1();
			// Text comparison, not numeric: "10" and "10.0" are different values even if they
			// stand for the same count.
			if (this$hj1 == null ? other$hj1 != null : !this$hj1.equals(other$hj1)) return false;
			final Object this$hj2 = this.getHj2();
			final Object other$hj2 = other.getHj2();
			if (this$hj2 == null ? other$hj2 != null : !this$hj2.equals(other$hj2)) return false;
			final Object this$hj3 = this.getHj3();
			final Object other$hj3 = other.getHj3();
			if (this$hj3 == null ? other$hj3 != null : !this$hj3.equals(other$hj3)) return false;
			final Object this$hj4 = this.getHj4();
			final Object other$hj4 = other.getHj4();
			if (this$hj4 == null ? other$hj4 != null : !this$hj4.equals(other$hj4)) return false;
			final Object this$zsrs = this.getZsrs();
			final Object other$zsrs = other.getZsrs();
			if (this$zsrs == null ? other$zsrs != null : !this$zsrs.equals(other$zsrs)) return false;
			final Object this$kcws = this.getKcws();
			final Object other$kcws = other.getKcws();
			if (this$kcws == null ? other$kcws != null : !this$kcws.equals(other$kcws)) return false;
			final Object this$zy1 = this.getZy1();
			final Object other$zy1 = other.getZy1();
			// Group slots are compared one by one in suffix order. A row that differs only in zy3
			// passes the zy1 and zy2 checks and returns false at zy3.
			if (this$zy1 == null ? other$zy1 != null : !this$zy1.equals(other$zy1)) return false;
			final Object this$zy2 = this.getZy2();
			final Object other$zy2 = other.getZy2();
			if (this$zy2 == null ? other$zy2 != null : !this$zy2.equals(other$zy2)) return false;
			final Object this$zy3 = this.getZy3();
			final Object other$zy3 = other.getZy3();
			if (this$zy3 == null ? other$zy3 != null : !this$zy3.equals(other$zy3)) return false;
			final Object this$zy4 = this.getZy4();
			final Object other$zy4 = other.getZy4();
			if (this$zy4 == null ? other$zy4 != null : !this$zy4.equals(other$zy4)) return false;
			final Object this$wy1 = this.getWy1();
			final Object other$wy1 = other.getWy1();
			if (this$wy1 == null ? other$wy1 != null : !this$wy1.equals(other$wy1)) return false;
			final Object this$wy2 = this.getWy2();
			final Object other$wy2 = other.getWy2();
			if (this$wy2 == null ? other$wy2 != null : !this$wy2.equals(other$wy2)) return false;
			final Object this$wy3 = this.getWy3();
			final Object other$wy3 = other.getWy3();
			if (this$wy3 == null ? other$wy3 != null : !this$wy3.equals(other$wy3)) return false;
			final Object this$wy4 = this.getWy4();
			final Object other$wy4 = other.getWy4();
			if (this$wy4 == null ? other$wy4 != null : !this$wy4.equals(other$wy4)) return false;
			final Object this$jc1 = this.getJc1();
			final Object other$jc1 = other.getJc1();
			if (this$jc1 == null ? other$jc1 != null : !this$jc1.equals(other$jc1)) return false;
			final Object this$jc2 = this.getJc2();
			final Object other$jc2 = other.getJc2();
			if (this$jc2 == null ? other$jc2 != null : !this$jc2.equals(other$jc2)) return false;
			final Object this$jc3 = this.getJc3();
			final Object other$jc3 = other.getJc3();
			if (this$jc3 == null ? other$jc3 != null : !this$jc3.equals(other$jc3)) return false;
			final Object this$jc4 = this.getJc4();
			final Object other$jc4 = other.getJc4();
			if (this$jc4 == null ? other$jc4 != null : !this$jc4.equals(other$jc4)) return false;
			final Object this$yx1 = this.getYx1();
			final Object other$yx1 = other.getYx1();
			if (this$yx1 == null ? other$yx1 != null : !this$yx1.equals(other$yx1)) return false;
			final Object this$yx2 = this.getYx2();
			final Object other$yx2 = other.getYx2();
			if (this$yx2 == null ? other$yx2 != null : !this$yx2.equals(other$yx2)) return false;
			final Object this$yx3 = this.getYx3();
			final Object other$yx3 = other.getYx3();
			if (this$yx3 == null ? other$yx3 != null : !this$yx3.equals(other$yx3)) return false;
			final Object this$yx4 = this.getYx4();
			final Object other$yx4 = other.getYx4();
			if (this$yx4 == null ? other$yx4 != null : !this$yx4.equals(other$yx4)) return false;
			final Object this$hl1 = this.getHl1();
			final Object other$hl1 = other.getHl1();
			if (this$hl1 == null ? other$hl1 != null : !this$hl1.equals(other$hl1)) return false;
			final Object this$hl2 = this.getHl2();
			final Object other$hl2 = other.getHl2();
			if (this$hl2 == null ? other$hl2 != null : !this$hl2.equals(other$hl2)) return false;
			final Object this$hl3 = this.getHl3();
			final Object other$hl3 = other.getHl3();
			if (this$hl3 == null ? other$hl3 != null : !this$hl3.equals(other$hl3)) return false;
			final Object this$hl4 = this.getHl4();
			final Object other$hl4 = other.getHl4();
			if (this$hl4 == null ? other$hl4 != null : !this$hl4.equals(other$hl4)) return false;
			final Object this$gc1 = this.getGc1();
			final Object other$gc1 = other.getGc1();
			if (this$gc1 == null ? other$gc1 != null : !this$gc1.equals(other$gc1)) return false;
			final Object this$gc2 = this.getGc2();
			final Object other$gc2 = other.getGc2();
			if (this$gc2 == null ? other$gc2 != null : !this$gc2.equals(other$gc2)) return false;
			final Object this$gc3 = this.getGc3();
			final Object other$gc3 = other.getGc3();
			if (this$gc3 == null ? other$gc3 != null : !this$gc3.equals(other$gc3)) return false;
			final Object this$gc4 = this.getGc4();
			final Object other$gc4 = other.getGc4();
			if (this$gc4 == null ? other$gc4 != null : !this$gc4.equals(other$gc4)) return false;
			final Object this$gw1 = this.getGw1();
			final Object other$gw1 = other.getGw1();
			if (this$gw1 == null ? other$gw1 != null : !this$gw1.equals(other$gw1)) return false;
			final Object this$gw2 = this.getGw2();
			final Object other$gw2 = other.getGw2();
			if (this$gw2 == null ? other$gw2 != null : !this$gw2.equals(other$gw2)) return false;
			final Object this$gw3 = this.getGw3();
			final Object other$gw3 = other.getGw3();
			if (this$gw3 == null ? other$gw3 != null : !this$gw3.equals(other$gw3)) return false;
			final Object this$gw4 = this.getGw4();
			final Object other$gw4 = other.getGw4();
			if (this$gw4 == null ? other$gw4 != null : !this$gw4.equals(other$gw4)) return false;
			final Object this$yy1 = this.getYy1();
			final Object other$yy1 = other.getYy1();
			if (this$yy1 == null ? other$yy1 != null : !this$yy1.equals(other$yy1)) return false;
			final Object this$yy2 = this.getYy2();
			final Object other$yy2 = other.getYy2();
			if (this$yy2 == null ? other$yy2 != null : !this$yy2.equals(other$yy2)) return false;
			final Object this$yy3 = this.getYy3();
			final Object other$yy3 = other.getYy3();
			if (this$yy3 == null ? other$yy3 != null : !this$yy3.equals(other$yy3)) return false;
			final Object this$yy4 = this.getYy4();
			final Object other$yy4 = other.getYy4();
			if (this$yy4 == null ? other$yy4 != null : !this$yy4.equals(other$yy4)) return false;
			final Object this$my1 = this.getMy1();
			final Object other$my1 = other.getMy1();
			if (this$my1 == null ? other$my1 != null : !this$my1.equals(other$my1)) return false;
			final Object this$my2 = this.getMy2();
			final Object other$my2 = other.getMy2();
			if (this$my2 == null ? other$my2 != null : !this$my2.equals(other$my2)) return false;
			final Object this$my3 = this.getMy3();
			final Object other$my3 = other.getMy3();
			if (this$my3 == null ? other$my3 != null : !this$my3.equals(other$my3)) return false;
			final Object this$my4 = this.getMy4();
			final Object other$my4 = other.getMy4();
			if (this$my4 == null ? other$my4 != null : !this$my4.equals(other$my4)) return false;
			final Object this$ylc1 = this.getYlc1();
			final Object other$ylc1 = other.getYlc1();
			if (this$ylc1 == null ? other$ylc1 != null : !this$ylc1.equals(other$ylc1)) return false;
			final Object this$ylc2 = this.getYlc2();
			final Object other$ylc2 = other.getYlc2();
			if (this$ylc2 == null ? other$ylc2 != null : !this$ylc2.equals(other$ylc2)) return false;
			final Object this$ylc3 = this.getYlc3();
			final Object other$ylc3 = other.getYlc3();
			if (this$ylc3 == null ? other$ylc3 != null : !this$ylc3.equals(other$ylc3)) return false;
			final Object this$ylc4 = this.getYlc4();
			final Object other$ylc4 = other.getYlc4();
			if (this$ylc4 == null ? other$ylc4 != null : !this$ylc4.equals(other$ylc4)) return false;
			final Object this$elc1 = this.getElc1();
			final Object other$elc1 = other.getElc1();
			if (this$elc1 == null ? other$elc1 != null : !this$elc1.equals(other$elc1)) return false;
			final Object this$elc2 = this.getElc2();
			final Object other$elc2 = other.getElc2();
			if (this$elc2 == null ? other$elc2 != null : !this$elc2.equals(other$elc2)) return false;
			final Object this$elc3 = this.getElc3();
			final Object other$elc3 = other.getElc3();
			if (this$elc3 == null ? other$elc3 != null : !this$elc3.equals(other$elc3)) return false;
			final Object this$elc4 = this.getElc4();
			final Object other$elc4 = other.getElc4();
			if (this$elc4 == null ? other$elc4 != null : !this$elc4.equals(other$elc4)) return false;
			final Object this$slc1 = this.getSlc1();
			final Object other$slc1 = other.getSlc1();
			if (this$slc1 == null ? other$slc1 != null : !this$slc1.equals(other$slc1)) return false;
			final Object this$slc2 = this.getSlc2();
			final Object other$slc2 = other.getSlc2();
			if (this$slc2 == null ? other$slc2 != null : !this$slc2.equals(other$slc2)) return false;
			final Object this$slc3 = this.getSlc3();
			final Object other$slc3 = other.getSlc3();
			if (this$slc3 == null ? other$slc3 != null : !this$slc3.equals(other$slc3)) return false;
			final Object this$slc4 = this.getSlc4();
			final Object other$slc4 = other.getSlc4();
			if (this$slc4 == null ? other$slc4 != null : !this$slc4.equals(other$slc4)) return false;
			final Object this$silc1 = this.getSilc1();
			final Object other$silc1 = other.getSilc1();
			// silc is compared separately from slc above. A value written into the wrong one of
			// these two groups makes rows unequal even when the totals match.
			if (this$silc1 == null ? other$silc1 != null : !this$silc1.equals(other$silc1)) return false;
			final Object this$silc2 = this.getSilc2();
			final Object other$silc2 = other.getSilc2();
			if (this$silc2 == null ? other$silc2 != null : !this$silc2.equals(other$silc2)) return false;
			final Object this$silc3 = this.getSilc3();
			final Object other$silc3 = other.getSilc3();
			if (this$silc3 == null ? other$silc3 != null : !this$silc3.equals(other$silc3)) return false;
			final Object this$silc4 = this.getSilc4();
			final Object other$silc4 = other.getSilc4();
			if (this$silc4 == null ? other$silc4 != null : !this$silc4.equals(other$silc4)) return false;
			final Object this$wlc1 = this.getWlc1();
			final Object other$wlc1 = other.getWlc1();
			if (this$wlc1 == null ? other$wlc1 != null : !this$wlc1.equals(other$wlc1)) return false;
			final Object this$wlc2 = this.getWlc2();
			final Object other$wlc2 = other.getWlc2();
			if (this$wlc2 == null ? other$wlc2 != null : !this$wlc2.equals(other$wlc2)) return false;
			final Object this$wlc3 = this.getWlc3();
			final Object other$wlc3 = other.getWlc3();
			if (this$wlc3 == null ? other$wlc3 != null : !this$wlc3.equals(other$wlc3)) return false;
			final Object this$wlc4 = this.getWlc4();
			final Object other$wlc4 = other.getWlc4();
			if (this$wlc4 == null ? other$wlc4 != null : !this$wlc4.equals(other$wlc4)) return false;
			final Object this$llc1 = this.getLlc1();
			final Object other$llc1 = other.getLlc1();
			if (this$llc1 == null ? other$llc1 != null : !this$llc1.equals(other$llc1)) return false;
			final Object this$llc2 = this.getLlc2();
			final Object other$llc2 = other.getLlc2();
			if (this$llc2 == null ? other$llc2 != null : !this$llc2.equals(other$llc2)) return false;
			final Object this$llc3 = this.getLlc3();
			final Object other$llc3 = other.getLlc3();
			if (this$llc3 == null ? other$llc3 != null : !this$llc3.equals(other$llc3)) return false;
			final Object this$llc4 = this.getLlc4();
			final Object other$llc4 = other.getLlc4();
			if (this$llc4 == null ? other$llc4 != null : !this$llc4.equals(other$llc4)) return false;
			final Object this$blc1 = this.getBlc1();
			final Object other$blc1 = other.getBlc1();
			if (this$blc1 == null ? other$blc1 != null : !this$blc1.equals(other$blc1)) return false;
			final Object this$blc2 = this.getBlc2();
			final Object other$blc2 = other.getBlc2();
			if (this$blc2 == null ? other$blc2 != null : !this$blc2.equals(other$blc2)) return false;
			final Object this$blc3 = this.getBlc3();
			final Object other$blc3 = other.getBlc3();
			if (this$blc3 == null ? other$blc3 != null : !this$blc3.equals(other$blc3)) return false;
			final Object this$blc4 = this.getBlc4();
			final Object other$blc4 = other.getBlc4();
			if (this$blc4 == null ? other$blc4 != null : !this$blc4.equals(other$blc4)) return false;
			final Object this$gz1 = this.getGz1();
			final Object other$gz1 = other.getGz1();
			if (this$gz1 == null ? other$gz1 != null : !this$gz1.equals(other$gz1)) return false;
			final Object this$gz2 = this.getGz2();
			final Object other$gz2 = other.getGz2();
			if (this$gz2 == null ? other$gz2 != null : !this$gz2.equals(other$gz2)) return false;
			final Object this$gz3 = this.getGz3();
			final Object other$gz3 = other.getGz3();
			if (this$gz3 == null ? other$gz3 != null : !this$gz3.equals(other$gz3)) return false;
			final Object this$gz4 = this.getGz4();
			final Object other$gz4 = other.getGz4();
			if (this$gz4 == null ? other$gz4 != null : !this$gz4.equals(other$gz4)) return false;
			final Object this$yjs1 = this.getYjs1();
			final Object other$yjs1 = other.getYjs1();
			if (this$yjs1 == null ? other$yjs1 != null : !this$yjs1.equals(other$yjs1)) return false;
			final Object this$yjs2 = this.getYjs2();
			final Object other$yjs2 = other.getYjs2();
			if (this$yjs2 == null ? other$yjs2 != null : !this$yjs2.equals(other$yjs2)) return false;
			final Object this$yjs3 = this.getYjs3();
			final Object other$yjs3 = other.getYjs3();
			if (this$yjs3 == null ? other$yjs3 != null : !this$yjs3.equals(other$yjs3)) return false;
			final Object this$yjs4 = this.getYjs4();
			final Object other$yjs4 = other.getYjs4();
			if (this$yjs4 == null ? other$yjs4 != null : !this$yjs4.equals(other$yjs4)) return false;
			final Object this$jk1 = this.getJk1();
			final Object other$jk1 = other.getJk1();
			if (this$jk1 == null ? other$jk1 != null : !this$jk1.equals(other$jk1)) return false;
			final Object this$jk2 = this.getJk2();
			final Object other$jk2 = other.getJk2();
			if (this$jk2 == null ? other$jk2 != null : !this$jk2.equals(other$jk2)) return false;
			final Object this$jk3 = this.getJk3();
			final Object other$jk3 = other.getJk3();
			if (this$jk3 == null ? other$jk3 != null : !this$jk3.equals(other$jk3)) return false;
			final Object this$jk4 = this.getJk4();
			final Object other$jk4 = other.getJk4();
			if (this$jk4 == null ? other$jk4 != null : !this$jk4.equals(other$jk4)) return false;
			final Object this$kq1 = this.getKq1();
			final Object other$kq1 = other.getKq1();
			if (this$kq1 == null ? other$kq1 != null : !this$kq1.equals(other$kq1)) return false;
			final Object this$kq2 = this.getKq2();
			final Object other$kq2 = other.getKq2();
			if (this$kq2 == null ? other$kq2 != null : !this$kq2.equals(other$kq2)) return false;
			final Object this$kq3 = this.getKq3();
			final Object other$kq3 = other.getKq3();
			if (this$kq3 == null ? other$kq3 != null : !this$kq3.equals(other$kq3)) return false;
			final Object this$kq4 = this.getKq4();
			final Object other$kq4 = other.getKq4();
			if (this$kq4 == null ? other$kq4 != null : !this$kq4.equals(other$kq4)) return false;
			final Object this$ek1 = this.getEk1();
			final Object other$ek1 = other.getEk1();
			if (this$ek1 == null ? other$ek1 != null : !this$ek1.equals(other$ek1)) return false;
			final Object this$ek2 = this.getEk2();
			final Object other$ek2 = other.getEk2();
			if (this$ek2 == null ? other$ek2 != null : !this$ek2.equals(other$ek2)) return false;
			final Object this$ek3 = this.getEk3();
			final Object other$ek3 = other.getEk3();
			if (this$ek3 == null ? other$ek3 != null : !this$ek3.equals(other$ek3)) return false;
			final Object this$ek4 = this.getEk4();
			final Object other$ek4 = other.getEk4();
			if (this$ek4 == null ? other$ek4 != null : !this$ek4.equals(other$ek4)) return false;
			final Object this$qk1 = this.getQk1();
			final Object other$qk1 = other.getQk1();
			if (this$qk1 == null ? other$qk1 != null : !this$qk1.equals(other$qk1)) return false;
			final Object this$qk2 = this.getQk2();
			final Object other$qk2 = other.getQk2();
			if (this$qk2 == null ? other$qk2 != null : !this$qk2.equals(other$qk2)) return false;
			final Object this$qk3 = this.getQk3();
			final Object other$qk3 = other.getQk3();
			if (this$qk3 == null ? other$qk3 != null : !this$qk3.equals(other$qk3)) return false;
			final Object this$qk4 = this.getQk4();
			final Object other$qk4 = other.getQk4();
			if (this$qk4 == null ? other$qk4 != null : !this$qk4.equals(other$qk4)) return false;
			final Object this$rm1 = this.getRm1();
			final Object other$rm1 = other.getRm1();
			if (this$rm1 == null ? other$rm1 != null : !this$rm1.equals(other$rm1)) return false;
			final Object this$rm2 = this.getRm2();
			final Object other$rm2 = other.getRm2();
			if (this$rm2 == null ? other$rm2 != null : !this$rm2.equals(other$rm2)) return false;
			final Object this$rm3 = this.getRm3();
			final Object other$rm3 = other.getRm3();
			if (this$rm3 == null ? other$rm3 != null : !this$rm3.equals(other$rm3)) return false;
			final Object this$rm4 = this.getRm4();
			final Object other$rm4 = other.getRm4();
			if (this$rm4 == null ? other$rm4 != null : !this$rm4.equals(other$rm4)) return false;
			final Object this$jq1 = this.getJq1();
			final Object other$jq1 = other.getJq1();
			if (this$jq1 == null ? other$jq1 != null : !this$jq1.equals(other$jq1)) return false;
			final Object this$jq2 = this.getJq2();
			final Object other$jq2 = other.getJq2();
			if (this$jq2 == null ? other$jq2 != null : !this$jq2.equals(other$jq2)) return false;
			final Object this$jq3 = this.getJq3();
			final Object other$jq3 = other.getJq3();
			if (this$jq3 == null ? other$jq3 != null : !this$jq3.equals(other$jq3)) return false;
			final Object this$jq4 = this.getJq4();
			final Object other$jq4 = other.getJq4();
			if (this$jq4 == null ? other$jq4 != null : !this$jq4.equals(other$jq4)) return false;
			final Object this$ws1 = this.getWs1();
			final Object other$ws1 = other.getWs1();
			if (this$ws1 == null ? other$ws1 != null : !this$ws1.equals(other$ws1)) return false;
			final Object this$ws2 = this.getWs2();
			final Object other$ws2 = other.getWs2();
			if (this$ws2 == null ? other$ws2 != null : !this$ws2.equals(other$ws2)) return false;
			final Object this$ws3 = this.getWs3();
			final Object other$ws3 = other.getWs3();
			if (this$ws3 == null ? other$ws3 != null : !this$ws3.equals(other$ws3)) return false;
			final Object this$ws4 = this.getWs4();
			final Object other$ws4 = other.getWs4();
			if (this$ws4 == null ? other$ws4 != null : !this$ws4.equals(other$ws4)) return false;
			final Object this$cz1 = this.getCz1();
			final Object other$cz1 = other.getCz1();
			if (this$cz1 == null ? other$cz1 != null : !this$cz1.equals(other$cz1)) return false;
			final Object this$cz2 = this.getCz2();
			final Object other$cz2 = other.getCz2();
			if (this$cz2 == null ? other$cz2 != null : !this$cz2.equals(other$cz2)) return false;
			final Object this$cz3 = this.getCz3();
			final Object other$cz3 = other.getCz3();
			if (this$cz3 == null ? other$cz3 != null : !this$cz3.equals(other$cz3)) return false;
			final Object this$cz4 = this.getCz4();
			final Object other$cz4 = other.getCz4();
			if (this$cz4 == null ? other$cz4 != null : !this$cz4.equals(other$cz4)) return false;
			final Object this$lcyxb1 = this.getLcyxb1();
			final Object other$lcyxb1 = other.getLcyxb1();
			// The last group is compared like all the others; only after lcyxb4 matches does the
			// method reach its final return.
			if (this$lcyxb1 == null ? other$lcyxb1 != null : !this$lcyxb1.equals(other$lcyxb1)) return false;
			final Object this$lcyxb2 = this.getLcyxb2();
			final Object other$lcyxb2 = other.getLcyxb2();
			if (this$lcyxb2 == null ? other$lcyxb2 != null : !this$lcyxb2.equals(other$lcyxb2)) return false;
			final Object this$lcyxb3 = this.getLcyxb3();
			final Object other$lcyxb3 = other.getLcyxb3();
			if (this$lcyxb3 == null ? other$lcyxb3 != null : !this$lcyxb3.equals(other$lcyxb3)) return false;
			final Object this$lcyxb4 = this.getLcyxb4();
			final Object other$lcyxb4 = other.getLcyxb4();
			if (this$lcyxb4 == null ? other$lcyxb4 != null : !this$lcyxb4.equals(other$lcyxb4)) return false;
			// Reached only when every field matched. No superclass state is compared because the
			// class extends Object directly.
			return true;
		}
		/**
		 * Hook paired with equals. Here it accepts any Report2VO, including subclasses. It is
		 * protected so subclasses can narrow it, and equals calls it on the other object, not on
		 * this one.
		 */
		protected boolean canEqual(final Object other) {
			return other instanceof Report2VO;
		}
		/**
		 * Combines the hash of every field in the same order that equals compares them, so equal
		 * instances always get equal hashes. All fields are mutable. If any of them changes after
		 * the instance is put in a HashSet or used as a HashMap key, the entry stays filed under
		 * the old hash and lookups miss it.
		 */
		@Override
		public int hashCode() {
			// Multiplying by 59 before each addition makes the position of a value matter.
			// Swapping the contents of two fields usually changes the result.
			final int PRIME = 59;
			// Starts at 1. For each field, result becomes result * 59 plus the field's hash, with
			// 43 used for null. With every field null, the value is 1*59+43 = 102 after campusId,
			// then 102*59+43 = 6061 after sql, and so on through all 124 fields. int
			// multiplication wraps on overflow; only consistency matters here, not size.
			int result = 1;
			final Object $campusId = this.getCampusId();
			// Long.hashCode folds 64 bits into 32 as value ^ (value >>> 32). A small id such as 5
			// contributes 5, so with 5 in campusId the first step gives 1*59+5 = 64.
			result = result * PRIME + ($campusId == null ? 43 : $campusId.hashCode());
			final Object $sql = this.getSql();
			// String hashes depend on the full text, so long SQL strings cost a pass over their
			// characters. String caches its hash afterwards, so later calls reuse it.
			result = result * PRIME + ($sql == null ? 43 : $sql.hashCode());
			final Object $titleSql = this.getTitleSql();
			result = result * PRIME + ($titleSql == null ? 43 : $titleSql.hashCode());
			final Object $ly = this.getLy();
			result = result * PRIME + ($ly == null ? 43 : $ly.hashCode());
			final Object $xb = this.getXb();
			result = result * PRIME + ($xb == null ? 43 : $xb.hashCode());
			final Object $fjs = this.getFjs();
			result = result * PRIME + ($fjs == null ? 43 : $fjs.hashCode());
			final Object $cws = this.getCws();
			result = result * PRIME + ($cws == null ? 43 : $cws.hashCode());
			final Object $zcws = this.getZcws();
			result = result * PRIME + ($zcws == null ? 43 : $zcws.hashCode());
			final Object $shao = this.getShao();
			result = result * PRIME + ($shao == null ? 43 : $shao.hashCode());
			final Object $han = this.getHan();
			result = result * PRIME + ($han == null ? 43 : $han.hashCode());
			final Object $hj1 = this.getHj1();
			result = result * PRIME + ($hj1 == null ? 43 : $hj1.hashCode());
			final Object $hj2 = this.getHj2();
			result = result * PRIME + ($hj2 == null ? 43 : $hj2.hashCode());
			final Object $hj3 = this.getHj3();
			result = result * PRIME + ($hj3 == null ? 43 : $hj3.hashCode());
			final Object $hj4 = this.getHj4();
			result = result * PRIME + ($hj4 == null ? 43 : $hj4.hashCode());
			final Object $zsrs = this.getZsrs();
			result = result * PRIME + ($zsrs == null ? 43 : $zsrs.hashCode());
			final Object $kcws = this.getKcws();
			result = result * PRIME + ($kcws == null ? 43 : $kcws.hashCode());
			final Object $zy1 = this.getZy1();
			// Group slots are mixed in one at a time like the scalar fields. An empty string
			// hashes to 0, unlike null, which adds 43, so "" and null give different hashes,
			// matching equals, which also tells them apart.
			result = result * PRIME + ($zy1 == null ? 43 : $zy1.hashCode());
			final Object $zy2 = this.getZy2();
			result = result * PRIME + ($zy2 == null ? 43 : $zy2.hashCode());
			final Object $zy3 = this.getZy3();
			result = result * PRIME + ($zy3 == null ? 43 : $zy3.hashCode());
			final Object $zy4 = this.getZy4();
			result = result * PRIME + ($zy4 == null ? 43 : $zy4.hashCode());
			final Object $wy1 = this.getWy1();
			result = result * PRIME + ($wy1 == null ? 43 : $wy1.hashCode());
			final Object $wy2 = this.getWy2();
			result = result * PRIME + ($wy2 == null ? 43 : $wy2.hashCode());
			final Object $wy3 = this.getWy3();
			result = result * PRIME + ($wy3 == null ? 43 : $wy3.hashCode());
			final Object $wy4 = this.getWy4();
			result = result * PRIME + ($wy4 == null ? 43 : $wy4.hashCode());
			final Object $jc1 = this.getJc1();
			result = result * PRIME + ($jc1 == null ? 43 : $jc1.hashCode());
			final Object $jc2 = this.getJc2();
			result = result * PRIME + ($jc2 == null ? 43 : $jc2.hashCode());
			final Object $jc3 = this.getJc3();
			result = result * PRIME + ($jc3 == null ? 43 : $jc3.hashCode());
			final Object $jc4 = this.getJc4();
			result = result * PRIME + ($jc4 == null ? 43 : $jc4.hashCode());
			final Object $yx1 = this.getYx1();
			result = result * PRIME + ($yx1 == null ? 43 : $yx1.hashCode());
			final Object $yx2 = this.getYx2();
			result = result * PRIME + ($yx2 == null ? 43 : $yx2.hashCode());
			final Object $yx3 = this.getYx3();
			result = result * PRIME + ($yx3 == null ? 43 : $yx3.hashCode());
			final Object $yx4 = this.getYx4();
			result = result * PRIME + ($yx4 == null ? 43 : $yx4.hashCode());
			final Object $hl1 = this.getHl1();
			result = result * PRIME + ($hl1 == null ? 43 : $hl1.hashCode());
			final Object $hl2 = this.getHl2();
			result = result * PRIME + ($hl2 == null ? 43 : $hl2.hashCode());
			final Object $hl3 = this.getHl3();
			result = result * PRIME + ($hl3 == null ? 43 : $hl3.hashCode());
			final Object $hl4 = this.getHl4();
			result = result * PRIME + ($hl4 == null ? 43 : $hl4.hashCode());
			final Object $gc1 = this.getGc1();
			result = result * PRIME + ($gc1 == null ? 43 : $gc1.hashCode());
			final Object $gc2 = this.getGc2();
			result = result * PRIME + ($gc2 == null ? 43 : $gc2.hashCode());
			final Object $gc3 = this.getGc3();
			result = result * PRIME + ($gc3 == null ? 43 : $gc3.hashCode());
			final Object $gc4 = this.getGc4();
			result = result * PRIME + ($gc4 == null ? 43 : $gc4.hashCode());
			final Object $gw1 = this.getGw1();
			result = result * PRIME + ($gw1 == null ? 43 : $gw1.hashCode());
			final Object $gw2 = this.getGw2();
			result = result * PRIME + ($gw2 == null ? 43 : $gw2.hashCode());
			final Object $gw3 = this.getGw3();
			result = result * PRIME + ($gw3 == null ? 43 : $gw3.hashCode());
			final Object $gw4 = this.getGw4();
			result = result * PRIME + ($gw4 == null ? 43 : $gw4.hashCode());
			final Object $yy1 = this.getYy1();
			result = result * PRIME + ($yy1 == null ? 43 : $yy1.hashCode());
			final Object $yy2 = this.getYy2();
			result = result * PRIME + ($yy2 == null ? 43 : $yy2.hashCode());
			final Object $yy3 = this.getYy3();
			result = result * PRIME + ($yy3 == null ? 43 : $yy3.hashCode());
			final Object $yy4 = this.getYy4();
			result = result * PRIME + ($yy4 == null ? 43 : $yy4.hashCode());
			final Object $my1 = this.getMy1();
			result = result * PRIME + ($my1 == null ? 43 : $my1.hashCode());
			final Object $my2 = this.getMy2();
			result = result * PRIME + ($my2 == null ? 43 : $my2.hashCode());
			final Object $my3 = this.getMy3();
			result = result * PRIME + ($my3 == null ? 43 : $my3.hashCode());
			final Object $my4 = this.getMy4();
			result = result * PRIME + ($my4 == null ? 43 : $my4.hashCode());
			final Object $ylc1 = this.getYlc1();
			result = result * PRIME + ($ylc1 == null ? 43 : $ylc1.hashCode());
			final Object $ylc2 = this.getYlc2();
			result = result * PRIME + ($ylc2 == null ? 43 : $ylc2.hashCode());
			final Object $ylc3 = this.getYlc3();
			result = result * PRIME + ($ylc3 == null ? 43 : $ylc3.hashCode());
			final Object $ylc4 = this.getYlc4();
			result = result * PRIME + ($ylc4 == null ? 43 : $ylc4.hashCode());
			final Object $elc1 = this.getElc1();
			result = result * PRIME + ($elc1 == null ? 43 : $elc1.hashCode());
			final Object $elc2 = this.getElc2();
			result = result * PRIME + ($elc2 == null ? 43 : $elc2.hashCode());
			final Object $elc3 = this.getElc3();
			result = result * PRIME + ($elc3 == null ? 43 : $elc3.hashCode());
			final Object $elc4 = this.getElc4();
			result = result * PRIME + ($elc4 == null ? 43 : $elc4.hashCode());
			final Object $slc1 = this.getSlc1();
			result = result * PRIME + ($slc1 == null ? 43 : $slc1.hashCode());
			final Object $slc2 = this.getSlc2();
			result = result * PRIME + ($slc2 == null ? 43 : $slc2.hashCode());
			final Object $slc3 = this.getSlc3();
			result = result * PRIME + ($slc3 == null ? 43 : $slc3.hashCode());
			final Object $slc4 = this.getSlc4();
			result = result * PRIME + ($slc4 == null ? 43 : $slc4.hashCode());
			final Object $silc1 = this.getSilc1();
			result = result * PRIME + ($silc1 == null ? 43 : $silc1.hashCode());
			final Object $silc2 = this.getSilc2();
			result = result * PRIME + ($silc2 == null ? 43 : $silc2.hashCode());
			final Object $silc3 = this.getSilc3();
			result = result * PRIME + ($silc3 == null ? 43 : $silc3.hashCode());
			final Object $silc4 = this.getSilc4();
			result = result * PRIME + ($silc4 == null ? 43 : $silc4.hashCode());
			final Object $wlc1 = this.getWlc1();
			result = result * PRIME + ($wlc1 == null ? 43 : $wlc1.hashCode());
			final Object $wlc2 = this.getWlc2();
			result = result * PRIME + ($wlc2 == null ? 43 : $wlc2.hashCode());
			final Object $wlc3 = this.getWlc3();
			result = result * PRIME + ($wlc3 == null ? 43 : $wlc3.hashCode());
			final Object $wlc4 = this.getWlc4();
			result = result * PRIME + ($wlc4 == null ? 43 : $wlc4.hashCode());
			final Object $llc1 = this.getLlc1();
			result = result * PRIME + ($llc1 == null ? 43 : $llc1.hashCode());
			final Object $llc2 = this.getLlc2();
			result = result * PRIME + ($llc2 == null ? 43 : $llc2.hashCode());
			final Object $llc3 = this.getLlc3();
			result = result * PRIME + ($llc3 == null ? 43 : $llc3.hashCode());
			final Object $llc4 = this.getLlc4();
			result = result * PRIME + ($llc4 == null ? 43 : $llc4.hashCode());
			final Object $blc1 = this.getBlc1();
			result = result * PRIME + ($blc1 == null ? 43 : $blc1.hashCode());
			final Object $blc2 = this.getBlc2();
			result = result * PRIME + ($blc2 == null ? 43 : $blc2.hashCode());
			final Object $blc3 = this.getBlc3();
			result = result * PRIME + ($blc3 == null ? 43 : $blc3.hashCode());
			final Object $blc4 = this.getBlc4();
			result = result * PRIME + ($blc4 == null ? 43 : $blc4.hashCode());
			final Object $gz1 = this.getGz1();
			result = result * PRIME + ($gz1 == null ? 43 : $gz1.hashCode());
			final Object $gz2 = this.getGz2();
			result = result * PRIME + ($gz2 == null ? 43 : $gz2.hashCode());
			final Object $gz3 = this.getGz3();
			result = result * PRIME + ($gz3 == null ? 43 : $gz3.hashCode());
			final Object $gz4 = this.getGz4();
			result = result * PRIME + ($gz4 == null ? 43 : $gz4.hashCode());
			final Object $yjs1 = this.getYjs1();
			result = result * PRIME + ($yjs1 == null ? 43 : $yjs1.hashCode());
			final Object $yjs2 = this.getYjs2();
			result = result * PRIME + ($yjs2 == null ? 43 : $yjs2.hashCode());
			final Object $yjs3 = this.getYjs3();
			result = result * PRIME + ($yjs3 == null ? 43 : $yjs3.hashCode());
			final Object $yjs4 = this.getYjs4();
			result = result * PRIME + ($yjs4 == null ? 43 : $yjs4.hashCode());
			final Object $jk1 = this.getJk1();
			result = result * PRIME + ($jk1 == null ? 43 : $jk1.hashCode());
			final Object $jk2 = this.getJk2();
			result = result * PRIME + ($jk2 == null ? 43 : $jk2.hashCode());
			final Object $jk3 = this.getJk3();
			result = result * PRIME + ($jk3 == null ? 43 : $jk3.hashCode());
			final Object $jk4 = this.getJk4();
			result = result * PRIME + ($jk4 == null ? 43 : $jk4.hashCode());
			final Object $kq1 = this.getKq1();
			result = result * PRIME + ($kq1 == null ? 43 : $kq1.hashCode());
			final Object $kq2 = this.getKq2();
			result = result * PRIME + ($kq2 == null ? 43 : $kq2.hashCode());
			final Object $kq3 = this.getKq3();
			result = result * PRIME + ($kq3 == null ? 43 : $kq3.hashCode());
			final Object $kq4 = this.getKq4();
			result = result * PRIME + ($kq4 == null ? 43 : $kq4.hashCode());
			final Object $ek1 = this.getEk1();
			result = result * PRIME + ($ek1 == null ? 43 : $ek1.hashCode());
			final Object $ek2 = this.getEk2();
			result = result * PRIME + ($ek2 == null ? 43 : $ek2.hashCode());
			final Object $ek3 = this.getEk3();
			result = result * PRIME + ($ek3 == null ? 43 : $ek3.hashCode());
			final Object $ek4 = this.getEk4();
			result = result * PRIME + ($ek4 == null ? 43 : $ek4.hashCode());
			final Object $qk1 = this.getQk1();
			result = result * PRIME + ($qk1 == null ? 43 : $qk1.hashCode());
			final Object $qk2 = this.getQk2();
			result = result * PRIME + ($qk2 == null ? 43 : $qk2.hashCode());
			final Object $qk3 = this.getQk3();
			result = result * PRIME + ($qk3 == null ? 43 : $qk3.hashCode());
			final Object $qk4 = this.getQk4();
			result = result * PRIME + ($qk4 == null ? 43 : $qk4.hashCode());
			final Object $rm1 = this.getRm1();
			result = result * PRIME + ($rm1 == null ? 43 : $rm1.hashCode());
			final Object $rm2 = this.getRm2();
			result = result * PRIME + ($rm2 == null ? 43 : $rm2.hashCode());
			final Object $rm3 = this.getRm3();
			result = result * PRIME + ($rm3 == null ? 43 : $rm3.hashCode());
			final Object $rm4 = this.getRm4();
			result = result * PRIME + ($rm4 == null ? 43 : $rm4.hashCode());
			final Object $jq1 = this.getJq1();
			result = result * PRIME + ($jq1 == null ? 43 : $jq1.hashCode());
			final Object $jq2 = this.getJq2();
			result = result * PRIME + ($jq2 == null ? 43 : $jq2.hashCode());
			final Object $jq3 = this.getJq3();
			result = result * PRIME + ($jq3 == null ? 43 : $jq3.hashCode());
			final Object $jq4 = this.getJq4();
			result = result * PRIME + ($jq4 == null ? 43 : $jq4.hashCode());
			final Object $ws1 = this.getWs1();
			result = result * PRIME + ($ws1 == null ? 43 : $ws1.hashCode());
			final Object $ws2 = this.getWs2();
			result = result * PRIME + ($ws2 == null ? 43 : $ws2.hashCode());
			final Object $ws3 = this.getWs3();
			result = result * PRIME + ($ws3 == null ? 43 : $ws3.hashCode());
			final Object $ws4 = this.getWs4();
			result = result * PRIME + ($ws4 == null ? 43 : $ws4.hashCode());
			final Object $cz1 = this.getCz1();
			result = result * PRIME + ($cz1 == null ? 43 : $cz1.hashCode());
			final Object $cz2 = this.getCz2();
			result = result * PRIME + ($cz2 == null ? 43 : $cz2.hashCode());
			final Object $cz3 = this.getCz3();
			result = result * PRIME + ($cz3 == null ? 43 : $cz3.hashCode());
			final Object $cz4 = this.getCz4();
			result = result * PRIME + ($cz4 == null ? 43 : $cz4.hashCode());
			final Object $lcyxb1 = this.getLcyxb1();
			result = result * PRIME + ($lcyxb1 == null ? 43 : $lcyxb1.hashCode());
			final Object $lcyxb2 = this.getLcyxb2();
			result = result * PRIME + ($lcyxb2 == null ? 43 : $lcyxb2.hashCode());
			final Object $lcyxb3 = this.getLcyxb3();
			result = result * PRIME + ($lcyxb3 == null ? 43 : $lcyxb3.hashCode());
			final Object $lcyxb4 = this.getLcyxb4();
			// Last field mixed in. Any field added to equals must also be added here, or equal
			// rows could still hash alike while unequal rows differing only in the new field would
			// collide more often.
			result = result * PRIME + ($lcyxb4 == null ? 43 : $lcyxb4.hashCode());
			// After wrap-around the result can be negative; hash-based collections accept any int.
			return result;
		}
		/**
		 * Prints every field as name=value in declaration order inside Report2VO(...). Null fields
		 * appear as the text null, and sql and titleSql are included verbatim, so the output is
		 * long and shows the full statements wherever it is logged.
		 */
		@Override
		public String toString() {
			// String concatenation turns each getter result into text with String.valueOf, which
			// is why a null field prints as null instead of throwing. This list must be kept in
			// step with the fields by hand, like equals and hashCode.
			return "Report2VO(campusId=" + this.getCampusId() + ", sql=" + this.getSql() + ", titleSql=" + this.getTitleSql() + ", ly=" + this.getLy() + ", xb=" + this.getXb() + ", fjs=" + this.getFjs() + ", cws=" + this.getCws() + ", zcws=" + this.getZcws() + ", shao=" + this.getShao() + ", han=" + this.getHan() + ", hj1=" + this.getHj1() + ", hj2=" + this.getHj2() + ", hj3=" + this.getHj3() + ", hj4=" + this.getHj4() + ", zsrs=" + this.getZsrs() + ", kcws=" + this.getKcws() + ", zy1=" + this.getZy1() + ", zy2=" + this.getZy2() + ", zy3=" + this.getZy3() + ", zy4=" + this.getZy4() + ", wy1=" + this.getWy1() + ", wy2=" + this.getWy2() + ", wy3=" + this.getWy3() + ", wy4=" + this.getWy4() + ", jc1=" + this.getJc1() + ", jc2=" + this.getJc2() + ", jc3=" + this.getJc3() + ", jc4=" + this.getJc4() + ", yx1=" + this.getYx1() + ", yx2=" + this.getYx2() + ", yx3=" + this.getYx3() + ", yx4=" + this.getYx4() + ", hl1=" + this.getHl1() + ", hl2=" + this.getHl2() + ", hl3=" + this.getHl3() + ", hl4=" + this.getHl4() + ", gc1=" + this.getGc1() + ", gc2=" + this.getGc2() + ", gc3=" + this.getGc3() + ", gc4=" + this.getGc4() + ", gw1=" + this.getGw1() + ", gw2=" + this.getGw2() + ", gw3=" + this.getGw3() + ", gw4=" + this.getGw4() + ", yy1=" + this.getYy1() + ", yy2=" + this.getYy2() + ", yy3=" + this.getYy3() + ", yy4=" + this.getYy4() + ", my1=" + this.getMy1() + ", my2=" + this.getMy2() + ", my3=" + this.getMy3() + ", my4=" + this.getMy4() + ", ylc1=" + this.getYlc1() + ", ylc2=" + this.getYlc2() + ", ylc3=" + this.getYlc3() + ", ylc4=" + this.getYlc4() + ", elc1=" + this.getElc1() + ", elc2=" + this.getElc2() + ", elc3=" + this.getElc3() + ", elc4=" + this.getElc4() + ", slc1=" + this.getSlc1() + ", slc2=" + this.getSlc2() + ", slc3=" + this.getSlc3() + ", slc4=" + this.getSlc4() + ", silc1=" + this.getSilc1() + ", silc2=" + this.getSilc2() + ", silc3=" + this.getSilc3() + ", silc4=" + this.getSilc4() + ", wlc1=" + this.getWlc1() + ", wlc2=" + this.getWlc2() + ", wlc3=" + this.getWlc3() + ", wlc4=" + this.getWlc4() + ", llc1=" + this.getLlc1() + ", llc2=" + this.getLlc2() + ", llc3=" + this.getLlc3() + ", llc4=" + this.getLlc4() + ", blc1=" + this.getBlc1() + ", blc2=" + this.getBlc2() + ", blc3=" + this.getBlc3() + ", blc4=" + this.getBlc4() + ", gz1=" + this.getGz1() + ", gz2=" + this.getGz2() + ", gz3=" + this.getGz3() + ", gz4=" + this.getGz4() + ", yjs1=" + this.getYjs1() + ", yjs2=" + this.getYjs2() + ", yjs3=" + this.getYjs3() + ", yjs4=" + this.getYjs4() + ", jk1=" + this.getJk1() + ", jk2=" + this.getJk2() + ", jk3=" + this.getJk3() + ", jk4=" + this.getJk4() + ", kq1=" + this.getKq1() + ", kq2=" + this.getKq2() + ", kq3=" + this.getKq3() + ", kq4=" + this.getKq4() + ", ek1=" + this.getEk1() + ", ek2=" + this.getEk2() + ", ek3=" + this.getEk3() + ", ek4=" + this.getEk4() + ", qk1=" + this.getQk1() + ", qk2=" + this.getQk2() + ", qk3=" + this.getQk3() + ", qk4=" + this.getQk4() + ", rm1=" + this.getRm1() + ", rm2=" + this.getRm2() + ", rm3=" + this.getRm3() + ", rm4=" + this.getRm4() + ", jq1=" + this.getJq1() + ", jq2=" + this.getJq2() + ", jq3=" + this.getJq3() + ", jq4=" + this.getJq4() + ", ws1=" + this.getWs1() + ", ws2=" + this.getWs2() + ", ws3=" + this.getWs3() + ", ws4=" + this.getWs4() + ", cz1=" + this.getCz1() + ", cz2=" + this.getCz2() + ", cz3=" + this.getCz3() + ", cz4=" + this.getCz4() + ", lcyxb1=" + this.getLcyxb1() + ", lcyxb2=" + this.getLcyxb2() + ", lcyxb3=" + this.getLcyxb3() + ", lcyxb4=" + this.getLcyxb4() + ")";
		}
}
