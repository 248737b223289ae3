package com.elbezo.supervpnfree.ui

/**
 * The main page whose view model FcmTokenCompleteListener hands the FCM token to.
 */
class SetupDataFcmHandler(val page: ActivityMasterKeyMainPage)
