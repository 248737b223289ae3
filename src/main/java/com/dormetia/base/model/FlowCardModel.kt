/*
 * Mutable holder for a card's start time, flow amount and finished flag.
 */
package com.dormetia.base.model

class FlowCardModel {

    // 开始时间
    var cardtime: String? = ""

    // 卡流量
    var flownum: String? = ""

    // 是否结束
    var state: Boolean? = false
}
