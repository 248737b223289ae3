package com.elbezo.keyvpnbase.entitymodel

import com.google.gson.annotations.SerializedName

/**
 * One group of the navigation list: an optional heading and its sites.
 */
class MasterNavigationItemDataModel {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("items")
    var items: MutableList<MasterNavigationDataModel> = mutableListOf()
}
