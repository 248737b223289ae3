package com.elbezo.keyvpnbase.entitymodel

import java.io.Serializable

/**
 * A premium product, cached in the product table. JSON keys and column names are the property
 * names. thirdPartyId is the store SKU; costPrice, danwei, point and realMoney are price texts the
 * screens fill in from the store's own price.
 */
data class BugVipProductMasterModel(
    var goodsId: String,
    var thirdPartyId: String?,
    var sort: String?,
    var name: String?,
    var costPrice: String,
    var realMoney: String?,
    var remark: String?,
    var discount: String?,
    var check: Boolean?,
    var danwei: String?,
    var point: String?,
    var productTotalUnit: String?,
    var productDivisor: Int?
) : Serializable
