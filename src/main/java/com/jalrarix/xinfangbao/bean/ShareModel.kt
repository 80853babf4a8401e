/*
 * ShareModel declares no members, so it carries no data.
 */
package com.jalrarix.xinfangbao.bean

class ShareModel
