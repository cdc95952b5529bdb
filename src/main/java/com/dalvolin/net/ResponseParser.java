package com.dalvolin.net;

import com.ralvinex.net.JsonUtils;

/**
 * 读取应答 JSON 文本中的值
 */
public class ResponseParser extends JsonUtils {
}
