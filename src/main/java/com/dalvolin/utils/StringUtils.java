package com.dalvolin.utils;

/**
 * 支付模块使用与账号模块相同的实现
 */
public class StringUtils extends com.ralvinex.utils.StringUtils {
}
