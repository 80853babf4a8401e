package com.jalrarix.xinfangbao.bean

import java.io.Serializable

/**
 * Serializable, so HouseInfo, CommentBean, PraiseBean and PublisherInfo must be serializable too.
 * Otherwise any non-null one makes serialization fail with NotSerializableException.
 */
class DynamicBean : Serializable {
    var id: String = ""                                                          //	string	房源动态ID
    var title: String = ""                                                             //	string	房源标题
    var kam_id: String = ""                                                            //	string	房源ID
    var lp_id: String = ""                                                             //	string	楼盘ID
    var like_num: Int = 0                                                               //	int	点赞数
    var comment_num: Int = 0                                                            //	int	评论数
    var content: String = ""                                                           //	string	动态内容
    var create_time: String = ""                                                       //	string	创建时间
    var publish_time: String = ""                                                      //	string	发布时间
    /**
     * This flag and is_delete are either "1" or empty, so test for emptiness rather than comparing
     * to "0".
     */
    var is_click: String = ""                                                          //	string	是否点击过刷新，1:是，""是否为空判断
    var is_delete: String = ""                                                         //	string	是否禁止展示，1:是，""是否为空判断
    /**
     * -1 means not yet set, and 0 to 2 are the real states, so check for -1 before treating this
     * as a state.
     */
    var refresh_type: Int = -1                                                            //	int	刷新类型  -1:默认值  0:未点击  1:正在等待  2：倒计时
    var images: List<String>? = null                                               //	array	房源动态图片数组
    var lp_info: HouseInfo? = null                                                        //	array	楼盘信息，见下表
    var comment_list: List<CommentBean>? = null                                            //	array	评论列表，见下表
    var click_list: List<PraiseBean>? = null                                               //	array	点击列表，见下表
    var publisher_info: PublisherInfo? = null                                             //	array	发布人信息，见下表
    var isShowCheckAll: Boolean = false                                              //	boolean 是否显示查看按钮
    var isExpand: Boolean = false                                                           //是否展开，默认收起：false
    var is_click_refresh: Boolean = false                                                   //刷新点击状态标记
}
