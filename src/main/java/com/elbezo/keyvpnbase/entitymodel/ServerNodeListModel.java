/*
 * Wraps a list of ServerMasterNodeKeyModel entries; getServers returns the stored list itself,
 * null until set.
 */
package com.elbezo.keyvpnbase.entitymodel;

import java.util.List;

public class ServerNodeListModel {

    private List<ServerMasterNodeKeyModel> servers;

    public List<ServerMasterNodeKeyModel> getServers() {
        return servers;
    }

    public void setServers(List<ServerMasterNodeKeyModel> servers) {
        this.servers = servers;
    }
}
