package com.elbezo.keyvpnbase.entitymodel

import java.io.Serializable

/**
 * One ad entry of an Interstitial list.
 */
class AdData : Serializable
