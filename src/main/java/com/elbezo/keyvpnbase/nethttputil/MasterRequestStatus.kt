/*
 * The three states a MasterResource can carry: loading, successful or error.
 */
package com.elbezo.keyvpnbase.nethttputil

enum class MasterRequestStatus {
    LOADING,
    SUCCESSFUL,
    ERROR,
}
