package com.elbezo.keyvpnbase.utils

/**
 * The server's RSA public key (Base64 X.509) that MasterShieldKeyInterceptor wraps each request's AES
 * key and IV with; only the server's private key opens it.
 */
object MasterConstantsKey {
    private const val PUBLIC_KEY =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA8IdaZxMJxcnBOsTk/wvz9/VWCcnsSD/p8/1ele/5U4Zw54xhtvL6tCJw" +
        "5/EvIF9gCStfoHYh8f7M+njwxMJzFj4mKq17UsAPNB00gqQPV/yt6g7lJdte1gFaXLIb3ns1xYgp0bA7NKzalF5tQphUCw2sF6Es" +
        "fdv8zhp1SkujpA/7C+ywdIPZoosC+GR7iZG8zyB9jZOW1+PSPd+0xzQwM78tm8pkjDGpQmI6WE4Aa8MUAvPhVkHBvJle0jlBi1b7" +
        "GJKvpkw+mgY69TIHbVo+psuly7yrsCirP4IN8GG1W8nLRLTwuc8XCWcBbuEAk1uCv4Zg/Dq7ajHo+hSJASounQIDAQAB"

    fun getPublicKey(): String = PUBLIC_KEY
}
