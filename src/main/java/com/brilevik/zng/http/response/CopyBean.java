package com.brilevik.zng.http.response;

/**
 * @Description: 复制实体类
 */
public class CopyBean {
}
