package com.garsario.adunion.mix;

/**
 * 类说明
 *   这里进行公共设置,参数修改后,需重新编译平台
 *
 */
public class JoyAdCommonConfig {
	
	/**
	 *SDK平台输出私有日志
	 */
	public final static boolean outputPrivateLog = false;
	
	/**
	 * 打开广告平台测试模式,将设为true
	 */
	public final static boolean enableTestMode = false;
	
	/**
	 * 打开广告配置之设置横幅类型功能
	 */
	public final static boolean enableConfigSetBannerViewType = false;
	
	/**
	 * 底层强制设置横幅类型(广告高/宽),非空时有效
	 */
	public final static String forceBannerType = null;
			
	/**
	 * 打开动态改变广告渠道功能
	 */
	public final static boolean enableAdPointChange = false;
}
