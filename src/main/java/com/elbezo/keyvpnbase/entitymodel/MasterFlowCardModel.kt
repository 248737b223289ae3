/*
 * Holds one flow card entry as a mutable, serializable data class; every field has a default, so
 * it can be built with no arguments.
 */
package com.elbezo.keyvpnbase.entitymodel

import java.io.Serializable

data class MasterFlowCardModel(
    var cardId: Int = 0,
    var signflow: Int = 0,
    var sign: Int? = 0,
    var flownum: String = "", //流量大小
    var initflow: Int? = 0, // 初始化流量
    var cardtime: String? = "", // 附属时长
    var state : Boolean = false, // 是否选择该 flowCard
) :Serializable
