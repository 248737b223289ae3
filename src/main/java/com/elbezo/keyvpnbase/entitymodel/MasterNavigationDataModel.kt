/*
 * Describes one navigation entry that Gson fills from JSON, holding app and web bundle fields,
 * display colours and flags, and an optional nested node.
 */
package com.elbezo.keyvpnbase.entitymodel

import com.google.gson.annotations.SerializedName

/**
 * This plain class has a no-arg constructor, so these initializers apply when keys are absent: new
 * starts at 1, and the other flags start at 0, false or null.
 */
class MasterNavigationDataModel {
    @SerializedName("bundle_app")
    var bundleApp: String? = null

    @SerializedName("id")
    var id = 0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("bundle_web")
    var bundleWeb: String? = null

    @SerializedName("web_id")
    var webId = 0

    @SerializedName("web_title")
    var webTitle: String? = null

    @SerializedName("bundle_address")
    var bundleAddress: String? = null

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("num_color")
    var numColor: String? = null

    @SerializedName("num_icon_color")
    var numIconColor: String? = null

    /**
     * This is a non-null Boolean, so a missing check key keeps false.
     */
    @SerializedName("check")
    var check = false

    @SerializedName("bundle_type")
    var bundleType: Int? = 0

    @SerializedName("is_detail")
    var detail: Int? = 0

    @SerializedName("is_new")
    var new: Int? = 1

    @SerializedName("is_game")
    var game: Int? = 0

    @SerializedName("is_pay")
    var pay: Int? = 0

    /**
     * The nested object is parsed with the same Gson rules, and a missing node key leaves it null.
     */
    @SerializedName("node")
    var node: MasterNavigationNodeModel? = null
}
