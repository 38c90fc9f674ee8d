package com.drarara.dormInOut.vo;

/**
 * All fields default to empty strings, so an unset value is sent as empty, never null.
 */
public class SendRequestDto {
	public String SecretName = "";  ///< 密钥名称
	public String SecretKey = "";  ///< 密钥
	public String Mobile = "";  ///< 手机号
	public String Content = "";  ///< 短信内容
	public String TemplateId = "";  ///< 模板ID
	public String ExtCode = "";  ///< 长号扩展号
	public String SignName = "";  ///< 短信签名
	public String Timing = "";  ///< 定时时间
	public String CustomId = "";  ///< 商户自定义数据
}
