package com.jalrarix.xinfangbao.bean

import java.io.Serializable

/**
 * Must stay Serializable, because DynamicBean holds a list of these and serializing a DynamicBean
 * also serializes each comment.
 */
class CommentBean : Serializable {
    var id: String = ""//	string	id
    var dy_id: String = ""//	string	房源动态ID
    var type: String = ""//	string	1:点赞 2：评论
    var from_ag_id: String = ""//	string	发生人
    var from_ag_name: String = ""//	string	发生人姓名
    var to_ag_id: String = ""//	string	被动人
    var to_ag_name: String = ""//	string	被动人姓名
    var content: String = ""//	string	评论内容
    var create_time: String = ""//	string	评论时间
    var from_ag_photo: String = ""//	string	发生人头像
    var to_ag_photo: String = ""//	string	被动人头像
    var type_name: String = ""//	string	评论文字
    var is_my: String = ""//	string	该评论是否属于我、0：非,1:是
}
