package com.jalrarix.xinfangbao.bean;

/**
 * Declares no fields or methods, so an instance carries none of the values described in its
 * comment.
 */
public class BindStoreResponse {
    /**
     *  (store_code=ACBD,store_area=建筑面积,store_class=2,store_type=1)
            根据这4个参数判断绑定门店具体流程：
            store_code=ACBD
            store_code为ACBD的时候是创建门店
            store_code不为ACBD的时候是加盟已有门店，营销联系您的页面没有营销电话
            store_type=1 未挂靠新房宝（默认）
            store_type=2 挂靠新房宝
            store_type: 1.见上   2.新房宝门店营销人员   3.门店管理员  4.搜夜贵宾卡门店
            store_class: 1.独立门店 2.连锁门店
     */
}
