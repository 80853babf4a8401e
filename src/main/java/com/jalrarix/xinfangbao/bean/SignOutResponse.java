package com.jalrarix.xinfangbao.bean;

/**
 * 退出登录后返回数据 没有内容
 */

public class SignOutResponse {
}
